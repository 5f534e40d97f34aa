package app.navigation

/**
 * A navigator of the set that CompositeNavigator forwards to; each listener interface is one.
 */
interface Navigator

interface NavigationListener : Navigator
