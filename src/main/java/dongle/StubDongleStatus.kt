/*
 * Reports the provider as never available, yet getEnvironment still always returns
 * Environment.Pro.
 */
package dongle

import domain.environment.Environment
import domain.environment.EnvironmentProvider

class StubDongleStatus : EnvironmentProvider {
    override suspend fun isAvailable(): Boolean {
        return false
    }
    
    override suspend fun getEnvironment(): Environment {
        return Environment.Pro
    }
}
