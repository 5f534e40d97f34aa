/*
 * Decides whether a dependency state differs from its starting state, exposed as a two-argument
 * function value.
 */
package app.midevan.evsatra

val changeCheck: (DependencyState, DependencyState) -> Boolean = { initial, current ->
    isConfigChanged(initial, current)
}

private fun isConfigChanged(
    initial: DependencyState,
    current: DependencyState
): Boolean = when (initial) {
    is DependencyState.Enabled -> {
        (current as? DependencyState.Enabled)?.let { initial.data != it.data } ?: false
    }

    DependencyState.GridCodeDependency -> {
        current != DependencyState.GridCodeDependency
    }

    DependencyState.SyroLiaDependency -> {
        current != DependencyState.SyroLiaDependency
    }

    DependencyState.CompatibleMeterRequired -> {
        current != DependencyState.CompatibleMeterRequired
    }
}
