// Robolectric shadow standing in for Google Maps' GoogleMap (the map drawn by Google Play
// services): it keeps the markers, the camera and the listeners the code sets. Own code.
package robohost;

import android.location.Location;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

@Implements(GoogleMap.class)
public class ShadowGoogleMap {
    @RealObject private GoogleMap realMap;

    final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private boolean myLocationEnabled;
    GoogleMap.OnMarkerClickListener markerClickListener;
    GoogleMap.OnInfoWindowClickListener infoWindowClickListener;
    GoogleMap.OnMapClickListener mapClickListener;
    GoogleMap.OnCameraIdleListener cameraIdleListener;
    GoogleMap.InfoWindowAdapter infoWindowAdapter;

    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        Marker marker;
        marker = HostMap.withDelegate(Marker.class);
        ShadowMarker shadow = Shadow.extract(marker);
        shadow.init(realMap, options);
        markers.add(marker);
        return marker;
    }

    @Implementation
    protected void clear() {
        markers.clear();
    }

    @Implementation
    protected CameraPosition getCameraPosition() {
        return camera;
    }

    @Implementation
    protected void moveCamera(CameraUpdate update) {
        HostMap.CameraMove move = HostMap.moveOf(update);
        if (move != null) camera = move.apply(camera);
        HostMap.post(() -> {
            if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        });
    }

    /**
     * Jumps at once; Google Maps moves the camera gradually over the animation.
     */
    @Implementation
    protected void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    @Implementation
    protected void animateCamera(CameraUpdate update, GoogleMap.CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) HostMap.post(callback::onFinish);
    }

    /**
     * The duration is ignored.
     */
    @Implementation
    protected void animateCamera(CameraUpdate update, int durationMs, GoogleMap.CancelableCallback callback) {
        animateCamera(update, callback);
    }

    @Implementation
    protected void stopAnimation() {
    }

    @Implementation
    protected Projection getProjection() {
        return HostMap.projection();
    }

    @Implementation
    protected UiSettings getUiSettings() {
        return HostMap.uiSettings();
    }

    /**
     * No permission check here, unlike Google Maps, which throws SecurityException without
     * location permission.
     */
    @Implementation
    protected void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    @Implementation
    protected boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    @Implementation
    protected Location getMyLocation() {
        return myLocationEnabled ? HostLocation.get() : null;
    }

    @Implementation
    protected void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    @Implementation
    protected void setOnInfoWindowClickListener(GoogleMap.OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    @Implementation
    protected void setOnMapClickListener(GoogleMap.OnMapClickListener listener) {
        mapClickListener = listener;
    }

    @Implementation
    protected void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    @Implementation
    protected void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }
}
