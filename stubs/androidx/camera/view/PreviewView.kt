// Stand-in for CameraX's PreviewView (androidx.camera:camera-view): the view a Preview shows the camera's frames on
// (here the pictures the back camera stand-in, ProcessCameraProvider, is shown), scaled to fill it as PreviewView's
// default FILL_CENTER does.
package androidx.camera.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.camera.core.Preview

class PreviewView(context: Context) : FrameLayout(context) {
    private val frame = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        addView(frame, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    val surfaceProvider = Preview.SurfaceProvider { picture -> post { frame.setImageBitmap(picture) } }
}
