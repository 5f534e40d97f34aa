package app.ui2

import androidx.annotation.StringRes
import app.uikit.compose.TestTag

/**
 * UI Item for a step
 */
data class StepUi(
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    val type: StepType,
    val testTag: TestTag
)
