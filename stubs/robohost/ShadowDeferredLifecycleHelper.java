// Robolectric shadow standing in for Google Play services' DeferredLifecycleHelper, which loads
// the map view from Google Play services for SupportMapFragment: on the host the fragment shows
// an empty frame and its map comes from HostMap (ShadowSupportMapFragment). Own code.
package robohost;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DeferredLifecycleHelper.class)
public class ShadowDeferredLifecycleHelper {

    @Implementation
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty frame stands where Google Maps puts its map view.
        return new FrameLayout(inflater.getContext());
    }

    @Implementation protected LifecycleDelegate getDelegate() { return null; }
    @Implementation protected void onCreate(Bundle savedInstanceState) { }
    @Implementation protected void onDestroy() { }
    @Implementation protected void onDestroyView() { }
    @Implementation protected void onInflate(Activity activity, Bundle attrs, Bundle savedInstanceState) { }
    @Implementation protected void onLowMemory() { }
    @Implementation protected void onPause() { }
    @Implementation protected void onResume() { }
    @Implementation protected void onSaveInstanceState(Bundle outState) { }
    @Implementation protected void onStart() { }
    @Implementation protected void onStop() { }
}
