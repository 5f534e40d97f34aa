/*
 * Mutable holder of kernel and firmware install progress, plus activity and completion flags.
 */
package app.firmware2

data class FirmwareUpdateInstallProgress(
    var kernelProgress: Int = 0,
    var firmwareProgress: Int = 0,
    var isActive: Boolean = false,
    var isComplete: Boolean = false
) {
    companion object
}
