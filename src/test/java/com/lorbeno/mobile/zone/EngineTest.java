/*
 * Robolectric tests of the shared KWEngine as the app sets it up. They cover the protocol choice
 * from the microphone permission, the licence refusal, and then a zone from ranged beacons that
 * ends after a timeout. Further tests pick between competing beacons, enter and leave
 * geo-locations given as a circle or a polygon, and feed sonic zone callbacks and their errors.
 * zone() idles the main looper before reading the current zone, so results posted to it are
 * applied first. Each test stops the shared engine afterwards.
 */
package com.lorbeno.mobile.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.seldelia.SeldeliaManager;
import com.seldelia.engine.KWEngine;
import com.seldelia.engine.KWError;
import com.seldelia.engine.KWLocation;
import com.seldelia.engine.KWMode;
import com.seldelia.engine.KWProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The detection engine: its set-up from the start, the licence check, and the detectors behind it. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    @Before
    public void setUp() throws Exception {
        ZoneDevice.grant();
    }

    @After
    public void stop() {
        KWEngine.getSharedEngine().stop();
    }

    private static int zone() {
        shadowOf(Looper.getMainLooper()).idle();
        // -1 stands for no current zone.
        return KWEngine.getSharedEngine().getCurrentZone() == null ? -1 : KWEngine.getSharedEngine().getCurrentZone().getZoneId();
    }

    @Test
    public void licenceRefusesThenARangedBeaconIsAZoneUntilTheTimeout() throws Exception {
        List<KWError> failures = ZoneDevice.failures();
        AppDriver.start();
        KWEngine engine = KWEngine.getSharedEngine();
        // the microphone is granted, so the engine listens as well as ranging; the config's UUIDs are kept
        assertEquals(KWProtocol.HybridComplex, engine.getProtocol());
        assertEquals(Collections.singletonList(ZoneDevice.UUID), engine.getProximityUUIDS());
        AppDriver.waitFor(() -> failures.contains(KWError.AuthenticationFailed));

        ZoneDevice.pastTheLicenceCheck();
        ZoneDevice.range(new int[] {0, 2, -70});
        // A detected zone reaches SeldeliaManager, which must hold zone 2's data and be visible.
        AppDriver.waitFor(() -> SeldeliaManager.getInstance().getZoneData() != null && SeldeliaManager.getInstance().isVisible());
        assertEquals(2, SeldeliaManager.getInstance().getZoneData().getId());
        assertEquals(KWMode.iBeacon, engine.getCurrentZone().getMode());
        // no beacon for two seconds after the last one: out of the zone
        engine.setDetectionTimeout(2);
        ZoneDevice.range(new int[] {0, 2, -70});
        AppDriver.waitFor(() -> !SeldeliaManager.getInstance().isVisible());
    }

    @Test
    public void withoutTheMicrophoneTheEngineOnlyRangesBeacons() {
        // RECORD_AUDIO is denied before start, so the app picks iBeacon alone.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.RECORD_AUDIO);
        AppDriver.start();
        assertEquals(KWProtocol.iBeacon, SeldeliaManager.getInstance().getProtocol());
    }

    @Test
    public void strongestAveragedBeaconWinsAndAnotherZoneWaitsForTheGuardTime() throws Exception {
        // These tests use the manager's engine without starting the app. The UUID is added by hand
        // so the ranged beacons count.
        KWEngine engine = SeldeliaManager.getInstance().engine;
        engine.addProximityUUID(ZoneDevice.UUID);
        ZoneDevice.pastTheLicenceCheck();
        // In the first cycle, zone 2 at -60 beats zone 1 at -80.
        ZoneDevice.range(new int[] {0, 1, -80}, new int[] {0, 2, -60});
        assertEquals(2, zone());
        // this cycle alone favours zone 1; the moving averages (-67.5 against -59) still favour zone 2
        ZoneDevice.range(new int[] {0, 1, -55}, new int[] {0, 2, -58});
        assertEquals(2, zone());
        // zone 1 is now the stronger on average, but the switch waits for the guard time (5 s)
        ZoneDevice.range(new int[] {0, 1, -20}, new int[] {0, 2, -95});
        assertEquals(2, zone());
        // Advancing the main looper by the 5 s guard time lets the same cycle switch the zone to
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ZoneDevice.range(new int[] {0, 1, -20}, new int[] {0, 2, -95});
        assertEquals(1, zone());
    }

    @Test
    public void geoRegionsEnterWhileInsideAndExitWhenLeft() throws Exception {
        KWEngine engine = SeldeliaManager.getInstance().engine;
        engine.setEnableGeoLocationEngine(true);
        // Location ids 2 and 3 both use the UUID, but only id 2 gets a circle, with radius 100.
        engine.addProximityUUIDWithLocationId(2, new ArrayList<>(Collections.singletonList(ZoneDevice.UUID)));
        engine.addProximityUUIDWithLocationId(3, new ArrayList<>(Collections.singletonList(ZoneDevice.UUID)));
        engine.addGeoLocation(2, 22.2800, 114.1600, 100);
        ZoneDevice.pastTheLicenceCheck();
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);

        // A point a ten-thousandth of a degree from the circle's centre, in both latitude and
        // longitude, is inside it. The zone is 2, in geo-location mode.
        shadowOf(locations).simulateLocation(at(22.2801, 114.1601));
        assertEquals(2, zone());
        assertEquals(KWMode.GeoLocation, engine.getCurrentZone().getMode());
        assertTrue(engine.isLocationMatched());
        AppDriver.waitFor(() -> SeldeliaManager.getInstance().isVisible());

        // 0.02 degrees north of the centre, about 2.2 km, which lies outside the circle.
        shadowOf(locations).simulateLocation(at(22.3000, 114.1600));
        AppDriver.waitFor(() -> !SeldeliaManager.getInstance().isVisible());

        // a polygon replaces the circles; a point inside it enters its location
        engine.addGeoLocationWithPolygon(3, new ArrayList<>(Arrays.asList(new KWLocation(22.0, 114.0),
                new KWLocation(22.0, 114.2), new KWLocation(22.4, 114.2), new KWLocation(22.4, 114.0))));
        shadowOf(locations).simulateLocation(at(22.3000, 114.1600));
        assertEquals(3, zone());
    }

    @Test
    public void sonicCallbackGivesZonesUnknownIdsAndClockErrors() throws Exception {
        List<KWError> failures = ZoneDevice.failures();
        KWEngine engine = KWEngine.getSharedEngine();
        // Sonic detections are fed straight to the engine's callback. 3 becomes the zone in Sonic
        // mode. -2 reports TimeNotSync. With validation on and only 3 valid, 4 reports
        // UnknownZoneID.
        engine.onZoneDetected(3);
        assertEquals(3, zone());
        assertEquals(KWMode.Sonic, engine.getCurrentZone().getMode());
        engine.onZoneDetected(-2);
        AppDriver.waitFor(() -> failures.contains(KWError.TimeNotSync));
        engine.setEnableZoneIdValidation(true);
        engine.addValidZoneId(3);
        engine.onZoneDetected(4);
        AppDriver.waitFor(() -> failures.contains(KWError.UnknownZoneID));
        // Validation is switched off again because the engine is shared.
        engine.setEnableZoneIdValidation(false);
    }

    private static Location at(double latitude, double longitude) {
        // Builds a network-provider fix stamped with the current time.
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
