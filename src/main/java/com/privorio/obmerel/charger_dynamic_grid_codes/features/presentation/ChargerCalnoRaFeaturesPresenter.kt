/*
 * Loads the features of a regulation for the list screen and handles navigation and analytics.
 * init must come first, because it stores the regulation id and edit mode, records a screen event
 * for that mode and fetches the charger id for the title. onStart then loads the features through
 * the use case. On success the features are mapped to UI models; on failure the error is logged;
 * the progress indicator is hidden on either path.
 */
package com.privorio.obmerel.charger_dynamic_grid_codes.features.presentation

import app.analytics.Analytics
import app.base2.BasePresenter
import privorio.PrivorioCalnoRaFeature as CalnoRaFeature
import app.error.ApiError
import app.analytics.events2.Trace as AnalyticsEventsTrace
import app.feature.params.FeatureUiModel
import app.feature.params.GridCodeMapper
import app.quabero.sollevan.GetCalnoRaFeaturesUseCase
import kotlinx.coroutines.launch
import logging.LogHelper
import app.result.OperationResult as PrivorioResult
import app.result.valueOrDefault
import analytics2.BackEdit
import analytics2.Edit
import analytics2.View2
import usecase.GetChargerIdUseCase
import utils.defaultFor

class ChargerCalnoRaFeaturesPresenter(
    view: ChargerCalnoRaFeaturesView?,
    private val getCalnoRaFeaturesUseCase: GetCalnoRaFeaturesUseCase,
    private val getChargerIdUseCase: GetChargerIdUseCase,
    analytics: Analytics,
) : BasePresenter(view, analytics) {

    /**
     * Feature-specific reference to the view; it may be null, so every call goes through a safe
     * call.
     */
    private val view2: ChargerCalnoRaFeaturesView? = view

    private var regulationId = -1
    private var editMode: Boolean = false

    /**
     * Reads editMode, so it must run after init has set it.
     */
    private fun trackScreen() = if (editMode) {
        val event = AnalyticsEventsTrace.ScreenTrace(Edit)
        analytics.track(event)
    } else {
        val event = AnalyticsEventsTrace.ScreenTrace(View2)
        analytics.track(event)
    }

    /**
     * Uses the stored regulationId, which is still -1 if init has not run.
     */
    private fun loadFeatures() {

        view2?.showProgress()

        launch {
            getCalnoRaFeaturesUseCase(regulationId).run {
                when (this) {
                    is PrivorioResult.Success -> mapAndShowFeatures(this.value)
                    is PrivorioResult.Failure -> handleLoadError(this.error)
                }
            }
        }
    }

    private fun mapAndShowFeatures(features: List<CalnoRaFeature>) {
        if (view2 != null) {
            val featureUIModels = features.map { GridCodeMapper.mapFeature(it) }
            view2.showFeatures(featureUIModels)
        }
        view2?.hideProgress()
    }

    /**
     * A failure leaves the list as it was; only a debug log records it.
     */
    private fun handleLoadError(error: ApiError) {
        view2?.hideProgress()
        LogHelper.debug("Error loading features: ${error.message}")
    }

    fun onCloseClicked() {
        analytics.track(AnalyticsEventsTrace.ActionTrace(BackEdit))
        view2?.close()
    }

    fun onFeatureClicked(featureUIModel: FeatureUiModel) {
        view2?.navigateToConfiguration(regulationId, featureUIModel, editMode)
    }

    fun init(regulationId: Int, editMode: Boolean) {
        // A failed charger id lookup falls back to String.defaultFor(), so the title is set in
        // either case.
        launch {
            view2?.setScreenTitle(
                getChargerIdUseCase.getChargerId()
                    .valueOrDefault(String.defaultFor())
                    .toString()
            )
        }
        this.regulationId = regulationId
        this.editMode = editMode
        trackScreen()
    }

    fun onStart() {
        loadFeatures()
    }
}
