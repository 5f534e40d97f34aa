package httpproxy

/**
 * For example, typing a hostname while the proxy is OFF in both states does not count as a change.
 */
private fun isViewStateChanged(
    initialViewState: HttpProxyViewState,
    viewState: HttpProxyViewState
): Boolean {
    // Counts as changed only if the states differ and the proxy is not disabled in both of them.
    return initialViewState != viewState &&
            (!initialViewState.proxyStatus.isDisabled() || !viewState.proxyStatus
                .isDisabled())
}

val changeCheck: (
    initialViewState: HttpProxyViewState,
    viewState: HttpProxyViewState
) -> Boolean = { initialViewState, viewState ->
    isViewStateChanged(initialViewState, viewState)
}
