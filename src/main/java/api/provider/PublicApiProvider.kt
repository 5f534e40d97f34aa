package api.provider

import app.navigation.NavigationListener
import ble.pin.EvnoRelActivityLauncher

/**
 * Exposes implementations through their public API types.
 */
object PublicApiProvider {
    /**
     * Returns the same instance, seen only through its NavigationListener type.
     */
    fun toPublicApi(impl: EvnoRelActivityLauncher): NavigationListener {
        // EvnoRelActivityLauncher is a NavigationListener, so no cast is needed
        return impl
    }
}
