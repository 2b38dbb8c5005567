/*
 * Robolectric tests that open the product details and favourites screens and check what they show
 * and which activities they start. details starts DetailsActivity with an _id and a name extra,
 * then waits until scroll_details is visible, and every assert that follows depends on that wait.
 * setUp runs startServer and takes the ApplicationContextHolder instance before each test. Some
 * tests write ad settings into that holder or reset static Constant counters before opening a
 * screen, so the expected counts rely on that order.
 */
package com.brinoro.upsinverterpricespakistan;

import static com.brinoro.upsinverterpricespakistan.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brinoro.example.util.AnalyticsTrackers;
import com.brinoro.example.util.ApplicationContextHolder;
import com.brinoro.example.util.Constant;
import com.github.ornolfr.ratingview.RatingView;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductTest {
    /**
     * The app's settings holder; tests write interstitial, banner and provider choices into it
     * before starting the activity that should act on them.
     */
    ApplicationContextHolder appC;

    @Before
    public void setUp() throws Exception {
        startServer();
        appC = ApplicationContextHolder.getAppInstance();
    }

    static DetailsActivity details(Intent intent) throws Exception {
        DetailsActivity activity = start(DetailsActivity.class, intent);
        // The tests treat a visible scroll_details as the product having loaded, so the caller's
        // asserts all run after this wait.
        waitFor(() -> activity.findViewById(R.id.scroll_details).getVisibility() == View.VISIBLE);
        return activity;
    }

    static DetailsActivity details(String id) throws Exception {
        // The name extra is "Product " plus the id, so id 6 gives "Product 6", the screen name
        // that productViewsAreSentToAnalytics expects.
        return details(new Intent().putExtra("_id", id).putExtra("name", "Product " + id));
    }

    static String text(DetailsActivity activity, int id) {
        // Casts to TextView, so the id must name a TextView or this throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowProductAttributesGalleryAndStores() throws Exception {
        DetailsActivity activity = details("1");
        assertEquals("PowerMax 1000VA Home UPS", text(activity, R.id.txt_name));
        assertEquals("18500", text(activity, R.id.txt_price));
        assertEquals("A 1000VA home UPS for fans, lights and a television.", text(activity, R.id.txt_description));
        assertEquals(4.5f, ((RatingView) activity.findViewById(R.id.ratingView)).getRating(), 0.01f);
        LinearLayout attributes = activity.findViewById(R.id.lay_attributes);
        // Product 1 has three attribute rows, where comingSoonProductHidesCurrencyAndVideo expects
        // two for product 3; index 1 is the second row.
        assertEquals(3, attributes.getChildCount());
        StringBuilder backup = new StringBuilder();
        collect(attributes.getChildAt(1), backup);
        // The row's label and value come out joined by " | ".
        assertEquals("Backup Time | 4 hours", backup.toString());
        ViewPager gallery = activity.findViewById(R.id.viewPager);
        assertEquals(2, gallery.getAdapter().getCount());
        RecyclerView stores = activity.findViewById(R.id.recycleView);
        // Waits for both store rows to be laid out before reading the second one.
        waitFor(() -> stores.getChildCount() == 2);
        TextView price = stores.getChildAt(1).findViewById(R.id.txt_store_price);
        assertEquals("PKR 18900", price.getText().toString());
        stores.getChildAt(1).findViewById(R.id.btn_shop).performClick();
        // Tapping Shop on the second store starts an activity whose data is that store's link.
        assertEquals("https://karachi.example/pm1000", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void storesComeBackWhenTheScreenIsRestored() throws Exception {
        Intent intent = new Intent().putExtra("_id", "1").putExtra("name", "Product 1");
        // Built through a controller rather than details, so that its state can be saved into a
        // Bundle.
        ActivityController<DetailsActivity> first = Robolectric.buildActivity(DetailsActivity.class, intent).setup();
        waitFor(() -> first.get().findViewById(R.id.scroll_details).getVisibility() == View.VISIBLE);
        Bundle saved = new Bundle();
        first.saveInstanceState(saved);
        // Another product is loaded in between, so the restored list can be told apart from
        // whatever was loaded last.
        details("3");
        // With no active network reported, the two stores asserted below are expected to come from
        // the saved Bundle rather than from a new load.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        DetailsActivity restored = Robolectric.buildActivity(DetailsActivity.class, intent).setup(saved).get();
        assertEquals(2, restored.<RecyclerView>findViewById(R.id.recycleView).getAdapter().getItemCount());
    }

    @Test
    public void comingSoonProductHidesCurrencyAndVideo() throws Exception {
        DetailsActivity activity = details("3");
        // For a coming-soon product the price field holds the coming_soon string instead of a
        // number.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.coming_soon), text(activity, R.id.txt_price));
        assertEquals(View.GONE, activity.findViewById(R.id.currency_txt).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.img_video).getVisibility());
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.lay_attributes)).getChildCount());
    }

    @Test
    public void videoThumbnailCountsTowardItsInterstitialAndOpensTheVideo() throws Exception {
        // With a video interstitial count of 2, the first tap lifts AD_COUNT_VIDEO from 0 to 1 and
        // the second reaches 2, where it goes back to 0.
        appC.saveInterstitialCount2(2);
        // The counter is static, so it is reset here rather than carried over from another test.
        Constant.AD_COUNT_VIDEO = 0;
        DetailsActivity activity = details("5");
        activity.findViewById(R.id.img_video).performClick();
        assertEquals("https://www.youtube.com/watch?v=pm5kwdemo", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(1, Constant.AD_COUNT_VIDEO);
        // The StartApp load fails at the count, and counting starts again.
        activity.findViewById(R.id.img_video).performClick();
        assertEquals(0, Constant.AD_COUNT_VIDEO);
    }

    @Test
    public void openingProductsCountsTowardTheInterstitial() throws Exception {
        appC.saveWhichInterstitial("Admob");
        // With Admob and a count of 2, product 1 makes AD_COUNT 1 and product 2 brings it to 2,
        // where it drops back to 0.
        appC.saveInterstitialCount(2);
        Constant.AD_COUNT = 0;
        details("1");
        assertEquals(1, Constant.AD_COUNT);
        details("2");
        assertEquals(0, Constant.AD_COUNT);
        // Under StartApp, two more openings also end at 0.
        appC.saveWhichInterstitial("StartApp");
        details("1");
        details("2");
        assertEquals(0, Constant.AD_COUNT);
    }

    @Test
    public void ratingSendsTheUsersStarsAndShowsTheServersMessage() throws Exception {
        DetailsActivity activity = details("2");
        ((RatingView) activity.findViewById(R.id.rating_user)).setRating(4);
        // The click sends the four stars set on rating_user; the toast carries the message sent
        // back for a first rating.
        activity.findViewById(R.id.btn_rate).performClick();
        waitFor(() -> "Thank you for rating".equals(ShadowToast.getTextOfLatestToast()));
        DetailsActivity again = details("2");
        // Reopened, product 2's average reads 4, the stars just sent.
        assertEquals(4f, ((RatingView) again.findViewById(R.id.ratingView)).getRating(), 0.01f);
    }

    @Test
    public void favouritesAreAddedListedAndRemoved() throws Exception {
        DetailsActivity activity = details("4");
        TextView fav = activity.findViewById(R.id.btn_fav);
        // The first click adds product 4 to the favourites and turns the button text to
        // fav_remove.
        fav.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fav_remove), fav.getText().toString());
        // A fresh FavouriteActivity is started each time, so its list shows the favourites as they
        // stand at that moment.
        FavouriteActivity favourites = start(FavouriteActivity.class, null);
        ListView list = favourites.findViewById(R.id.lsv_latest);
        assertEquals("VoltEdge 3kVA Online UPS", rowText(list, 0));
        click(list, 0);
        // Tapping row 0 starts an activity carrying the product's id as the _id extra.
        assertEquals("4", shadowOf(favourites).getNextStartedActivity().getStringExtra("_id"));
        // A second click on the same button removes the product, so the next list is empty and the
        // nodata toast shows.
        fav.performClick();
        assertEquals(0, start(FavouriteActivity.class, null).<ListView>findViewById(R.id.lsv_latest).getCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFromANotificationLeadsIntoTheApp() throws Exception {
        // With isNotification set, back finishes this screen and starts SplashActivity.
        DetailsActivity activity = details(new Intent().putExtra("_id", "1").putExtra("name", "Battery Prices in Pakistan").putExtra("isNotification", true));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void productViewsAreSentToAnalytics() throws Exception {
        details("6");
        // The stub Tracker keeps every hit it is sent, so the last entry is the latest screen view
        // with the name extra as its screen name.
        java.util.List<java.util.Map<String, String>> hits = AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP).hits;
        assertEquals("Product 6", hits.get(hits.size() - 1).get("screenName"));
    }

    @Test
    public void bannerFollowsTheSettings() throws Exception {
        // With no banner setting written yet, the ad holder's first child is a StartApp Banner.
        LinearLayout ad = start(FavouriteActivity.class, null).findViewById(R.id.fragment_ad);
        assertTrue(ad.getChildAt(0) instanceof Banner);
        appC.saveWhichBanner("Admob");
        ad = start(FavouriteActivity.class, null).findViewById(R.id.fragment_ad);
        assertTrue(ad.getChildAt(0) instanceof AdView);
        // Turning banners off hides fragment_ad altogether.
        appC.saveIsBanner(false);
        assertEquals(View.GONE, start(FavouriteActivity.class, null).findViewById(R.id.fragment_ad).getVisibility());
    }
}
