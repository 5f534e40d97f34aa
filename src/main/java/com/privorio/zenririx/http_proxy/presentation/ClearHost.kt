/*
 * Turns the draft host into a fresh Field that carries only the Empty error. The saved state and
 * the other draft fields are unchanged.
 */
package com.privorio.zenririx.http_proxy.presentation

import com.privorio.zenririx.http_proxy.presentation.HttpProxyState.Field
import viewmodel.ViewState

internal object ClearHost : (ViewState<HttpProxyState>) -> ViewState<HttpProxyState> {
    override fun invoke(currentState: ViewState<HttpProxyState>): ViewState<HttpProxyState> {
        val draft = currentState.draft
        return currentState.copy(draft = draft.copy(host = Field(error = Field.Error.Empty)))
    }
}
