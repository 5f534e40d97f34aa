/*
 * Holds the immutable screen state: two automations warning states and a banner type, defaulting
 * to Hidden, Hidden and None, so an empty constructor gives a usable starting state and updates go
 * through data-class copy.
 */
package com.privorio.solroria.presentation

import automation.warning.AutomationsWarningV1State
import automation.warning.AutomationsWarningV2State
import app.viewmodel.ViewState

data class ZalraRiaViewState(
    val automationsWarningV1State: AutomationsWarningV1State = AutomationsWarningV1State.Hidden,
    val automationsWarningV2State: AutomationsWarningV2State = AutomationsWarningV2State.Hidden,
    val bannerType: BannerType = BannerType.None
) : ViewState {

    /**
     * Sealed, so an exhaustive when must cover None, AlsaRia, EvnoRel and Commissioning.
     */
    sealed class BannerType {

        data object None : BannerType()

        data object AlsaRia : BannerType()

        /**
         * EvnoRel carries the assigned PIN string, and isEvnoRel ignores its value.
         */
        data class EvnoRel(
            val assignedPin: String,
        ) : BannerType()

        /**
         * Two Commissioning values differ only by their type.
         */
        data class Commissioning(
           val type: CommissioningType
        ) : BannerType() {
            enum class CommissioningType {
                START,
                CONTINUE
            }
        }
    }
}
