package firmwareupdate

import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

/**
 * Steps of a Bluetooth firmware update: kernel progress, then firmware progress, in percent.
 */
sealed class FirmwareUpdateProgress {
    data class KernelProgress(val percentage: Int) : FirmwareUpdateProgress()
    object KernelCompleted : FirmwareUpdateProgress()
    data class Progress(val percentage: Int) : FirmwareUpdateProgress()
    object Completed : FirmwareUpdateProgress()
    data class Error(val error: SdkInternalError) : FirmwareUpdateProgress()
}
