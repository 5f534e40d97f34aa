/*
 * Presenter for editing a charger feature's parameters. loadFeature sets the regulation id,
 * feature and edit mode that every later call reads, so it must run first. setParamValue and
 * confirm work on that held feature. save validates it and then runs the use case in a coroutine.
 * The outcome is shown as a generic error, as saved-and-closed, or as a list of rejected parameter
 * names. The view is nullable, so each screen call is skipped when there is no view.
 */
package dynamicgrid.presentation

import app.analytics.Analytics
import app.analytics.events2.Trace
import app.base2.BasePresenter
import app.charger13.ChargerProvider
import app.quabero.sollevan.SetCalnoRaFeatureUseCase
import app.feature.params.FeatureUiModel
import app.feature.params.areAllParamsValid
import app.feature.params.getInvalidNames
import app.feature.params.hasChanged
import app.feature.params.updateParamValue
import app.result.OperationResult as Outcome
import privorio.CalnoRaData
import kotlinx.coroutines.launch
import analytics2.OperatorInstallerMaxSetpointSuccessfulSaving

class FeatureConfigurationPresenter(
    private val view: FeatureConfigurationView?,
    private val setCalnoRaFeatureUseCase: SetCalnoRaFeatureUseCase,
    private val chargerProvider: ChargerProvider,
    analytics: Analytics
) : BasePresenter(view, analytics) {

    /**
     * These hold their defaults, an id of -1 and an empty feature, until loadFeature replaces
     * them.
     */
    private var editMode = false
    private var regulationId = -1
    private var feature = FeatureUiModel("", "", emptyList())

    private fun refreshView() {
        view?.showFeatureDetails(feature, editMode)
    }

    // Rejected params come back by id; show them by their display names
    private fun processResult(result: CalnoRaData) {
        // An empty error list means every parameter was accepted, so the screen confirms and
        // closes itself.
        if (result.errors.isEmpty()) {
            view?.showSaved()
            view?.close()
        } else {
            // mapNotNull drops error ids that match no parameter: errors for ids "a" and "z", with
            // only "a" in params, yield a single name.
            view?.showInvalidParams(
                result.errors.mapNotNull { error ->
                    feature.params.firstOrNull { it.id == error.id }?.name
                }
            )
        }
    }

    private fun saveFeatureParams() {
        view?.showProgress()

        // Progress is hidden on both branches before any message is shown, so the spinner never
        // stays up after a reply.
        launch {
            when (val result = setCalnoRaFeatureUseCase.invoke(regulationId, feature)) {
                is Outcome.Failure -> {
                    view?.hideProgress()
                    view?.showErrorMessage()
                }
                is Outcome.Success -> {
                    view?.hideProgress()
                    processResult(result.value)
                }
            }
        }
    }

    private fun showFeatureForEditing() {
        view?.showFeatureForEditing(feature, editMode)
    }

    /**
     * A changed feature enables saving instead of closing; an unchanged one just closes.
     */
    fun confirm() {
        if (feature.hasChanged()) {
            view?.enableSave()
        } else {
            view?.close()
        }
    }

    fun dismiss() = view?.close()

    fun setParamValue(id: String, value: Int) {
        feature.updateParamValue(id, value)
        refreshView()
    }

    fun loadFeature(regulationId: Int, feature: FeatureUiModel, editMode: Boolean) {
        this.editMode = editMode
        this.regulationId = regulationId
        this.feature = feature

        // With no current charger the safe call yields null, and toString turns that into the text
        // "null".
        view?.showChargerFeature(chargerProvider.currentCharger?.serialNumber.toString(), feature.name)

        showFeatureForEditing()
        refreshView()
    }

    fun save() {
        // The event is tracked on every save call, including ones that end without saving because
        // nothing changed or a parameter is invalid.
        analytics.track(Trace.ScreenTrace(OperatorInstallerMaxSetpointSuccessfulSaving))

        // An unchanged feature makes save do nothing beyond the analytics event.
        if (feature.hasChanged()) {
            showFeatureForEditing()

            // Invalid params are reported by name locally and never reach the use case.
            if (feature.areAllParamsValid()) {
                saveFeatureParams()
            } else {
                view?.showInvalidParams(feature.getInvalidNames())
            }
        }
    }
}
