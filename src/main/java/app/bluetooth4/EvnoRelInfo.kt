/*
 * Holds a version number and a pin that may be null.
 */
package app.bluetooth4

data class EvnoRelInfo(val version: Int, val pin: String?)
