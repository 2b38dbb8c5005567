/*
 * Shows the brands of one sub-category and opens a brand's listing when it is tapped. onCreate
 * reads the "_id" and "name" extras and fetches the brand list as JSON in an AsyncTask, which
 * parses each entry into an ItemCategory and binds the list to a CategoryAdapter. A brand tap may
 * first show an AdMob interstitial, which onResume recreates on every resume. The activity shares
 * the static counter Constant.AD_COUNT_LIST with PopUpAdsListing. A drawer built from
 * Constant.leftDrawerList and a toolbar search box lead to other screens, sharing and rating.
 */
package com.brinoro.upsinverterpricespakistan;

import android.content.ActivityNotFoundException;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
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

public class BrandActivity extends AppCompatActivity {
	ListView listView;
	ItemCategory objAllBean;
	/**
	 * Brands in response order; list click positions index straight into it.
	 */
	List<ItemCategory> arrayOfItem;
	CategoryAdapter adapter;
	ProgressBar pbar;
	/**
	 * Sub-category id from the launching intent; a missing extra makes it null, which concatenates
	 * into the URL as "null".
	 */
	String _id;
	ApplicationContextHolder AppC;
	/**
	 * Replaced with a new, loading ad on every onResume, so it is set before any list click
	 * arrives.
	 */
	InterstitialAd mInterstitial;
	Toolbar toolbar;
	private ActionBarDrawerToggle drawerToggle;
	private ListView drawerLeft;
	private DrawerLayout drawerLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subcategory);
		toolbar = findViewById(R.id.toolbar_main);
		setSupportActionBar(toolbar);
		pbar = findViewById(R.id.progressBar1);
		listView = findViewById(R.id.lsv_latest);
		arrayOfItem = new ArrayList<ItemCategory>();
		AppC = ApplicationContextHolder.getAppInstance();
		Intent intent = getIntent();
		_id = intent.getStringExtra("_id");
		setTitle(intent.getStringExtra("name"));
		// Offline, no request is made and the list stays empty apart from the toast.
		if (JsonUtils.isNetworkAvailable(this)) {
			new MyTask()
					.execute("http://api.example/pricing-app/api.php?appid=3&sub_cat_id=" + _id);
		} else {
			showToast(getString(R.string.conn_msg3));
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Each click with interstitial 1 enabled advances the shared counter. Only the
				// click that makes it equal the configured count is ad-gated; every other click
				// opens the brand directly.
				if(AppC.getIsInterstitial1()){
					Constant.AD_COUNT_LIST++;
					if(Constant.AD_COUNT_LIST==AppC.getInterstitialCount1())
					{
						Constant.AD_COUNT_LIST=0;
						// For example, with a count of 3 the third click resets the counter. If
						// the ad is ready it is shown and the brand opens from onAdClosed;
						// otherwise the brand opens at once.
						if (mInterstitial.isLoaded())
						{
							mInterstitial.show();
						}
						else
						{
							objAllBean = arrayOfItem.get(position);
							// Marks the origin as "brand" in the static Constant.VIEW_WHICH before
							// starting ListingActivity, as the drawer does with "listing" and
							// "sub_category".
							Constant.VIEW_WHICH="brand";
							Intent intent = new Intent(BrandActivity.this,ListingActivity.class);
							intent.putExtra("_id", objAllBean.getId());
							intent.putExtra("name", objAllBean.getName());
							// CLEAR_TOP finishes any activities above an existing ListingActivity
							// in the task instead of stacking another copy.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
						// The listener captures position, so closing the ad opens the brand that
						// was tapped.
						mInterstitial.setAdListener(new AdListener()
						{
							@Override
							public void onAdClosed() {
								super.onAdClosed();
								objAllBean = arrayOfItem.get(position);
								Constant.VIEW_WHICH="brand";
								Intent intent = new Intent(BrandActivity.this,ListingActivity.class);
								intent.putExtra("_id", objAllBean.getId());
								intent.putExtra("name", objAllBean.getName());
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}
						});
					}
					else
					{
						objAllBean = arrayOfItem.get(position);
						Constant.VIEW_WHICH="brand";
						Intent intent = new Intent(BrandActivity.this,ListingActivity.class);
						intent.putExtra("_id", objAllBean.getId());
						intent.putExtra("name", objAllBean.getName());
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				}
				else
				{
					objAllBean = arrayOfItem.get(position);
					Constant.VIEW_WHICH="brand";
					Intent intent = new Intent(BrandActivity.this,ListingActivity.class);
					intent.putExtra("_id", objAllBean.getId());
					intent.putExtra("name", objAllBean.getName());
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
		});

		// Must run in onCreate, because onPostCreate calls syncState on the toggle this creates.
		setupDrawer();
}
	/**
	 * Runs after parsing, even when a JSON error stopped it partway, so the list shows whatever
	 * items were added.
	 */
	public void setAdapterToListview() {
		adapter = new CategoryAdapter(this, R.layout.row_lsv_category,
				arrayOfItem);
		listView.setAdapter(adapter);
	}
	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_main, menu);
		final MenuItem searchMenuItem = menu.findItem(R.id.menu_search);
		final SearchView searchView = (SearchView) MenuItemCompat
				.getActionView(searchMenuItem);
		searchView
				.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// Losing focus collapses the search field and clears its text.
						if (!hasFocus) {
							MenuItemCompat.collapseActionView(searchMenuItem);
							searchView.setQuery("", false);
						}
					}
				});
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextChange(String query) {
				// Nothing is filtered while typing; only a submitted query is acted on.
				return false;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				// The field is collapsed and cleared before SearchActivity starts with the query
				// in the "search" extra.
				MenuItemCompat.collapseActionView(searchMenuItem);
				searchView.setQuery("", false);
				searchView.setIconified(true);
				final Intent intent = new Intent(getApplicationContext(),
						SearchActivity.class);
				intent.putExtra("search", query);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				return false;
			}
		});
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
	        // The toolbar home button behaves like the back button.
	        case android.R.id.home:
	        	onBackPressed();
	        return true;
	        default :
    		return super.onOptionsItemSelected(item);
		}
	}

	private void setupDrawer()
	{
		drawerLayout = findViewById(R.id.drawer_layout);
		drawerLeft = findViewById(R.id.left_drawer);
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		// The toggle links the drawer to the toolbar icon; syncState on open and close keeps the
		// icon in step.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close)
		{
			@Override
			public void onDrawerClosed(View drawerView) {
				syncState();
			}
			@Override
			public void onDrawerOpened(View drawerView) {
				syncState();
			}
		};
		drawerLayout.setDrawerListener(drawerToggle);
		drawerLayout.closeDrawers();
		LeftNavAdapter adapter = new LeftNavAdapter(BrandActivity.this,R.layout.left_nav_item, Constant.leftDrawerList);
		drawerLeft.setAdapter(adapter);
		drawerLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				drawerLayout.closeDrawers();
				// The position indexes Constant.leftDrawerList, the same list the LeftNavAdapter
				// displays. A type other than the six handled below only closes the drawer.
				objAllBean = Constant.leftDrawerList.get(position);
				if(objAllBean.getType().equals("sub_category"))
				{
					Constant.VIEW_WHICH="sub_category";
					Intent intent = new Intent(BrandActivity.this, SubCategoryActivity.class);
					intent.putExtra("_id", objAllBean.getId());
					intent.putExtra("name", objAllBean.getName());
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				else if(objAllBean.getType().equals("listing")){
					Constant.VIEW_WHICH="listing";
					Intent intent = new Intent(BrandActivity.this, ListingActivity.class);
					intent.putExtra("_id", objAllBean.getId());
					intent.putExtra("name", objAllBean.getName());
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				else if(objAllBean.getType().equals("fav")){
					// Favourites and home are opened without extras.
					Intent intent = new Intent(BrandActivity.this, FavouriteActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				else if(objAllBean.getType().equals("share")){
					ShareApp();
				}
				else if(objAllBean.getType().equals("rate")){
					RateApp();
				}
				else if(objAllBean.getType().equals("home")){
					Intent intent = new Intent(BrandActivity.this, CategoryActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
		});
	}
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		drawerToggle.syncState();
	}
	@Override
    protected void onResume() {
		super.onResume();
		// A fresh ad is requested on every resume, including the return after a shown ad closes,
		// so the next ad-gated click has a new one.
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getString(R.string.admob_publisher_interstitial_id));
		mInterstitial.loadAd(new AdRequest.Builder().build());
	}
	private void ShareApp()
	{
		Intent sharingIntent = new Intent();
		sharingIntent.setAction(Intent.ACTION_SEND);
		// The shared text is the shareapp string followed directly by the package name.
		sharingIntent.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.shareapp) + getPackageName());
		sharingIntent.setType("text/plain");
		startActivity(sharingIntent);
	}
	private void RateApp()
	{
		final String appName = getPackageName();
		try {
			// Tries the Play Store app first; if no activity handles the market scheme, it falls
			// back to the web page.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
		}
	}
	/**
	 * Downloads the brand JSON off the UI thread, and the progress bar replaces the list until the
	 * result arrives.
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
			// Only the first URL is used. A null or empty result is reported as no data in
			// onPostExecute.
			return JsonUtils.getJSONString(urls[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pbar.setVisibility(View.INVISIBLE);
			listView.setVisibility(View.VISIBLE);
			if (result != null && result.length() != 0) {
				try {
					JSONObject mainJson = new JSONObject(result);
					// Expects a top-level object holding the array "product_price_app". A missing
					// key makes getString throw, which ends the loop but keeps the items already
					// added.
					JSONArray jsonArray = mainJson
							.getJSONArray("product_price_app");
					JSONObject objJson;
					ItemCategory objItem;
					for (int i = 0; i < jsonArray.length(); i++) {
						objJson = jsonArray.getJSONObject(i);
						objItem = new ItemCategory();
						objItem.setId(objJson.getString("brand_id"));
						objItem.setName(objJson.getString("brand_name"));
						objItem.setImageUrl(objJson.getString("brand_image"));
						// next_view is stored as the item's type.
						objItem.setType(objJson.getString("next_view"));
						arrayOfItem.add(objItem);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				setAdapterToListview();
			} else {
				showToast(getString(R.string.nodata));
			}
		}
	}
}
