/*
 * Tests of the location detail page, opened from dashboard card 0 or directly by id. They check
 * its banner, event carousel, shop category buttons, parking fees, offers, app and web links, and
 * the smooth scroll of its anchor bar. openLocation clicks the card, and loaded waits for the
 * banner title because content arrives after the fragment appears. After each EventTest.back the
 * tests call loaded again, so later clicks go to the fragment that is showing then. eventCard
 * steps through the carousel until the page for the wanted event is built, and loadedUrl reads the
 * last URL a web fragment's WebView loaded.
 */
package com.lorbeno.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.common.MapFragment;
import com.lorbeno.mobile.core.datamodel.locationDetail.Event;
import com.lorbeno.mobile.event.detail.EventDetailFragment;
import com.lorbeno.mobile.location.detail.LocationDetailFragment;
import com.lorbeno.mobile.location.detail.facility.FacilitiesFragment;
import com.lorbeno.mobile.location.detail.shop.ShopsFragment;
import com.lorbeno.mobile.widget.BannerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The location detail opened from its featured card: its sections, anchors and links. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    /**
     * JUnit wraps every test in this rule, and expected page URLs start with server.api.url().
     */
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    /** The dashboard's location card, opened and loaded. */
    static LocationDetailFragment openLocation(MainActivity main) {
        DashboardTest.card(main, 0).performClick();
        return loaded(main);
    }

    /**
     * EventTest.next makes sure a view exists, and a non-empty banner title then shows that the
     * location's data is in place.
     */
    static LocationDetailFragment loaded(MainActivity main) {
        LocationDetailFragment location = EventTest.next(main, LocationDetailFragment.class);
        BannerView banner = location.getView().findViewById(R.id.banner);
        AppDriver.waitFor(() -> banner.getTitleView().getText().length() > 0);
        return location;
    }

    /** The page of the events carousel that shows the event with this id. */
    static View eventCard(View section, int id) {
        // The pager's children are only the pages it has built so far, each tagged with its Event.
        // When none has the id, the pager moves one item forward and null keeps waitFor polling,
        // so the next pages get built. For example, with id 3 not among the built pages at item 0,
        // the item becomes 1 and the next poll checks again.
        ViewPager pager = section.findViewById(R.id.view_pager);
        return AppDriver.waitFor(() -> {
            // The adapter is set only when the events have arrived, and until then there are no
            // pages to search.
            if (pager.getAdapter() == null) {
                return null;
            }
            for (int i = 0; i < pager.getChildCount(); i++) {
                Object tag = pager.getChildAt(i).getTag();
                if (tag instanceof Event && ((Event) tag).getId() == id) {
                    return pager.getChildAt(i);
                }
            }
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            return null;
        });
    }

    /**
     * ShadowWebView records the last URL passed to the fragment's wv_content WebView.
     */
    static String loadedUrl(Fragment web) {
        return shadowOf((WebView) web.getView().findViewById(R.id.wv_content)).getLastLoadedUrl();
    }

    @Test
    public void locationShowsItsSectionsAndItsAnchorsScrollToThem() {
        MainActivity main = AppDriver.start();
        View page = openLocation(main).getView();
        assertEquals("Harbour Point", ((BannerView) page.findViewById(R.id.banner)).getTitleView().getText().toString());
        ViewPager events = page.findViewById(R.id.events_section).findViewById(R.id.view_pager);
        // The carousel adapter must report four events through getRealCount.
        assertEquals(4, ((widget.LoopPagerAdapter) events.getAdapter()).getRealCount());
        // shops of categories 1, 2, 6 and 7 (and one of category 0, which has no button)
        assertTrue(page.findViewById(R.id.dining).isEnabled());
        // The paternity button has no shop of its category, so it stays disabled, while dining is
        // enabled.
        assertFalse(page.findViewById(R.id.paternity).isEnabled());
        assertEquals(View.VISIBLE, page.findViewById(R.id.cinema).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.bowling).getVisibility());
        // One parking fee row and one parking offer are expected for this location.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.fees)).getChildCount());
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.offers_holder)).getChildCount());

        View anchors = page.findViewById(R.id.cell_anchors);
        anchors.findViewById(R.id.parking_anchor).performClick();
        ScrollView scroll = page.findViewById(R.id.sv_location_detail);
        // The scroll must bring the parking section's top to just below the anchor bar. For
        // example, a section top of 900 and an anchor bar 100 high give a scrollY of 800.
        int target = page.findViewById(R.id.parking_section).getTop() - anchors.getHeight();
        AppDriver.waitFor(() -> {
            // a frame of the smooth scroll and its report, as drawing the window would run them
            scroll.computeScroll();
            // ViewTreeObserver.dispatchOnScrollChanged is not public API, so it is called through
            // ReflectionHelpers.
            ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
            // The loop keeps stepping until the scroll lands exactly on the target.
            return scroll.getScrollY() == target;
        });
        // After the scroll the anchors view must show, which is separate from cell_anchors where
        // the click happened.
        assertEquals(View.VISIBLE, page.findViewById(R.id.anchors).getVisibility());
    }

    @Test
    public void locationSectionsOpenEventsShopsFacilitiesAndTheMap() {
        MainActivity main = AppDriver.start();
        LocationDetailFragment location = openLocation(main);

        // The carousel page tagged with event 3 opens an event detail whose "id" argument is 3.
        eventCard(location.getView().findViewById(R.id.events_section), 3).performClick();
        assertEquals(3, EventTest.next(main, EventDetailFragment.class).getArguments().getInt("id"));
        EventTest.back(main, LocationDetailFragment.class);
        // The location is fetched again after back, so the next click goes to the view that is
        // showing now.
        location = loaded(main);

        location.getView().findViewById(R.id.dining).performClick();
        ShopsFragment shops = EventTest.next(main, ShopsFragment.class);
        // The dining button opens the shop list with category type 2.
        assertEquals(2, shops.getArguments().getInt("type"));
        EventTest.back(main, LocationDetailFragment.class);
        location = loaded(main);

        location.getView().findViewById(R.id.facilities_section).performClick();
        // The facilities section passes the location's name to FacilitiesFragment under "name".
        assertEquals("Harbour Point", EventTest.next(main, FacilitiesFragment.class).getArguments().getString("name"));
        EventTest.back(main, LocationDetailFragment.class);
        location = loaded(main);

        // The location's map opens the full-screen MapFragment in the same way as the event's map.
        EventTest.tapMap(location);
        EventTest.next(main, MapFragment.class);
        EventTest.back(main, LocationDetailFragment.class);
        location = loaded(main);

        location.getView().findViewById(R.id.cs_tel).performClick();
        // The customer service number is dialed as a tel: URI.
        assertEquals("tel:2000 0001", DashboardTest.dialed());
    }

    @Test
    public void parkingOffersAndAppsOpenTheirPages() {
        MainActivity main = AppDriver.start();
        LocationDetailFragment location = openLocation(main);

        ((ViewGroup) location.getView().findViewById(R.id.offers_holder)).getChildAt(0).performClick();
        // The first parking offer row opens the parking page on the API host.
        assertEquals(server.api.url() + "/page/parking", loadedUrl(EventTest.next(main, AgreementWebViewFragment.class)));
        EventTest.back(main, LocationDetailFragment.class);
        location = loaded(main);

        ((ViewGroup) location.getView().findViewById(R.id.app_links)).getChildAt(0).performClick();
        // The first app link leads to the same parking page.
        assertEquals(server.api.url() + "/page/parking", loadedUrl(EventTest.next(main, AgreementWebViewFragment.class)));
        EventTest.back(main, LocationDetailFragment.class);
        location = loaded(main);

        location.getView().findViewById(R.id.web_link).performClick();
        // The location's web link opens the about page.
        assertEquals(server.api.url() + "/page/about", loadedUrl(EventTest.next(main, AgreementWebViewFragment.class)));
    }

    @Test
    public void locationWithoutParkingFeesOrAppsShowsItsOffersAndWebsite() {
        // Riverside Plaza: JSON null for its parking fees and apps. No card leads there, so it is opened as
        // the event and shop links open a location.
        MainActivity main = AppDriver.start();
        // The location with id 2 is opened directly in R.id.content, using the same "id" argument
        // that the location link passes.
        Bundle args = new Bundle();
        args.putInt("id", 2);
        main.replaceFragment(R.id.content, LocationDetailFragment.class, args, true, null);
        View page = loaded(main).getView();
        assertEquals("Riverside Plaza", ((BannerView) page.findViewById(R.id.banner)).getTitleView().getText().toString());
        // No fee rows are added and the apps block is gone, while the single offer and the website
        // section still show.
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.fees)).getChildCount());
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.offers_holder)).getChildCount());
        assertEquals(View.GONE, page.findViewById(R.id.apps).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.webs).getVisibility());
    }
}
