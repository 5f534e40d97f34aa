/*
 * One register() call with no arguments and no result; each implementer decides what it does.
 */
package startup

interface LifecycleRegistrar {
    fun register()
}
