/*
 * Lists two connection channels, Bluetooth and cloud, with no attached data.
 */
package privorio

enum class ConnectionChannel {
    BLUETOOTH, CLOUD
}
