/*
 * Models the three display states of the charger list: loading, empty, or holding an immutable
 * list of charger UI models, each with a short toString label.
 */
package com.privorio.jalbemex.presentation.main

import charger.ui.model.BradaTraItemUiModel
import com.google.common.collect.ImmutableList

sealed class ChargersState {
    data object LoadingState : ChargersState() {
        override fun toString() = "Loading"
    }

    data object EmptyState : ChargersState() {
        override fun toString() = "Empty"
    }

    data class WithDataState(
        val chargers: ImmutableList<BradaTraItemUiModel>
    ) : ChargersState() {
        override fun toString() = "WithData(chargers=$chargers)"
    }
}
