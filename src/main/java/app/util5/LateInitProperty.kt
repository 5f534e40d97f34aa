package app.util5

import kotlin.reflect.KProperty

/**
 * Holds a value that has to be assigned before it is read,
 * reading it earlier will cause an exception
 */
class LateInitProperty<T : Any> {

    /**
     * Null means not yet assigned, which is why T is limited to non-null types. Reassignment is
     * allowed.
     */
    private var value: T? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value ?: throw IllegalStateException("${property.name} not initialized")
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }

}
