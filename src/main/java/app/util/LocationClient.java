/*
 * Singleton around LocationManager that gathers fixes from a criteria-chosen provider and from the
 * network provider, then picks one when a timeout fires. Callers use getInstance, then
 * setCallback, then requestLocation(seconds). The two listeners store fixes in static fields that
 * are seeded from last known locations and outlive each request. A fix from the primary listener
 * stops updates and the timer and is reported through onGpsLocation, so onLocationResult comes
 * only if the timeout fires first, and then on the scheduler's worker thread.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Location helper class.
 *
 */
public class LocationClient {
    /**
     * Created lazily in getInstance and bound to the first caller's application context.
     */
    private static LocationClient  instance                 = null;
    /**
     * Latest network fix. It is static, so it carries over between requests, and it is seeded from
     * getLastKnownLocation.
     */
    private static Location        networkLocation          = null;
    /**
     * Latest fix from the primary provider, seeded the same way.
     */
    private static Location        bestLocation             = null;
    /**
     * In meters; pickBestLocation keeps the primary fix only when it lies within this distance of
     * the network fix.
     */
    private static double          distanceThreshold        = 500d;
    private final        Context                appContext;

    /**
     * One-thread scheduler for the timeout, nulled by cancelScheduler and recreated by
     * ensureScheduler.
     */
    private        ScheduledExecutorService scheduler;
    private final  LocationManager          locationManager;
    private        LocationListener         primaryListener;
    private        LocationListener         secondaryListener;
    private        Callback                 callback = null;

    private LocationClient(final Context context) {
        this.appContext = context.getApplicationContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        createListeners();
    }

    /**
     * Either fine or coarse permission is enough.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when distanceTo is below the threshold or within 0.00001 m of it: with 500, both 499.9
     * and 500.000001 pass, while 501 fails.
     */
    public static boolean isWithinDistance(Location location1, Location location2, double distanceThreshold) {
        double distance = location1.distanceTo(location2);//Float distance in meters
        return distance < distanceThreshold || isNearlyEqual(distance, distanceThreshold);
    }

