/*
 * Shows a connectivity flow screen whose states are chosen by an injected presenter, which calls
 * the render methods here; each state object becomes Compose content in three binding slots
 * (content, primaryButton, secondaryButton) and a title on the app bar. User input goes back to
 * the presenter: back presses, the toolbar start button, button clicks and an OK result from the
 * issue report screen. Arguments written by newInstance are read back in onInitialize to build the
 * ConnectivityFlowConfig given to presenter.initialize. The backEnabled flag is shared between the
 * back navigation toggles and the system back callback.
 */
package com.privorio.commons.presentation.connectivity

import app.util5.putEnum
import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed

import com.privorio.issue_report.presentation.container.IssueReportContainerActivity
import com.privorio.uikit.molecules.molecule_top_navigation_bar.TopNavigationBarMolecule
import com.privorio.user_config.support.help.presentation.HelpAndSupportActivity

import buttons.ButtonStyle
import buttons.TertiaryButton
import buttons.TertiaryButtonModel

import connection.ConnectionType

import connectivityflow.BaseBindingFragment
import connectivityflow.ConnectivityFlowListener
import connectivityflow.ConnectivityFlowView

import databinding.FragmentConnectivityFlowBinding

import extensions.launchActivity
import extensions.putEnum

import infostate.InfoState
import infostate.InfoStateHeader
import infostate.InfoStateImage
import infostate.InfoStateModel

import java.lang.ref.WeakReference

import javax.inject.Inject

import kotlinx.coroutines.launch

import model.FailureStateUi
import model.FeedbackStateUi
import model.ProgressStateUi
import model.ResultStateUi
import model.ToolbarStateUi
import model.TroubleshootingStateUi

import primarybutton.PrimaryButton
import primarybutton.PrimaryButtonModel
import primarybutton.PrimaryButtonSize

import resources.R

import source.ConnectivityFlowSource

class ConnectivityFlowFragment : BaseBindingFragment<FragmentConnectivityFlowBinding>(), ConnectivityFlowView {
    @Inject
    override lateinit var presenter: ConnectivityFlowPresenter

