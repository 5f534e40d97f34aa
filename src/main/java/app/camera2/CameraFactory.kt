/*
 * Declares one method that builds a PhotoCamera from a context and a preview controller.
 */
package app.camera2

import android.content.Context
import app.preview.PreviewController

interface CameraFactory {
    fun createCamera(
        context: Context,
        cameraRenderer: PreviewController,
    ): PhotoCamera
}
