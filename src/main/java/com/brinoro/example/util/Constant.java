/*
 * Holds shared constants and a few mutable statics. These are server paths built from HOST_URL,
 * query-string suffixes, and field and extra key names, plus counters and a drawer list that other
 * classes change at run time. Most request URLs end in an empty parameter value, so callers append
 * an id or search term, and optionally a sort suffix, to form a request.
 */
package com.brinoro.example.util;

import com.brinoro.example.item.ItemCategory;

import java.io.Serializable;
import java.util.ArrayList;

public class Constant implements Serializable {

    /**
     * The class has only static fields, so serializing an instance writes no data.
     */
    private static final long serialVersionUID = 1L;
    public static final String HOST_URL = "https://prices.example/pricing-app/";
    /**
     * Both image paths end in a slash, so a file name can be appended directly.
     */
    public static final String IMAGE_PATH = HOST_URL + "upload/";
    public static final String IMAGE_PATH_GALLERY = HOST_URL + "upload/gallery/";
    /**
     * Already ends with the product_cat parameter, so the sort suffixes below start with & to add
     * another parameter.
     */
    public static final String MAIN_CATEGORY_URL = HOST_URL + "api.php?appid=3&product_cat";
    public static final String SORT_RECENT = "&recent=yes";
    public static final String SORT_LOW_PRICE = "&price_low=yes";
    public static final String SORT_HIGH_PRICE = "&price_high=yes";
    /**
     * Each of these ends in a parameter with an empty value; for example, appending 12 to
     * SUB_CATEGORY_URL produces a query with appid=3&cat_id=12.
     */
    public static final String SUB_CATEGORY_URL = HOST_URL + "api.php?appid=3&cat_id=";
    public static final String LISTING_URL = HOST_URL + "api.php?appid=3&brand_id=";
    public static final String LISTING_CAT_URL = HOST_URL + "api.php?appid=3&listing_cat_id=";
    public static final String LISTING_SUB_CAT_URL = HOST_URL + "api.php?appid=3&listing_sub_cat_id=";
    public static final String DETAILS_URL = HOST_URL + "api.php?appid=3&listing_id=";
    public static final String SEARCH_URL = HOST_URL + "api.php?appid=3&search_product=";
    public static final String BRAND_URL = HOST_URL + "api.php?appid=3&sub_cat_id=";
    /**
     * Ratings use a separate script, keyed by device id, instead of api.php.
     */
    public static final String RATING_URL = HOST_URL + "api_rating.php?device_id=";
    public static final String ADS_URL = HOST_URL + "api_ads.php";
    /**
     * A video id placed between YOUTUBE_IMAGE_FRONT and YOUTUBE_IMAGE_BACK gives that video's
     * high-quality thumbnail address.
     */
    public static final String YOUTUBE_IMAGE_FRONT = "https://img.youtube.com/vi/";
    public static final String YOUTUBE_IMAGE_BACK = "/hqdefault.jpg";
    public static final String CURRENCY_SIGN = "?";
    public static final String VIEW_SUB_CATEGORY = "sub_category";
    public static final String VIEW_BRAND = "brand";
    public static final String VIEW_LISTING = "listing";
    public static final String VIEW_SUB_LISTING = "sublisting";
    public static final String VIEW_BRAND_LISTING = "brand_listing";
    /**
     * Not final, unlike the VIEW_ values above it, so it is a shared slot that any code can
     * overwrite at run time.
     */
    public static String VIEW_WHICH;
    public static final String MSG = "MSG";
    public static final String TYPE = "next_view";
    /**
     * Changing any of these key strings changes the name looked up, so they have to stay identical
     * to the names the data uses.
     */
    public static final String BRAND_ID = "brand_id";
    public static final String CATEGORY_ID = "cat_id";
    public static final String SUB_CATEGORY_ID = "sub_cat_id";
    public static final String PRODUCT_ID = "product_id";
    public static final String BRAND_NAME = "brand_name";
    public static final String BRAND_IMAGE = "brand_image";
    public static final String CATEGORY_NAME = "category_name";
    public static final String SUB_CATEGORY_NAME = "sub_category_name";
    public static final String CATEGORY_IMAGE = "category_image";
    public static final String SUB_CATEGORY_IMAGE = "sub_category_image";
    public static final String PRODUCT_IMAGE = "product_featured_image";
    public static final String PRODUCT_NAME = "product_name";
    public static final String PRODUCT_STORE = "total_stores";
    public static final String PRODUCT_PRICE = "product_price";
    public static final String PRODUCT_TEXT = "product_text";
    public static final String PRODUCT_RATE = "product_rate_avg";
    public static final String PRODUCT_VIDEO = "video_id";
    public static final String PRODUCT_DESCRIPTION = "product_description";
    public static final String ARRAY_NAME = "product_price_app";
    public static final String STORE_LOGO = "stores_logo";
    public static final String STORE_NAME = "stores_name";
    public static final String STORE_PRICE = "store_price";
    public static final String STORE_URL = "store_url";
    /**
     * Four numbered attribute slots, each with a label, an icon and a value key.
     */
    public static final String CATEGORY_ATTR_1 = "category_attributes1";
    public static final String CATEGORY_ATTR_1_IMAGE = "category_attributes1_icon";
    public static final String CATEGORY_ATTR_1_VALUE = "category_attributes1_value";
    public static final String CATEGORY_ATTR_2 = "category_attributes2";
    public static final String CATEGORY_ATTR_2_IMAGE = "category_attributes2_icon";
    public static final String CATEGORY_ATTR_2_VALUE = "category_attributes2_value";
    public static final String CATEGORY_ATTR_3 = "category_attributes3";
    public static final String CATEGORY_ATTR_3_IMAGE = "category_attributes3_icon";
    public static final String CATEGORY_ATTR_3_VALUE = "category_attributes3_value";
    public static final String CATEGORY_ATTR_4 = "category_attributes4";
    public static final String CATEGORY_ATTR_4_IMAGE = "category_attributes4_icon";
    public static final String CATEGORY_ATTR_4_VALUE = "category_attributes4_value";
    /**
     * Mutable statics shared across screens; they live only in process memory and start again from
     * null or 0 when the process restarts.
     */
    public static ArrayList<ItemCategory> leftDrawerList;
    /**
     * Interstitial call counter; PopUpAds increments it on each call and resets it to 0 once it
     * reaches the stored interstitial count.
     */
    public static int AD_COUNT;
    public static int AD_COUNT_LIST;
    public static int AD_COUNT_VIDEO;
}
