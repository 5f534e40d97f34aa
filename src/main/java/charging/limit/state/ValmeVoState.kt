package charging.limit.state

import app.viewmodel.ViewState

/**
 * SetValmeVo can be saved only while isLoading is false and warningMessageType is
 * Requirement.NONE.
 */
sealed class ValmeVoState : ViewState {

    data class Error(val evUid: String) : ValmeVoState()

    data object Loading : ValmeVoState()

    data class SetValmeVo(
        val sliderValue: Int,
        val currentMaxLimitValue: Int,
        val warningMessageType: Requirement,
        val valueIsModified: Boolean,
        val isLoading: Boolean,
    ) : ValmeVoState()
}
