/*
 * Holds one store's logo, name, price and page link, all as strings. DetailsActivity builds one
 * for each entry of a product's product_stores array and passes the list to
 * StoreFragment.newInstance; the class is Serializable so the list can be handed over that way.
 */
package com.brinoro.example.item;

import java.io.Serializable;

/** One store that sells a product, with its price there and the link to its page. */
public class ItemStore implements Serializable {
    private String storeLogo;
    private String storeName;
    /**
     * The price is the server's text, not a parsed number.
     */
    private String storePrice;
    private String storeUrl;

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStorePrice() {
        return storePrice;
    }

    public void setStorePrice(String storePrice) {
        this.storePrice = storePrice;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }
}
