package dongle

import domain.environment.Environment
import domain.environment.EnvironmentProvider

/**
 * Stand-in for the debug "dongle" settings that debug builds read their environment from (no registry
 * serves it; the first commit ships only the release StubDongleStatus). The setting is the system
 * property `dongle.environment`: "pre", or a custom host URL ending in "/"; unset, production. Its fake chargers
 * switch (what ConfigurationProviderImpl.isFakeChargersEnabled reads) is the system property `dongle.fakeChargers`.
 */
class DebugDongleEnvironment : EnvironmentProvider {
    override suspend fun isAvailable(): Boolean = System.getProperty("dongle.fakeChargers") == "true"

    override suspend fun getEnvironment(): Environment = when (val value = System.getProperty("dongle.environment")) {
        null, "", "pro" -> Environment.Pro
        "pre" -> Environment.Pre
        else -> Environment.Custom(value)
    }
}
