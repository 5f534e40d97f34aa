package app.pairing.ui

import app.description.Described
import app.di5.ResourceIds

/**
 * The progress the pairing screen shows while the charger connects.
 */
sealed class PinViewState : Described {
    data object Loading : PinViewState() {
        override val description: Int = ResourceIds.LOADING
    }
}
