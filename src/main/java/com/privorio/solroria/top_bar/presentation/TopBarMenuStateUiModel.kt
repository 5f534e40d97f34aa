/*
 * Holds a snapshot of the top-bar menu: a visibility flag plus connection, lock and settings
 * button models, where the lock entry also carries its LockState through LockTopBarButtonModel.
 */
package com.privorio.solroria.top_bar.presentation

import app.uikit.topbar.TopBarButtonModel

data class TopBarMenuStateUiModel(
    val isVisible: Boolean,
    val connectionTopBarButtonStateUiModel: TopBarButtonModel,
    val lockTopBarButtonStateUiModel: LockTopBarButtonModel,
    val settingsTopBarButtonStateUiModel: TopBarButtonModel
)
