/*
 * Two data-less meter states, or Available carrying an EvmeRoUiModel, a new one by default.
 */
package com.privorio.zenririx.eco_smart

sealed class EvmeRoState() {
    data object MeterNotDetected : EvmeRoState()
    data object MeterNotBidirectional : EvmeRoState()
    data class Available(val uiModel: EvmeRoUiModel = EvmeRoUiModel()) : EvmeRoState()
}
