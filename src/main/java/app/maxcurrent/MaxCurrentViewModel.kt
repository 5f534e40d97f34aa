/*
 * Drives a screen that shows a charging current limit. At creation it fetches the charging current
 * ranges once; on success it collects the grid status flow for the rest of the view model's life.
 * Each distinct status transition is mapped either to Loading or to Ready, which carries the
 * absolute current, the upper end of the range and an enabled flag. Handling the Close action
 * emits a Closed event and then makes a tracking call.
 */
package app.maxcurrent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charger.maxcurrent.MaxCurrentEvents
import app.charger4.FenleVel
import app.maxcurrent.ViewState.Loading
import app.maxcurrent.ViewState.Ready
import app.result.OperationResult.Failure
import app.result.OperationResult.Success
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import automation.action.AutomationAction.PowerFlowAction.StartDischargingAction
import automation.action.TransitionResult
import automation.action.TransitionResult.ErrorResult
import automation.action.TransitionResult.IdleResult
import automation.action.TransitionResult.SuccessResult
import solroria.realtime_status.GridCodeViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import maxcurrent.GetChargingCurrentLimitUseCase
import maxcurrent.GetMaxChargingCurrentUseCase
import privorio.PrivorioCurrentRanges as CurrentRanges
import kotlin.math.abs

internal class MaxCurrentViewModel(
	private val tracker : MaxCurrentEvents,
	private val checkMaxChargingCurrentAvailable : GetMaxChargingCurrentUseCase,
	private val getMaxChargingRangesUseCase : GetChargingCurrentLimitUseCase,
	private val statusHandler : GridCodeViewModel,
	private val maxCurrentUiStatusComparator : CurrentStatusComparator
) : ViewModel(), ActionHandler< Action >, ViewStateHolder< ViewState >, ViewEventSource< Event >
{
	/**
	 * Starts as Loading and keeps that value until some transition produces a Ready.
	 */
	private val state : ViewStateStore< ViewState > = ViewStateStore( Loading )
	private val eventSource = ViewModelEvents< Event >()

	init
	{
		// Runs in viewModelScope, so the fetch and the collection it starts are cancelled when the
		// view model is cleared.
		viewModelScope.launch {
			getMaxChargingRanges()
		}
	}

	override val viewState : StateFlow< ViewState >
		get() = state.viewState

	private suspend fun getMaxChargingRanges()
	{
		// On Failure no status is observed, so the view stays in Loading.
		when ( val maxChargingRanges = getMaxChargingRangesUseCase.getChargingCurrentLimit() )
		{
			is Success -> startObservingStatus( maxChargingRanges.value )
			is Failure -> Unit
		}
	}

	/**
	 * True for NotConfiguredBravaLor, Unavailable, Unknown, EstablishingConnection and every Error
	 * status; any of these makes Ready disabled.
	 */
	private fun isActiveState(status: FenleVel) = when (status)
																									  {
																										  FenleVel.NotConfiguredBravaLor,
																										  FenleVel.Unavailable,
																										  FenleVel.Unknown,
																										  FenleVel.EstablishingConnection -> true

																										  is FenleVel.Error -> true

																										  else -> false
																									  }

	private fun isIdleState(status: FenleVel) = isDisconnectedState(status)

	/**
	 * Through isIdleState, Discharging, ConnectedQueueByV2H and ConnectedLowBattery send the
	 * screen back to Loading instead of Ready.
	 */
	private fun isDisconnectedState(status: FenleVel) = when(status)
																				  {
																					  FenleVel.Discharging,
																					  FenleVel.ConnectedQueueByV2H,
																					  FenleVel.ConnectedLowBattery -> true

																					  else -> false
																				  }

	private fun startObservingStatus( currentRanges : CurrentRanges )
	{
		viewModelScope.launch {
			// Consecutive transitions the comparator treats as the same kind are dropped, so a
			// success that changes only its action does not run handleStatus again.
			statusHandler.uiState
				.distinctUntilChanged( maxCurrentUiStatusComparator::isSameKind )
				.collect( StatusCollector(currentRanges) )
		}
	}

	/**
	 * Keeps the ranges fetched at start so that every emission uses the same upper limit.
	 */
	private inner class StatusCollector(
		private val currentRanges : CurrentRanges
	) : FlowCollector< TransitionResult >
	{
		override suspend fun emit( value : TransitionResult )
		{
			handleStatus( value )
		}

		private suspend fun handleStatus( transition : TransitionResult )
		{
			when ( transition )
			{
				is ErrorResult,
				is IdleResult -> setState( Loading )

				is SuccessResult ->
				{
					// Queried again for each success that passes the filter; a Failure also falls
					// back to Loading.
					when ( val result = checkMaxChargingCurrentAvailable.getMaxChargingCurrent() )
					{
						is Success ->
						{
							val maxCurrent = result.value
							val status = transition.state.status
							val maxChargingCurrent = transition.state.maxCurrent
							val hasRegulationDelay = transition.state.hasRegulationDelay

							if ( isIdleState( status ) )
								setState( Loading )
							else
							{
								// A status in neither list, no regulation delay and an action
								// other than StartDischargingAction give enabled true; any one of
								// the three disables the control.
								val disabled = isActiveState( status ) || hasRegulationDelay || transition.action is StartDischargingAction
								// Example: a maxCurrent of -12 and a charging range ending at 32
								// give Ready(12, 32, enabled).
								setState(
									Ready(
										abs( maxChargingCurrent ),
										currentRanges.chargingRange.last,
										enabled = !disabled )
								)
							}
						}

						is Failure -> setState( Loading )
					}
				}
			}
		}
	}

	override fun sendEvent( event: Event )
	{
		eventSource.sendEvent( event )
	}

	override fun consumeEvent( event : Event?, eventToConsumeCallback : (Event) -> Unit )
	{
		eventSource.consumeEvent( event, eventToConsumeCallback )
	}

	override fun handleAction( action : Action )
	{
		when( action )
		{
			Action.Close ->
			{
				// The event is sent before the tracking call, so the tracker cannot delay the
				// close.
				sendEvent( Event.Closed )
				tracker.trackMaxCurrent()
			}
		}
	}

	/**
	 * Replaces the whole state; updateState below derives the next state from the current one.
	 */
	override fun setState( newState : ViewState )
	{
		state.setState( newState )
	}

	override fun updateState( function : ViewState.() -> ViewState )
	{
		state.updateState( function )
	}

	override fun getEvents() = eventSource.getEvents()
}
