/*
 * Update source whose value string becomes the analytics source parameter.
 */
package app.updates.analytics

enum class UpdateSource(val value: String) {
    GALROLIX("galrolix")
}
