package app.util5

import kotlin.reflect.KProperty

/**
 * Initializes value, next attempts to re-assign the value
 * will cause an exception
 */
class WriteOnceProperty<T : Any> {

    private var value: T? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value ?: throw IllegalStateException("${property.name} not initialized")
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // A second assignment always throws, even with an equal value. Null means unassigned
        // because T is non-null.
        this.value?.let { throw IllegalStateException("${property.name} already initialized") }
        this.value = value
    }

}
