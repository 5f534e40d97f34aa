/*
 * Closed set of preview targets: a Surface variant holding an optional SurfaceHolder, and a
 * Texture variant wrapping a SurfaceTexture.
 */
package app.preview

import android.graphics.SurfaceTexture
import android.view.SurfaceHolder

sealed class PreviewSurface {

    class Surface protected constructor() : PreviewSurface() {
        /**
         * Fixed at null, so equals treats any two Surface instances as equal and hashCode returns
         * 0.
         */
        val surfaceHolder: SurfaceHolder? =
            null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Surface && surfaceHolder == other.surfaceHolder
        }

        override fun hashCode(): Int = surfaceHolder?.hashCode() ?: 0

        override fun toString(): String = "Surface(surfaceHolder=$surfaceHolder)"
    }

    data class Texture(val surfaceTexture: SurfaceTexture) : PreviewSurface()

}
