/*
 * Holds the same ChatBotViewModel class name string, also static and mutable.
 */
package com.privorio.user_config.support.help.presentation.chat_bot;

public final class ChatBotClassRegistry {
    public static String className = "com.privorio.user_config.support.help.presentation.chat_bot.ChatBotViewModel";
}
