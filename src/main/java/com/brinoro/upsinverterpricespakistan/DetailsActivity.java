/*
 * Loads one product from DETAILS_URL plus the id on a background task, then fills the screen: the
 * price or a coming-soon label, the text, description and rating, up to four attribute rows, the
 * gallery and store fragments, and a video thumbnail. The parsed product is kept in objBean; the
 * favourite button saves it through DatabaseHelper and the video tap reads its video id. Rating
 * sends the device's ANDROID_ID, the product id and the user's rounded rating to RATING_URL, then
 * toasts the server's message. The scroll view stays hidden until a product has been shown.
 */
package com.brinoro.upsinverterpricespakistan;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.ornolfr.ratingview.RatingView;
import com.squareup.picasso.Picasso;
import com.brinoro.example.database.DatabaseHelper;
import com.brinoro.example.fragment.GalleryFragment;
import com.brinoro.example.fragment.StoreFragment;
import com.brinoro.example.item.ItemList;
import com.brinoro.example.item.ItemStore;
import com.brinoro.example.util.ApplicationContextHolder;
import com.brinoro.example.util.Constant;
import com.brinoro.example.util.JsonUtils;
import com.brinoro.example.util.PopUpAds;
import com.brinoro.example.util.PopUpAdsVideo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the product in the "_id" extra: price, text, description, attributes, rating, gallery,
 * stores and video. The user can rate it and keep it among the favourites.
 */
public class DetailsActivity extends AppCompatActivity {
    /**
     * Each row holds, in order, the JSON keys for one attribute's label, its icon file and its
     * value; setProduct reads indexes 0, 1 and 2 with those meanings.
     */
    static final String[][] ATTRIBUTES = {
            {Constant.CATEGORY_ATTR_1, Constant.CATEGORY_ATTR_1_IMAGE, Constant.CATEGORY_ATTR_1_VALUE},
            {Constant.CATEGORY_ATTR_2, Constant.CATEGORY_ATTR_2_IMAGE, Constant.CATEGORY_ATTR_2_VALUE},
            {Constant.CATEGORY_ATTR_3, Constant.CATEGORY_ATTR_3_IMAGE, Constant.CATEGORY_ATTR_3_VALUE},
            {Constant.CATEGORY_ATTR_4, Constant.CATEGORY_ATTR_4_IMAGE, Constant.CATEGORY_ATTR_4_VALUE}};

    Toolbar toolbar;
    ProgressBar pbar;
    ScrollView scrollView;
    TextView txtName, txtPrice, txtCurrency, txtText, txtDescription;
    RatingView ratingView, ratingUser;
    ImageView imgVideo;
    Button btnRate, btnFav;
    LinearLayout layAttributes;
    String _id;
    /**
     * Set from the "isNotification" extra; onBackPressed uses it to decide where back goes.
     */
    boolean isNotification;
    /**
     * Stays null until the details reply has been parsed, so the favourite button adds nothing
     * before then.
     */
    ItemList objBean;
    DatabaseHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pbar = findViewById(R.id.progressBar1);
        scrollView = findViewById(R.id.scroll_details);
        txtName = findViewById(R.id.txt_name);
        txtPrice = findViewById(R.id.txt_price);
        txtCurrency = findViewById(R.id.currency_txt);
        txtText = findViewById(R.id.txt_version);
        txtDescription = findViewById(R.id.txt_description);
        ratingView = findViewById(R.id.ratingView);
        ratingUser = findViewById(R.id.rating_user);
        imgVideo = findViewById(R.id.img_video);
        btnRate = findViewById(R.id.btn_rate);
        btnFav = findViewById(R.id.btn_fav);
        layAttributes = findViewById(R.id.lay_attributes);
        // The average rating is for display only; ratingUser is the view the user sets.
        ratingView.setIsIndicator(true);
        dbHelper = new DatabaseHelper(this);

        Intent intent = getIntent();
        _id = intent.getStringExtra("_id");
        isNotification = intent.getBooleanExtra("isNotification", false);
        setTitle(intent.getStringExtra("name"));
        // The screen view is tracked under the name from the extras, before any data has loaded.
        ApplicationContextHolder.getAppInstance().trackScreenView(intent.getStringExtra("name"));
        PopUpAds.ShowInterstitialAds(this);

