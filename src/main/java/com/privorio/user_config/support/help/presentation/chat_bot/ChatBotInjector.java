package com.privorio.user_config.support.help.presentation.chat_bot;

/**
 * BaseChatBotActivity casts generatedComponent() to this before injecting.
 */
public interface ChatBotInjector {
    void inject(ChatBotActivity activity);
}
