/*
 * Backs the chatbot screen by turning view actions from handleAction into one-off ChatBotEvent
 * values. The screen reads these from getEvents and acknowledges them through consumeEvent, and
 * both calls are delegated to a single events holder. Creating the view starts a connectivity
 * collector whose offline emissions become NoInternetConnection events, while a back press becomes
 * NavBack. The URL the screen loads is chosen from remote config each time getChatUrl is called.
 * The collector handle is kept so that a repeated OnCreateView cancels the old collector before
 * starting another.
 */
package com.privorio.user_config.support.help.presentation.chat_bot

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di5.ResourceIds
import app.domain.connectivity.ObserveConnectionUseCase
import app.util5.currentLanguageCode
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.privorio.wallboxutils.remoteconfig.chatBotUrl
import com.privorio.wallboxutils.remoteconfig.isZoomChatbotEnabled

class ChatBotViewModel(
    private val observeInternetStatusUseCase: ObserveConnectionUseCase,
    private val remoteConfig: RemoteConfig,
) : ViewModel(), ActionHandler<ChatBotAction>, ViewEventSource<ChatBotEvent> {

    private val events = ViewModelEvents<ChatBotEvent>()

    /**
     * Handle of the current connectivity collector; null until the first OnCreateView.
     */
    private var connectionJob: Job? = null

    override fun getEvents(): Flow<ChatBotEvent?> = events.getEvents()

    override fun handleAction(action: ChatBotAction) {
        when (action) {
            ChatBotAction.OnCreateView -> observeInternetConnection()
            ChatBotAction.OnBackPressed -> sendEvent(ChatBotEvent.NavBack)
        }
    }

    /**
     * Each call replaces the previous collector in viewModelScope, which runs until the ViewModel is
     * cleared. Every false emission sends its own NoInternetConnection event.
     */
    private fun observeInternetConnection() {
        connectionJob?.cancel()
        connectionJob = observeInternetStatusUseCase.observeConnection()
            .onEach { isConnected ->
                if (!isConnected) {
                    sendEvent(ChatBotEvent.NoInternetConnection(message = ResourceIds.noInternetConnectionMessage))
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Returns the remote chatBotUrl when the Zoom chatbot flag is on, otherwise the fixed widget URL.
     */
    fun getChatUrl(): String {
        return if (remoteConfig.isZoomChatbotEnabled) remoteConfig.chatBotUrl else CHAT_URL
    }

    override fun sendEvent(event: ChatBotEvent) {
        events.sendEvent(event)
    }

    override fun consumeEvent(event: ChatBotEvent?, eventToConsumeCallback: (ChatBotEvent) -> Unit) {
        events.consumeEvent(event, eventToConsumeCallback)
    }

    private companion object {
        /**
         * Built once, when the companion is first initialized, so the language code inside it is
         * the one current at that moment and not at each getChatUrl call.
         */
        private val CHAT_URL: String =
            "https://widget-hosts.mavenoid.com/APP_ID_PLACEHOLDER/?lang=${currentLanguageCode()}"
    }
}
