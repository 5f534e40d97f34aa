package com.privorio.user_config.support.help.presentation.chat_bot;

/**
 * BaseChatBotActivity casts Z3() to this before injecting.
 */
public interface ChatBotInjector {
    void inject(ChatBotActivity activity);
}
