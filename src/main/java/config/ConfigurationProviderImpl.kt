/*
 * Resolves SDK settings from the build type: release builds fix production and turn fake chargers
 * off, while debug builds read the EnvironmentProvider and block the calling thread on its suspend
 * calls. The environment config and base URL are both derived from getHostEnvironment, so each
 * call reads the debug choice again.
 */
package config

import com.privorio.PrivorioInfo
import com.privorio.sdk.model.SdkEnvironment
import domain.environment.Environment
import domain.environment.EnvironmentProvider
import kotlinx.coroutines.runBlocking
import sdk.config.SdkEnvironment2

class ConfigurationProviderImpl(private val debugProvider: EnvironmentProvider) :
    ConfigurationProvider
{
    // Debug builds use the environment picked in the debug settings; release builds always use production.
    override fun getHostEnvironment(): SdkEnvironment = when {
        PrivorioInfo.isDebugBuild -> {
            runBlocking<SdkEnvironment> {
                when (val environment = debugProvider.getEnvironment()) {
                    is Environment.Custom -> SdkEnvironment.Custom(environment.customUrl)
                    Environment.Pre -> SdkEnvironment.Pre
                    Environment.Pro -> SdkEnvironment.Pro
                }
            }
        }
        else -> SdkEnvironment.Pro
    }

    override fun isFakeChargersEnabled(): Boolean = when {
        PrivorioInfo.isDebugBuild -> {
            runBlocking { debugProvider.isAvailable() }
        }
        else -> false
    }

    override fun getEnvironmentConfig(): SdkEnvironment2 = when (getHostEnvironment()) {
        is SdkEnvironment.Custom -> SdkEnvironment2.CustomEnvironment(getHostEnvironment().host)
        SdkEnvironment.Pre -> SdkEnvironment2.DevelopmentEnvironment
        SdkEnvironment.Pro -> SdkEnvironment2.ProductionEnvironment
    }

    // Plain concatenation adds no separator, so the host must already end with a slash for public/
    // to form a path segment.
    override fun getBaseUrl(): String = getHostEnvironment().host + "public/"
}
