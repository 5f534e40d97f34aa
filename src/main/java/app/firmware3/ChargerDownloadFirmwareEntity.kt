/*
 * Pairs the firmware and kernel files, each holding a version and file string.
 */
package app.firmware3

data class ChargerDownloadFirmwareEntity(
    val firmware: SymeToFileEntity,
    val kernel: SymeToFileEntity,
)
