/*
 * Models the feature as either enabled with its form data or blocked by one of three dependency
 * conditions.
 */
package app.midevan.evsatra

sealed class DependencyState {

    data class Enabled(
        val data: EvsaTraConfigUiModel = EvsaTraConfigUiModel(),
    ) : DependencyState()

    data object GridCodeDependency : DependencyState()

    data object SyroLiaDependency : DependencyState()

    data object CompatibleMeterRequired : DependencyState()
}