    /**
     * The first null check skips locking once a scheduler exists; the second, under the lock,
     * keeps two threads from both creating one.
     */
    private void ensureScheduler() {
        if (scheduler != null) {
            return;
        }
        synchronized (this) {
            if (scheduler != null) {
                return;
            }
            synchronized (this) {
                scheduler = Executors.newScheduledThreadPool(1, new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r);
                        return thread;
                    }
                });

            }
        }
    }

    /**
     * Reports error 1 without permission and 3 when neither network nor GPS is enabled, returning
     * false without registering anything. Old listeners are removed before new ones are added, so
     * repeated calls do not stack registrations.
     */
    private boolean startLocationRequest(final long waitSeconds) {
        if (!hasLocationPermission()) {
            if (callback != null) {
                // missing location permission
                callback.onError(1);
            }
            return false;
        }
        boolean enabled = isLocationEnabled(appContext);
        if (!enabled) {
            if (callback != null) {
                // location providers disabled
                callback.onError(3);
            }
            return false;
        }
        stopUpdates();

        List<String> allProviders = locationManager.getProviders(true);
        String networkProvider = null;
        String gpsProvider = null;
        if (allProviders.contains(LocationManager.NETWORK_PROVIDER)) {
            networkProvider = LocationManager.NETWORK_PROVIDER;
        }//网络
        // GPS becomes the fallback only when getBestProvider returns null. The chosen provider may
        // itself be the network provider.
        String bestProvider = locationManager.getBestProvider(createCriteria(), true);
        if (null == bestProvider) {
            if (allProviders.contains(LocationManager.GPS_PROVIDER)) {
                gpsProvider = LocationManager.GPS_PROVIDER;
                bestProvider = gpsProvider;
            }
        }
        if (bestProvider != null) {
            // Seeding from last known locations gives the timeout something to deliver even if no
            // fresh fix arrives.
            Location last = locationManager.getLastKnownLocation(bestProvider);
            if (last != null) {
                bestLocation = last;
            }
        }
        if (networkProvider != null) {
            Location last = locationManager.getLastKnownLocation(networkProvider);
            if (last != null) {
                networkLocation = last;
            }
        }

        if (bestProvider != null) {

            // Asks for updates at most every 2000 ms, with no minimum movement.
            locationManager.requestLocationUpdates(bestProvider, 2000, 0, primaryListener);

        }
        if (networkProvider != null) {
            locationManager.requestLocationUpdates(networkProvider, 2000, 0, secondaryListener);
        }

        scheduleTimeout(waitSeconds, TimeUnit.SECONDS);
        if (callback != null) {
            callback.onRequestStarted(waitSeconds);
        }

        return true;
    }

    /**
     * Shutting down any earlier scheduler first leaves only one pending timeout.
     */
    private void scheduleTimeout(final long timeout, final TimeUnit timeUnit) {
        cancelScheduler();
        ensureScheduler();
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                deliverBestLocation();
            }
        }, timeout, timeUnit);
    }

    private static boolean isNearlyEqual(double a, double b) {
        double distance = Math.abs(a - b);
        return distance < 0.00001;
    }

    /**
     * Returns the first Geocoder match for the coordinates, or null when there is none or an
     * IOException occurs (its stack trace is printed).
     */
    public static Address reverseGeocode(Context context, double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> listAddresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (listAddresses != null && !listAddresses.isEmpty()) {
                Address address = listAddresses.get(0);
                String countryName = address.getCountryName();      //国家
                String countryCode = address.getCountryCode();      //国家代码
                String adminArea = address.getAdminArea();          //省
                String locality = address.getLocality();            //城市
                String subLocality = address.getSubLocality();      //区县
                String featureName = address.getFeatureName();      //具体位置
                int i = 0;
                String line = "";
                while ((line = address.getAddressLine(i)) != null) {   //详细地址地址
                    i++;
                }

                return address;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * When one fix is missing the other is used, and null is returned when both are. With both
     * present, the primary fix wins if it is within minDistance of the network fix: 300 m apart
     * keeps it, while 800 m apart picks the network fix.
     */
    private Location pickBestLocation(double minDistance) {
        Location location = null;
        // This local copy shadows the static field for the comparison below.
        Location networkLocation = LocationClient.networkLocation;
        if (bestLocation == null) {
            location = networkLocation;
        } else if (networkLocation == null) {
            location = bestLocation;
        } else {
            boolean withinDistance = isWithinDistance(bestLocation, networkLocation, minDistance);
            if (withinDistance) {
                location = LocationClient.bestLocation;
            } else {
                location = networkLocation;
            }
        }
        return location;
    }

    /**
     * Asks for fine accuracy at low power, with altitude required and no cost, speed or bearing.
     */
    private static Criteria createCriteria() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setSpeedRequired(false);
        criteria.setCostAllowed(false);
        criteria.setBearingRequired(false);
        //是否需要得到海拔高度信息
        criteria.setAltitudeRequired(true);
        //对电量的要求
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return criteria;
    }

    /**
     * Double-checked creation; any later call ignores its context.
     */
    public static LocationClient getInstance(final Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (LocationClient.class) {
            if (instance != null) {
                return instance;

            }
            instance = new LocationClient(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The primary listener tags fixes 1 and the secondary tags them 2, the codes
     * onLocationReceived branches on.
     */
    private void createListeners() {
        primaryListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                LocationClient.this.onLocationReceived(location, 1);
            }
        };
        secondaryListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                LocationClient.this.onLocationReceived(location, 2);
            }
        };
    }

    /**
     * True when either the network or the GPS provider is enabled.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationMode = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationMode.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationMode.isProviderEnabled(LocationManager.GPS_PROVIDER);

    }

    /**
     * A network fix is stored and reported while updates continue. A primary fix first calls stop,
     * which cancels the timer and both listeners, so one such fix ends the request.
     */
    private void onLocationReceived(Location location, int providerType) {
        if (providerType == 2) {
            networkLocation = location;
            if (callback != null) {
                callback.onNetworkLocation(location);
            }
        } else if (providerType == 1) {
            stop();
            bestLocation = location;
            if (callback != null) {
                callback.onGpsLocation(location);
            }
        }
    }

    /**
     * Timeout task on the scheduler thread: it picks a fix using distanceThreshold, stops
     * everything, then reports the result, which may be null.
     */
    private void deliverBestLocation() {
        Location location = pickBestLocation(getDistanceThreshold());
        stop();
        if (callback != null) {
            callback.onLocationResult(location);
        }
    }

    /**
     * Shuts down and nulls a scheduler that has not terminated, cancelling its pending timeout, so
     * ensureScheduler builds a new one next time.
     */
    private void cancelScheduler() {
        if (scheduler == null) {
            return;
        }
        synchronized (this) {
            if (!scheduler.isTerminated()) {
                scheduler.shutdownNow();
                scheduler = null;
            }
        }
    }

    private void stopUpdates() {
        removeListeners();
    }

    private void removeListeners() {
        locationManager.removeUpdates(primaryListener);
        locationManager.removeUpdates(secondaryListener);
    }

    public double getDistanceThreshold() {
        return distanceThreshold;
    }

    /**
     * Returns this for chaining; a null callback silences all reports.
     */
    public LocationClient setCallback(Callback observer) {
        callback = observer;
        return this;
    }

    /**
     * False when permission or an enabled provider is missing; true once the listeners and the
     * timeout are set.
     */
    public boolean requestLocation(final long waitForSeconds) {
        return startLocationRequest(waitForSeconds);
    }

    /**
     * Cancels the timeout and removes both listeners; it can be called when nothing is running.
     */
    public void stop() {
        if (locationManager == null) {
            return;
        }
        cancelScheduler();
        removeListeners();
    }

    /**
     * onError receives 1 for missing permission and 3 for disabled providers.
     */
    public static abstract class Callback {
        public abstract void onRequestStarted(long waitForSeconds);

        public abstract void onLocationResult(Location location);

        public abstract void onError(int error);

        public abstract void onNetworkLocation(Location networkLocation);

        public abstract void onGpsLocation(Location gpsLocation);
    }

}
