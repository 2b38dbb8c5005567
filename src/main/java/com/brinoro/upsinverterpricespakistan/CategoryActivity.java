/*
 * Shows the top-level product categories fetched as JSON from a remote endpoint, and routes each
 * tap to a sub-category, listing, favourite, share or rate action. onCreate starts MyTask off the
 * main thread. Its onPostExecute parses the response into arrayOfItem, binds the list, and then
 * builds the navigation drawer from those same items plus fixed entries. Taps on the main list and
 * on the drawer both store the chosen item in objAllBean and pick a target from its type string.
 * Listing taps on the main list may first show an AdMob interstitial, which onResume recreates and
 * loads each time the screen comes to the foreground.
 */
package com.brinoro.upsinverterpricespakistan;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.brinoro.example.adapter.CategoryAdapter;
import com.brinoro.example.adapter.LeftNavAdapter;
import com.brinoro.example.item.ItemCategory;
import com.brinoro.example.util.ApplicationContextHolder;
import com.brinoro.example.util.Constant;
import com.brinoro.example.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryActivity extends AppCompatActivity {

    Toolbar toolbar;
    ProgressBar pbar;
    ListView listView;
    /**
     * Categories parsed from the response, in server order; positions match the main list rows, so
     * the item click handler indexes this list directly.
     */
    List<ItemCategory> arrayOfItem;
    CategoryAdapter adapter;
    /**
     * Item from the most recent tap on either list; the interstitial close listener reads it when
     * the ad closes, so it holds whichever item was last tapped at that moment.
     */
    ItemCategory objAllBean;
    ApplicationContextHolder AppC;
    /**
     * Replaced by a fresh instance on every onResume, so it is already non-null by the time any
     * row can be tapped.
     */
    InterstitialAd mInterstitial;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    /**
     * Drawer entries: a Home item at index 0, then every category, then Favourite, Share and Rate
     * items; filled only once category data has arrived.
     */
    ArrayList<ItemCategory> al;
    private ListView drawerLeft;
    StartAppAd startAppAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ad SDK is initialised with the app id from resources before the layout is inflated.
        StartAppSDK.init(this, getString(R.string.startapp_app_id), false);
        setContentView(R.layout.activity_category);
        toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);

        // Constructed with this activity and the package name; the instance is not kept in a
        // field.
        new WpGcm(this,"com.brinoro.upsinverterpricespakistan");

        pbar = findViewById(R.id.progressBar1);
        listView = findViewById(R.id.lsv_latest);
        arrayOfItem = new ArrayList<ItemCategory>();
        al = new ArrayList<ItemCategory>();
        AppC = ApplicationContextHolder.getAppInstance();

        // Without a network the request is skipped and only a toast appears, so the list and the
        // drawer stay without entries for this activity instance.
        if (JsonUtils.isNetworkAvailable(CategoryActivity.this)) {
            new MyTask().execute("http://pricing-api.example/pricing-app/api.php?appid=3&product_cat");
        } else {
            showToast(getString(R.string.conn_msg3));
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {

                // Position i maps straight into arrayOfItem because the adapter was built from
                // that same list.
                objAllBean = arrayOfItem.get(i);

                // The server's next_view value decides the target; on this list, types other than
                // sub_category and listing do nothing.
                if (objAllBean.getType().equals("sub_category")) {
                    Constant.VIEW_WHICH = "sub_category";
                    Intent intent = new Intent(CategoryActivity.this, SubCategoryActivity.class);
                    intent.putExtra("_id", objAllBean.getId());
                    intent.putExtra("name", objAllBean.getName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else if (objAllBean.getType().equals("listing")) {
                    // With interstitials enabled, every listing tap bumps the counter, and only
                    // the tap that makes it equal getInterstitialCount1 resets it and tries the
                    // ad. Example: with a count of 3, taps one and two open ListingActivity at
                    // once, while tap three resets the counter to 0 and shows the ad if it is
                    // loaded.
                    if (AppC.getIsInterstitial1()) {
                        Constant.AD_COUNT_LIST++;
                        if (Constant.AD_COUNT_LIST == AppC.getInterstitialCount1()) {
                            Constant.AD_COUNT_LIST = 0;
                            // If the ad has not finished loading, the listing opens immediately,
                            // so the tap still navigates.
                            if (mInterstitial.isLoaded()) {
                                mInterstitial.show();
                            } else {
                                Constant.VIEW_WHICH = "listing";
                                Intent intent = new Intent(CategoryActivity.this, ListingActivity.class);
                                intent.putExtra("_id", objAllBean.getId());
                                intent.putExtra("name", objAllBean.getName());
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }

                            // Prepare the Interstitial Ad Listener
                            mInterstitial.setAdListener(new AdListener() {
                                // After the ad is dismissed, the listing for objAllBean opens, so
                                // the user reaches the tapped screen once the ad closes.
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    Constant.VIEW_WHICH = "listing";
                                    Intent intent = new Intent(CategoryActivity.this, ListingActivity.class);
                                    intent.putExtra("_id", objAllBean.getId());
                                    intent.putExtra("name", objAllBean.getName());
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            });

                        } else {
                            Constant.VIEW_WHICH = "listing";
                            Intent intent = new Intent(CategoryActivity.this, ListingActivity.class);
                            intent.putExtra("_id", objAllBean.getId());
                            intent.putExtra("name", objAllBean.getName());
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    } else {
                        Constant.VIEW_WHICH = "listing";
                        Intent intent = new Intent(CategoryActivity.this, ListingActivity.class);
                        intent.putExtra("_id", objAllBean.getId());
                        intent.putExtra("name", objAllBean.getName());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            }

        });

        // setupDrawer assigns drawerLeft, so it must run before the listener is attached on the
        // next statement.
        setupDrawer();

        drawerLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                drawerLayout.closeDrawers();
                // This indexes al, not arrayOfItem. Position 0 is Home, so category k sits at k+1
                // here. The home type matches no branch, so tapping it only closes the drawer.
                objAllBean = al.get(position);

                if (objAllBean.getType().equals("sub_category")) {
                    Constant.VIEW_WHICH = "sub_category";
                    Intent intent = new Intent(CategoryActivity.this, SubCategoryActivity.class);
                    intent.putExtra("_id", objAllBean.getId());
                    intent.putExtra("name", objAllBean.getName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else if (objAllBean.getType().equals("listing")) {
                    // Drawer listing taps open ListingActivity directly; the interstitial counter
                    // is used only by the main list.
                    Constant.VIEW_WHICH = "listing";
                    Intent intent = new Intent(CategoryActivity.this, ListingActivity.class);
                    intent.putExtra("_id", objAllBean.getId());
                    intent.putExtra("name", objAllBean.getName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (objAllBean.getType().equals("fav")) {
                    Intent intent = new Intent(CategoryActivity.this, FavouriteActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else if (objAllBean.getType().equals("share")) {

                    ShareApp();

                } else if (objAllBean.getType().equals("rate")) {

                    RateApp();

                }

            }
        });

    }


    /*
    * Menu Click
    * */

    private void ShareApp() {
        // Sends plain text made of the share string followed by the package name to any app that
        // accepts ACTION_SEND.
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.shareapp) + getPackageName());
        share.setType("text/plain");
        startActivity(share);
    }

    private void RateApp() {
        String packageName = getPackageName();
        // Tries the store app through the market scheme first; if no activity handles it, falls
        // back to the store's web page for the same package.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /*
    * Resume AdMob Ads
    * */

    @Override
    protected void onResume() {
        // A new interstitial is created and starts loading on every resume, so each return to this
        // screen begins with a freshly requested ad.
        super.onResume();

        // Prepare the Interstitial Ad
        mInterstitial = new InterstitialAd(CategoryActivity.this);
        // Insert the Ad Unit ID
        mInterstitial.setAdUnitId(getString(R.string.admob_publisher_interstitial_id));

        // Load ads into Interstitial Ads
        mInterstitial.loadAd(new AdRequest.Builder().build());
    }

    /*Set data ListView Adapter*/
    public void setAdapterToListview() {
        // Binds arrayOfItem and then fills the drawer; this is reached only after a non-empty
        // response has been parsed.
        adapter = new CategoryAdapter(CategoryActivity.this, R.layout.row_lsv_category, arrayOfItem);
        listView.setAdapter(adapter);
        setupLeftNavDrawer();
    }

    /**
     * Fetches the category JSON in the background and fills the UI on the main thread; the URL is
     * the single argument passed to execute.
     */
    private class MyTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is shown and the list hidden while the request runs; onPostExecute
            // reverses both whatever the outcome.
            pbar.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Blocking network read; whatever string JsonUtils returns, including null or empty,
            // is handed to onPostExecute.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pbar.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
            // Null or empty text counts as no data: only a toast shows, and neither the list
            // adapter nor the drawer is set.
            if (null == result || result.length() == 0) {
                showToast(getString(R.string.nodata));

            } else {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // Expects a top-level object whose product_price_app array holds one object
                    // per category.
                    JSONArray jsonArray = mainJson.getJSONArray("product_price_app");
                    JSONObject objJson = null;
                    ItemCategory objItem;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);


                        objItem = new ItemCategory();
                        // Each category needs cat_id, category_name, category_image and next_view;
                        // a missing key throws JSONException on that element.
                        objItem.setId(objJson.getString("cat_id"));
                        objItem.setName(objJson.getString("category_name"));
                        objItem.setImageUrl(objJson.getString("category_image"));
                        objItem.setType(objJson.getString("next_view"));
                        arrayOfItem.add(objItem);
                    }
                } catch (JSONException e) {
                    // On a parse error the loop stops and items already added stay. The adapter is
                    // still bound below, so the list shows whatever was parsed before the error.
                    e.printStackTrace();
                }
                setAdapterToListview();
            }
        }
    }

    public void showToast(String msg) {
        Toast.makeText(CategoryActivity.this, msg, Toast.LENGTH_LONG).show();
    }

    private void setupDrawer() {

        // Both views come from activity_category; drawerLeft gets its adapter only later, in
        // setupLeftNavDrawer.
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLeft = findViewById(R.id.left_drawer);

        // Set Shadow
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // Ties the drawer to the toolbar's navigation icon. Closing the drawer resets the title to
        // the app name, and both callbacks resync the icon state.
        drawerToggle = new ActionBarDrawerToggle(CategoryActivity.this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(R.string.app_name);
                syncState();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                syncState();
            }

        };

        drawerLayout.setDrawerListener(drawerToggle);

        // Starts with the drawer shut.
        drawerLayout.closeDrawers();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle icon with the drawer's restored open or closed state; drawerToggle is
        // already set because setupDrawer ran in onCreate.
        drawerToggle.syncState();
    }

    private void setupLeftNavDrawer() {

        String home_nav = getResources().getString(R.string.left_nav_1);
        String fav_nav = getResources().getString(R.string.left_nav_2);
        String share_nav = getResources().getString(R.string.left_nav_3);
        String rate_nav = getResources().getString(R.string.left_nav_4);

        // The four fixed entries use id "0" because they are not categories; their type strings
        // home, fav, share and rate drive the drawer click handler.
        ItemCategory obHome = new ItemCategory("0", home_nav, "home", getResources().getString(R.string.left_nav_icon_1));
        al.add(0, obHome);

        // Categories sit between Home and the three trailing items. Example: with 3 categories, al
        // has 7 entries: Home at 0, categories at 1 to 3, Favourite at 4, Share at 5 and Rate at
        // 6.
        al.addAll(arrayOfItem);

        ItemCategory obFav = new ItemCategory("0", fav_nav, "fav", getResources().getString(R.string.left_nav_icon_2));
        al.add(obFav);
        ItemCategory objShare = new ItemCategory("0", share_nav, "share", getResources().getString(R.string.left_nav_icon_3));
        al.add(objShare);
        ItemCategory objRate = new ItemCategory("0", rate_nav, "rate", getResources().getString(R.string.left_nav_icon_4));
        al.add(objRate);

        LeftNavAdapter leftNavAdapter = new LeftNavAdapter(CategoryActivity.this, R.layout.left_nav_item, al);
        drawerLeft.setAdapter(leftNavAdapter);

        // Stores a reference to this same list in Constant.leftDrawerList, so later changes to al
        // are visible through it.
        Constant.leftDrawerList = al;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        /*
        * Get the SearchView
        * */

        final MenuItem searchMenuItem = menu.findItem(R.id.menu_search);

        // Get SearchView object.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        // collapse the search field
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus collapses the search item and clears the text, so a half-typed
                // query does not stay in the field.
                if (!hasFocus) {
                    MenuItemCompat.collapseActionView(searchMenuItem);
                    searchView.setQuery("", false);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // User pressed the search button
            @Override
            public boolean onQueryTextSubmit(String query) {

                //Collapse the action view
                MenuItemCompat.collapseActionView(searchMenuItem);
                // Clear the search query
                searchView.setQuery("", false);
                // Collapse the action bar search field
                searchView.setIconified(true);

                // Submitting collapses and clears the field first, then opens SearchActivity with
                // the raw query under the "search" extra.
                Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                intent.putExtra("search",query);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            // Query has changed
            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing triggers nothing; a search runs only on submit.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the dialog decides.
        ExitDialog();
    }

    private void ExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CategoryActivity.this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.exit_msg));
        // Yes finishes the activity, while Rate App dismisses the dialog and opens the store page
        // through RateApp without exiting.
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.setNegativeButton("Rate App", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                RateApp();
            }
        });
        builder.show();

    }

}
