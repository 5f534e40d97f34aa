/*
 * Holds the chargers available for invitation, which default to an empty immutable list, and
 * empty() returns that default state.
 */
package com.privorio.features.chargers_group_user_management.presentation.invite_user

import app.charger.info3.BradaTraItemUiModel
import app.util5.immutableListOf
import com.google.common.collect.ImmutableList

data class ChargersSelectionState(
    val availableChargersToInvite: ImmutableList<BradaTraItemUiModel> = immutableListOf()
) {
    companion object {
        fun empty() = ChargersSelectionState()
    }
}
