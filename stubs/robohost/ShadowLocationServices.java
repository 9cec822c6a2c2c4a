// Robolectric shadow standing in for Google Play services' LocationServices entry points (no Play
// services on the host): the clients read the location of HostLocation. Own code.
package robohost;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.SettingsClient;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocationServices.class)
public class ShadowLocationServices {

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return HostLocation.client();
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return HostLocation.client();
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Activity activity) {
        return HostLocation.settingsClient();
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Context context) {
        return HostLocation.settingsClient();
    }
}
