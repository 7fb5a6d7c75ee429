/*
 * Keeps the latest latitude and longitude in the static GpsInfo fields for other code to read. On
 * creation it seeds them from each enabled provider's cached fix, then subscribes to every enabled
 * provider. Each update from any provider overwrites both fields. A stopGpsService global
 * notification stops the service, and onDestroy unsubscribes.
 */
package com.ixvino.car.service;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.ixvino.car.base.BaseService;
import com.ixvino.car.bean.GpsInfo;
import com.ixvino.car.notify.GlobalNotifier;

/**
 * 描述：定位服务，把经纬度存到GpsInfo。<br/>
 */
public class GpsService extends BaseService implements LocationListener {

    /**
     * 60 * 1000 ms is one minute. A provider reports again only after this interval and after a
     * move of at least 100 metres.
     */
    private static final long MIN_TIME = 60 * 1000; //更新间隔
    private static final float MIN_DISTANCE = 100; //更新距离

    private LocationManager locationManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only the providers enabled at this moment. A cached fix, when
        // one exists, fills GpsInfo before the first live update arrives. requestLocationUpdates
        // throws SecurityException if location permission is not granted.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                onLocationChanged(location);
            }
            locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        GpsInfo.latitude = location.getLatitude();
        GpsInfo.longitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onGlobalNotify(GlobalNotifier.TNotifyType notifyType, Object result) {
        super.onGlobalNotify(notifyType, result);
        if (notifyType == GlobalNotifier.TNotifyType.stopGpsService) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }
}
