// Robolectric shadow standing in for the device's start of ML Kit: on a device the ML Kit init
// provider that the app's manifest declares creates ML Kit's context before the app starts; the
// host creates no manifest providers, so the context is made, as that provider makes it (from the
// registrars the manifest's discovery service names), when it is first asked for. Own code.
package robohost;

import android.app.ActivityThread;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MlKitContext.class)
public class ShadowMlKitContext {

    /**
     * Initializes on demand; ML Kit throws when uninitialized.
     */
    @Implementation
    protected static MlKitContext getInstance() {
        return MlKitContext.initializeIfNeeded(ActivityThread.currentApplication());
    }
}
