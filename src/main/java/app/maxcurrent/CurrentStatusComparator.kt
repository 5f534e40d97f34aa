/*
 * Decides whether two status transitions count as the same kind, so that a distinct-until-changed
 * filter can drop repeated ones.
 */
package app.maxcurrent

import automation.action.TransitionResult
import automation.action.TransitionResult.ErrorResult
import automation.action.TransitionResult.IdleResult
import automation.action.TransitionResult.SuccessResult

class CurrentStatusComparator
{
	// An error matches any error and idle matches idle; two successes also need equal max current,
	// status and regulation delay, and their action is not compared.
	fun isSameKind( old : TransitionResult, new : TransitionResult ) : Boolean
	    = when( old )
	          {
	              is ErrorResult -> new is ErrorResult
	              IdleResult -> new is IdleResult
	              is SuccessResult -> new is SuccessResult
	                                  && old.state.maxCurrent == new.state.maxCurrent
	                                  && old.state.status == new.state.status
	                                  && old.state.hasRegulationDelay == new.state.hasRegulationDelay
	          }
}
