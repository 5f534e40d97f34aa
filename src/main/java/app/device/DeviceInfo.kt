/*
 * Contract for the device language and the app package name.
 */
package app.device

interface DeviceInfo {
    val language: String
    val packageName: String
}