    /**
     * Read by backCallback on every system back press; set only by enableBackNavigation and
     * disableBackNavigation.
     */
    private var backEnabled = true
    /**
     * The callback is created enabled and stays enabled, so while backEnabled is false a system
     * back press is consumed and does nothing instead of reaching the activity.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (backEnabled) presenter.onBackClicked()
        }
    }
    /**
     * Registered in a property initializer so it exists before the fragment is created, as
     * registerForActivityResult requires; only RESULT_OK reaches the presenter, and cancellation
     * is ignored.
     */
    private val issueReportLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) presenter.onIssueReported()
        }

    companion object {
        /**
         * Builds the fragment with its arguments under four fixed keys, which onInitialize must
         * read back with the same keys.
         */
        fun newInstance(
            autoClose: Boolean = false,
            source: ConnectivityFlowSource,
            connectionAction: ConnectivityFlowConfig.ConnectionAction,
            connectionType: ConnectionType = ConnectionType.BLUETOOTH
        ): ConnectivityFlowFragment {
            val fragment = ConnectivityFlowFragment()
            val bundle = bundleOf()
            bundle.putBoolean("ARG_AUTO_CLOSE", autoClose)
            bundle.putEnum("ARG_SOURCE", source)
            bundle.putEnum("ARG_CONNECTION_TYPE", connectionType)
            bundle.putEnum("ARG_CONNECTION_ACTION", connectionAction)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun enableBackNavigation() {
        binding.appBar.setStartButtonMode(TopNavigationBarMolecule.StartButtonMode.BACK)
        backEnabled = true
    }

    override fun disableBackNavigation() {
        binding.appBar.setStartButtonMode(TopNavigationBarMolecule.StartButtonMode.NONE)
        backEnabled = false
    }

    /**
     * popBackStack runs inside withResumed, so a close requested while the fragment is not resumed
     * waits until it resumes, instead of touching the FragmentManager after its state may have
     * been saved.
     */
    override fun close() {
        lifecycleScope.launch {
            withResumed {
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to this fragment's lifecycle, so the dispatcher offers back presses to the
        // callback only while the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun onDetach() {
        super.onDetach()
        // Detaches the callback explicitly when the fragment leaves its activity.
        backCallback.remove()
    }

    override fun navigateToHelpAndSupport() {
        activity?.launchActivity(HelpAndSupportActivity::class.java)
    }

    override fun navigateToIssueReport() {
        val intent = IssueReportContainerActivity.createIntent(requireContext(), standalone = false)
        issueReportLauncher.launch(intent)
    }

    /**
     * Clears both button slots so a progress state shows no actions.
     */
    private fun renderProgressTopBar() {
        binding.apply {
            primaryButton.setContent {}
            secondaryButton.setContent {}
        }
    }

    override fun renderTroubleShootingUi(stateUi: TroubleshootingStateUi) {
        binding.apply {
            content.setContent {
                InfoState(
                    model = InfoStateModel(
                        InfoStateHeader.Image(stateUi.image, InfoStateImage.Size.DEFAULT),
                        getString(stateUi.title),
                        getString(stateUi.description)
                    )
                )
            }
            // Null text ids empty the matching slot, so buttons from an earlier state do not
            // linger.
            renderButtons(
                button = this,
                primaryButtonResId = stateUi.primaryButtonText,
                secondaryButtonResId = stateUi.secondaryButtonText
            )
        }
    }

    override fun renderFailureState(stateUi: FailureStateUi) {
        binding.apply {
            content.setContent {
                InfoState(
                    model = InfoStateModel(
                        InfoStateHeader.Image(stateUi.image, InfoStateImage.Size.DEFAULT),
                        getString(stateUi.title),
                        getString(stateUi.description)
                    )
                )
            }
            renderButtons(
                button = this,
                primaryButtonResId = stateUi.primaryButtonText,
                secondaryButtonResId = stateUi.secondaryButtonText
            )
        }
    }

    override fun renderProgressUi(stateUi: ProgressStateUi) {
        renderProgressTopBar()
        binding.apply {
            content.setContent {
                // For a WithProgress state the percentage is appended to the description; a
                // description "Connecting" with progress 42 shows "Connecting 42%".
                InfoState(
                    model = InfoStateModel(
                        InfoStateHeader.Animation(stateUi.image),
                        getString(stateUi.title),
                        if (stateUi is ProgressStateUi.WithProgress) {
                            "${getString(stateUi.description)} ${stateUi.progress}%"
                        } else {
                            getString(stateUi.description)
                        }
                    )
                )
            }
        }
    }

    /**
     * Only FeedbackStateUi results are drawn; any other ResultStateUi leaves the screen as it was.
     */
    override fun renderResultState(stateUi: ResultStateUi) {
        if (stateUi is FeedbackStateUi) {
            renderFeedbackStateUi(stateUi)
        }
    }

    private fun renderFeedbackStateUi(stateUi: FeedbackStateUi) {
        binding.apply {
            content.setContent {
                InfoState(
                    model = InfoStateModel(
                        InfoStateHeader.Image(stateUi.image, InfoStateImage.Size.DEFAULT),
                        getString(stateUi.title),
                        getString(stateUi.message)
                    )
                )
            }

            // The click passes this state's own button action to the presenter, rather than the
            // generic primary click used by renderButtons.
            primaryButton.setContent {
                PrimaryButton(
                    PrimaryButtonModel(
                        getString(stateUi.button.text),
                        ButtonStyle.PrimaryBrand,
                        size = PrimaryButtonSize.Regular,
                        onClick = { presenter.onFeedbackButtonClicked(stateUi.button.action) }
                    )
                )
            }
            // Feedback states offer a single action, so the secondary slot is emptied.
            secondaryButton.setContent {}
        }
    }

    override fun showToast() {
        Toast.makeText(requireActivity(), R.string.toast_message, Toast.LENGTH_SHORT).show()
    }

    override fun onInitialize() {
        (activity as? ConnectivityFlowListener)?.let {
            // presenter.initialize is called only when the activity implements
            // ConnectivityFlowListener, arguments exist and the source index is non-negative;
            // otherwise the presenter is never initialized.
            arguments?.let {
                // Enum arguments are stored as their ordinals
                val argSource = it.getInt("ARG_SOURCE").let { index ->
                    if (index >= 0) ConnectivityFlowSource.values()[index] else null
                }
                // Bundle.getInt returns 0 for an absent key, so a missing source resolves to the
                // first ConnectivityFlowSource, not null; an index past the enum's end throws.
                if (argSource != null) {
                    // The listener is held through a WeakReference, so the config does not by
                    // itself keep the activity reachable.
                    presenter.initialize(
                        ConnectivityFlowConfig(
                            listener = WeakReference(activity as ConnectivityFlowListener),
                            autoClose = it.getBoolean("ARG_AUTO_CLOSE"),
                            source = argSource,
                            connectionType = it.getInt("ARG_CONNECTION_TYPE").let { type ->
                                if (type >= 0) ConnectionType.values()[type] else ConnectionType.BLUETOOTH
                            },
                            connectionAction = it.getInt("ARG_CONNECTION_ACTION").let { type ->
                                if (type >= 0) {
                                    // Negative indexes fall back to CONNECT, and ConnectionType
                                    // falls back to BLUETOOTH, the same default newInstance uses.
                                    ConnectivityFlowConfig.ConnectionAction.values()[type]
                                } else {
                                    ConnectivityFlowConfig.ConnectionAction.CONNECT
                                }
                            }
                        )
                    )
                }
            }
        }
    }

    override fun renderToolbar(toolbar: ToolbarStateUi) {
        binding.appBar.apply {
            setTitle(toolbar.title)
            // The app bar start button calls the presenter directly, without checking backEnabled;
            // disableBackNavigation only sets its mode to NONE.
            setStartButtonClick { presenter.onBackClicked() }
        }
    }

    /**
     * Inflated with attachToParent false so the base class can return the root as the fragment
     * view.
     */
    override fun inflateBinding(container: ViewGroup?): FragmentConnectivityFlowBinding =
        FragmentConnectivityFlowBinding.inflate(layoutInflater, container, false)

    private fun renderButtons(
        button: FragmentConnectivityFlowBinding,
        @StringRes primaryButtonResId: Int?,
        @StringRes secondaryButtonResId: Int?
    ) {
        // A null id gives an empty slot; a present id gives a brand primary button that calls
        // onPrimaryButtonClicked, the same handler for troubleshooting and failure states.
        primaryButtonResId?.let {
            button.primaryButton.setContent {
                PrimaryButton(
                    PrimaryButtonModel(
                        getString(it),
                        ButtonStyle.PrimaryBrand,
                        size = PrimaryButtonSize.Regular,
                        onClick = { presenter.onPrimaryButtonClicked() }
                    )
                )
            }
        } ?: button.primaryButton.setContent {}

        // The secondary action uses a tertiary button style and reports through
        // onSecondaryButtonClicked; a null id empties the slot.
        secondaryButtonResId?.let {
            button.secondaryButton.setContent {
                TertiaryButton(
                    TertiaryButtonModel(
                        getString(it),
                        ButtonStyle.TertiaryBrand,
                        onClick = { presenter.onSecondaryButtonClicked() }
                    )
                )
            }
        } ?: button.secondaryButton.setContent {}
    }
}
