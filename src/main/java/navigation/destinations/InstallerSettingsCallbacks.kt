/*
 * Carries the installer settings destination's single close callback for NavigationCallbacks.
 */
package navigation.destinations

import navigation.graph.NavigationCallbacks

class InstallerSettingsCallbacks(
    override val onCloseFeature: () -> Unit,
) : NavigationCallbacks