        if (JsonUtils.isNetworkAvailable(this)) {
            // The id is appended to the URL as it is; MyTask.onPostExecute handles the reply.
            new MyTask().execute(Constant.DETAILS_URL + _id);
        } else {
            showToast(getString(R.string.conn_msg3));
        }

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (JsonUtils.isNetworkAvailable(DetailsActivity.this)) {
                    String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    // The rating is rounded to a whole number, so 3.5 stars is sent as 4 and 3.4
                    // as 3. The device id is URL-encoded because it becomes part of the query
                    // string.
                    new RateTask().execute(Constant.RATING_URL + Uri.encode(deviceId) + "&product_id=" + _id
                            + "&rate=" + Math.round(ratingUser.getRating()));
                } else {
                    showToast(getString(R.string.conn_msg3));
                }
            }
        });
        btnFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts as a toggle: a stored id is removed, otherwise the loaded product is added,
                // and then the label is refreshed from the database.
                if (dbHelper.isFavourite(_id)) {
                    dbHelper.removeFavourite(_id);
                } else if (objBean != null) {
                    dbHelper.addFavourite(objBean);
                }
                setFavouriteButton();
            }
        });
        imgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopUpAdsVideo.ShowInterstitialAds(DetailsActivity.this);
                // Opens the video as a YouTube watch URL in whichever app handles ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + objBean.getVideoId())));
            }
        });
    }

    private void setFavouriteButton() {
        // The label is read from the database each time, so it matches what is actually stored
        // rather than the last click.
        btnFav.setText(dbHelper.isFavourite(_id) ? R.string.fav_remove : R.string.fav_add);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Opened from a notification, this screen may be the only one in the task: back leads
        // into the app instead of out of it.
        if (isNotification) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void setProduct(JSONObject objJson) throws JSONException {
        objBean = JsonUtils.getItemList(objJson);
        txtName.setText(objBean.getProductName());
        // An empty price or "0" shows the coming-soon text and hides the currency symbol.
        if (objBean.getProductPrice().equals("") || objBean.getProductPrice().equals("0")) {
            txtPrice.setText(R.string.coming_soon);
            txtCurrency.setVisibility(View.GONE);
        } else {
            txtPrice.setText(objBean.getProductPrice());
        }
        txtText.setText(objBean.getProductText());
        txtDescription.setText(objBean.getProductDescription());
        // An empty rate leaves the rating view unchanged; any other text must parse as a float.
        if (!objBean.getProductRate().equals("")) {
            ratingView.setRating(Float.parseFloat(objBean.getProductRate()));
        }
        LayoutInflater inflater = getLayoutInflater();
        for (String[] attribute : ATTRIBUTES) {
            // An attribute row is added only when both its label and its value are non-empty; the
            // icon key is not checked.
            if (!objJson.optString(attribute[0]).equals("") && !objJson.optString(attribute[2]).equals("")) {
                View row = inflater.inflate(R.layout.row_attribute, layAttributes, false);
                ((TextView) row.findViewById(R.id.txt_attr)).setText(objJson.getString(attribute[0]));
                ((TextView) row.findViewById(R.id.txt_attr_value)).setText(objJson.getString(attribute[2]));
                Picasso.with(this).load(Constant.IMAGE_PATH + objJson.optString(attribute[1]))
                        .into((ImageView) row.findViewById(R.id.img_attr));
                layAttributes.addView(row);
            }
        }
        ArrayList<String> gallery = new ArrayList<String>();
        // Unlike the attributes, product_gallery and product_stores are required: getJSONArray
        // throws when either is absent, MyTask then shows the no-data toast, and the scroll view
        // stays hidden.
        JSONArray images = objJson.getJSONArray("product_gallery");
        for (int i = 0; i < images.length(); i++) {
            gallery.add(Constant.IMAGE_PATH_GALLERY + images.getString(i));
        }
        ArrayList<ItemStore> stores = new ArrayList<ItemStore>();
        JSONArray storeArray = objJson.getJSONArray("product_stores");
        for (int i = 0; i < storeArray.length(); i++) {
            JSONObject objStore = storeArray.getJSONObject(i);
            ItemStore store = new ItemStore();
            store.setStoreLogo(objStore.getString(Constant.STORE_LOGO));
            store.setStoreName(objStore.getString(Constant.STORE_NAME));
            store.setStorePrice(objStore.getString(Constant.STORE_PRICE));
            store.setStoreUrl(objStore.getString(Constant.STORE_URL));
            stores.add(store);
        }
        // The gallery fragment is added only when there are images, while the store fragment is
        // added even when the store list is empty.
        if (!gallery.isEmpty()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container_gallery, GalleryFragment.newInstance(gallery)).commit();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container_store, StoreFragment.newInstance(stores)).commit();
        // With no video id the thumbnail is hidden, so its tap handler can't be reached.
        if (objBean.getVideoId().equals("")) {
            imgVideo.setVisibility(View.GONE);
        } else {
            Picasso.with(this).load(Constant.YOUTUBE_IMAGE_FRONT + objBean.getVideoId() + Constant.YOUTUBE_IMAGE_BACK).into(imgVideo);
        }
        // Runs last, once the product is known, so the button label shows whether it is stored.
        setFavouriteButton();
    }

    /**
     * Fetches the details reply off the main thread, showing the progress bar in place of the
     * content until the reply returns.
     */
    private class MyTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pbar.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... urls) {
            return JsonUtils.getJSONString(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pbar.setVisibility(View.INVISIBLE);
            try {
                // A null reply, an empty array and malformed JSON all end in the same no-data
                // toast; only the first product in the array is shown.
                JSONArray jsonArray = result == null ? null : new JSONObject(result).getJSONArray(Constant.ARRAY_NAME);
                if (jsonArray == null || jsonArray.length() == 0) {
                    showToast(getString(R.string.nodata));
                } else {
                    setProduct(jsonArray.getJSONObject(0));
                    scrollView.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showToast(getString(R.string.nodata));
            }
        }
    }

    /**
     * Sends the rating as a GET request and shows the message from the first entry of the reply's
     * array. It shows the no-data text instead when the request fails or the reply has no such
     * message.
     */
    private class RateTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            return JsonUtils.getJSONString(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String msg = getString(R.string.nodata);
            if (result != null) {
                try {
                    msg = new JSONObject(result).getJSONArray(Constant.ARRAY_NAME).getJSONObject(0).getString(Constant.MSG);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            showToast(msg);
        }
    }
}
