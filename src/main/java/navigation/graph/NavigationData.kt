/*
 * Pairs a destination with its callbacks; the bounds force E to be the callback type that N
 * declares.
 */
package navigation.graph

data class NavigationData<N : NavigationDestination<E>, E : NavigationCallbacks>(
    val destination: N,
    val events: E,
)
