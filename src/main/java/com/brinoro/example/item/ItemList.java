/*
 * Holds one product's fields as plain strings, exactly as read from the server's JSON, including
 * the price, rate and store count. JsonUtils.getItemList fills every field. DatabaseHelper stores
 * and restores only the id, name and featured image, so an item read back from the favourites has
 * its other fields null.
 */
package com.brinoro.example.item;

/** A product as the lists, the details screen and the favourites show it. */
public class ItemList {
    private String productId;
    private String productName;
    private String productFeaturedImage;
    /**
     * The price is kept as text; DetailsActivity treats an empty string or "0" as a product that
     * has no price yet.
     */
    private String productPrice;
    private String productText;
    /**
     * The rating is kept as text; DetailsActivity parses it as a float when it is not empty.
     */
    private String productRate;
    private String storeCount;
    private String productDescription;
    /**
     * DetailsActivity appends this id to a YouTube watch link; it is an empty string when the
     * reply has no video key.
     */
    private String videoId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductFeaturedImage() {
        return productFeaturedImage;
    }

    public void setProductFeaturedImage(String productFeaturedImage) {
        this.productFeaturedImage = productFeaturedImage;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductText() {
        return productText;
    }

    public void setProductText(String productText) {
        this.productText = productText;
    }

    public String getProductRate() {
        return productRate;
    }

    public void setProductRate(String productRate) {
        this.productRate = productRate;
    }

    public String getStoreCount() {
        return storeCount;
    }

    public void setStoreCount(String storeCount) {
        this.storeCount = storeCount;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
