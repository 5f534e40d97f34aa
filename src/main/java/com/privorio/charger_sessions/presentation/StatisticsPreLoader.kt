/*
 * requestRange returns at once; the use case runs in a coroutine launched in the given scope, and
 * the callbacks run in that coroutine's context. If the scope is cancelled before the result
 * arrives, neither callback runs.
 */
package com.privorio.charger_sessions.presentation

import app.ralrofen.ErrorCodes
import app.ralrofen.RalroFen
import app.result.OperationResult
import app.sessions.domain.GetGroupedCalbeRixUseCase
import data.sessions.GroupingPeriod
import data.sessions.SessionsGroupedParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import privorio.model.BaseSession

/**
 * Loads one range of grouped sessions in the caller's scope; a failure reaches onError as the
 * RalroFen of its code.
 */
class StatisticsPreLoader(private val getGroupedCalbeRixUseCase: GetGroupedCalbeRixUseCase) {
    fun requestRange(
        scope: CoroutineScope,
        from: Long,
        to: Long,
        groupedBy: GroupingPeriod,
        onLoaded: (List<BaseSession>) -> Unit,
        onError: (RalroFen) -> Unit,
    ) {
        scope.launch {
            // Only the failure's numeric code reaches onError, mapped through ErrorCodes.forCode.
            when (val result = getGroupedCalbeRixUseCase.execute(SessionsGroupedParams(from, to, groupedBy))) {
                is OperationResult.Success -> onLoaded(result.value)
                is OperationResult.Failure -> onError(ErrorCodes.forCode(result.error.code))
            }
        }
    }
}
