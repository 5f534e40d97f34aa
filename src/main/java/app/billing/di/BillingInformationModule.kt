/*
 * Supplies billing-information dependencies as plain factory functions: an activity cast, a loader
 * wrapped around the billing repository, and a use case that combines that repository with the
 * location repository. Nothing is cached, so each call constructs a new object.
 */
package app.billing.di

import android.app.Activity
import app.billing.BillingInformationLoader
import app.billing.GetBillingInformationUseCase
import billing.BillingRepository as BillingInformationRepository
import com.privorio.commons.presentation.location_picker.LocationRepository
import com.privorio.user_config.billing_information.presentation.BillingInformationActivity

object BillingInformationModule {

    /**
     * The cast throws ClassCastException when the given activity is not a
     * BillingInformationActivity.
     */
    fun provideBillingInformationActivity(activity: Activity): BillingInformationActivity =
        (activity as BillingInformationActivity)

    /**
     * Returns a BillingInformationLoader wrapping the given repository, not the repository itself.
     */
    fun provideBillingInformationRepository(
        repository: BillingInformationRepository
    ): BillingInformationLoader =
        BillingInformationLoader(
            repository
        )

    /**
     * Returns a GetBillingInformationUseCase built from both repositories.
     */
    fun provideGetBillingInformationUseCase(
        repository: BillingInformationRepository,
        locationRepository: LocationRepository
    ): GetBillingInformationUseCase =
        GetBillingInformationUseCase(
            repository,
            locationRepository
        )
}
