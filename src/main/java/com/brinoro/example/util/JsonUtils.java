/*
 * Holds the network helpers that the activities share: a connectivity check, a blocking HTTP GET
 * that returns the body as text or null, and parsers that turn the server's product_price_app
 * array into ItemList objects. The activities call isNetworkAvailable first, run getJSONString on
 * a background thread, and then pass the text to getItemLists or parse it themselves.
 */
package com.brinoro.example.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brinoro.example.item.ItemList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as having no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Fetches the body of url; null when the request fails or the server answers an error. */
    public static String getJSONString(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Each timeout is 15 seconds; when one runs out, the timeout exception is an
            // IOException, so the method returns null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 OK, such as 404 or 500, returns null, the same result as a
            // network failure, so callers can't tell the two apart.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // Copies the body in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            // The body is always decoded as UTF-8, whatever charset the server declares.
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // The connection is disconnected on every path, including the early return for a
                // non-200 status.
                connection.disconnect();
            }
        }
    }

    /** Reads one product of a product_price_app array as the lists and the details screen use it. */
    public static ItemList getItemList(JSONObject objJson) throws JSONException {
        ItemList objItem = new ItemList();
        // getString throws JSONException when any of these seven keys is missing, and that stops
        // getItemLists at this product.
        objItem.setProductId(objJson.getString(Constant.PRODUCT_ID));
        objItem.setProductName(objJson.getString(Constant.PRODUCT_NAME));
        objItem.setProductFeaturedImage(objJson.getString(Constant.PRODUCT_IMAGE));
        objItem.setStoreCount(objJson.getString(Constant.PRODUCT_STORE));
        objItem.setProductPrice(objJson.getString(Constant.PRODUCT_PRICE));
        objItem.setProductText(objJson.getString(Constant.PRODUCT_TEXT));
        objItem.setProductRate(objJson.getString(Constant.PRODUCT_RATE));
        // The description and the video are optional: optString returns an empty string when the
        // key is absent, and DetailsActivity reads an empty video id as no video.
        objItem.setProductDescription(objJson.optString(Constant.PRODUCT_DESCRIPTION));
        objItem.setVideoId(objJson.optString(Constant.PRODUCT_VIDEO));
        return objItem;
    }

    /**
     * Reads the products of a reply's product_price_app array: none without a reply, and those
     * before a malformed one when the reply breaks off.
     */
    public static List<ItemList> getItemLists(String json) {
        List<ItemList> items = new ArrayList<ItemList>();
        // Null text from a failed request, or empty text, gives an empty list without any parsing.
        if (json != null && json.length() != 0) {
            try {
                JSONArray jsonArray = new JSONObject(json).getJSONArray(Constant.ARRAY_NAME);
                for (int i = 0; i < jsonArray.length(); i++) {
                    items.add(getItemList(jsonArray.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return items;
    }
}
