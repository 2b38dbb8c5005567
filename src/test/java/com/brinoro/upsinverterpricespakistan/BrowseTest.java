/*
 * Robolectric tests for the browse screens (sub-categories, brands, product listings and search)
 * plus the JSON fetch, all against the pricing server. Each test starts a screen with the "_id"
 * and "name" extras, waits for its list, then checks row texts and the next started intent.
 * Constant.VIEW_WHICH and the ad counters are static and shared across screens, so tests set them
 * before starting or tapping.
 */
package com.brinoro.upsinverterpricespakistan;

import static com.brinoro.upsinverterpricespakistan.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brinoro.example.util.ApplicationContextHolder;
import com.brinoro.example.util.Constant;
import com.brinoro.example.util.JsonUtils;
import com.github.ornolfr.ratingview.RatingView;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    /**
     * Builds the two extras the browse screens read: the id of the tapped entry and the title to
     * show.
     */
    static Intent open(String id, String name) {
        return new Intent().putExtra("_id", id).putExtra("name", name);
    }

    /**
     * Takes the next started intent off the queue and returns its class name. A test fails with an
     * exception if nothing was started.
     */
    static String started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void subCategoriesOpenBrandsOrTheirProducts() throws Exception {
        // The server returns two sub-categories for category "1": a brand-type one first and a
        // sublisting one second.
        SubCategoryActivity activity = start(SubCategoryActivity.class, open("1", "UPS"));
        ListView list = loadedList(activity);
        assertEquals("UPS", activity.getTitle());
        assertEquals(2, list.getCount());
        assertEquals("Home UPS", rowText(list, 0));
        click(list, 0);
        assertEquals(BrandActivity.class.getName(), started(activity));
        click(list, 1);
        assertEquals(ListingActivity.class.getName(), started(activity));
        // Only the non-brand path sets VIEW_WHICH, so this value comes from the second tap.
        assertEquals("sublisting", Constant.VIEW_WHICH);
    }

    @Test
    public void brandsOpenTheirProductsAndTheDrawerWorks() throws Exception {
        // Runs the category screen's request first, then checks the brand screen's drawer at the
        // same positions as the category screen's.
        loadedList(start(CategoryActivity.class, null));
        BrandActivity activity = start(BrandActivity.class, open("11", "Home UPS"));
        ListView list = loadedList(activity);
        assertEquals("PowerMax", rowText(list, 0));
        click(list, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListingActivity.class.getName(), next.getComponent().getClassName());
        // Row 1 of brand list "11" is brand "102", and the tap records the "brand" type.
        assertEquals("102", next.getStringExtra("_id"));
        assertEquals("brand", Constant.VIEW_WHICH);
        ListView drawer = activity.findViewById(R.id.left_drawer);
        click(drawer, 0);
        assertEquals(CategoryActivity.class.getName(), started(activity));
        click(drawer, 2);
        assertEquals(ListingActivity.class.getName(), started(activity));
        assertEquals("listing", Constant.VIEW_WHICH);
        click(drawer, 3);
        assertEquals(FavouriteActivity.class.getName(), started(activity));
    }

    @Test
    public void productListShowsPriceOrComingSoonRatingAndStores() throws Exception {
        Constant.VIEW_WHICH = "brand";
        ListView list = loadedList(start(ListingActivity.class, open("101", "PowerMax")));
        // Visible texts in row order: name, description, currency, price and number of shops.
        assertEquals("PowerMax 1000VA Home UPS | Pure sine wave, 12V | PKR | 18500 | 2 Online Shops", rowText(list, 0));
        assertEquals(4.5f, ((RatingView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.ratingView)).getRating(), 0.01f);
        ListView comingSoon = loadedList(start(ListingActivity.class, open("102", "VoltEdge")));
        // A product with no price shows "Coming Soon" in place of the currency and price.
        assertEquals("VoltEdge 1200VA UPS | Launching soon | Coming Soon", rowText(comingSoon, 0));
        View rated = comingSoon.getAdapter().getView(1, null, comingSoon);
        // Row 1's rated view is reused for unrated row 0, which checks that binding resets the
        // rating instead of keeping the earlier one.
        comingSoon.getAdapter().getView(0, rated, comingSoon);
        assertEquals(0f, ((RatingView) rated.findViewById(R.id.ratingView)).getRating(), 0.01f);
    }

    @Test
    public void productListSortsAndOpensProducts() throws Exception {
        Constant.VIEW_WHICH = "listing";
        ListingActivity activity = start(ListingActivity.class, open("1", "UPS"));
        ListView list = loadedList(activity);
        assertEquals(4, list.getCount());
        // Menu ids are stored as strings so each case fits one String[], and they are parsed back
        // inside the loop.
        String[][] sorts = {{"" + R.id.menu_low_price, "VoltEdge 1200VA UPS", "VoltEdge 3kVA Online UPS"},
                {"" + R.id.menu_high_price, "VoltEdge 3kVA Online UPS", "VoltEdge 1200VA UPS"},
                {"" + R.id.menu_recent, "VoltEdge 1200VA UPS", "VoltEdge 3kVA Online UPS"}};
        for (String[] sort : sorts) {
            Object before = list.getAdapter();
            shadowOf(activity).clickMenuItem(Integer.parseInt(sort[0]));
            // Each sort produces a new adapter, so waiting for a different instance waits for the
            // re-sorted data.
            waitFor(() -> list.getAdapter() != before);
            assertTrue(rowText(list, 0).startsWith(sort[1]));
            assertTrue(rowText(list, 3).startsWith(sort[2]));
        }
        // With a count of 2 and the counter at 0, the first tap opens DetailsActivity directly and
        // leaves the counter at 1.
        ApplicationContextHolder.getAppInstance().saveInterstitialCount1(2);
        Constant.AD_COUNT_LIST = 0;
        click(list, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), next.getComponent().getClassName());
        // After the "recent" sort, row 0 is product "3".
        assertEquals("3", next.getStringExtra("_id"));
        assertEquals(1, Constant.AD_COUNT_LIST);
        // The StartApp load fails at the count, and counting starts again.
        click(list, 0);
        assertEquals(0, Constant.AD_COUNT_LIST);
    }

    @Test
    public void nativeAdsStandAfterEveryNativeCountProducts() throws Exception {
        // A native count of 2 puts an ad after every two products. Sublisting "12" has one
        // product, so no ad is added and the count stays 1.
        ApplicationContextHolder.getAppInstance().saveNativeCount(2);
        Constant.VIEW_WHICH = "sublisting";
        assertEquals(1, loadedList(start(ListingActivity.class, open("12", "Online UPS"))).getCount());
        Constant.VIEW_WHICH = "listing";
        ListingActivity activity = start(ListingActivity.class, open("1", "UPS"));
        ListView list = loadedList(activity);
        // Four products become six rows: products at 0, 1, 3 and 4, and ads at 2 and 5.
        assertEquals(6, list.getCount());
        assertTrue(list.getItemAtPosition(2) instanceof NativeExpressAdView);
        assertTrue(list.getItemAtPosition(5) instanceof NativeExpressAdView);
        assertTrue(rowText(list, 3).startsWith("VoltEdge 1200VA UPS"));
        View rated = list.getAdapter().getView(0, null, list);
        list.getAdapter().getView(3, rated, list);
        // The rated product view from row 0, reused for row 3, must come back with its rating
        // reset to 0.
        assertEquals(0f, ((RatingView) rated.findViewById(R.id.ratingView)).getRating(), 0.01f);
        list.getAdapter().getView(2, null, list);
        View container = list.getAdapter().getView(5, null, list);
        list.getAdapter().getView(2, container, list);
        // Row 5's container reused for row 2 must hold row 2's ad view as its first child.
        assertSame(list.getItemAtPosition(2), ((ViewGroup) container.findViewById(R.id.adView)).getChildAt(0));
        click(list, 2);
        // Tapping an ad row starts nothing, while row 3, the first product after it, opens product
        // "3".
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(list, 3);
        assertEquals("3", shadowOf(activity).getNextStartedActivity().getStringExtra("_id"));
    }

    @Test
    public void searchListsMatchesOrSaysNoData() throws Exception {
        SearchActivity activity = start(SearchActivity.class, new Intent().putExtra("search", "hybrid inverter"));
        ListView list = loadedList(activity);
        assertEquals(1, list.getCount());
        click(list, 0);
        assertEquals("6", shadowOf(activity).getNextStartedActivity().getStringExtra("_id"));
        SearchActivity none = start(SearchActivity.class, new Intent().putExtra("search", "fridge"));
        // With no matches, the only sign is the no-data toast, and no adapter is ever set.
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.nodata).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((ListView) none.findViewById(R.id.lsv_latest)).getAdapter());
    }

    @Test
    public void fetchGivesNullWhenTheServerFails() {
        // The fetch returns the body on success and null both for a missing path on the server and
        // for an unknown host.
        assertTrue(JsonUtils.getJSONString(Constant.ADS_URL).contains("which_banner"));
        assertNull(JsonUtils.getJSONString(Constant.HOST_URL + "missing.php"));
        assertNull(JsonUtils.getJSONString("https://unknown.example/pricing-app/api.php"));
    }
}
