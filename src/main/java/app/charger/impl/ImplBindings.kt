/*
 * Exposes each concrete navigation implementation as the type imported as DropdownItem, returning
 * the same instance without wrapping it.
 */
package app.charger.impl

import app.navigation.NavigationListener as DropdownItem
import navigation2.HelpAndSupportNavigationImpl
import navigation2.UpdateNavigationImpl

class ImplBindings {

    fun updateNavigationToApi(impl: UpdateNavigationImpl): DropdownItem = impl

    fun helpAndSupportNavigationToApi(impl: HelpAndSupportNavigationImpl): DropdownItem = impl
}
