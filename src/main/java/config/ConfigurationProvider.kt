/*
 * Supplies the SDK host environment, its matching environment config, base URL and fake-charger
 * flag.
 */
package config

import com.privorio.sdk.model.SdkEnvironment
import sdk.config.SdkEnvironment2

interface ConfigurationProvider
{
    fun getHostEnvironment(): SdkEnvironment
    fun isFakeChargersEnabled(): Boolean
    fun getEnvironmentConfig(): SdkEnvironment2
    fun getBaseUrl(): String
}
