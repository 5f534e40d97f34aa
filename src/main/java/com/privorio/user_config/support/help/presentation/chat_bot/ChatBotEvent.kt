/*
 * Sealed set of one-off events the chatbot view model sends to its screen.
 */
package com.privorio.user_config.support.help.presentation.chat_bot

import app.viewmodel.UiEvent2

sealed class ChatBotEvent : UiEvent2 {
    data class NoInternetConnection(val message: Int) : ChatBotEvent()
    data object NavBack : ChatBotEvent()
}
