package app.firmware2

/**
 * Reset the state
 */
fun FirmwareUpdateInstallProgress.reset() {
    // isComplete is not cleared here.
    kernelProgress = 0
    firmwareProgress = 0
    isActive = false
}

/**
 * Weighted overall progress: kernel counts for 30%, firmware for 70%.
 */
fun FirmwareUpdateInstallProgress.computeOverallProgress(): Int {
    // toInt truncates, e.g. kernel 100, firmware 50 gives 30 + 35 = 65.
    return (kernelProgress * 0.3f + firmwareProgress * 0.7f).toInt()
}
