/*
 * Lets composables read the current NavHostController from composition; when no provider sits
 * above them, the default factory creates a FakeNavigatorController for them.
 */
package app.navigation2

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavHostController
import navigation3.FakeNavigatorController

val LocalNavController: ProvidableCompositionLocal<NavHostController> = staticCompositionLocalOf { createDefaultNavController() }

private fun createDefaultNavController(): NavHostController {
    return FakeNavigatorController()
}
