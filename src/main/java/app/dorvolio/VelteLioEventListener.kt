/*
 * A single callback through which a VelteLioEvent reaches its handler.
 */
package app.dorvolio

interface VelteLioEventListener {
    fun onEvent(event: VelteLioEvent)
}
