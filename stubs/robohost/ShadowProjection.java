// Robolectric shadow standing in for Google Maps' Projection (screen geometry of the map drawn by
// Google Play services): the whole world is visible, on a plain 10 px per degree grid. Own code.
package robohost;

import android.graphics.Point;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Projection.class)
public class ShadowProjection {

    @Implementation
    protected VisibleRegion getVisibleRegion() {
        LatLng nearLeft = new LatLng(-85, -180);
        LatLng nearRight = new LatLng(-85, 179.999);
        LatLng farLeft = new LatLng(85, -180);
        LatLng farRight = new LatLng(85, 179.999);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    /**
     * Ignores the camera; Google Maps projects relative to the current camera.
     */
    @Implementation
    protected Point toScreenLocation(LatLng location) {
        return HostMap.screenPoint(location);
    }

    @Implementation
    protected LatLng fromScreenLocation(Point point) {
        return HostMap.fromScreen(point);
    }
}
