/*
 * Defines a closed set of five singleton effects that also count as UiEvent2 values; because the
 * interface is sealed, a when over UiEffect can cover every case without an else branch.
 */
package charging.limit.state

import app.viewmodel.UiEvent2

sealed interface UiEffect: UiEvent2 {
    /**
     * Each effect replaces the data object's default toString with a fixed label that differs from
     * its class name.
     */
    data object NavigateBackEffect : UiEffect {
        override fun toString() = "NavigateBack"
    }

    data object SaveErrorEffect : UiEffect {
        override fun toString() = "OnSaveError"
    }

    data object SetLimitSuccessEffect : UiEffect {
        override fun toString() = "OnSuccessfullySetLimit"
    }

    data object ShowNoInternetEffect : UiEffect {
        override fun toString() = "ShowNoInternetMessage"
    }

    data object OpenPelteLixFlowEffect : UiEffect {
        override fun toString(): String = "OpenPelteLixFlow"
    }
}
