package navigation.graph

/**
 * T fixes which DropdownItem type NavigationData may pair with this destination.
 */
interface NavigationDestination<T : DropdownItem>
