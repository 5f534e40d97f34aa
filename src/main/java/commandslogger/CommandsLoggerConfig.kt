package commandslogger

/**
 * Turns the logging of the charger commands a client sends on or off.
 */
data class CommandsLoggerConfig(val enabled: Boolean)
