/*
 * Builds the listing URL once, from Constant.VIEW_WHICH and the id extra, and loads it on a
 * background task. Each sort choice in the menu reloads the same URL with a sort suffix appended.
 * Each reply replaces arrayOfItem, and setAdapterToListview shows the items either plainly or,
 * when native ads are on, with an ad view after every nativeCount products. Taps on ad rows are
 * ignored; a tap on a product shows an interstitial and opens DetailsActivity.
 */
package com.brinoro.upsinverterpricespakistan;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.brinoro.example.adapter.ListingAdapter;
import com.brinoro.example.adapter.ListingAdapterAds;
import com.brinoro.example.item.ItemList;
import com.brinoro.example.util.ApplicationContextHolder;
import com.brinoro.example.util.Constant;
import com.brinoro.example.util.JsonUtils;
import com.brinoro.example.util.PopUpAdsListing;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the products of a brand, a category or a sub-category, as Constant.VIEW_WHICH says, with
 * the id in the "_id" extra. The menu sorts the list; a tap opens the product.
 */
public class ListingActivity extends AppCompatActivity {
    ListView listView;
    List<ItemList> arrayOfItem;
    ProgressBar pbar;
    String _id, url;
    /**
     * The application object that holds the native-ad switch and the ad interval.
     */
    ApplicationContextHolder AppC;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pbar = findViewById(R.id.progressBar1);
        listView = findViewById(R.id.lsv_latest);
        arrayOfItem = new ArrayList<ItemList>();
        AppC = ApplicationContextHolder.getAppInstance();
        Intent intent = getIntent();
        _id = intent.getStringExtra("_id");
        setTitle(intent.getStringExtra("name"));
        // Brand and sub-listing views each have their own URL; any other VIEW_WHICH value,
        // including category, uses the category listing URL.
        if (Constant.VIEW_BRAND.equals(Constant.VIEW_WHICH)) {
            url = Constant.LISTING_URL + _id;
        } else if (Constant.VIEW_SUB_LISTING.equals(Constant.VIEW_WHICH)) {
            url = Constant.LISTING_SUB_CAT_URL + _id;
        } else {
            url = Constant.LISTING_CAT_URL + _id;
        }
        // The first load adds no sort suffix, so the list comes in the server's default order.
        loadList("");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With native ads on, the rows between the products are ads.
                Object row = parent.getItemAtPosition(position);
                if (row instanceof ItemList) {
                    PopUpAdsListing.ShowInterstitialAds(ListingActivity.this);
                    Intent intent = new Intent(ListingActivity.this, DetailsActivity.class);
                    intent.putExtra("_id", ((ItemList) row).getProductId());
                    intent.putExtra("name", ((ItemList) row).getProductName());
                    startActivity(intent);
                }
            }
        });
    }

    private void loadList(String sort) {
        if (JsonUtils.isNetworkAvailable(this)) {
            // The sort text is appended directly after the id, with nothing added between them.
            new MyTask().execute(url + sort);
        } else {
            showToast(getString(R.string.conn_msg3));
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_listing, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_recent) {
            loadList(Constant.SORT_RECENT);
        } else if (itemId == R.id.menu_low_price) {
            loadList(Constant.SORT_LOW_PRICE);
        } else if (itemId == R.id.menu_high_price) {
            loadList(Constant.SORT_HIGH_PRICE);
        } else if (itemId == android.R.id.home) {
            onBackPressed();
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Every handled choice, including home, reports the item as consumed.
        return true;
    }

    public void setAdapterToListview() {
        // Native ads are mixed in only when they are enabled and the interval is positive; the
        // positive check also keeps the modulo below from dividing by zero.
        int nativeCount = AppC.getNativeCount();
        if (AppC.getIsNative() && nativeCount > 0) {
            List<Object> rows = new ArrayList<Object>();
            for (int i = 0; i < arrayOfItem.size(); i++) {
                rows.add(arrayOfItem.get(i));
                // An ad follows every nativeCount-th product. With nativeCount 3 and 7 products,
                // the rows are P1 P2 P3 ad P4 P5 P6 ad P7, and no ad follows the last group unless
                // that group is full.
                if ((i + 1) % nativeCount == 0) {
                    NativeExpressAdView adView = new NativeExpressAdView(this);
                    // Each ad view starts its own request as soon as it is created, so every
                    // reload of the list makes new ad requests.
                    adView.loadAd(new AdRequest.Builder().build());
                    rows.add(adView);
                }
            }
            listView.setAdapter(new ListingAdapterAds(this, R.layout.row_listing, rows));
        } else {
            listView.setAdapter(new ListingAdapter(this, R.layout.row_listing, arrayOfItem));
        }
    }

    /**
     * Fetches the listing off the main thread and shows the progress bar in place of the list
     * until the reply returns.
     */
    private class MyTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pbar.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... urls) {
            return JsonUtils.getJSONString(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pbar.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
            // Clearing first means a sort reload replaces the old list; a failed request leaves
            // the list empty and shows the no-data toast.
            arrayOfItem.clear();
            arrayOfItem.addAll(JsonUtils.getItemLists(result));
            if (arrayOfItem.isEmpty()) {
                showToast(getString(R.string.nodata));
            }
            setAdapterToListview();
        }
    }
}
