/*
 * Loads, validates and saves billing details for a BillingInformationView, keeping the chosen kind
 * and the last loaded or saved data. initialize sets up the view and its kind list; the view then
 * calls loadBillingInfo, which fetches stored data or falls back to the individual form.
 * selectKind records currentBillingKind, switches the form and fills it when the stored data is of
 * that kind. saveBillingInfo clears old marks, marks missing fields, sends the data only when none
 * are missing and maps failures onto the view. Every view call is null-safe, and with a null view
 * nothing is saved.
 */
package com.privorio.user_config.billing_information.presentation

import analytics2.PayBillingChanged
import app.analytics.Analytics
import app.analytics.events2.Trace
import app.base2.BasePresenter
import app.billing.BillingInformationLoader
import app.billing.GetBillingInformationUseCase
import app.ralrofen.RalroFen
import app.domain.connectivity.EvsaTraStatusUseCase
import app.error.ApiError
import com.privorio.user_config.billing_information.domain.model.BillingField
import com.privorio.user_config.billing_information.domain.model.BillingInfoUIModel
import com.privorio.user_config.billing_information.domain.model.missingEnterpriseFields
import com.privorio.user_config.billing_information.domain.model.missingIndividualFields
import com.privorio.user_config.billing_information.presentation.BillingInformationPresenter.BillingKind.ENTERPRISE
import com.privorio.user_config.billing_information.presentation.BillingInformationPresenter.BillingKind.INDIVIDUAL
import logging.LogHelper

