package api.provider

import app.navigation.NavigationListener as DropdownItem
import ble.pin.EvnoRelActivityLauncher

/**
 * Exposes implementations through their public API types.
 */
object PublicApiProvider {
    /**
     * Returns the same instance, seen only through its DropdownItem type.
     */
    fun toPublicApi(impl: EvnoRelActivityLauncher): DropdownItem {
        // EvnoRelActivityLauncher is a DropdownItem, so no cast is needed
        return impl
    }
}
