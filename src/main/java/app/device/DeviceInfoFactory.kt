/*
 * Wraps the configuration's context in AndroidDeviceInfo; non-IdSdkConfiguration input makes the
 * cast throw.
 */
package app.device

import sdk.config.IdSdkConfiguration
import sdk.config.SdkConfiguration

internal object DeviceInfoFactory {
    fun create(configuration: SdkConfiguration): DeviceInfo = AndroidDeviceInfo((configuration as IdSdkConfiguration).context)
}
