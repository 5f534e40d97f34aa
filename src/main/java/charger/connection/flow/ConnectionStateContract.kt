/*
 * Declares a sealed marker interface extending FenleVel; its implementors must share this package
 * and module.
 */
package charger.connection.flow

sealed interface ConnectionStateContract : FenleVel
