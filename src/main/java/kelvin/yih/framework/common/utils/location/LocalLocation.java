/*
 * Singleton wrapper around the system LocationManager that fans every location event out to the
 * registered ILocationListener callbacks. startLocation derives a location-mode constant from
 * which providers are enabled and checks permissions, calling noPermissions on every listener if
 * either is missing. It then replays the last known fix and registers GPS and/or network update
 * listeners, at most once until removeUpdates clears isRequestLocation. lastLocation is shared by
 * the replay, the update callbacks and show, which logs the displacement between fixes.
 * destroyLocation must clear the listeners before removeUpdates, because removeUpdates unregisters
 * only when that list is empty.
 */
package kelvin.yih.framework.common.utils.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.StreamSupport;

import kelvin.yih.framework.IApplication;
import kelvin.yih.framework.common.utils.Log;
import kelvin.yih.framework.common.utils.permission.PermissionUtil;

/**
 * 基于系统 LocationManager 的定位实现（单例）
 */
public class LocalLocation implements LocationInterface {
    /**
     * Callbacks receive events in insertion order; the same object is never stored twice, because
     * add checks contains (equals) first.
     */
    private final List<ILocationListener> listeners = new ArrayList<>();
    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly
     * constructed object to another thread.
     */
    private volatile static LocalLocation instance;
    /**
     * Set true once requestLocationUpdates has been called and reset only by removeUpdates, so
     * repeated startLocation calls do not stack duplicate system listeners.
     */
    private boolean isRequestLocation;
    /**
     * Holds a Settings.Secure mode constant, written by isLocationEnabled and recomputed from the
     * enabled providers in requestLocation.
     */
    private int locationMode;
    /**
     * Kept so removeUpdates can unregister them; requesting the same provider again replaces the
     * reference.
     */
    private LocationListener gpsListener, networkListener;
    /**
     * Most recent fix, used by show as the start point when logging how far the device moved.
     */
    private Location lastLocation;

    private LocalLocation() {
        Log.v("单例已加载");
    }

    public static LocalLocation getInstance() {
        // The first null check skips locking once the instance exists; the second stops two
        // threads that both passed the first from each creating one.
        if (instance == null) {
            synchronized (LocalLocation.class) {
                if (instance == null) {
                    instance = new LocalLocation();
                }
            }
        }
        return instance;
    }

    public void addLocationListener(ILocationListener iLocationListener) {
        if (!listeners.contains(iLocationListener))
            listeners.add(iLocationListener);
    }

    public void removeLocationListener(ILocationListener iLocationListener) {
        listeners.remove(iLocationListener);
    }

    /**
     * A repeated call replays the last known fix, but while isRequestLocation is true it registers
     * no new providers.
     */
    public void startLocation() {
        requestLocation();
    }

    public void stopLocation() {

    }

    /**
     * The order matters: with listeners still present, removeUpdates would leave the system
     * listeners registered.
     */
    public void destroyLocation() {
        listeners.clear();
        removeUpdates();
    }

    /**
     * On KitKat and later this overwrites the locationMode field and writes
     * LOCATION_MODE_HIGH_ACCURACY when the mode differs and the app may write secure settings. It
     * returns false if the setting is missing. Earlier versions count as enabled when the
     * allowed-providers string is non-empty.
     */
    public boolean isLocationEnabled() {
        Context context = IApplication.getAppContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                if (locationMode != Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
                    Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
            } catch (Settings.SettingNotFoundException e) {
                Log.wtf(e);
                return false;
            } catch (SecurityException e) {
                // Only apps allowed to write secure settings can raise the mode; the mode read
                // above still stands.
                Log.wtf(e);
            }
            Log.v("locationMode：" + locationMode);
            // Mode constants run 0 off, 1 sensors only, 2 battery saving, 3 high accuracy, so any
            // value but 0 counts as enabled.
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // The pre-KitKat setting is a comma-separated provider list; null or empty means no
            // provider is allowed.
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Asks for the best currently enabled provider that needs low power, gives fine accuracy and
     * costs nothing, and only logs its name; nothing is returned.
     */
    private void setCriteria(LocationManager locationManager) {
        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setBearingAccuracy(Criteria.ACCURACY_MEDIUM);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setCostAllowed(false);

        // With enabledOnly true, disabled providers are skipped; if none match, the result is null
        // and is logged as such.
        String provider = locationManager.getBestProvider(criteria, true);

        Log.d("bestProvider：" + provider);
    }

    private void requestLocation() {
        Context context = IApplication.getAppContext();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Building this log string runs isLocationEnabled with its side effects; the locationMode
        // it writes is then overwritten by the branch below.
        Log.v("位置控制器：" + locationManager.getProviders(true).toString() + "\t" + isLocationEnabled());
        // The mode follows the enabled providers, not the system setting: both give high accuracy,
        // network alone gives battery saving, GPS alone gives sensors only, neither gives off.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationMode = Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationMode = Settings.Secure.LOCATION_MODE_BATTERY_SAVING;
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationMode = Settings.Secure.LOCATION_MODE_SENSORS_ONLY;
        } else {
            locationMode = Settings.Secure.LOCATION_MODE_OFF;
        }

        // Both fine and coarse permission must be held; if either is missing, every listener hears
        // noPermissions and no fix or update is requested.
        if (!PermissionUtil.checkSelfPermissions(IApplication.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            StreamSupport.stream(listeners).forEach(ILocationListener::noPermissions);
            Log.w("未开启定位权限！");
            return;
        }

        // Relies on the constant ordering: any mode above 0 means at least one provider can give a
        // last known fix.
        if (locationMode > Settings.Secure.LOCATION_MODE_OFF) {
            lastKnownLocation(locationManager);
        } else {
            Log.w("请检查网络或GPS是否打开");
        }
        // Once requested, a provider enabled later is not picked up: going from network only to
        // both leaves GPS unregistered until removeUpdates resets the flag.
        if (!isRequestLocation)
            switch (locationMode) {
                case Settings.Secure.LOCATION_MODE_BATTERY_SAVING:
                    // Updates arrive no more often than every 3000 ms and only after a move of at
                    // least 5 m.
                    requestLocation(LocationManager.NETWORK_PROVIDER, 3000, 5, locationManager);
                    break;
                case Settings.Secure.LOCATION_MODE_HIGH_ACCURACY:
                    requestLocation(LocationManager.GPS_PROVIDER, 3000, 5, locationManager);
                    requestLocation(LocationManager.NETWORK_PROVIDER, 3000, 5, locationManager);
                    break;
                case Settings.Secure.LOCATION_MODE_SENSORS_ONLY:
                    requestLocation(LocationManager.GPS_PROVIDER, 3000, 5, locationManager);
                    break;
            }
    }

    /**
     * GPS is tried first and network only when GPS has no cached fix; with neither, no listener is
     * called.
     */
    private void lastKnownLocation(LocationManager locationManager) {
        //获取上次已知的地理位置 尽量优先采用gps
        Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastKnownLocation == null)
            lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        if (lastKnownLocation != null) {
            // lastLocation is set before show, so show compares the fix with itself and logs only
            // the detail line, not a displacement.
            lastLocation = lastKnownLocation;
            show(lastLocation, "获取上次已知位置");

            StreamSupport.stream(listeners).forEach(iLocationListener -> iLocationListener.onLocationChanged(lastLocation));
        }
    }

