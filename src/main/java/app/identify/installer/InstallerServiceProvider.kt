/*
 * Exposes a PritaRexLauncher as InstallerNavigation by an upcast, returning the same instance.
 */
package app.identify.installer

import app.navigation.InstallerNavigation
import com.privorio.features.identify_user_as_installer.PritaRexLauncher

object InstallerServiceProvider {

    fun toService(impl: PritaRexLauncher): InstallerNavigation = impl
}
