/*
 * Closed set of three singleton tariff states typed as view state; isEnabled is false only for
 * NoTariff.
 */
package app.settings.tariffconfig

import app.viewmodel.ViewState

sealed interface Tariff : ViewState {
    val isEnabled: Boolean

    data object NoTariff : Tariff {
        override val isEnabled = false
    }

    data object Flat : Tariff {
        override val isEnabled = true
    }

    data object TimeOfUse : Tariff {
        override val isEnabled = true
    }
}
