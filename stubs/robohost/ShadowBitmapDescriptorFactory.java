// Robolectric shadow standing in for Google Maps' BitmapDescriptorFactory (which needs Google Play
// services): the descriptor just carries what it was made from. Own code.
package robohost;

import android.graphics.Bitmap;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.PinConfig;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BitmapDescriptorFactory.class)
public class ShadowBitmapDescriptorFactory {

    private static BitmapDescriptor of(Object source) {
        return new BitmapDescriptor(ObjectWrapper.wrap(source));
    }

    @Implementation protected static BitmapDescriptor defaultMarker() { return of("default"); }
    @Implementation protected static BitmapDescriptor defaultMarker(float hue) { return of(hue); }
    @Implementation protected static BitmapDescriptor fromAsset(String assetName) { return of(assetName); }
    @Implementation protected static BitmapDescriptor fromBitmap(Bitmap image) { return of(image); }
    @Implementation protected static BitmapDescriptor fromFile(String fileName) { return of(fileName); }
    @Implementation protected static BitmapDescriptor fromPath(String absolutePath) { return of(absolutePath); }
    @Implementation protected static BitmapDescriptor fromPinConfig(PinConfig pinConfig) { return of(pinConfig); }
    @Implementation protected static BitmapDescriptor fromResource(int resourceId) { return of(resourceId); }
}
