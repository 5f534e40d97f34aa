/*
 * Presenter for an about screen: it asks the use case for the user's country once, keeps it, and
 * passes it with flavor flags to the view when the privacy or terms link is tapped, recording each
 * tap with the tracker first. Taps handled before the use case callback runs pass a null country.
 */
package com.privorio.user_config.support.about.presentation.old

import app.analytics.Analytics
import app.base2.BasePresenter
import com.privorio.user_config.support.about.presentation.AboutTheAppTracker
import app.country2.Country
import app.flavor.FlavorConfiguration
import app.disconnect.GetUserCountryUseCase

class AboutPresenter(
    private val view: AboutView?,
    private val getUserCountryUseCase: GetUserCountryUseCase,
    private val tracker: AboutTheAppTracker,
    private val whiteLabelConfiguration: FlavorConfiguration,
    analytics: Analytics
) : BasePresenter(view, analytics) {

    /**
     * Null until the callback in loadUserCountry sets it; later calls overwrite it.
     */
    private var userCountry: Country? = null

    fun loadUserCountry() {
        view?.setupViews()
        // The lambda stores the country and sets the listeners again, replacing the ones
        // setupViews already attached.
        getUserCountryUseCase(this) {
            userCountry = it
            view?.setClickListeners()
        }
    }

    fun onPrivacyClick() {
        tracker.trackPrivacyPolicy()
        view?.showPrivacyPolicy(
            userCountry,
            whiteLabelConfiguration.isPrivacyPolicyAvailable
        )
    }

    fun onTermsClick() {
        tracker.trackTermsAndConditions()
        view?.showTermsAndConditions(
            userCountry,
            whiteLabelConfiguration.isTermsAndConditionsAvailable
        )
    }
}
