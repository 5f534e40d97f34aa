/*
 * Keeps the top banner view state in step with an observed stream: each emitted value is merged
 * with the current state by the mapper and stored.
 */
package com.privorio.solroria.top_banner.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import u30.ObserveZalriNorStateUseCase
import ux.TopBannerViewStateMapper
import wx.TopBannerViewState
import x20.StatefulViewModel

/**
 * State and updateState are delegated to viewModelStates, so this class holds no state of its own.
 */
class TopBannerViewModel(
    private val observeZalriNorState: ObserveZalriNorStateUseCase,
    private val topBannerViewStateMapper: TopBannerViewStateMapper,
    private val viewModelStates: StatefulViewModel<TopBannerViewState>,
) : ViewModel(),
    StatefulViewModel<TopBannerViewState> by viewModelStates {

    init {
        // Collection starts once and ends when viewModelScope is cancelled on clear.
        startObservingConnectionState()
    }
    private fun startObservingConnectionState() {
        viewModelScope.launch {
            observeZalriNorState
                .execute()
                .collect { connectionState ->
                    updateState(
                        topBannerViewStateMapper.map(connectionState, state.value)
                    )
                }
        }
    }
}
