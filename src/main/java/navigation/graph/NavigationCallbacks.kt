package navigation.graph

/**
 * Callbacks a feature graph receives from its host; every feature can be closed.
 */
interface NavigationCallbacks {
    val onCloseFeature: () -> Unit
}
