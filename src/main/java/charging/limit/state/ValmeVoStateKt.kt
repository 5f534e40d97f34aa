/*
 * Derives save readiness from SetValmeVo: both checks require no loading and no warning, and
 * isModifiedAndReadyToSave also requires an edited value.
 */
package charging.limit.state

import charging.limit.state.ValmeVoState.SetValmeVo

internal val SetValmeVo.isModifiedAndReadyToSave: Boolean
    get() = this.valueIsModified && this.isLoading.not() && this.warningMessageType == Requirement.NONE

internal val SetValmeVo.isReadyToSave: Boolean
    get() = this.isLoading.not() && this.warningMessageType == Requirement.NONE
