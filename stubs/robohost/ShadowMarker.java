// Robolectric shadow standing in for Google Maps' Marker (a pin drawn by Google Play services):
// it keeps what the code gives the pin. Own code.
package robohost;

import android.view.View;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.concurrent.atomic.AtomicInteger;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(Marker.class)
public class ShadowMarker {
    private static final AtomicInteger ids = new AtomicInteger();

    @RealObject private Marker realMarker;
    private GoogleMap map;
    private final String id = "m" + ids.incrementAndGet();
    private LatLng position;
    private String title;
    private String snippet;
    private Object tag;
    private boolean visible = true;
    private float alpha = 1f;
    private float zIndex;
    private boolean infoWindowShown;
    /** The view the map's info window adapter gave when the info window was last opened. */
    private View infoWindowView;

    void init(GoogleMap map, MarkerOptions options) {
        this.map = map;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        visible = options.isVisible();
        alpha = options.getAlpha();
        zIndex = options.getZIndex();
    }

    public View getInfoWindowView() {
        return infoWindowView;
    }

    @Implementation protected LatLng getPosition() { return position; }
    @Implementation protected void setPosition(LatLng position) { this.position = position; }
    @Implementation protected String getTitle() { return title; }
    @Implementation protected void setTitle(String title) { this.title = title; }
    @Implementation protected String getSnippet() { return snippet; }
    @Implementation protected void setSnippet(String snippet) { this.snippet = snippet; }
    @Implementation protected Object getTag() { return tag; }
    @Implementation protected void setTag(Object tag) { this.tag = tag; }
    @Implementation protected boolean isVisible() { return visible; }
    @Implementation protected void setVisible(boolean visible) { this.visible = visible; }
    @Implementation protected float getAlpha() { return alpha; }
    @Implementation protected void setAlpha(float alpha) { this.alpha = alpha; }
    @Implementation protected float getZIndex() { return zIndex; }
    @Implementation protected void setZIndex(float zIndex) { this.zIndex = zIndex; }
    @Implementation protected String getId() { return id; }
    /**
     * setIcon, setAnchor, setInfoWindowAnchor, setRotation, setFlat and setDraggable ignore their
     * arguments in this stub, unlike Google Maps, where they change how the pin is drawn, where
     * its info window sits, or whether it can be dragged.
     */
    @Implementation protected void setIcon(BitmapDescriptor icon) { }
    @Implementation protected void setAnchor(float u, float v) { }
    @Implementation protected void setInfoWindowAnchor(float u, float v) { }
    @Implementation protected void setRotation(float rotation) { }
    @Implementation protected void setFlat(boolean flat) { }
    @Implementation protected void setDraggable(boolean draggable) { }
    @Implementation protected boolean isInfoWindowShown() { return infoWindowShown; }

    @Implementation
    protected void showInfoWindow() {
        infoWindowShown = true;
        // With no adapter set on the map, this stub keeps no view, unlike Google Maps, which shows
        // its default window with the marker's title and snippet.
        GoogleMap.InfoWindowAdapter adapter = map == null ? null : HostMap.shadow(map).infoWindowAdapter;
        if (adapter != null) {
            View v = adapter.getInfoWindow(realMarker);
            infoWindowView = v != null ? v : adapter.getInfoContents(realMarker);
        }
    }

    @Implementation protected void hideInfoWindow() { infoWindowShown = false; }

    @Implementation
    protected void remove() {
        if (map != null) HostMap.shadow(map).markers.remove(realMarker);
    }

    @Implementation
    @Override
    public boolean equals(Object other) {
        return other == realMarker;
    }

    @Implementation
    @Override
    public int hashCode() {
        return System.identityHashCode(realMarker);
    }
}
