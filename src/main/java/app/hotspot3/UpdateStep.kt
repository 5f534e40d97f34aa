/*
 * The phases of a hotspot update. The lowercased name is sent as hotspot_update_step.
 */
package app.hotspot3

enum class UpdateStep {
    CONNECTING,
    SENDING_FILE,
    INSTALLING
}
