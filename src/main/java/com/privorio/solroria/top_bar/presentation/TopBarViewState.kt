/*
 * Holds the top bar's title and menu as immutable data that the view model replaces by copying.
 * DEFAULT is the starting value: the title is empty, the menu is hidden, each button is built with
 * false and isLoading false, and the lock state is NOT_SET.
 */
package com.privorio.solroria.top_bar.presentation

import app.uikit.topbar.TopBarButtonModel
import app.viewmodel.ViewState

data class TopBarViewState(
    val title: String,
    val topBarMenuStateUiModel: TopBarMenuStateUiModel
) : ViewState {

    companion object {
        val DEFAULT = TopBarViewState(
            "",
            topBarMenuStateUiModel = TopBarMenuStateUiModel(
                isVisible = false,
                connectionTopBarButtonStateUiModel = TopBarButtonModel(
                    false,
                    isLoading = false
                ),
                lockTopBarButtonStateUiModel = LockTopBarButtonModel(
                    TopBarButtonModel(false, isLoading = false),
                    LockState.NOT_SET
                ),
                settingsTopBarButtonStateUiModel = TopBarButtonModel(
                    false,
                    isLoading = false
                )
            )
        )
    }
}
