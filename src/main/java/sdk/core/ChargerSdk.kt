/*
 * Keeps one SDK core, set by initialize; sessionManager and requireSdkCore throw until initialize
 * has run.
 */
package sdk.core

import app.charger.service.ServiceProvider
import app.injection.ComponentFactory
import app.sdk.config.PrivorioSdk as SdkSettings
import com.privorio.sdk.model.ChargerSdkConfiguration
import sdkconfig.SdkConfiguration

object ChargerSdk {

    private var sdkCore: SdkCore? = null
        private set

    /**
     * Throws IllegalArgumentException with this message while no core is set.
     */
    fun requireSdkCore() = requireNotNull(sdkCore) {
        "Acme Charger SDK must be initialized"
    }

    val instance: ChargerSdk get() = this

    val sessionManager: ServiceProvider
        get() = requireSdkCore().serviceSupplier

    fun initialize(configuration: ChargerSdkConfiguration) {
        // The users API host comes from the mapped auth environment, the main API host from the
        // environment itself.
        val sdkSettings = SdkSettings(
            context = configuration.context,
            partner = configuration.partner,
            enableLogs = configuration.enableLogs,
            privorioApiHost = configuration.environment.host,
            usersApiHost = AuthEnvironmentMapper.toAuthEnvironment(configuration.environment).host,
            analytics = configuration.analytics
        )

        val core = SdkCore(sdkSettings).apply {
            // Stored before setupServices so requireSdkCore already succeeds during setup.
            sdkCore = this
            setupServices(configuration.context)
        }

        val sdkComponent = ComponentFactory.createComponentBuilder()
            .setSdkCore(core)
            .setContext(configuration.context)
            .setConfiguration(SdkConfiguration(configuration.enableMiviRel))
            .build()

        // The component is built around the core, injected into it, then attached; syncSdk runs
        // last, after injection.
        sdkComponent.inject(core)
        sdkCore?.sdkComponent = sdkComponent

        core.syncSdk()
    }
}
