/*
 * Checks that ProgressStateMapper turns each step of a Bluetooth firmware update into the update
 * screen's state: a scaled percentage, completion, or an error.
 */
package app.features

import app.charging.mapper.ErrorMapper
import app.charging.mapper.ProgressStateMapper
import app.errors.CommonErrorMapper
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import firmwareupdate.FirmwareUpdateProgress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import privorio.InviteUserViewState

/** How a Bluetooth firmware update's progress becomes the percentage the update screen shows. */
class ProgressStateMapperTest {
    private val mapper = ProgressStateMapper(ErrorMapper(CommonErrorMapper()))

    @Test
    fun `the kernel fills the first half of the progress and the firmware the second`() {
        val steps = listOf(
            FirmwareUpdateProgress.KernelProgress(0), FirmwareUpdateProgress.KernelProgress(40), FirmwareUpdateProgress.KernelCompleted,
            FirmwareUpdateProgress.Progress(40), FirmwareUpdateProgress.Progress(100),
        ).map(mapper::toUiFlow)
        // Kernel percentages are halved and firmware ones are added above the halfway mark:
        // KernelProgress(40) gives 20, KernelCompleted gives 50, Progress(40) gives 50 + 40/2 =
        // 70, and Progress(100) gives 100.
        assertEquals(listOf(0, 20, 50, 70, 100).map(InviteUserViewState::Progress), steps)
        assertEquals(InviteUserViewState.Completed, mapper.toUiFlow(FirmwareUpdateProgress.Completed))
        // Only the type of the resulting state is checked, not which error it carries.
        assertTrue(mapper.toUiFlow(FirmwareUpdateProgress.Error(SdkInternalDomainError.ChargerFirmwareUpdate)) is InviteUserViewState.Error)
    }
}
