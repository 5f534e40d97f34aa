/*
 * Contract the about presenter drives: view setup, click listener wiring, and opening privacy or
 * terms pages for an optional country.
 */
package com.privorio.user_config.support.about.presentation.old

import app.base2.BaseView as PrivorioView
import app.country2.Country

interface AboutView : PrivorioView {
    fun showPrivacyPolicy(country: Country?, isPrivacyPolicyAvailable: Boolean)
    fun setClickListeners()
    fun setupViews()
    fun showTermsAndConditions(country: Country?, isCountryTermAvailable: Boolean)
}
