/*
 * Builds the contracts list screen's interactor over a ContractRepository and its analytics over
 * Analytics. It also casts the activity, which throws ClassCastException if the activity is not a
 * ContractsActivity.
 */
package app.contracts.di

import android.app.Activity
import app.analytics.Analytics
import com.privorio.user_config.contracts.presentation.ContractsActivity
import contract.analytics.UserContractsAnalytics
import usecase.ContractsInteractor
import contract.domain.ContractRepository

object ContractsModule {

    fun asContractsActivity(activity: Activity) = activity as ContractsActivity

    fun createContractsInteractor(contractRepository: ContractRepository) =
        ContractsInteractor(contractRepository)

    fun createContractsAnalytics(analytics: Analytics) = UserContractsAnalytics(analytics)
}
