/*
 * Reports the chat bot feature as enabled; isEnabled() returns true unconditionally.
 */
package com.privorio.user_config.support.help.presentation.chat_bot;

public final class ChatBotFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
