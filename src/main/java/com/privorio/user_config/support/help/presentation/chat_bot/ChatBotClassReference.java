/*
 * Holds the fully qualified ChatBotViewModel class name in a mutable static field.
 */
package com.privorio.user_config.support.help.presentation.chat_bot;

public final class ChatBotClassReference {
    public static String className = "com.privorio.user_config.support.help.presentation.chat_bot.ChatBotViewModel";
}
