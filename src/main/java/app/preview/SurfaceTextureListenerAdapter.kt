/*
 * Adapts one callback to TextureView.SurfaceTextureListener, forwarding only the availability
 * event and ignoring size changes and updates.
 */
package app.preview

import android.graphics.SurfaceTexture
import android.view.TextureView

internal class SurfaceTextureListenerAdapter(
        private val availableListener: (SurfaceTexture) -> Unit
) : TextureView.SurfaceTextureListener {

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        availableListener(surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Returning true tells TextureView to release the texture after this call.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }
}
