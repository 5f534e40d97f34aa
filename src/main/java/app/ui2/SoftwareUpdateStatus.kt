/*
 * Lists the stages in which a software update can be reported.
 */
package app.ui2

enum class SoftwareUpdateStatus {
    IDLE,
    CONNECTING,
    INSTALLING,
    INSTALLED,
    SENDING_FILE
}
