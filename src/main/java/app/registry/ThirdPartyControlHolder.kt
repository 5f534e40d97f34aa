/*
 * Exposes a static composition local whose default, used when no provider supplies a value, is a
 * CompositeNavigator built from an empty set.
 */
package app.registry

import app.navigation.CompositeNavigator
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

object ThirdPartyControlHolder {

  private val lazyInstance = staticCompositionLocalOf {
    CompositeNavigator(emptySet())
  }

  val instance: ProvidableCompositionLocal<CompositeNavigator>
    get() = lazyInstance
}
