/*
 * Activity implementing the about view: it wires the back, support, terms and privacy buttons,
 * shows the installed version name, and opens each link with an ACTION_VIEW intent. onViewReady
 * starts the presenter, which calls setupViews back and sets the click listeners again once the
 * country arrives. Terms and privacy open the fixed URL when the flavor flag is true, and
 * otherwise a resource chosen by country.
 */
package com.privorio.user_config.support.about.presentation.old

import android.content.Intent
import android.net.Uri
import app.ui.binding.DialogBinding
import app.country2.Country
import app.di5.ResourceIds
import app.util5.getCountrySpecificResId
import util.startIntent

class OldAboutActivity : BaseOldAboutActivity<DialogBinding>(), AboutView {

    /**
     * Must be set before onViewReady runs, because a lateinit property throws if it is read first.
     */
    override lateinit var presenter: AboutPresenter

    /**
     * Listeners are attached here, so the buttons already work before the country lookup finishes,
     * and taps then pass a null country.
     */
    override fun setupViews() {
        setupStartButton()
        binding.firstButton.setOnClickListener { openSupportUrl() }
        setClickListeners()
        showAppVersion()
    }

    override fun inflateBinding() = DialogBinding.inflate(layoutInflater)

    override fun setClickListeners() {
        binding.thirdButton.setOnClickListener {
            presenter.onTermsClick()
        }
        binding.secondButton.setOnClickListener {
            presenter.onPrivacyClick()
        }
    }

    override fun showTermsAndConditions(
        country: Country?,
        isCountryTermAvailable: Boolean
    ) {
        // When the flag is true, the default terms URL opens directly and the country is not used.
        if (isCountryTermAvailable)
            startIntent(
                this,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(ResourceIds.termsConditionsUrl))
                )
            )
        else
            // Resolve the URL resource for the user's country, falling back to the default one
            startIntent(
                this,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        getString(
                            getCountrySpecificResId(
                                country?.countryIso3Code?.value,
                                "general_terms_conditions_url",
                                ResourceIds.termsConditionsUrl
                            )
                        )
                    )
                )
            )

    }

    override fun showPrivacyPolicy(
        country: Country?,
        isPrivacyPolicyAvailable: Boolean
    ) {
        // Same split as terms: a true flag opens the default privacy URL, and false picks a
        // resource by the country's ISO3 code value.
        if (isPrivacyPolicyAvailable)
            startIntent(
                this,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(ResourceIds.privacyPolicyUrl))
                )
            )
        else
            // Resolve the URL resource for the user's country, falling back to the default one
            startIntent(
                this,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        getString(
                            getCountrySpecificResId(
                                country?.countryIso3Code?.value,
                                "general_data_privacy_policy_url",
                                ResourceIds.privacyPolicyUrl
                            )
                        )
                    )
                )
            )
    }


    private fun showAppVersion() {
        // Read from the installed package, so it follows the installed build.
        binding.secondLabel.text = packageManager.getPackageInfo(packageName, 0).versionName
    }

    private fun setupStartButton() {
        // The app bar start button closes this screen.
        binding.appBar.setStartButtonClick {
            finish()
        }
    }

    private fun openSupportUrl() {
        startIntent(
            this,
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getString(ResourceIds.supportUrl))
            )
        )
    }

    /**
     * Entry point for the presenter flow, and setupViews is reached through loadUserCountry rather
     * than called here.
     */
    override fun onViewReady() {
        presenter.loadUserCountry()
    }
}