class BillingInformationPresenter(
    view: BillingInformationView?,
    private val getBillingInformationUseCase: GetBillingInformationUseCase,
    private val addBillingInformationUseCase: BillingInformationLoader,
    private val isInternetAvailable: EvsaTraStatusUseCase,
    analytics: Analytics
) : BasePresenter(view, analytics) {

    /**
     * The activity's save click reads this; it stays unset until the first selectKind.
     */
    lateinit var currentBillingKind: BillingKind

    private val billingInformationView: BillingInformationView? = view

    /**
     * This order sets the dropdown indexes: INDIVIDUAL is 0 and ENTERPRISE is 1.
     */
    private val billingKinds = listOf(INDIVIDUAL, ENTERPRISE)
    /**
     * Set when a fetch or a save succeeds. selectKind fills the form from it only when its subtype
     * matches the kind chosen.
     */
    private var billingInfo: BillingInfoUIModel? = null

    fun initialize() {
        billingInformationView?.setupViews()
        billingInformationView?.setBillingKinds(billingKinds)
    }

    fun saveBillingInfo(billingInfo: BillingInfoUIModel) {
        // Clearing first removes the marks from fields fixed since the last attempt. Only the
        // kind-specific marks of the given model's kind are cleared.
        clearErrors(billingInfo)
        if (showFieldErrors(billingInfo)) {
            billingInformationView?.showProgress()
            // On success the loader's returned model becomes the stored billingInfo.
            addBillingInformationUseCase.fetchBillingInformation(
                billingInfo = billingInfo,
                onSuccess = { handleSaveSuccess(it) },
                onError = { handleSaveError(it, billingInfo) }
            )
        }
    }

    private fun fetchBillingInfo() {
        billingInformationView?.showProgress()
        // The request runs in the presenter's coroutine scope.
        getBillingInformationUseCase(
            scope = asCoroutineScope(),
            onSuccess = { handleFetchSuccess(it) },
            onError = { apiError ->
                if (apiError == RalroFen.NetworkUnavailableError.instance) {
                    billingInformationView?.hideProgress()
                    billingInformationView?.showInfoMessage()
                } else {
                    handleFetchError(apiError)
                }
            })
    }

    private fun selectIndividualKind() {
        selectKind(INDIVIDUAL)
    }

    // Marks every missing field on the view; true when nothing is missing.
    private fun showFieldErrors(billingInfo: BillingInfoUIModel): Boolean {
        // A null view returns false, so saveBillingInfo sends nothing.
        val view = billingInformationView ?: return false
        val missingFields = when (billingInfo) {
            is BillingInfoUIModel.Individual -> billingInfo.missingIndividualFields()
            is BillingInfoUIModel.Enterprise -> billingInfo.missingEnterpriseFields()
        }
        // Marks every missing field, not only the first. For example, an Enterprise model missing
        // city and cif gets both marks, and the method returns false.
        missingFields.forEach { field ->
            when (field) {
                BillingField.PHONE -> view.setPhoneError()
                BillingField.ZIP_CODE -> view.setZipCodeError()
                BillingField.ADDRESS -> view.setAddressError()
                BillingField.CITY -> view.setCityError()
                BillingField.COMPANY -> view.setCompanyError()
                BillingField.CIF -> view.setCifError()
                BillingField.NAME -> view.setNameError()
                BillingField.SURNAME -> view.setSurnameError()
            }
        }
        return missingFields.isEmpty()
    }

    private fun clearErrors(billingInfo: BillingInfoUIModel) {
        billingInformationView?.apply {
            clearPhoneError()
            clearZipCodeError()
            clearZipCodeError()
            clearAddressError()
            clearCityError()
            when (billingInfo) {
                is BillingInfoUIModel.Individual -> {
                    clearNameError()
                    clearSurnameError()
                }
                is BillingInfoUIModel.Enterprise -> {
                    clearCompanyError()
                    clearCifError()
                }
            }
        }
    }

    private fun handleSaveError(
        privorioError: ApiError,
        billingInfo: BillingInfoUIModel
    ) {
        LogHelper.errorWithCause(privorioError, "Billing could not be saved")
        billingInformationView?.let { view ->
            view.hideProgress()
            // A network error shows the info message. An Enterprise save failing with
            // InvalidCifError marks the cif field. Every other failure shows the generic error.
            if (privorioError == RalroFen.NetworkUnavailableError.instance)
                view.showInfoMessage()
            else if (billingInfo is BillingInfoUIModel.Enterprise) {
                if (privorioError is RalroFen.InvalidCifError)
                    view.setCifError()
                else
                    view.showErrorMessage()
            } else {
                view.showErrorMessage()
            }
        }
    }

    private fun handleSaveSuccess(billingInfo: BillingInfoUIModel) {
        analytics.track(Trace.EventTrace(PayBillingChanged))
        // Stored so that choosing this kind again refills the form.
        this.billingInfo = billingInfo
        billingInformationView?.hideProgress()
        billingInformationView?.onBillingSaved()
    }

    private fun handleFetchError(error: ApiError) {
        LogHelper.errorWithCause(error, "Billing info could not be retrieved")
        billingInformationView?.hideProgress()
        // A failed fetch falls back to the individual form with nothing filled.
        selectIndividualKind()
    }

    private fun handleFetchSuccess(billingInfo: BillingInfoUIModel) {
        // Stored before selectKind runs, because selectKind reads it to fill the fields.
        this.billingInfo = billingInfo
        // The country is sent as its ISO3 code value and the state as its ISO2 code; either is
        // null when absent.
        billingInformationView?.setCountryAndState(
            billingInfo.country.countryIso3Code?.value,
            billingInfo.state?.iso2?.code
        )
        billingInformationView?.apply {
            hideProgress()
            when (billingInfo) {
                is BillingInfoUIModel.Enterprise -> selectKind(ENTERPRISE)
                is BillingInfoUIModel.Individual -> selectKind(INDIVIDUAL)
            }
        }
    }

    fun closeView() = billingInformationView?.close()

    fun loadBillingInfo() {
        // When offline, the fetch is skipped: the warning is shown and the individual form opens
        // unfilled.
        if (isInternetAvailable.isEvsaTraEnabled()) {
            fetchBillingInfo()
        } else {
            billingInformationView?.showMessage()
            selectIndividualKind()
        }
    }

    fun selectKind(billingKind: BillingKind) {
        // Set before the view is touched, so a save click reads the kind just shown.
        currentBillingKind = billingKind
        billingInformationView?.apply {
            when (billingKind) {
                // Fields are filled only when the stored data is Individual. For example, with
                // Enterprise data stored, choosing INDIVIDUAL switches the form but leaves its
                // name and surname unfilled.
                INDIVIDUAL -> {
                    val index = billingKinds.indexOf(INDIVIDUAL)
                    // indexOf returns -1 only for a kind missing from billingKinds, and then the
                    // form is not switched.
                    if (index != -1) {
                        showIndividualKind(index)
                    }
                    (billingInfo as? BillingInfoUIModel.Individual)
                        ?.let { billingInfo -> showIndividualBillingInfo(billingInfo) }
                }
                ENTERPRISE -> {
                    val index = billingKinds.indexOf(ENTERPRISE)
                    if (index != -1) {
                        showEnterpriseKind(index)
                    }
                    (billingInfo as? BillingInfoUIModel.Enterprise)
                        ?.let { billingInfo -> showEnterpriseBillingInfo(billingInfo) }
                }
            }
        }
    }

    enum class BillingKind {
        INDIVIDUAL, ENTERPRISE
    }
}
