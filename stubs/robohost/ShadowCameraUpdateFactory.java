// Robolectric shadow standing in for Google Maps' CameraUpdateFactory (which needs Google Play
// services): each update records the camera move the host map applies. Own code.
package robohost;

import android.graphics.Point;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CameraUpdateFactory.class)
public class ShadowCameraUpdateFactory {

    private static CameraUpdate move(CameraPosition position, LatLng target, Float zoomTo, float zoomDelta) {
        return HostMap.cameraUpdate(new HostMap.CameraMove(position, target, zoomTo, zoomDelta));
    }

    @Implementation protected static CameraUpdate newCameraPosition(CameraPosition position) { return move(position, null, null, 0f); }
    @Implementation protected static CameraUpdate newLatLng(LatLng latLng) { return move(null, latLng, null, 0f); }
    @Implementation protected static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) { return move(null, latLng, zoom, 0f); }
    /**
     * Centres only; Google Maps also zooms to fit the bounds.
     */
    @Implementation protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) { return move(null, bounds.getCenter(), null, 0f); }
    @Implementation protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) { return move(null, bounds.getCenter(), null, 0f); }
    /**
     * No change here; Google Maps scrolls by the given pixels.
     */
    @Implementation protected static CameraUpdate scrollBy(float x, float y) { return move(null, null, null, 0f); }
    @Implementation protected static CameraUpdate zoomBy(float amount) { return move(null, null, null, amount); }
    @Implementation protected static CameraUpdate zoomBy(float amount, Point focus) { return move(null, null, null, amount); }
    @Implementation protected static CameraUpdate zoomIn() { return move(null, null, null, 1f); }
    @Implementation protected static CameraUpdate zoomOut() { return move(null, null, null, -1f); }
    @Implementation protected static CameraUpdate zoomTo(float zoom) { return move(null, null, zoom, 0f); }
}
