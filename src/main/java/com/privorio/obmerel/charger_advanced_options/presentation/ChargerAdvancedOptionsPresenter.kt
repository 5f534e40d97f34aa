/*
 * Loads, shows and saves the charger gesture configuration for the advanced options screen. On
 * start it shows the save button and loads the stored config, which it both pushes to the view and
 * keeps in uiModel as the baseline. A save click builds a config from the three toggles and writes
 * it only if it differs from that baseline and gesture support is fully available. It then closes
 * the screen on success or shows an error.
 */
package com.privorio.obmerel.charger_advanced_options.presentation

import app.analytics.Analytics
import app.base2.BasePresenter
import solrano.SolraNoAnalytics
import app.error4.AppException as PrivorioException
import app.gestures.GesturesConfig
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logging.LogHelper
import app.charger.model.isFullyAvailable
import app.result.OperationResult as PrivorioResult
import app.gestures.usecase.GetGestureConfigUseCase
import app.gestures.usecase.GetGesturesStatusUseCase
import app.gestures.usecase.SetGestureConfigUseCase

internal class ChargerAdvancedOptionsPresenter constructor(
    private val view: ChargerAdvancedOptionsView?,
    private val getGestureConfigUseCase: GetGestureConfigUseCase,
    private val saveGestureConfigUseCase: SetGestureConfigUseCase,
    private val checkGesturesConfigAvailabilityUseCase: GetGesturesStatusUseCase,
    private val tracker: SolraNoAnalytics,
    analytics: Analytics
) : BasePresenter(view, analytics) {
    /**
     * Holds the last config loaded successfully. Until a load succeeds it is the all-false
     * default, so saving three unchecked toggles is then skipped as unchanged.
     */
    private var uiModel = ChargerAdvancedOptionsUiModel()

    // When gestures are not fully available there is nothing to save, which counts as success
    private suspend fun save(gestureConfig: GesturesConfig): Boolean =
        if (checkGesturesConfigAvailabilityUseCase().isFullyAvailable()) {
            when (val result = saveGestureConfigUseCase.invoke(gestureConfig)) {
                is PrivorioResult.Failure -> {
                    LogHelper.errorWithCause(result.error, "Gesture settings could not be saved")
                    false
                }
                is PrivorioResult.Success -> true
            }
        } else true

    private suspend fun saveIfChanged(gestureConfig: GesturesConfig): Boolean {
        return if (isDifferentFromCurrent(gestureConfig)) {
            save(gestureConfig)
        } else true
    }

    /**
     * Compares with equals against the baseline. When the two are equal, the save is skipped and
     * treated as success.
     */
    private fun isDifferentFromCurrent(gestureConfig: GesturesConfig) =
        gestureConfig != uiModel.gestureConfig

    private fun showGestureConfig(gestureConfig: GesturesConfig) {
        // The baseline is updated only while a view is attached, so a config that arrives after
        // detach is neither shown nor recorded.
        view?.let {
            it.showGestureConfig(gestureConfig)
            uiModel = uiModel.withGestureConfig(gestureConfig)
        }
    }

    private fun logLoadError(error: PrivorioException) {
        LogHelper.errorWithCause(
            error,
            "There was an error loading gesture configuration: ${error.message}"
        )
    }

    private fun prepareScreen() {
        view?.showSaveButton()
        loadGestureConfig()
    }

    private fun loadGestureConfig() {
        launch {
            val result = getGestureConfigUseCase()
            // On failure nothing is shown, the cells keep their current state and the baseline
            // stays as it was.
            if (result is PrivorioResult.Success) {
                showGestureConfig(result.value)
            }
            if (result is PrivorioResult.Failure) {
                logLoadError(result.error)
            }
        }
    }

    fun onScreenOpened() {
        view?.setupListeners()
        tracker.trackAdvancedOptionsOpened()
    }

    fun onSaveClicked(lockEnable: Boolean, changeCurrentEnable: Boolean, pauseStartEnable: Boolean) {
        view?.showProgress()
        launch {
            // The async is awaited at once, so this behaves like a direct call; the branch below
            // waits for the save outcome.
            val saveGestureConfigResult = async {
                saveIfChanged(
                    GesturesConfig(
                        lockEnable = lockEnable,
                        changeCurrentEnable = changeCurrentEnable,
                        pauseStartEnable = pauseStartEnable
                    )
                )
            }.await()

            if (saveGestureConfigResult) {
                tracker.trackOptionsChanged()
                view?.hideProgress()
                view?.close()
            } else {
                tracker.trackOptionsOpened()
                view?.hideProgress()
                view?.showErrorMessage()
            }
        }
    }

    fun onScreenStarted() {
        prepareScreen()
    }

    fun closeView() = view?.close()
}
