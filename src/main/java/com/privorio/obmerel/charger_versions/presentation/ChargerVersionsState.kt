/*
 * Models the Charger Versions screen as three states: Idle, Ready, and VersionsData. VersionsData
 * holds a charger version that is never null, plus optional version and CRC strings for each
 * component, any of which may be null.
 */
package com.privorio.obmerel.charger_versions.presentation

import app.viewmodel.ViewState

/**
 * UI state for the Charger Versions screen
 */
sealed interface ChargerVersionsState : ViewState {
    /**
     * Idle and Ready hold no data, and each is a single shared object instance.
     */
    object Idle : ChargerVersionsState

    object Ready : ChargerVersionsState

    /**
     * State with version data to display
     */
    data class VersionsData(
        val chargerVersion: String,
        val sunspecVersion: String?,
        val sunspecCrc: String?,
        val ieee2030Version: String?,
        val ieee2030Crc: String?,
        val firmwareVersion: String?,
        val firmwareCrc: String?,
        val ieee1547Version: String?,
        val ieee1547Crc: String?,
        val upmVersion: String?,
        val upmCrc: String?,
        val safetyVersion: String?,
        val safetyCrc: String?
    ) : ChargerVersionsState
}
