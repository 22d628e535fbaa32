/*
 * Tests of the shop directory (ShopsFragment) and facilities list (FacilitiesFragment) of location
 * 1, and of the ShopDetailFragment each opens in its own full-content container. names reads the
 * shop names from a list's adapter in order, and tab finds a category tab by its Integer tag.
 * shown waits for a fragment of a type with a view in a given container of the host's activity,
 * and loadedShop also waits for the banner title. The tests cover name order, section-letter
 * lookup, filtering by category both before and after the list loads, the "other" category label,
 * and the grouping of facilities.
 */
package com.lorbeno.mobile.location;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.datamodel.shopCategory.Shop;
import com.lorbeno.mobile.location.detail.LocationDetailFragment;
import com.lorbeno.mobile.location.detail.facility.FacilitiesFragment;
import com.lorbeno.mobile.location.detail.shop.ShopsFragment;
import com.lorbeno.mobile.location.detail.shop.detail.ShopDetailFragment;
import com.lorbeno.mobile.widget.BannerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The shop directory and the facilities list of a location, and the shop detail they lead to. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * JUnit wraps every test in this rule.
     */
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    /**
     * Every adapter item is cast to Shop, so a list holding any other kind of item throws
     * ClassCastException here.
     */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((Shop) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /** The category tab with this id (-1: all). */
    static View tab(ShopsFragment shops, int type) {
        ViewGroup tabs = shops.getView().findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (Integer.valueOf(type).equals(tabs.getChildAt(i).getTag())) {
                return tabs.getChildAt(i);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /**
     * Unlike EventTest.next, the container is a parameter, so detail fragments shown over a list
     * can be found (fl_full_content for shops, fl_faci_detail for facilities).
     */
    static <T extends Fragment> T shown(Fragment host, int container, Class<T> type) {
        return type.cast(AppDriver.waitFor(() -> {
            Fragment f = host.getActivity().getSupportFragmentManager().findFragmentById(container);
            return type.isInstance(f) && f.getView() != null ? f : null;
        }));
    }

    /**
     * The detail view comes before its data, so a non-empty banner title marks the shop as loaded.
     */
    static ShopDetailFragment loadedShop(Fragment host, int container) {
        ShopDetailFragment shop = shown(host, container, ShopDetailFragment.class);
        BannerView banner = shop.getView().findViewById(R.id.banner);
        AppDriver.waitFor(() -> banner.getTitleView().getText().length() > 0);
        return shop;
    }

    /**
     * Each info row has its own desc TextView, so the row is looked up first and then its desc.
     */
    static String text(View page, int id) {
        return ((TextView) page.findViewById(id).findViewById(R.id.desc)).getText().toString();
    }

    @Test
    public void directoryListsShopsByNameAndOpensTheirDetail() {
        MainActivity main = AppDriver.start();
        LocationDetailFragment location = LocationTest.openLocation(main);
        location.getView().findViewById(R.id.btn_view_all).performClick();
        ShopsFragment shops = EventTest.next(main, ShopsFragment.class);
        ListView list = shops.getView().findViewById(R.id.lv_shop_cat);
        // Waiting for exactly five rows ensures the full list is in before its order is checked.
        AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        // Names that start with a letter come in alphabetical order, and the one starting with a
        // digit comes last.
        assertEquals(List.of("Bean Corner", "Northern Style", "Page Turner Books", "Starlight Cinema", "24 Hour Kiosk"),
                names(list));
        // The tab bar must hold nine tabs.
        assertEquals(9, ((ViewGroup) shops.getView().findViewById(R.id.tabs)).getChildCount());

        // Position 3 is "Starlight Cinema". The click passes no row view.
        list.performItemClick(null, 3, 3);
        // The shop detail shows in fl_full_content, not in the main content container.
        View page = loadedShop(shops, R.id.fl_full_content).getView();
        BannerView banner = page.findViewById(R.id.banner);
        assertEquals("Starlight Cinema", banner.getTitleView().getText().toString());
        assertEquals("L4", text(page, R.id.shop_no));
        assertEquals("11:00-24:00", text(page, R.id.shop_office_hr));

        page.findViewById(R.id.tel).performClick();
        assertEquals("tel:2100 0005", DashboardTest.dialed());

        page.findViewById(R.id.location).performClick();
        // The shop's location link opens location 1 in the same full-content container.
        LocationDetailFragment shopLocation = shown(shops, R.id.fl_full_content, LocationDetailFragment.class);
        assertEquals(1, shopLocation.getArguments().getInt("id"));
    }

    @Test
    public void indexLettersFindTheFirstShopOfTheirLetterOrTheOneBefore() {
        MainActivity main = AppDriver.start();
        LocationTest.openLocation(main).getView().findViewById(R.id.btn_view_all).performClick();
        ListView list = EventTest.next(main, ShopsFragment.class).getView().findViewById(R.id.lv_shop_cat);
        // The adapter itself is the SectionIndexer, and it is returned once it holds all five
        // shops.
        SectionIndexer index = (SectionIndexer) AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5 ? list.getAdapter() : null);
        // Sections are letters counted from A, so N is section 13 and maps to Northern Style at
        // position 1.
        assertEquals(1, index.getPositionForSection("N".charAt(0) - 'A'));
        // C is section 2; with no C shop the result falls back to the B shop at position 0.
        assertEquals(0, index.getPositionForSection("C".charAt(0) - 'A')); // no C: the B shop
        // Z is section 25, and the last letter shop, at position 3, is returned.
        assertEquals(3, index.getPositionForSection("Z".charAt(0) - 'A')); // no Z: the S shop
        assertEquals(4, index.getPositionForSection(26)); // '#': the first name not starting with a letter
    }

    @Test
    public void categoryTabFiltersTheListEvenWhenTappedBeforeItLoads() {
        MainActivity main = AppDriver.start();
        LocationTest.openLocation(main).getView().findViewById(R.id.btn_view_all).performClick();
        // Running the pending transactions shows the fragment at once, before its shops arrive,
        // which the null adapter check confirms.
        main.getSupportFragmentManager().executePendingTransactions();
        ShopsFragment shops = (ShopsFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        ListView list = shops.getView().findViewById(R.id.lv_shop_cat);
        assertEquals(null, list.getAdapter());
        // Category 6 is chosen while nothing is loaded, and the list must show only that category
        // once it arrives.
        tab(shops, 6).performClick();
        AppDriver.waitFor(() -> list.getAdapter() != null);
        assertEquals(List.of("Starlight Cinema"), names(list));

        tab(shops, -1).performClick();
        // Once the list has loaded, a tab filters at once with no waiting: -1 brings back all five
        // shops, and 2 leaves only Bean Corner.
        assertEquals(5, list.getAdapter().getCount());
        tab(shops, 2).performClick();
        assertEquals(List.of("Bean Corner"), names(list));
    }

    @Test
    public void shopOfACategoryOutsideTheTabsShowsAsOther() {
        MainActivity main = AppDriver.start();
        LocationTest.openLocation(main).getView().findViewById(R.id.btn_view_all).performClick();
        ShopsFragment shops = EventTest.next(main, ShopsFragment.class);
        ListView list = shops.getView().findViewById(R.id.lv_shop_cat);
        AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        // The fifth shop's category has no tab, so its banner subtitle must show the
        // KW_SHOP_CAT_OTHER string.
        list.performItemClick(null, 4, 4);
        View page = loadedShop(shops, R.id.fl_full_content).getView();
        BannerView banner = page.findViewById(R.id.banner);
        TextView category = (TextView) banner.findViewById(R.id.subtitle);
        assertEquals(main.getString(R.string.KW_SHOP_CAT_OTHER), category.getText().toString());
    }

    @Test
    public void facilitiesListGroupsByTypeAndARowNamingAShopOpensIt() {
        MainActivity main = AppDriver.start();
        LocationTest.openLocation(main).getView().findViewById(R.id.facilities_section).performClick();
        FacilitiesFragment facilities = EventTest.next(main, FacilitiesFragment.class);
        ViewGroup rows = facilities.getView().findViewById(R.id.facilities_holder);
        // Four rows are expected after loading, and the first of them is a group.
        AppDriver.waitFor(() -> rows.getChildCount() == 4);
        // the two car parks form one group; the cinema row names shop L4
        assertEquals(2, ((ViewGroup) rows.getChildAt(0)).getChildCount());
        // The fourth row is the cinema. Only a row that names a shop shows its arrow, while other
        // rows keep theirs INVISIBLE.
        View cinema = rows.getChildAt(3);
        assertEquals("L4", ((TextView) cinema.findViewById(R.id.facility_name)).getText().toString());
        assertEquals(View.VISIBLE, cinema.findViewById(R.id.arrow).getVisibility());
        assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.arrow).getVisibility());

        cinema.performClick();
        // A shop opened from the facilities list shows in fl_faci_detail.
        View page = loadedShop(facilities, R.id.fl_faci_detail).getView();
        assertEquals("Starlight Cinema", ((BannerView) page.findViewById(R.id.banner)).getTitleView().getText().toString());
    }
}
