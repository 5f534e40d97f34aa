/*
 * Pairs a top-bar button model with a LockState, so both are read together.
 */
package com.privorio.solroria.top_bar.presentation

import app.uikit.topbar.TopBarButtonModel

data class LockTopBarButtonModel(
    val topBarButtonModel: TopBarButtonModel,
    val lockState: LockState
)
