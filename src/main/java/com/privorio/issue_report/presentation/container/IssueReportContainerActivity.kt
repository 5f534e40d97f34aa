/*
 * Hosts the issue report contact form and asks before discarding it. onViewReady hands control to
 * the presenter, which calls back setupViews to wire the start button and place the form under the
 * tag "IssueReport". The system back press and that button both go through handleBackPressed,
 * which shows a discard dialog or closes through the presenter. createIntent writes the extras
 * that showIssueReportFragment reads.
 */
package com.privorio.issue_report.presentation.container

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.ui.binding.FrameAppBarBinding
import app.dialog5.MessageDialog
import app.fragments.ContactFormFragment
import javax.inject.Inject
import res.R

class IssueReportContainerActivity :
    BaseContainerActivity<FrameAppBarBinding>(),
    IssueReportView {

    @Inject
    override lateinit var presenter: IssueReportPresenter

    /**
     * Enabled from creation, so every system back press reaches handleBackPressed instead of the
     * default finish; it is tied to this activity's lifecycle in onCreate.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    /**
     * Returns true, after showing the discard dialog, when the form tagged "IssueReport" reports
     * canSubmit; a missing form counts as false.
     */
    private fun handleFragmentBackPress(): Boolean {
        val fragment = supportFragmentManager.findFragmentByTag("IssueReport") as ContactFormFragment?
        val canNavigateBack = fragment?.canSubmit() ?: false
        if (canNavigateBack) {
            showExitDialog()
        }
        return canNavigateBack
    }

    override fun inflateBinding(): FrameAppBarBinding {
        return FrameAppBarBinding.inflate(layoutInflater)
    }

    override fun onViewReady() {
        presenter.onViewReady()
    }

    override fun setupViews() {
        setupStartButton()
        showIssueReportFragment()
    }

    override fun close() {
        finish()
    }

    private fun setupStartButton() {
        with(binding.viewMocAppBar) {
            setStartButtonClick { handleBackPressed() }
        }
    }

    /**
     * A false fragment check closes at once and returns true; true means the dialog now decides,
     * and this returns false.
     */
    private fun handleBackPressed(): Boolean {
        return if (!handleFragmentBackPress()) {
            presenter.requestClose()
            true
        } else {
            false
        }
    }

    private fun showIssueReportFragment() {
        // containsKey is checked first because getInt yields 0 for an absent key, so createIntent
        // with no country gives null and with 7 gives 7.
        val countryId = if (intent.extras?.containsKey(COUNTRY_ID_KEY) == true) intent.extras?.getInt(COUNTRY_ID_KEY) else null
        // Falls back to true when the extras or the key are missing.
        val showInfoSentPopup = intent.extras?.getBoolean(SHOW_INFO_SENT_POPUP_KEY, true) ?: true
        with(supportFragmentManager) {
            // Replace keeps one form in the container; commitAllowingStateLoss lets the
            // transaction run even after state has been saved.
            beginTransaction()
                .replace(
                    binding.fragmentContainer.id,
                    ContactFormFragment.newInstance(countryId, showInfoSentPopup),
                    "IssueReport"
                )
                .commitAllowingStateLoss()
        }
    }

    /**
     * Yes dismisses and closes through the presenter; No only dismisses, leaving the form and its
     * input in place.
     */
    private fun showExitDialog() {
        MessageDialog(this).apply {
            setIconRes(R.drawable.error)
            setMessage(getString(R.string.issue_report_discard_message))
            setTitle(getString(R.string.issue_report_discard_title))
            setConfirmText(getString(R.string.yes))
            setConfirmListener {
                dismiss()
                presenter.requestClose()
            }
            setCancelText(getString(R.string.no))
            setCancelListener {
                dismiss()
            }
            show()
        }
    }

    companion object {
        private const val COUNTRY_ID_KEY = "COUNTRY_ID"
        private const val SHOW_INFO_SENT_POPUP_KEY = "SHOW_INFO_SENT_POPUP"

        fun createIntent(
            context: Context,
            countryId: Int? = null,
            showInfoSentPopup: Boolean
        ): Intent {
            return Intent(context, IssueReportContainerActivity::class.java).apply {
                countryId?.let {
                    putExtra(COUNTRY_ID_KEY, it)
                }
                putExtra(SHOW_INFO_SENT_POPUP_KEY, showInfoSentPopup)
            }
        }
    }
}
