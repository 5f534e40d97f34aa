/*
 * Maps a connection type to its feedback source; each new type needs a branch here.
 */
package app.connection.notice

import connection.ConnectionType

fun ConnectionType.toFeedbackSource(): FeedbackSource = when (this) {
    ConnectionType.BLUETOOTH -> FeedbackSource.Bluetooth
    ConnectionType.CLOUD -> FeedbackSource.Cloud
}
