/*
 * Checks how ConfigurationProviderImpl turns the environment an EnvironmentProvider reports into
 * the SDK's two environment types and the base URL, under Robolectric with a plain Application.
 * Each assertion builds its own provider through the helper, so no state passes between checks;
 * the environment and the availability flag are its only inputs.
 */
package config

import android.app.Application
import com.privorio.sdk.model.SdkEnvironment
import domain.environment.Environment
import domain.environment.EnvironmentProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sdk.config.SdkEnvironment2

// Every cloud job rests on this rule: the debug build talks to the environment its provider picks,
// and a custom environment sends the app's API, user and auth hosts to the custom URL.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigurationProviderImplTest {
    /**
     * The fake provider answers isAvailable with fakeChargers (false unless given) and
     * getEnvironment with the environment passed in.
     */
    private fun configuration(environment: Environment, fakeChargers: Boolean = false) =
        ConfigurationProviderImpl(object : EnvironmentProvider {
            override suspend fun isAvailable() = fakeChargers
            override suspend fun getEnvironment() = environment
        })

    @Test
    fun customEnvironmentPointsEveryHostAtItsUrl() {
        val configuration = configuration(Environment.Custom("http://127.0.0.1:8080/"))
        assertEquals(SdkEnvironment.Custom("http://127.0.0.1:8080/"), configuration.getHostEnvironment())
        assertEquals(SdkEnvironment2.CustomEnvironment("http://127.0.0.1:8080/"), configuration.getEnvironmentConfig())
        assertEquals("http://127.0.0.1:8080/public/", configuration.getBaseUrl())
    }

    @Test
    fun fixedEnvironmentsMapToTheirHosts() {
        assertEquals(SdkEnvironment2.DevelopmentEnvironment, configuration(Environment.Pre).getEnvironmentConfig())
        assertEquals(SdkEnvironment.Pro.host + "public/", configuration(Environment.Pro).getBaseUrl())
        assertEquals(SdkEnvironment2.ProductionEnvironment, configuration(Environment.Pro).getEnvironmentConfig())
        // Only the availability flag differs here; the test expects fake chargers enabled even in
        // the Pro environment.
        assertTrue(configuration(Environment.Pro, fakeChargers = true).isFakeChargersEnabled())
    }
}
