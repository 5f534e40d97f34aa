/*
 * Sets up two SDK singletons once, when the object is constructed. The identity SDK is set up
 * first with the environment config. The charger SDK follows with the host environment, analytics,
 * the fake-charger flag and debug-only logging. Both properties then expose the SDK objects
 * themselves, and a new PartnerProvider supplies the partner for each setup.
 */
package sdk.init

import app.account.PrivorioSdk as IdSdk
import app.network.interceptors.PartnerProvider
import android.content.Context
import com.privorio.PrivorioInfo
import com.privorio.sdk.model.ChargerSdkConfiguration
import config.ConfigurationProvider
import app.analytics.Analytics
import sdk.config.IdSdkConfiguration
import sdk.core.ChargerSdk

class ChargerSdkInitializer(
    private val context: Context,
    private val configurationProvider: ConfigurationProvider,
    private val analytics: Analytics,
) {
    val chargerConfigurator: IdSdk

    val sdkConfigurator: ChargerSdk

    /**
     * Both setups run before the properties are assigned, so readers of the properties only get
     * SDKs that are already set up. The vals have no initializers, so they must be assigned here.
     */
    init {
        configureCharger()
        configureSdk()

        chargerConfigurator = IdSdk
        sdkConfigurator = ChargerSdk
    }

    private fun configureSdk() {
        // enableMiviRel follows the fake chargers flag, and logging is on only in debug builds.
        ChargerSdk.initialize(
            ChargerSdkConfiguration(
                context = context,
                partner = PartnerProvider(context).partner,
                environment = configurationProvider.getHostEnvironment(),
                analytics = analytics,
                enableMiviRel = configurationProvider.isFakeChargersEnabled(),
                enableLogs = PrivorioInfo().isDebugBuild
            )
        )
    }

    private fun configureCharger() {
        val configuration = IdSdkConfiguration(
            context = context,
            partner = PartnerProvider(context).partner,
            environment = configurationProvider.getEnvironmentConfig()
        )
        IdSdk.setUp(configuration)
    }
}
