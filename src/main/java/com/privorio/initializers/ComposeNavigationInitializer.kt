/*
 * App Startup initializer that hands nine navigation initializer objects to register, one after
 * another, and produces no value.
 */
package com.privorio.initializers

import android.content.Context
import androidx.startup.Initializer
import app.registry.CacheRegistration.EventRegister.register
import navigation2.EvmeRoNavigationInitializer
import navigation2.VellaRexNavigationInitializer
import navigation2.NetworkConfigNavigationInitializer
import navigation2.SoftwareUpdateNavigationInitializer
import navigation2.TransferChargerOwnershipNavigationInitializer
import navigation2.BelroRiaNavigationInitializer
import app.solvelia.navigation.SolveLiaNavigationInitializer
import alsaria.navigation.AlsaRiaNavigationInitializer
import installer.settings.navigation.InstallerSettingsNavigationInitializer

class ComposeNavigationInitializer : Initializer<Unit> {

    /**
     * Each object is passed to register once, top to bottom in the order written.
     */
    override fun create(context: Context) {
        register(EvmeRoNavigationInitializer)
        register(VellaRexNavigationInitializer)
        register(NetworkConfigNavigationInitializer)
        register(SoftwareUpdateNavigationInitializer)
        register(TransferChargerOwnershipNavigationInitializer)
        register(BelroRiaNavigationInitializer)
        register(AlsaRiaNavigationInitializer)
        register(InstallerSettingsNavigationInitializer)
        register(SolveLiaNavigationInitializer)
    }

    /**
     * An empty dependency list gives App Startup no ordering constraint, so this may run before or
     * after the logging and lifecycle initializers.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
