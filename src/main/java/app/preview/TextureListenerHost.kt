/*
 * Contract for registering a callback that receives PreviewEvent values.
 */
package app.preview

import events.PreviewEvent

interface TextureListenerHost {
    fun addSurfaceTextureListener(listener: (PreviewEvent) -> Unit)
}