    private void requestLocation(String provider, long minTime, float minDistance, LocationManager locationManager) {
        // Unlike the caller, this passes when either permission alone is granted.
        if (ActivityCompat.checkSelfPermission(IApplication.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(IApplication.getAppContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.w("未开启定位权限！");
            return;
        }

        LocationListener locationListener = new LocationListener() {
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                Log.d("位置控制器：" + provider + "'\t状态：" + status);
                StreamSupport.stream(listeners).forEach(iLocationListener -> iLocationListener.onStatusChanged(provider, status, extras));
            }

            @Override
            public void onProviderEnabled(String provider) {
                // Building this log string again runs isLocationEnabled, which may rewrite the
                // system mode and locationMode.
                Log.d(isLocationEnabled() + "\t" + provider);
                StreamSupport.stream(listeners).forEach(iLocationListener -> iLocationListener.onProviderEnabled(provider));
            }

            @Override
            public void onProviderDisabled(String provider) {
                Log.w(provider + "");
                StreamSupport.stream(listeners).forEach(iLocationListener -> iLocationListener.onProviderDisabled(provider));
            }

            @Override
            public void onLocationChanged(Location location) {
                // Listeners and show run before lastLocation is updated, so show still sees the
                // previous fix and can log the distance between the two.
                StreamSupport.stream(listeners).forEach(iLocationListener -> iLocationListener.onLocationChanged(location));
                show(location, "更新当前经纬度");

                lastLocation = location;
            }
        };

        // Any provider other than GPS is stored as the network listener.
        if (TextUtils.equals(LocationManager.GPS_PROVIDER, provider))
            gpsListener = locationListener;
        else
            networkListener = locationListener;
        Log.d(provider + "\t请求定位 " + locationMode);
        // Without a Looper argument, callbacks are delivered on the calling thread's Looper, so
        // this must run on a thread that has one.
        locationManager.requestLocationUpdates(provider, minTime, minDistance, locationListener);
        isRequestLocation = true;
    }

    public void removeUpdates() {
        // Does nothing while any listener is still registered; the stored listener fields are not
        // cleared.
        if (listeners.size() == 0) {
            LocationManager locationManager = (LocationManager) IApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
            if (gpsListener != null)
                locationManager.removeUpdates(gpsListener);
            if (networkListener != null)
                locationManager.removeUpdates(networkListener);
            isRequestLocation = false;
        }
    }

    private void show(Location location, String name) {
        try {
            // Displacement is logged only for a strictly newer fix, e.g. last time 1000 ms and new
            // time 4000 ms, with the distance from LocationUtils.getDistance.
            if (lastLocation != null && location.getTime() > lastLocation.getTime())
                Log.d(String.format("%tD %tT --> %tD %tT 位移%s米",
                        lastLocation.getTime(), lastLocation.getTime(),
                        location.getTime(), location.getTime(),
                        LocationUtils.getDistance(lastLocation, location)));

            // Epoch milliseconds feed %tD, %tT and %tc directly; any exception from formatting or
            // logging is caught and logged so a callback never fails here.
            Log.v(String.format("%s：%s\n高程（米）：%s\n方向（度）：%s\n速度（米/秒）：%s \n精度（米）：%s\n本地时间：%tc",
                    location.getProvider(), name,
                    location.getAltitude(),
                    location.getBearing(), location.getSpeed(), location.getAccuracy(),
                    location.getTime()));
        } catch (Exception e) {
            Log.wtf(e);
        }
    }
}
