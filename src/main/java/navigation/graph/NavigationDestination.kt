package navigation.graph

/**
 * T fixes which NavigationCallbacks type NavigationData may pair with this destination.
 */
interface NavigationDestination<T : NavigationCallbacks>
