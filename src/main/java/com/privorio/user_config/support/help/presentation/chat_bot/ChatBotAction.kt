/*
 * Declares the two user actions that the chat bot screen sends to its view model.
 */
package com.privorio.user_config.support.help.presentation.chat_bot

import app.viewmodel.UiEvent

sealed interface ChatBotAction : UiEvent {
    data object OnCreateView : ChatBotAction
    data object OnBackPressed : ChatBotAction
}
