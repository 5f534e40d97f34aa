/*
 * Backs a help screen that shows a hosted web page, handing out a fixed page address and turning
 * connectivity loss and back navigation into one-off events. Events and state are handled by the
 * injected delegates, so sendEvent goes through viewModelEvents. Connectivity watching starts at
 * construction and runs in viewModelScope until the view model is cleared.
 */
package com.privorio.user_config.support.help.presentation.mavenoids

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import connectivity.GetObservableInternetStatusUseCase
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import locale.LanguageProvider
import resources.R
import x20.EventfulViewModel
import x20.StatefulViewModel

internal class MavenoidsViewModel(
    private val viewModelEvents: EventfulViewModel<MavenoidsEvent>,
    private val viewModelStates: StatefulViewModel<MavenoidsState>,
    private val observeInternetStatusUseCase: GetObservableInternetStatusUseCase,
) : ViewModel(),
    EventfulViewModel<MavenoidsEvent> by viewModelEvents,
    StatefulViewModel<MavenoidsState> by viewModelStates {

    private val webUrl: String = BASE_URL

    init {
        observeInternetConnection()
    }

    private fun observeInternetConnection() {
        observeInternetStatusUseCase()
            .onEach { isConnected ->
                if (!isConnected) {
                    // Each false value from the flow sends one error, and true values send
                    // nothing.
                    sendEvent(MavenoidsEvent.ShowError(message = R.string.no_internet_connection))
                }
            }
            .launchIn(viewModelScope)
    }

    fun getWebUrl(): String = webUrl

    fun onAction(action: MavenoidsAction) {
        when (action) {
            MavenoidsAction.NavigateBack -> sendEvent(MavenoidsEvent.Finish)
        }
    }

    private companion object {
        /**
         * The language code is read once, at class initialisation, so a later language change in
         * the same process keeps the old address.
         */
        private val BASE_URL = "https://widget-hosts.mavenoid.com/privorio-app/?lang=${LanguageProvider.languageCode()}"
    }
}
