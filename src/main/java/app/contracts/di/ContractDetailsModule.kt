/*
 * Builds the collaborators of the contract details screen from a ContractRepository or Analytics,
 * creating a new instance on each call. asContractDetailsActivity is a plain cast and throws
 * ClassCastException for any other activity type.
 */
package app.contracts.di

import android.app.Activity
import app.analytics.Analytics
import com.privorio.user_config.contracts.presentation.ContractDetailsActivity
import contract.analytics.ContractAnalytics
import usecase.DetailsInteractor
import usecase.DetailsPresenter
import contract.domain.ContractRepository

object ContractDetailsModule {

    fun asContractDetailsActivity(activity: Activity) = activity as ContractDetailsActivity

    fun createDetailsInteractor(contractRepository: ContractRepository) =
        DetailsInteractor(contractRepository)

    fun createDetailsAnalytics(analytics: Analytics) = ContractAnalytics(analytics)

    /**
     * The presenter receives the repository directly, not the interactor made by
     * createDetailsInteractor.
     */
    fun createDetailsPresenter(contractRepository: ContractRepository) =
        DetailsPresenter(contractRepository)
}
