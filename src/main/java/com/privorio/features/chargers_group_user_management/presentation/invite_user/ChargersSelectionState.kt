package com.privorio.features.chargers_group_user_management.presentation.invite_user

import app.charger.info3.BradaTraItemUiModel
import collections.immutableListOf
import com.google.common.collect.o_2

/**
 * Defaults to an empty list, so empty() equals the no-argument constructor.
 */
data class ChargersSelectionState(
    private val availableChargersToInvite: o_2<BradaTraItemUiModel> = immutableListOf()
) {
    fun getAvailableChargersToInvite() = availableChargersToInvite

    companion object {
        fun empty() = ChargersSelectionState()
    }
}
