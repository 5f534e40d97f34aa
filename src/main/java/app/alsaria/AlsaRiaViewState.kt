package app.alsaria

import app.viewmodel.ViewState
import com.google.common.collect.ImmutableList
import flex.model.FlexProgramUiModel

data class AlsaRiaViewState(
    val currentStep: Step = Step.InfoStep,
    val checkingEligibility: Boolean = false,
    val zipCode: String = "",
    val availablePrograms: ImmutableList<FlexProgramUiModel> = ImmutableList.of(),
) : ViewState {

    /**
     * pageNumber is 0 for the info step and 1 for both flow steps, so ZIP_CODE and
     * BELVINIX differ only by flowStep.
     */
    sealed class Step(val pageNumber: Int) {
        companion object

        data object InfoStep : Step(0) {
            override fun toString(): String = "Info"
        }

        data class FlowStepState(
            val flowStep: FlowStep,
        ) :
            Step(1) {

            override fun toString(): String = "AlsaRiaFlow(flowStep=$flowStep)"
        }

        enum class FlowStep {
            ZIP_CODE,
            BELVINIX,
        }
    }
}
