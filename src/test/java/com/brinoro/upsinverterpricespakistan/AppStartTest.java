/*
 * Robolectric tests for app start and the category screen, run against the pricing server started
 * before each test. They check that the manifest launcher is the splash, that the splash stores
 * the served ad settings and moves on to the categories, and that a missing network gives a toast.
 * They also check that category rows, drawer entries, the back dialog, toolbar search and
 * notification opens start the expected activities with the expected extras. Tests that rely on
 * static counters in Constant or on the settings holder set those values themselves before
 * starting an activity. Each getNextStartedActivity call takes the next recorded intent off the
 * queue.
 */
package com.brinoro.upsinverterpricespakistan;

import static com.brinoro.upsinverterpricespakistan.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.brinoro.example.util.ApplicationContextHolder;
import com.brinoro.example.util.Constant;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        // Started before every test so each screen's request finds data.
        startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void launcherSplashSavesAdSettingsThenOpensCategories() throws Exception {
        // Taken from the package manager, so this checks the launcher declared in the manifest
        // rather than just naming the class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = start(SplashActivity.class, launch);
        // The splash finishes only in onPostExecute, so waiting for isFinishing waits for the
        // request and every save.
        waitFor(splash::isFinishing);
        assertEquals(CategoryActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        ApplicationContextHolder appC = ApplicationContextHolder.getAppInstance();
        // These values come from the server's ads response. They include a string, the first count
        // and later keys, so a parse that stopped partway would fail here.
        assertEquals("Admob", appC.getWhichBanner());
        assertEquals("StartApp", appC.getWhichInterstitial1());
        assertEquals(3, appC.getInterstitialCount());
        assertEquals(2, appC.getInterstitialCount2());
        assertEquals(2, appC.getNativeCount());
    }

    @Test
    public void withoutNetworkTheConnectionToastShows() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        start(SplashActivity.class, null);
        // No waiting is needed because the offline toast is shown synchronously inside onCreate.
        assertEquals(app.getString(R.string.conn_msg3), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoriesAndDrawerComeFromTheServer() throws Exception {
        CategoryActivity activity = start(CategoryActivity.class, null);
        ListView list = loadedList(activity);
        assertEquals(2, list.getCount());
        assertEquals("Solar Inverters", rowText(list, 1));
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // Home, then the two served categories, then three fixed entries: 1 + 2 + 3 = 6 rows.
        String[] entries = {"Home", "UPS", "Solar Inverters", "Favourites", "Share App", "Rate App"};
        assertEquals(entries.length, drawer.getCount());
        for (int i = 0; i < entries.length; i++) assertEquals(entries[i], rowText(drawer, i));
    }

    @Test
    public void categoryTapsOpenSubCategoriesOrListing() throws Exception {
        CategoryActivity activity = start(CategoryActivity.class, null);
        ListView list = loadedList(activity);
        // Row 0 is category "1", which opens sub-categories. Row 1 is category "2", whose listing
        // type opens ListingActivity and is stored in VIEW_WHICH.
        click(list, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("_id"));
        click(list, 1);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("_id"));
        assertEquals("listing", Constant.VIEW_WHICH);
    }

    @Test
    public void listingTapsCountTowardTheInterstitial() throws Exception {
        // With a count of 2 and the counter at 0, the first tap raises the counter to 1 and opens
        // the screen directly, and the second tap reaches 2 and resets it to 0.
        ApplicationContextHolder.getAppInstance().saveInterstitialCount1(2);
        Constant.AD_COUNT_LIST = 0;
        CategoryActivity activity = start(CategoryActivity.class, null);
        ListView list = loadedList(activity);
        click(list, 1);
        assertEquals(1, Constant.AD_COUNT_LIST);
        // This also takes the first tap's intent off the queue, so the check below sees only the
        // second tap's.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        // The second tap reaches the count: no ad is loaded, so the listing opens at once.
        click(list, 1);
        assertEquals(0, Constant.AD_COUNT_LIST);
        assertEquals(ListingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerOpensCategoryFavouritesShareAndRate() throws Exception {
        CategoryActivity activity = start(CategoryActivity.class, null);
        loadedList(activity);
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // Drawer positions used here: 1 is the first served category, 3 is Favourites, 4 is share
        // and 5 is rate.
        click(drawer, 1);
        assertEquals(SubCategoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(drawer, 3);
        assertEquals(FavouriteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(drawer, 4);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends in "=" followed by the package name, which is the id parameter of a
        // store link for this app.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("=" + app.getPackageName()));
        click(drawer, 5);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateFallsBackToTheWebWhenNoStoreAppIsThere() throws Exception {
        // With activity checking on, starting an intent that nothing resolves fails. Only the web
        // page is registered, so the market intent fails and the rate entry has to fall back to
        // the web address.
        shadowOf(app).checkActivities(true);
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        CategoryActivity activity = start(CategoryActivity.class, null);
        loadedList(activity);
        click(activity.findViewById(R.id.left_drawer), 5);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void backAsksBeforeExiting() throws Exception {
        CategoryActivity activity = start(CategoryActivity.class, null);
        // Back shows a dialog instead of finishing, as the assertion below confirms.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        // The negative button opens this app's store page, and the positive button further down
        // finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles the main looper for one round so work posted by the click runs before the check.
        waitFor(() -> true);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toolbarSearchOpensSearch() throws Exception {
        CategoryActivity activity = start(CategoryActivity.class, null);
        loadedList(activity);
        Toolbar toolbar = activity.findViewById(R.id.toolbar_main);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        // Passing true submits the query, which fires the listener that starts the search screen.
        search.setQuery("powermax", true);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("powermax", next.getStringExtra("search"));
    }

    @Test
    public void notificationTapsOpenProductBrowserOrSplash() throws Exception {
        // Three payloads are tried in turn: product_id opens DetailsActivity flagged as coming
        // from a notification, launchURL opens a view intent for that address, and an empty
        // payload reopens the splash.
        open(new JSONObject().put("product_id", "5"));
        // The handler starts activities from the application context, so the intents are recorded
        // on the application's shadow.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("_id"));
        assertTrue(next.getBooleanExtra("isNotification", false));
        open(new JSONObject().put("launchURL", "https://prices.example/offer"));
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://prices.example/offer", next.getDataString());
        open(new JSONObject());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Calls the open handler that the SDK holds directly, with a result whose payload carries only
     * the given additional data.
     */
    private void open(JSONObject data) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification.payload.additionalData = data;
        OneSignal.notificationOpenedHandler.notificationOpened(result);
    }
}
