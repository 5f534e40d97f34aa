/*
 * Supplies the Android API level as an Int; AndroidSdkVersionProvider reads it from the device.
 */
package app.platform.sdk

interface SdkVersionProvider {
    fun getSdkVersion(): Int
}
