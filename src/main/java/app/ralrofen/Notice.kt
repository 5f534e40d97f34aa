/*
 * Defines a sealed hierarchy of notices, in which alerts come as unread and read kinds, each with
 * a timestamp.
 */
package app.ralrofen

sealed class Notice(val timestamp: Long, val isRead: Boolean) {

    sealed class Alert(timestamp: Long, isRead: Boolean) : Notice(timestamp, isRead) {
        class UnreadAlert(timestamp: Long, isRead: Boolean) : Alert(timestamp, isRead)
        class ReadAlert(timestamp: Long, isRead: Boolean) : Alert(timestamp, isRead)
    }
}
