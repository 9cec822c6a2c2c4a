// Robolectric shadow standing in for Google Maps' SupportMapFragment (its map comes from Google
// Play services): it hands over a HostMap map once the main thread is free. Own code.
package robohost;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {

    /**
     * Each call makes a new map.
     */
    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        HostMap.post(() -> callback.onMapReady(HostMap.newMap()));
    }
}
