/*
 * Holds a version string together with a file string.
 */
package app.firmware3

data class SymeToFileEntity(val version: String, val file: String)
