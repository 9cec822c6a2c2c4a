// Stand-in for the map of Google Maps (drawn by Google Play services, absent on the host): a map
// that keeps the markers the code adds, its camera and listeners, and lets a user or a test tap a
// marker, an info window or the map. Own code.
package robohost;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The state of the maps on the host. {@link #current()} is the last map handed to the code;
 * {@link #markers()} what it shows.
 */
public final class HostMap {
    private static GoogleMap current;
    /** What each CameraUpdate made by the factory stands for: a position, or a zoom change. */
    private static final Map<CameraUpdate, CameraMove> updates = Collections.synchronizedMap(new WeakHashMap<>());

    private HostMap() {}

    /** A camera change: a whole position, or a target and/or a zoom (absolute or relative). */
    static final class CameraMove {
        final CameraPosition position;
        final LatLng target;
        final Float zoomTo;
        final float zoomDelta;

        CameraMove(CameraPosition position, LatLng target, Float zoomTo, float zoomDelta) {
            this.position = position;
            this.target = target;
            this.zoomTo = zoomTo;
            this.zoomDelta = zoomDelta;
        }

        CameraPosition apply(CameraPosition from) {
            if (position != null) return position;
            float zoom = zoomTo != null ? zoomTo : from.zoom + zoomDelta;
            return new CameraPosition(target != null ? target : from.target, zoom, from.tilt, from.bearing);
        }
    }

    /** A new map, as the map fragment hands it over once it is ready. */
    public static GoogleMap newMap() {
        current = new GoogleMap(emptyDelegate(IGoogleMapDelegate.class));
        return current;
    }

    public static GoogleMap current() {
        return current;
    }

    /** The markers on the current map, in the order they were added. */
    public static List<Marker> markers() {
        return current == null ? Collections.emptyList() : new ArrayList<>(shadow(current).markers);
    }

    /** Taps a marker: the marker click listener first; unless it consumed the tap, the info window opens. */
    public static void click(Marker marker) {
        ShadowGoogleMap map = shadow(current);
        boolean consumed = map.markerClickListener != null && map.markerClickListener.onMarkerClick(marker);
        if (!consumed) marker.showInfoWindow();
    }

    public static void clickInfoWindow(Marker marker) {
        ShadowGoogleMap map = shadow(current);
        if (map.infoWindowClickListener != null) map.infoWindowClickListener.onInfoWindowClick(marker);
    }

    public static void clickMap(LatLng point) {
        ShadowGoogleMap map = shadow(current);
        if (map.mapClickListener != null) map.mapClickListener.onMapClick(point);
    }

    static ShadowGoogleMap shadow(GoogleMap map) {
        return org.robolectric.shadow.api.Shadow.extract(map);
    }

    static CameraUpdate cameraUpdate(CameraMove move) {
        CameraUpdate update = newInstance(CameraUpdate.class, com.google.android.gms.dynamic.IObjectWrapper.class,
                ObjectWrapper.wrap(move));
        updates.put(update, move);
        return update;
    }

    static CameraMove moveOf(CameraUpdate update) {
        return updates.get(update);
    }

    static Projection projection() {
        return newInstance(Projection.class, IProjectionDelegate.class, emptyDelegate(IProjectionDelegate.class));
    }

    static UiSettings uiSettings() {
        return newInstance(UiSettings.class, IUiSettingsDelegate.class, emptyDelegate(IUiSettingsDelegate.class));
    }

    /** An instance of a library wrapper whose only constructor takes its (never called) delegate. */
    @SuppressWarnings("unchecked")
    static <T> T withDelegate(Class<T> type) {
        for (Constructor<?> c : type.getDeclaredConstructors()) {
            Class<?>[] params = c.getParameterTypes();
            if (params.length == 1 && params[0].isInterface()) {
                try {
                    c.setAccessible(true);
                    return (T) c.newInstance(emptyDelegate(params[0]));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("no delegate constructor in " + type);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The library's wrappers take a delegate that the shadows never call; this one answers defaults. */
    @SuppressWarnings("unchecked")
    static <T> T emptyDelegate(Class<T> type) {
        return (T) Proxy.newProxyInstance(HostMap.class.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            if (method.getName().equals("equals")) return proxy == args[0];
            if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == float.class) return 0f;
            if (r == double.class) return 0d;
            if (r == long.class) return 0L;
            return null;
        });
    }

    private static <T> T newInstance(Class<T> type, Class<?> argType, Object arg) {
        try {
            Constructor<T> c = type.getDeclaredConstructor(argType);
            c.setAccessible(true);
            return c.newInstance(arg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Point screenPoint(LatLng latLng) {
        return new Point((int) Math.round((latLng.longitude + 180) * 10), (int) Math.round((90 - latLng.latitude) * 10));
    }

    static LatLng fromScreen(Point point) {
        return new LatLng(90 - point.y / 10.0, point.x / 10.0 - 180);
    }
}
