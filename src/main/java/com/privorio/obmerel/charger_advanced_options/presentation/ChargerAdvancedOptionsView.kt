/*
 * The calls the advanced options presenter makes on its screen; progress and error display come
 * from the base view.
 */
package com.privorio.obmerel.charger_advanced_options.presentation

import app.base2.BaseView as PrivorioView
import app.gestures.GesturesConfig

internal interface ChargerAdvancedOptionsView : PrivorioView {
    fun showGestureConfig(gestureConfig: GesturesConfig)

    fun setupListeners()

    fun close()

    fun showSaveButton()
}
