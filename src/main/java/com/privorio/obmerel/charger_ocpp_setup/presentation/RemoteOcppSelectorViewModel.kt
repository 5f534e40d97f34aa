/*
 * Loads OCPP remote configuration items from the repository and keeps them in memory, exposing a
 * UiState flow that moves from Idle to Loading to Content. Searches filter that stored list
 * locally, so a search before loadContent finishes works on an empty list and emits empty Content.
 */
package com.privorio.obmerel.charger_ocpp_setup.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import du.OcppRemoteConfigItem
import eu.OcppRemoteConfigRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class RemoteOcppSelectorViewModel(private val getOcppRemoteConfig: OcppRemoteConfigRepository) :
    ViewModel() {

    interface UiState {
        object Idle : UiState
        object Loading : UiState
        data class Content(val items: List<OcppRemoteConfigItem>) : UiState
    }

    private val uiState = MutableStateFlow<UiState>(UiState.Idle)
    private var items: List<OcppRemoteConfigItem> = listOf()

    fun getUiState(): StateFlow<UiState> = uiState.asStateFlow()

    fun loadContent() {
        viewModelScope.launch {
            uiState.emit(UiState.Loading)
            // A failed or empty result becomes an empty list, so the screen shows empty Content
            // rather than an error state.
            items = getOcppRemoteConfig.getItems().getOrNull() ?: listOf()
            uiState.emit(UiState.Content(items))
        }
    }

    fun onSearch(query: String?) {
        viewModelScope.launch {
            val filtered = if (query.isNullOrBlank()) {
                items
            } else {
                // Kotlin contains is case-sensitive here, so the query "Meter" does not match a
                // name "meter".
                items.filter { it.name.contains(query) || it.description.contains(query) }
            }
            uiState.emit(UiState.Content(filtered))
        }
    }

}
