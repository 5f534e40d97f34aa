/*
 * Pairs the configuration's context with the given version; non-IdSdkConfiguration input fails the
 * cast.
 */
package app.device

import sdk.config.IdSdkConfiguration
import sdk.config.SdkConfiguration

object UserAgentInfoSourceFactory {
    fun create(configuration: SdkConfiguration, versionName: String): UserAgentInfoSource =
        UserAgentInfoSourceImpl((configuration as IdSdkConfiguration).context, versionName)
}
