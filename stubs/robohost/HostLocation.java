// Stand-in for the device's location (GPS and the fused location provider of Google Play
// services): the location the user or a test gives. Own code.
package robohost;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device location. Starts from the system property {@code host.location} ("lat,lng") when
 * given, else unknown; {@link #set} moves it and reports it to every client that asked for
 * updates. The clients answer the last location, the current location and location updates with
 * it, and the location settings as satisfied.
 */
public final class HostLocation {
    private static Location location = fromProperty(System.getProperty("host.location"));
    /** Update callbacks (LocationCallback or LocationListener) with the looper they asked for. */
    private static final Map<Object, Looper> callbacks = Collections.synchronizedMap(new LinkedHashMap<>());

    private HostLocation() {}

    public static synchronized Location get() {
        return location == null ? null : new Location(location);
    }

    /** Moves the device to lat/lng and delivers the new location to every registered callback. */
    public static void set(double lat, double lng) {
        Location l = new Location("fused");
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(10f);
        l.setTime(System.currentTimeMillis());
        synchronized (HostLocation.class) {
            location = l;
        }
        List<Map.Entry<Object, Looper>> targets;
        synchronized (callbacks) {
            targets = new ArrayList<>(callbacks.entrySet());
        }
        for (Map.Entry<Object, Looper> e : targets) deliver(e.getKey(), e.getValue());
    }

    /** The location becomes unknown again and no callback stays registered (between tests). */
    public static synchronized void reset() {
        location = fromProperty(System.getProperty("host.location"));
        callbacks.clear();
    }

    private static Location fromProperty(String value) {
        if (value == null || !value.contains(",")) return null;
        String[] parts = value.split(",");
        Location l = new Location("fused");
        l.setLatitude(Double.parseDouble(parts[0].trim()));
        l.setLongitude(Double.parseDouble(parts[1].trim()));
        l.setAccuracy(10f);
        return l;
    }

    private static void deliver(Object callback, Looper looper) {
        Location l = get();
        if (l == null) return;
        new Handler(looper == null ? Looper.getMainLooper() : looper).post(() -> {
            if (!callbacks.containsKey(callback)) return;
            if (callback instanceof LocationCallback) {
                ((LocationCallback) callback).onLocationResult(LocationResult.create(Collections.singletonList(l)));
            } else if (callback instanceof LocationListener) {
                ((LocationListener) callback).onLocationChanged(l);
            }
        });
    }

    /** A fused location provider client that reads this location. */
    public static FusedLocationProviderClient client() {
        return (FusedLocationProviderClient) Proxy.newProxyInstance(
                HostLocation.class.getClassLoader(), new Class<?>[]{FusedLocationProviderClient.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getLastLocation":
                        case "getCurrentLocation":
                            return Tasks.forResult(get());
                        case "requestLocationUpdates": {
                            Object callback = null;
                            Looper looper = null;
                            for (Object a : args) {
                                if (a instanceof LocationCallback || a instanceof LocationListener) callback = a;
                                if (a instanceof Looper) looper = (Looper) a;
                            }
                            if (callback != null) {
                                callbacks.put(callback, looper);
                                deliver(callback, looper);
                            }
                            return Tasks.forResult(null);
                        }
                        case "removeLocationUpdates":
                            if (args != null && args.length > 0) callbacks.remove(args[0]);
                            return Tasks.forResult(null);
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "HostLocation.client";
                        default:
                            return Task.class.isAssignableFrom(method.getReturnType()) ? Tasks.forResult(null) : null;
                    }
                });
    }

    /** A settings client that finds the location settings satisfied. */
    public static SettingsClient settingsClient() {
        return (SettingsClient) Proxy.newProxyInstance(
                HostLocation.class.getClassLoader(), new Class<?>[]{SettingsClient.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "checkLocationSettings":
                            return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(
                                    Status.RESULT_SUCCESS, new LocationSettingsStates(true, true, false, true, true, false))));
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "HostLocation.settingsClient";
                        default:
                            return Task.class.isAssignableFrom(method.getReturnType()) ? Tasks.forResult(null) : null;
                    }
                });
    }
}
