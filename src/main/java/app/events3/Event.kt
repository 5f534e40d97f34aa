/*
 * Defines a closed set of events for EventListener.onEvent. Ten are stateless singletons, while
 * FilterState, Enabled, Disabled and ValueEvent each carry one value.
 */
package app.events3

sealed class Event {
    object Loading : Event()
    object Empty : Event()
    object Error : Event()
    object Success : Event()
    object Cancelled : Event()
    object Start : Event()
    object Close : Event()
    object None : Event()
    class FilterState(val hasPrivateFilters : Boolean) : Event()
    class Enabled(val enabled : Boolean) : Event()
    class Disabled(val enabled : Boolean) : Event()
    class ValueEvent(val value: String) : Event()
    object Unknown : Event()
    object Ready : Event()
}
