/*
 * Drives the contract details screen: it loads one contract, pushes the mapped fields to
 * ContractDetailsView, signs the contract on request and reports each step to analytics.
 * loadContract must run first, because it stores the id that signContract and every callback use.
 * Both use-case calls take an error callback followed by a success callback, and each path hides
 * the progress shown before the call. When the view is null, only tracking and logging run.
 */
package com.privorio.user_config.contracts.presentation

import contract.analytics.ContractAnalytics
import app.base2.BasePresenter
import billing.BillingMapper
import app.ralrofen.RalroFen
import privorio.model.Contract
import app.error.ApiError
import logging.LogHelper
import usecase.DetailsInteractor
import usecase.DetailsPresenter

class ContractDetailsPresenter(
    private val view: ContractDetailsView?,
    private val getContractDetailsUseCase: DetailsInteractor,
    private val signContractUseCase: DetailsPresenter,
    private val tracker: ContractAnalytics
) : BasePresenter(view, tracker.analytics) {

    /**
     * Stays -1 until loadContract is called.
     */
    private var contractId: Long = -1

    fun loadContract(contractId: Long) {
        this.contractId = contractId
        tracker.trackUserContractViewed(contractId)
        // The view's click listeners are set up here, before the load starts.
        view?.initViews()
        loadContractDetails()
    }

    fun signContract() {
        view?.showProgress()
        signContractUseCase.sign(
            contractId,
            ::handleSignError,
            ::handleSignSuccess
        )
    }

    private fun loadContractDetails() {
        view?.showProgress()
        getContractDetailsUseCase.execute(
            contractId,
            ::handleLoadError,
            ::handleLoadSuccess
        )
    }

    private fun handleLoadError(error: ApiError) {
        LogHelper.debug("Some error retrieving chargers and its rates", error.message)
        tracker.trackDetailsFailed(contractId, error.code)
        view?.hideProgress()

        // A missing network shows the informational message; any other failure, such as a server
        // error, shows the generic error message.
        when (error) {
            RalroFen.NetworkUnavailableError -> view?.showInfoMessage()
            else -> view?.showErrorMessage()
        }
    }

    private fun handleLoadSuccess(details: Contract) {
        tracker.trackContractDetailsViewed(contractId)

        // BillingMapper supplies toDetailModel as an extension, hence the with block.
        val detail = with(BillingMapper) { details.toDetailModel() }

        view?.apply {
            hideProgress()
            showUserMail(detail.userMail)
            showGroupOwner(detail.groupOwner)
            showSpace(detail.space.groupName)
            showRates(detail.rates)
            // The accept button is shown only when the contract is not yet signed.
            setAcceptButtonVisible(!detail.isSigned)
        }
    }

    private fun handleSignSuccess(signed: Boolean) {
        tracker.trackContractSigned(contractId)

        view?.apply {
            hideProgress()
            // Ends the screen with the signed contract id, which the list screen reads.
            finishWithResult()
        }
    }

    private fun handleSignError(error: ApiError) {
        tracker.trackSignFailed(contractId, error.code)
        LogHelper.debug("Some error during contract signing", error.message)
        // Unlike a load failure, a signing failure always shows the generic error, even when the
        // network is unavailable.
        view?.apply {
            hideProgress()
            showErrorMessage()
        }
    }

    fun close() = view?.close()
}
