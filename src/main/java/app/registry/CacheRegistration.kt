package app.registry

import androidx.navigation.NavGraphBuilder
import navigation.graph.NavigationData
import navigation.graph.NavigationRegistry
import kotlin.reflect.KClass

/**
 * Интерфейс регистрации фабрики в общем реестре по ключу
 */
interface CacheRegistration {

  val key: KClass<*>
  val factory: (NavGraphBuilder, NavigationData<*, *>) -> Unit

  object EventRegister {

    /**
     * Кладёт фабрику [registration] в реестр под её ключом
     */
    fun register(registration: CacheRegistration) {
      // A second registration with the same key replaces the earlier factory under that key.
      NavigationRegistry.destinations.put(registration.key, registration.factory)
    }
  }
}
