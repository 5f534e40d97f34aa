/*
 * Maps each feedback channel to the title resource shown for it.
 */
package app.connection.notice

import app.ids.ResourceIds

sealed class FeedbackSource(val title: Int) {
    data object Bluetooth : FeedbackSource(ResourceIds.bluetoothTitle)
    data object Cloud : FeedbackSource(ResourceIds.cloudTitle)
}
