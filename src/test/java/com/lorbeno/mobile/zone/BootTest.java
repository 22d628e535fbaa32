/*
 * One test: the boot-completed broadcast leads the app to start BeaconScanService. The test builds
 * that service from the recorded intent and runs its create and start command. It waits for the
 * engine to report AuthenticationFailed, then destroys the service and checks the toast it leaves.
 */
package com.lorbeno.mobile.zone;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.BeaconScanService;
import com.seldelia.engine.KWError;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** At boot the scan service starts the engine (which the licence check refuses) and stops it when it goes. */
@RunWith(RobolectricTestRunner.class)
public class BootTest {
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    @Test
    public void bootStartsTheScanServiceWhichStartsAndStopsTheEngine() throws Exception {
        // Runs the main screen through its whole life cycle, so no activity is open when the boot
        // broadcast arrives.
        ZoneDevice.start().pause().stop().destroy();
        // The failure list is taken before the broadcast. Errors reported later land in it, which
        // is what the wait below polls.
        List<KWError> failures = ZoneDevice.failures();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent service = ZoneDevice.startedService(BeaconScanService.class, null);
        // Robolectric only records started services. The test therefore builds the service itself
        // from the same intent, with start id 1.
        ServiceController<BeaconScanService> scan = Robolectric.buildService(BeaconScanService.class, service).create().startCommand(0, 1);
        AppDriver.waitFor(() -> failures.contains(KWError.AuthenticationFailed));
        scan.destroy();
        // Destroying the service must leave "onDestroy" as the latest toast.
        assertEquals("onDestroy", ShadowToast.getTextOfLatestToast());
    }
}
