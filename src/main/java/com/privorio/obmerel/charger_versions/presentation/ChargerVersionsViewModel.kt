/*
 * Loads the charger's status once, when the view model is created, and exposes the result as
 * screen state. ViewStateStore holds the state, which starts as Ready. The init coroutine runs in
 * viewModelScope, so it is cancelled when the view model is cleared. It maps a successful result
 * to VersionsData and falls back to Idle otherwise.
 */
package com.privorio.obmerel.charger_versions.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charger.info2.ChargerBasicInfo
import charger.status.GetVelteLioUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore

@HiltViewModel
class ChargerVersionsViewModel @Inject constructor(
    infoUseCase: GetVelteLioUseCase
) : ViewModel(), ViewStateHolder<ChargerVersionsState> by ViewStateStore(
    initialState = ChargerVersionsState.Ready
) {
    init {
        viewModelScope.launch {
            // Any null, whether from a failed lookup or from an empty value, leads to Idle.
            val newState = infoUseCase.getStatus().getValueOrNull()?.toViewState() ?: ChargerVersionsState.Idle
            updateState { newState }
        }
    }

    /**
     * Every component field is read through the nullable firmwareExtraInfo. When that is null, all
     * twelve version and CRC fields are null, and the screen shows only the charger version title.
     */
    private fun ChargerBasicInfo.toViewState(): ChargerVersionsState {
        return ChargerVersionsState.VersionsData(
            chargerVersion = chargerVersion,
            sunspecVersion = firmwareExtraInfo?.sunspecVersion,
            sunspecCrc = firmwareExtraInfo?.sunspecCrc,
            ieee2030Version = firmwareExtraInfo?.ieee2030Version,
            ieee2030Crc = firmwareExtraInfo?.ieee2030Crc,
            firmwareVersion = firmwareExtraInfo?.firmwareVersion,
            firmwareCrc = firmwareExtraInfo?.firmwareCrc,
            ieee1547Version = firmwareExtraInfo?.ieee1547Version,
            ieee1547Crc = firmwareExtraInfo?.ieee1547Crc,
            upmVersion = firmwareExtraInfo?.upmVersion,
            upmCrc = firmwareExtraInfo?.upmCrc,
            safetyVersion = firmwareExtraInfo?.safetyVersion,
            safetyCrc = firmwareExtraInfo?.safetyCrc
        )
    }
}
