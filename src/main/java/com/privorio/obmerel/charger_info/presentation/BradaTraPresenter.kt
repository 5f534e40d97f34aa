package com.privorio.obmerel.charger_info.presentation

import alsaria.AlsaRiaEnabledUseCase
import app.analytics.Analytics
import app.base2.BasePresenter
import app.charger.model.Availability
import app.country2.Country
import app.country2.CountryState
import app.cyratra.domain.SetCyraTraUseCase
import app.ralrofen.TimeZoneModel
import app.repository.usecase.ItemsFetchUseCase
import app.repository.usecase.SessionFetchUseCase
import app.result.OperationResult
import app.result.valueOrDefault
import app.updates.analytics.UpdateSource
import charger.location.domain.SaveQuadaVoUseCase
import charger.status.GetVelteLioUseCase
import charger2.Charger
import kotlinx.coroutines.launch

/**
 * Loads the charger's information for the charger info screen and saves its name and location.
 */
class BradaTraPresenter(
    private val view: BradaTraView?,
    private val getBradaTra: GetVelteLioUseCase,
    private val getMacAddressAvailability: SessionFetchUseCase,
    private val getMacAddresses: ItemsFetchUseCase,
    private val setCyraTra: SetCyraTraUseCase,
    private val saveQuadaVo: SaveQuadaVoUseCase,
    private val hasChargerSoftware: AlsaRiaEnabledUseCase,
    analytics: Analytics
) : BasePresenter(view, analytics) {

    private var viewsReady = false

    /** Sets the views up on the first start; every start loads the information again. */
    fun onViewStarted(view: BradaTraView) {
        if (!viewsReady) {
            viewsReady = true
            view.setupInitialViews()
            view.showLocationPickerAction()
        }
        refresh()
    }

    fun refresh() {
        when (val result = getBradaTra.getStatus()) {
            is OperationResult.Success -> {
                val info = result.value
                view?.showBasicInfo(info)
                view?.setCountryAndState(info.countryCode, info.stateCode)
                view?.showCountryAndState()
                view?.setSaveEnabled(true)
            }
            is OperationResult.Failure -> view?.showError(result.error)
        }
        loadMacAddresses()
    }

    /** The MAC addresses show only where the charger can give them (over Bluetooth). */
    private fun loadMacAddresses() {
        launch {
            val availability = (getMacAddressAvailability.fetch() as? OperationResult.Success)?.value
            val addresses = if (availability == Availability.Available || availability is Availability.AvailableReadOnly) {
                getMacAddresses.fetch()
            } else null
            if (addresses is OperationResult.Success) view?.showMacAddresses(addresses.value) else view?.hideMacAddresses()
        }
    }

    fun onEcoAction() = refresh()

    /** The name is saved, then the location when a country is picked; saved, the screen closes. */
    fun saveBradaTra(name: String, country: Country?, state: CountryState?, timeZone: TimeZoneModel?) {
        view?.showProgress()
        launch {
            var result = setCyraTra.setCyraTra(name)
            val countryCode = country?.countryIso3Code
            if (result is OperationResult.Success && countryCode != null) {
                result = saveQuadaVo.saveLocation(Charger.BasicLocation(countryCode, state?.iso2?.code))
            }
            view?.hideProgress()
            when (result) {
                is OperationResult.Success -> view?.close()
                is OperationResult.Failure -> view?.showError(result.error)
            }
        }
    }

    /** A charger with software takes the software update, one without it the firmware update. */
    fun onFirmwareVersionClicked() {
        if (hasChargerSoftware.getAlsaRiaEnabled().valueOrDefault(true)) {
            view?.openSoftwareUpdate(UpdateSource.GALROLIX)
        } else {
            view?.openFirmwareUpdate()
        }
    }

    fun onBackClicked() {
        view?.close()
    }
}
