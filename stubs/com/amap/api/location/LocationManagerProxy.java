// Stand-in for AMap's old location API entry (LocationManagerProxy). It hands on to Android's
// LocationManager: requestLocationData registers with every enabled provider, passive included so
// that fixes of a provider that is off still arrive (the AMap provider name, e.g. "lbs", is not an
// Android one and is ignored; a fix heard twice is passed on once), first gives the newest last-known fix,
// and delivers each fix, with an address from the platform Geocoder when it has one, to the
// listener's onLocationChanged(AMapLocation) on the main thread. removeUpdates stops delivery to
// that listener at once; destory()/destroy() release everything.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class LocationManagerProxy {

    private static final ExecutorService GEOCODER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "LocationManagerProxy");
            t.setDaemon(true);
            return t;
        }
    });

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Forwarder> forwarders = new HashMap<AMapLocationListener, Forwarder>();

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        removeUpdates(listener);
        if (locationManager == null) {
            return;
        }
        Forwarder forwarder = new Forwarder(listener);
        forwarders.put(listener, forwarder);
        Location newest = null;
        for (String p : locationManager.getProviders(true)) {
            try {
                locationManager.requestLocationUpdates(p, minTime, minDistance, forwarder, Looper.getMainLooper());
                Location last = locationManager.getLastKnownLocation(p);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            } catch (SecurityException e) {
                // no location permission: no fix is delivered
            } catch (IllegalArgumentException e) {
                // provider went away
            }
        }
        if (newest != null) {
            forwarder.onLocationChanged(newest);
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        Forwarder forwarder = forwarders.remove(listener);
        if (forwarder != null) {
            forwarder.active = false;
            if (locationManager != null) {
                locationManager.removeUpdates(forwarder);
            }
        }
    }

    public void destory() {
        for (Forwarder forwarder : forwarders.values()) {
            forwarder.active = false;
            if (locationManager != null) {
                locationManager.removeUpdates(forwarder);
            }
        }
        forwarders.clear();
    }

    public void destroy() {
        destory();
    }

    /** Turns platform fixes into AMapLocations for one listener. */
    private class Forwarder implements LocationListener {

        final AMapLocationListener listener;
        volatile boolean active = true;
        private Location last;

        Forwarder(AMapLocationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(final Location location) {
            if (last != null && last.getTime() == location.getTime() && last.getLatitude() == location.getLatitude()
                    && last.getLongitude() == location.getLongitude() && TextUtils.equals(last.getProvider(), location.getProvider())) {
                return;
            }
            last = new Location(location);
            final Location fix = new Location(location);
            GEOCODER.execute(new Runnable() {
                @Override
                public void run() {
                    final AMapLocation aMapLocation = new AMapLocation(fix, findAddress(fix));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (active) {
                                listener.onLocationChanged(aMapLocation);
                            }
                        }
                    });
                }
            });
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
    }

    private String findAddress(Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> list = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list == null || list.isEmpty()) {
                return null;
            }
            Address a = list.get(0);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                sb.append(a.getAddressLine(i));
            }
            return sb.length() > 0 ? sb.toString() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
