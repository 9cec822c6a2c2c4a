/*
 * Stands in for androidx.camera.view.PreviewView (CameraX, not served): the view a camera preview
 * is shown in. On this device without a camera it stays empty.
 */
package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.MeteringPointFactory
import androidx.camera.core.Preview

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Provides no surface, unlike CameraX's PreviewView.
     */
    val surfaceProvider = Preview.SurfaceProvider { }

    val meteringPointFactory = MeteringPointFactory({ width }, { height })
}
