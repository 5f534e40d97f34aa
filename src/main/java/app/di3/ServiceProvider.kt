/*
 * Returns a new StubDongleStatus each time an EnvironmentProvider is requested.
 */
package app.di3

import dongle.StubDongleStatus
import domain.environment.EnvironmentProvider

object ServiceProvider {
    fun createService(): EnvironmentProvider {
        return StubDongleStatus()
    }
}
