/*
 * Tests that the location service fills GpsInfo's static coordinates. The values come first from
 * the last known location of the enabled GPS provider, then from each new location. A refresh
 * notification leaves the service running, while a stop notification makes it stop itself.
 * Destroying it removes its location listeners.
 */
package com.ixvino.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.ixvino.car.bean.GpsInfo;
import com.ixvino.car.notify.GlobalNotifier;
import com.ixvino.car.service.GpsService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;

public class GpsServiceTest extends AppTestBase {

    @Test
    public void fillsGpsInfoFromTheEnabledProvidersAndStopsOnRequest() {
        ShadowLocationManager locations = shadowOf((LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        // Only GPS is enabled, so the service should register nothing on the network provider.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, at(39.9, 116.4));

        // create() alone copies the last known GPS location into GpsInfo.
        ServiceController<GpsService> controller = Robolectric.buildService(GpsService.class).create();
        assertEquals(39.9, GpsInfo.latitude, 1e-9);
        assertEquals(116.4, GpsInfo.longitude, 1e-9);
        assertTrue(locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());

        // A simulated fix reaches the registered listener once the looper runs.
        locations.simulateLocation(at(31.2, 121.5));
        idleFor(10);
        assertEquals(31.2, GpsInfo.latitude, 1e-9);
        assertEquals(121.5, GpsInfo.longitude, 1e-9);

        GpsService service = controller.get();
        // A refresh notification must not stop the service; only stopGpsService does.
        GlobalNotifier.getInstance().publish(GlobalNotifier.TNotifyType.refreshHomeAndFacade);
        assertFalse(shadowOf(service).isStoppedBySelf());
        GlobalNotifier.getInstance().publish(GlobalNotifier.TNotifyType.stopGpsService);
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    /**
     * Builds a fix tagged with the GPS provider at the given coordinates.
     */
    private static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
