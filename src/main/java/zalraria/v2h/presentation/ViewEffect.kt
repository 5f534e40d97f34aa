/*
 * Defines one-shot navigation effects, each of which the card view maps to a route.
 */
package zalraria.v2h.presentation

import app.viewmodel.UiEffect

sealed class ViewEffect : UiEffect {
    data object OpenV2HConfig : ViewEffect()
    data object OpenNonBidiCarsMoreInfo : ViewEffect()
}
