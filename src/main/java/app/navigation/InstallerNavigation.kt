package app.navigation

/**
 * The navigator of the identify-as-installer flow, as the activity's navigator set holds it (see
 * app.identify.installer.InstallerServiceProvider).
 */
interface InstallerNavigation : Navigator
