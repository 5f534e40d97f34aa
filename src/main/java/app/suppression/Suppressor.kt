/*
 * Attaches suppressed exceptions through Throwable methods that are looked up by reflection once,
 * when the private holder object is first used; subclasses may override both operations.
 */
package app.suppression

import java.lang.reflect.Method

open class Suppressor {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // If the lookup found no addSuppressed method, the ?. call does nothing and the exception
        // is not attached.
        SuppressionMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createDelegate(): SuppressionDelegate = SuppressionDelegateImpl()

    private object SuppressionMethods {

        val addSuppressedMethod: Method? =
            Throwable::class.java.methods.find { method ->
                method.name == "addSuppressed" &&
                        method.parameterTypes.singleOrNull() == Throwable::class.java
            }

        val getSuppressedMethod: Method? =
            Throwable::class.java.methods.find { method ->
                method.name == "getSuppressed"
            }
    }
}
