/*
 * Extension wrapping a SurfaceTexture as PreviewSurface's Texture variant.
 */
package app.preview

import android.graphics.SurfaceTexture

fun SurfaceTexture.toTextureSurface() =
    PreviewSurface.Texture(this)
