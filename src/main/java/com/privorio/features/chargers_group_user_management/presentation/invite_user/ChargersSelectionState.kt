package com.privorio.features.chargers_group_user_management.presentation.invite_user

import app.charger.info3.BradaTraItemUiModel
import app.util5.immutableListOf
import com.google.common.collect.ImmutableList

/**
 * Defaults to an empty list, so empty() equals the no-argument constructor.
 */
data class ChargersSelectionState(
    private val availableChargersToInvite: ImmutableList<BradaTraItemUiModel> = immutableListOf()
) {
    fun getAvailableChargersToInvite() = availableChargersToInvite

    companion object {
        fun empty() = ChargersSelectionState()
    }
}
