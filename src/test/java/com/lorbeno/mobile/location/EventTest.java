/*
 * Robolectric tests that start the app through AppDriver, open the event detail from the second
 * dashboard card and follow its map, location, phone, web and campaign links. The static helpers
 * are also called from the other test classes in this package. openEvent waits for the event to
 * load, next waits for a fragment of a given type with a view in the main content container, and
 * back waits for loading to end before pressing back. tapMap sends a tap to the embedded map, and
 * findList searches a view tree for a list.
 */
package com.lorbeno.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.common.MapFragment;
import com.lorbeno.mobile.event.detail.EventDetailFragment;
import com.lorbeno.mobile.event.detail.childGroup.ChildGroupListFragment;
import com.lorbeno.mobile.event.detail.childGroup.detail.ChildGroupDetailFragment;
import com.lorbeno.mobile.location.detail.LocationDetailFragment;
import com.lorbeno.mobile.widget.BannerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The event detail opened from its featured card, and each of its links. */
@RunWith(RobolectricTestRunner.class)
public class EventTest {
    /**
     * JUnit wraps every test in this rule, and expected page URLs are built from server.api.url().
     */
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    /** The dashboard's event card, opened and loaded. */
    static EventDetailFragment openEvent(MainActivity main) {
        // Card index 1 opens the event, while LocationTest uses index 0 for the location.
        DashboardTest.card(main, 1).performClick();
        EventDetailFragment event = (EventDetailFragment) DashboardTest.opened(main);
        // The fragment appears before its data arrives, so a non-empty dates field shows the
        // detail is filled in before any caller reads it.
        TextView dates = event.getView().findViewById(R.id.vaild_date);
        AppDriver.waitFor(() -> dates.getText().length() > 0);
        return event;
    }

    /** A finger's tap on the map that the fragment shows in its map container. */
    static void tapMap(Fragment owner) {
        // The map is a child fragment inside mapContainer and may get its view later than the
        // parent; returning null until both exist makes waitFor keep polling.
        View map = AppDriver.waitFor(() -> {
            Fragment f = owner.getChildFragmentManager().findFragmentById(R.id.mapContainer);
            return f == null ? null : f.getView();
        });
        // A DOWN and an UP with the same time and the same point (5, 5), with no MOVE between
        // them, make a single tap near the map's top-left corner rather than a drag.
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * Only the activity's R.id.content container is checked, and a fragment that has no view yet
     * is skipped, so callers can use findViewById on the result at once. type.cast gives back a T
     * from waitFor's result.
     */
    static <T extends Fragment> T next(MainActivity main, Class<T> type) {
        return type.cast(AppDriver.waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.content);
            return type.isInstance(f) && f.getView() != null ? f : null;
        }));
    }

    /**
     * Back is pressed only once MainActivity no longer reports loading. The fragment that back
     * leads to is then returned, after it has a view.
     */
    static <T extends Fragment> T back(MainActivity main, Class<T> to) {
        AppDriver.waitFor(() -> !main.isShowingLoading());
        main.onBackPressed();
        return next(main, to);
    }

    @Test
    public void eventShowsItsDetailAndItsMapOpensFullScreen() {
        MainActivity main = AppDriver.start();
        EventDetailFragment event = openEvent(main);
        View page = event.getView();
        // The banner title, validity dates and description must all match the event the local
        // server serves.
        assertEquals("Winter fair", ((BannerView) page.findViewById(R.id.banner)).getTitleView().getText().toString());
        assertEquals("2026/12/01-2026/12/31", ((TextView) page.findViewById(R.id.vaild_date)).getText().toString());
        assertEquals("Stalls, music and hot drinks on the plaza.", ((TextView) page.findViewById(R.id.desc)).getText().toString());

        tapMap(event);
        MapFragment map = next(main, MapFragment.class);
        // MapFragment keeps its map object in a private field named map that is set later, so the
        // field is read by reflection and polled until it is non-null.
        Object googleMap = AppDriver.waitFor(() -> ReflectionHelpers.getField(map, "map"));
        List<?> markers = ReflectionHelpers.getField(googleMap, "markers");
        // The first marker must carry the event location's name and its coordinates, compared
        // within 1e-9.
        com.google.android.gms.maps.model.Marker marker = (com.google.android.gms.maps.model.Marker) markers.get(0);
        assertEquals("Harbour Point", marker.getTitle());
        assertEquals(22.2855, marker.getPosition().latitude, 1e-9);
        assertEquals(114.1577, marker.getPosition().longitude, 1e-9);
    }

    @Test
    public void eventLinksLeadToTheLocationTheDialerAndWebPages() {
        MainActivity main = AppDriver.start();
        EventDetailFragment event = openEvent(main);

        event.getView().findViewById(R.id.location).performClick();
        LocationDetailFragment location = next(main, LocationDetailFragment.class);
        // The location link passes the location id 1 in the fragment's arguments under "id".
        assertEquals(1, location.getArguments().getInt("id"));
        // back's return value is not kept, and the later steps still go through event's view.
        back(main, EventDetailFragment.class);

        event.getView().findViewById(R.id.tel).performClick();
        // The phone link's tel: URI is checked as DashboardTest.dialed reports it.
        assertEquals("tel:2000 0001", DashboardTest.dialed());

        ViewGroup webs = event.getView().findViewById(R.id.web_links);
        // The web link row sits inside the web_links group, and its page URL is built on the API
        // host.
        webs.findViewById(R.id.web_link).performClick();
        AgreementWebViewFragment web = next(main, AgreementWebViewFragment.class);
        WebView content = web.getView().findViewById(R.id.wv_content);
        assertEquals(server.api.url() + "/page/winter-fair", shadowOf(content).getLastLoadedUrl());
    }

    @Test
    public void campaignListLeadsToAChildEvent() {
        MainActivity main = AppDriver.start();
        EventDetailFragment event = openEvent(main);
        // The seminar button opens the campaign's child-group list.
        event.getView().findViewById(R.id.seminar).performClick();
        ChildGroupListFragment groups = next(main, ChildGroupListFragment.class);
        // The list is found by searching the fragment's view tree instead of looking it up by an
        // id.
        ListView list = findList((ViewGroup) groups.getView());
        // rows: header "Saturdays", "Choir on the plaza", header "Sundays", "Craft market"
        assertEquals(4, list.getAdapter().getCount());
        // Position 1 is the first row after the "Saturdays" header, so this opens "Choir on the
        // plaza". The adapter builds the row view that is passed in, with 1 as its id.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ChildGroupDetailFragment child = next(main, ChildGroupDetailFragment.class);
        TextView desc = child.getView().findViewById(R.id.desc);
        // The child detail fills its description after the fragment appears.
        AppDriver.waitFor(() -> desc.getText().length() > 0);
        assertEquals("Carols by the harbour.", desc.getText().toString());
    }

    /**
     * Depth-first search that returns group itself when it is a ListView, otherwise the first
     * ListView found among its children in order. Children that are not ViewGroups are skipped,
     * and null comes back when the tree holds no ListView.
     */
    static ListView findList(ViewGroup group) {
        if (group instanceof ListView) {
            return (ListView) group;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ViewGroup) {
                ListView found = findList((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
