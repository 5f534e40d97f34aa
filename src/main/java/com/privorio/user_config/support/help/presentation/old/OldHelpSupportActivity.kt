/*
 * Help and support screen that acts as the passive view for OldHelpSupportPresenter. The presenter
 * decides what to show and calls back into the HelpSupportView methods here, which toggle
 * visibility, fill labels and launch intents or other activities. onViewReady hands control to the
 * presenter through onStart. Button listeners and the close action are wired in hideLoading, so
 * the screen depends on the presenter calling it. A country chosen from the dropdown flows back to
 * presenter.selectCountry.
 */
package com.privorio.user_config.support.help.presentation.old

import android.content.Intent
import android.net.Uri
import android.view.View
import app.di5.ResourceIds
import app.ui.binding.FormScreenBinding2
import app.util5.openActivity
import app.util5.startIntent
import com.privorio.issue_report.presentation.container.IssueReportContainerActivity
import com.privorio.user_config.support.about.presentation.old.OldAboutActivity
import com.privorio.user_config.support.help.presentation.chat_bot.ChatBotActivity
import support.help.model.ServiceInfo

class OldHelpSupportActivity : OldHelpSupportActivityHiltBase<FormScreenBinding2>(), HelpSupportView {

    override lateinit var presenter: OldHelpSupportPresenter

    override fun inflateBinding(): FormScreenBinding2 = FormScreenBinding2.inflate(layoutInflater)

    override fun showMultipleCountries() {
        binding.group.visibility = View.VISIBLE
    }

    override fun showSingleCountry() {
        binding.menuCountryOptions.visibility = View.GONE
    }

    override fun setCountries(countries: List<String>, defaultCountryIndex: Int) {
        binding.menuCountryOptions.visibility = View.VISIBLE
        binding.menuCountryOptions.setItems(countries)
        binding.menuCountryOptions.selectIndex(
            index = defaultCountryIndex
        )
        // The selected index is looked up in the same countries list passed to setItems, so both
        // must keep the same order. An index outside that list would throw.
        binding.menuCountryOptions.onSelectedItemListener = {
            presenter.selectCountry(countries[it])
        }
    }

    /**
     * thirdButton is hidden with INVISIBLE rather than GONE, so it keeps its space in the layout.
     */
    override fun showVariantAPrompt() {
        binding.thirdButton.visibility = View.INVISIBLE
        binding.secondButton.visibility = View.VISIBLE
    }

    override fun showCountryById(countryId: Int) {
        startIntent(IssueReportContainerActivity.createIntent(this, countryId, true))
    }

    override fun setEmailButtonVisible(show: Boolean) {
        if (show) {
            binding.fifthButton.visibility = View.VISIBLE
        } else {
            binding.fifthButton.visibility = View.GONE
        }
    }

    override fun hideLoading() {
        setupCloseButton()
        setupListeners()
    }

    /**
     * Each button is mapped to a presenter callback by position. If hideLoading runs again,
     * setOnClickListener replaces these listeners instead of adding more.
     */
    private fun setupListeners() {
        binding.apply {
            thirdButton.setOnClickListener { presenter.onEmailClicked() }
            fourthButton.setOnClickListener { presenter.onChatClicked() }
            firstButton.setOnClickListener { presenter.onContactUsClicked() }
            fifthButton.setOnClickListener { presenter.onFaqClicked() }
            secondButton.setOnClickListener { presenter.onCallClicked() }
        }
    }

    override fun showContactOptions() {
        openActivity(OldAboutActivity::class.java)
    }

    fun close() {
        finish()
    }

    override fun openEmail(mailTo: String) {
        (Intent(Intent.ACTION_SENDTO)).apply {
            // ACTION_SENDTO with a mailto: URI targets only apps that handle email, and the raw
            // address is placed after the scheme.
            data = Uri.parse("mailto:$mailTo")
            startIntent(this)
        }
    }

    override fun openFaqUrl(faqURL: String) {
        Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(faqURL)
            startIntent(this)
        }
    }

    override fun openChat() {
        (Intent(Intent.ACTION_DIAL)).apply {
            // This reads the text currently on fourthButton, which showServiceInfo sets to the
            // service phone number, so it relies on showServiceInfo having run first.
            data = Uri.parse("tel:${binding.fourthButton.text}")
            startIntent(this)
        }
    }

    override fun showNoCountries() {
        binding.titleLabel.text = getString(ResourceIds.noCountriesTitle)
        binding.group.visibility = View.GONE
    }

    override fun showServiceInfo(
        serviceInfo: ServiceInfo,
        reportIssueFormEnabled: Boolean,
        isPhoneContactVisible: Boolean,
    ) {
        binding.fourthButton.text = serviceInfo.phone
        binding.subtitleLabel.text = serviceInfo.time
        binding.valueLabel.text = serviceInfo.timeZone
        // fifthButton's visibility follows whether the service has FAQ content, and a null or
        // empty faq both hide it.
        setEmailButtonVisible(!serviceInfo.faq.isNullOrEmpty())
        if (isPhoneContactVisible) {
            showPhoneSupportViews()
        } else {
            hidePhoneSupportViews()
        }
    }

    private fun hidePhoneSupportViews() {
        binding.fourthButton.visibility = View.GONE
        binding.subtitleLabel.visibility = View.GONE
        binding.valueLabel.visibility = View.GONE
    }

    private fun setupCloseButton() {
        binding.organismAppBar2.setStartButtonClick {
            close()
        }
    }

    private fun showPhoneSupportViews() {
        binding.fourthButton.visibility = View.VISIBLE
        binding.subtitleLabel.visibility = View.VISIBLE
        binding.valueLabel.visibility = View.VISIBLE
    }

    override fun showCallDialog() {
        openActivity(ChatBotActivity::class.java)
    }

    override fun onViewReady() {
        presenter.onStart()
    }
}
