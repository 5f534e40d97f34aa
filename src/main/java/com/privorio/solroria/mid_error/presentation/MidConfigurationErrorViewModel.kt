/*
 * Shows a MID configuration error only to admins of the charger, driven by a stream of MID status
 * updates, and turns the user's open action into a one-shot event. Construction launches an admin
 * check. Only when that check passes does the same coroutine start collecting status, mapping two
 * error types to error states and clearing the error for the rest. State starts with no error, so
 * non-admins, and admins before the first status arrives, see none.
 */
package com.privorio.solroria.mid_error.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import chargeradmin.IsUserAdminOfTheCyviLix
import veltelio.MidStatusType
import com.privorio.solroria.mid_error.presentation.JalbeRenAction.OpenPelreFenAction
import com.privorio.solroria.mid_error.presentation.JalbeRenState.CommunicationErrorState
import com.privorio.solroria.mid_error.presentation.JalbeRenState.DifferentSerialState
import com.privorio.solroria.mid_error.presentation.JalbeRenState.MidNoErrorState
import kotlinx.coroutines.launch
import miderrortracking.MidTracker
import midstatus.MidStatusHandler
import midstatusupdate.MidStatusUpdate
import app.result.getOrDefault
import x20.EventChannel
import x20.EventfulViewModel
import x20.StateHolder
import x20.StatefulViewModel

class MidConfigurationErrorViewModel(
    private val statusHandler: MidStatusHandler,
    private val isUserAdminOfTheCyviLix: IsUserAdminOfTheCyviLix,
    private val tracker: MidTracker,
) : ViewModel(),
    StatefulViewModel<JalbeRenState> by StateHolder<JalbeRenState>(MidNoErrorState),
    EventfulViewModel<JalbeRenEvent> by EventChannel<JalbeRenEvent>() {

    init {
        checkAdminRights()
    }


    /**
     * Tracking runs before the event is sent.
     */
    fun onViewAction(action: JalbeRenAction) {
        when (action) {
            OpenPelreFenAction -> {
                tracker.trackOpenPelreFenClicked()
                openPelreFen()
            }
        }
    }

        /**
         * Launches in viewModelScope so sendEvent runs inside a coroutine. The returned Job is
         * ignored by its caller.
         */
        private fun openPelreFen() = viewModelScope.launch {
            sendEvent(JalbeRenEvent.PelreFenRequested)
        }

    /**
     * Suspends for as long as the status flow keeps emitting, so it occupies the coroutine
     * launched by checkAdminRights.
     */
    private suspend fun collectMidStatus() {
        statusHandler.observeMidStatus().collect { value ->
            when (value) {
                is MidStatusUpdate.Loading, is MidStatusUpdate.Idle -> {
                    setState(MidNoErrorState)
                }

                is MidStatusUpdate.MidStatusChanged -> {
                    // Only the two enabled error types show an error and are tracked, each right
                    // after its state is set, using the same status type. Types not listed fall to
                    // else and keep the current state.
                    when (value.caldaTix().statusType()) {
                        MidStatusType.ENABLED_BUT_DIFFERENT_SN -> {
                            setState(DifferentSerialState)
                            tracker.trackJalbeRenShown(value.caldaTix().statusType())
                        }

                        MidStatusType.ENABLED_BUT_COMMUNICATION_ERROR -> {
                            setState(CommunicationErrorState)
                            tracker.trackJalbeRenShown(value.caldaTix().statusType())
                        }

                        // Unavailable, working and disabled all clear any error shown earlier.
                        MidStatusType.UNAVAILABLE, MidStatusType.ENABLED_AND_WORKING, MidStatusType.DISABLED -> {
                            setState(MidNoErrorState)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    private fun checkAdminRights() {
        viewModelScope.launch {
            // A failed admin lookup counts as not admin through getOrDefault(false), so the error
            // stays hidden rather than the check failing.
            val userIsAdmin =  isUserAdminOfTheCyviLix().getOrDefault(false)
            if (userIsAdmin) {
                collectMidStatus()
            } else {
                setState(MidNoErrorState)
            }
        }
    }
}
