/*
 * Shows a dialog with an HTML description and two buttons, driven by an injected presenter.
 * Creating the view inflates the binding and then calls the presenter's onInit, which calls back
 * into showContent to wire the clicks and fill the label. Continue and dismissal reach the host
 * only as fragment results under the two companion keys, each with an empty bundle. Progress and
 * main-navigation calls are passed on to a base view that is built lazily around the host
 * activity.
 */
package app.regulation.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.base2.BaseViewImpl
import app.di5.R
import app.ui.binding.LabelsScrollBinding
import extensions.onClick as setOnClick
import app.util5.openUrl
import app.util5.toHtml
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PelmeNixInfoFragment : BasePelmeNixInfoFragment(), PelmeNixInfoView {

    private lateinit var binding: LabelsScrollBinding

    @Inject
    lateinit var presenter: PelmeNixInfoPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate so it is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme)
    }

    override fun onStart() {
        super.onStart()
        // The window is reached through two null checks, so no animation is set when there is no
        // dialog or no window yet.
        dialog?.window?.setWindowAnimations(R.style.DialogAnimation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assigned before initPresenter because the presenter calls showContent at
        // once, and showContent reads the binding.
        binding = provideBinding(inflater, container)
        initPresenter()
        return binding.root
    }

    private fun provideBinding(inflater: LayoutInflater, container: ViewGroup?): LabelsScrollBinding {
        return LabelsScrollBinding.inflate(
            inflater,
            container,
            false
        )
    }

    fun initPresenter() {
        presenter.onInit()
    }

    override fun navigateToContinue() {
        // Listeners for this key get an empty bundle, so the key alone tells them the user chose
        // to continue.
        setFragmentResult(REQUEST_KEY_CONTINUE, bundleOf())
    }

    override fun showContent() {
        bindClickListeners()
        setupViews()
    }

    private fun setupViews() {
        binding.firstLabel.text = getString(R.string.delay_regulation_info_description).toHtml()
    }

    private fun bindClickListeners() {
        binding.firstButton.setOnClick { presenter.onContinueClicked() }
        binding.secondButton.setOnClick { presenter.onMoreInfoClicked() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Fires on each dismissal of the dialog, whatever caused it, so a host listening to both
        // keys may get this result as well as the continue result.
        setFragmentResult(REQUEST_KEY_DISMISS, bundleOf())
    }

    override fun openInfoUrl(infoUrl: String) {
        requireContext().openUrl(infoUrl)
    }

    /**
     * Built on first use because requireActivity throws while the fragment is not attached.
     */
    private val baseView by lazy { BaseViewImpl(requireActivity()) }

    override fun showProgress() = baseView.showProgress()

    override fun hideProgress() = baseView.hideProgress()

    override fun forceShowProgress(force: Boolean) = baseView.forceShowProgress(force)

    override fun forceHideProgress(force: Boolean) = baseView.forceHideProgress(force)

    override fun navigateToMain() = baseView.navigateToMain()

    companion object {

        const val REQUEST_KEY_CONTINUE = "key_delay_regulations_continue"
        const val REQUEST_KEY_DISMISS = "key_delay_regulations_dismiss"

        fun newInstance() = PelmeNixInfoFragment()
    }
}
