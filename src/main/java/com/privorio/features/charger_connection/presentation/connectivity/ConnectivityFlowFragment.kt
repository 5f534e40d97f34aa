/*
 * Hosts a charger connection flow whose steps are chosen by ConnectivityFlowPresenter. Launch
 * options are read from the fragment arguments, passed to the presenter once the view exists, and
 * the presenter then calls back into the render methods. Those methods fill three Compose areas: a
 * message section, a primary button and a secondary text button. Clicks and back presses go back
 * to the presenter. backEnabled, set by hideBackButton and showBackButton, decides whether system
 * back reaches the presenter.
 */
package com.privorio.features.charger_connection.presentation.connectivity

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import button.ButtonSize
import button.ComponentButtonUi
import button.compose
import com.privorio.features.charger_connection.presentation.connectivity.ConnectivityFlowParams.ConnectionAction
import com.privorio.uikit.molecules.molecule_top_navigation_bar.TopNavigationBarMolecule
import connection.ConnectionType
import databinding.ConnectivityFlowBinding
import entrypoint.ConnectivitySource
import extensions.putEnum
import kotlinx.coroutines.launch
import navigator.AppNavigator
import resources.R
import section.SectionIcon
import section.SectionMessageUi
import section.SectionVisual
import section.compose
import stateui.FeedbackStateUi
import stateui.StateUi
import textbutton.ButtonStyle
import textbutton.ComponentTextButtonUi
import textbutton.compose
import java.lang.ref.WeakReference
import javax.inject.Inject

class ConnectivityFlowFragment : BaseConnectivityFragment(), ConnectivityFlowView {

    /**
     * Gates only the system back press. The top bar's start button goes through onStartClick,
     * which ignores this flag, so hideBackButton also removes that button.
     */
    private var backEnabled = true

    lateinit var binding: ConnectivityFlowBinding

    @Inject
    lateinit var presenter: ConnectivityFlowPresenter

    @Inject
    lateinit var appNavigator: AppNavigator

    /**
     * Created enabled and never disabled, so it always consumes the back press. When backEnabled
     * is false, pressing back does nothing at all.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (backEnabled) {
                presenter.onBackClicked()
            }
        }
    }

    companion object {
        /**
         * Stores every launch option in the arguments bundle so it survives fragment recreation.
         * autoClose defaults to false and connectionType to BLUETOOTH.
         */
        fun create(
            autoClose: Boolean = false,
            source: ConnectivitySource,
            connectionAction: ConnectionAction,
            connectionType: ConnectionType = ConnectionType.BLUETOOTH
        ): ConnectivityFlowFragment {
            return ConnectivityFlowFragment().apply {
                arguments = bundleOf().apply {
                    putBoolean(ARG_AUTO_CLOSE, autoClose)
                    putEnum(ARG_SOURCE, source)
                    putEnum(ARG_CONNECTION_TYPE, connectionType)
                    putEnum(ARG_CONNECTION_ACTION, connectionAction)
                }
            }
        }

        private const val ARG_AUTO_CLOSE = "ARG_AUTO_CLOSE"
        private const val ARG_SOURCE = "ARG_SOURCE"
        private const val ARG_CONNECTION_TYPE = "ARG_CONNECTION_TYPE"
        private const val ARG_CONNECTION_ACTION = "ARG_CONNECTION_ACTION"
    }

    /**
     * Registered as a property initializer, which runs during construction, because AndroidX
     * requires result launchers to be registered before the fragment is created.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with the fragment as lifecycle owner makes the callback active only while
        // the fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ConnectivityFlowBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starting here, not in onCreate, lets the presenter's first render call write into a
        // binding that already exists.
        initFromArguments()
    }

    override fun onDestroyView() {
        // Detaching before the view is torn down stops later presenter callbacks from touching a
        // destroyed binding.
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        backPressedCallback.remove()
    }

    override fun renderProgressUi(title: Int, description: Int, animation: Int, percentage: Int?) {
        // Clears both button areas, so a progress screen never keeps buttons left over from an
        // earlier failure or feedback state.
        setupComposeViews()
        binding.state.setContent {
            // Appends the percentage to the resolved text. For example, "Updating" with percentage
            // 40 gives "Updating 40%", while null percentage leaves "Updating" unchanged.
            val desc = if (percentage != null) {
                "${getString(description)} $percentage%"
            } else {
                getString(description)
            }
            SectionMessageUi(
                visual = SectionVisual.Animation(animation),
                title = getString(title),
                description = desc
            ).compose()
        }
    }

    override fun renderFailureState(
        image: Int,
        title: Int,
        description: Int,
        callToActionText: Int,
        secondaryBtnText: Int?) {
        binding.state.setContent {
            SectionMessageUi(
                visual = SectionVisual.Icon(image, SectionIcon.Size.DEFAULT),
                title = getString(title),
                description = getString(description)
            ).compose()
        }
        // Runs after the message is set. A null secondary text clears that area, so no stale
        // secondary button remains.
        renderButtons(binding, callToActionText, secondaryBtnText)
    }

    override fun renderTroubleShootingUi(
        image: Int,
        title: Int,
        description: Int,
        callToActionText: Int?,
        secondaryBtnText: Int?,
        descriptionArgs: List<Any>
    ) {
        binding.state.setContent {
            val formattedTitle = getString(title)
            // The list is spread into the format arguments of the string resource, so its order
            // must match the placeholders in that resource.
            val formattedDescription = getString(description, *descriptionArgs.toTypedArray())
            SectionMessageUi(
                visual = SectionVisual.Icon(image, SectionIcon.Size.DEFAULT),
                title = formattedTitle,
                description = formattedDescription
            ).compose()
        }
        renderButtons(binding, callToActionText, secondaryBtnText)
    }

    override fun renderState(stateUi: StateUi) {
        // Any StateUi that is not a FeedbackStateUi is silently ignored and leaves the current
        // screen in place.
        if (stateUi is FeedbackStateUi) {
            renderFeedbackStateUi(stateUi)
        }
    }

    private fun renderFeedbackStateUi(stateUi: FeedbackStateUi) {
        binding.state.setContent {
            SectionMessageUi(
                visual = SectionVisual.Icon(stateUi.image, SectionIcon.Size.DEFAULT),
                title = getString(stateUi.title),
                description = getString(stateUi.description)

            ).compose()
        }
        // The button's action object is passed back to the presenter unchanged, so the presenter
        // decides what the feedback button does.
        binding.callToAction.setContent {
            ComponentButtonUi(
                text = getString(stateUi.button.text),
                style = ButtonStyle.Primary,
                size = ButtonSize.Regular,
                onClick = {
                    presenter.onFeedbackActionClicked(stateUi.button.action)
                }
            ).compose()
        }
        // Feedback screens show only one button, so the secondary area is emptied.
        binding.secondaryCallToAction.setContent {}
    }

    override fun showErrorToast() {
        Toast.makeText(
            requireActivity(),
            R.string.feature_connectivity_generic_error_message,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun close() {
        val lifecycleScope = lifecycleScope
        // withStateAtLeast suspends until the fragment is RESUMED. A back-stack pop after state
        // has been saved would throw IllegalStateException. The pop acts on the activity's
        // fragment manager.
        lifecycleScope.launch {
            lifecycle.withStateAtLeast(
                Lifecycle.State.RESUMED
            ) { requireActivity().supportFragmentManager.popBackStack() }
        }
    }

    override fun hideBackButton() {
        binding.topNavigationBar.setStartButtonMode(TopNavigationBarMolecule.StartButtonMode.NONE)
        // From here on, system back presses are swallowed without calling the presenter.
        backEnabled = false
    }

    override fun showBackButton() {
        binding.topNavigationBar.setStartButtonMode(TopNavigationBarMolecule.StartButtonMode.BACK)
        backEnabled = true
    }

    override fun navigateBack() {
        // The launch result comes back through resultLauncher, and only RESULT_OK reaches the
        // presenter.
        appNavigator.launchForResult(resultLauncher,false)
    }

    override fun showTitle(title: Int) {
        binding.topNavigationBar.run {
            setTitle(title)
            // Re-binding the click on every title change keeps the start button wired to the
            // presenter.
            setStartButtonClick(::onStartClick)
        }
    }

    private fun setupComposeViews() {
        binding.run {
            // Setting empty content removes whatever button the area showed before.
            callToAction.setContent {}
            secondaryCallToAction.setContent {}
        }
    }

    private fun initFromArguments() {
        // The presenter is only started when the host activity implements
        // ConnectivityFlowListener. Otherwise the flow never begins and nothing is rendered.
        if (activity is ConnectivityFlowListener) {
            val argument = arguments ?: return
            // Bundle.getInt returns 0 for a missing key, so an absent source maps to the first
            // ConnectivitySource constant. Only a negative value skips start.
            val sourceIdx = argument.getInt(ARG_SOURCE)
            val source =
                if (sourceIdx >= 0) ConnectivitySource.values()[sourceIdx] else null

            source?.let {
                presenter.start(
                    ConnectivityFlowParams(
                        listener = (activity as ConnectivityFlowListener).let(::WeakReference),
                        autoClose = arguments?.getBoolean(ARG_AUTO_CLOSE) ?: true,
                        source = it,
                        connectionType = extractConnectionTypeFromArguments(),
                        connectionAction = extractConnectionActionFromArguments()
                    )
                )
            }
        }
    }

    private fun renderButtons(
        binding: ConnectivityFlowBinding,
        primaryButtonText: Int?,
        secondaryButtonText: Int?
    ) {
        // A null text empties the area instead of leaving the previous button visible.
        if (primaryButtonText != null) {
            binding.callToAction.setContent {
                ComponentButtonUi(
                    text = getString(primaryButtonText),
                    style = ButtonStyle.Primary,
                    size = ButtonSize.Regular,
                    onClick = { presenter.onPrimaryButtonClicked() }
                ).compose()
            }
        } else {
            binding.callToAction.setContent {}
        }

        if (secondaryButtonText != null) {
            binding.secondaryCallToAction.setContent {
                ComponentTextButtonUi(
                    text = getString(secondaryButtonText),
                    style = ButtonStyle.Secondary,
                    onClick = { presenter.onSecondaryButtonClicked() }
                ).compose()
            }
        } else {
            binding.secondaryCallToAction.setContent {}
        }
    }

    private fun handleActivityResult(result: ActivityResult) {
        // Cancelled or other result codes are ignored, and the flow stays on its current step.
        if (result.resultCode == Activity.RESULT_OK) {
            presenter.onActivityResultOk()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun extractConnectionActionFromArguments(): ConnectionAction {
        arguments?.let {
            val connectionActionOrdinal = it.getInt(ARG_CONNECTION_ACTION)
            // The stored int is used as an index into values(). A negative value falls back to
            // CONNECT, and a missing key reads as 0, the first constant.
            val connectionAction = if (connectionActionOrdinal >= 0) {
                ConnectionAction.values()[connectionActionOrdinal]
            } else {
                null
            }
            return connectionAction ?: ConnectionAction.CONNECT
        }
        return ConnectionAction.CONNECT
    }

    @Suppress("UNCHECKED_CAST")
    private fun extractConnectionTypeFromArguments(): ConnectionType {
        arguments?.let {
            // Follows the same rule as the action lookup: a negative value gives BLUETOOTH, and a
            // missing key reads as 0.
            val connectionTypeOrdinal = it.getInt(ARG_CONNECTION_TYPE)
            val connectionType = if (connectionTypeOrdinal >= 0) {
                ConnectionType.values()[connectionTypeOrdinal]
            } else {
                null
            }
            return connectionType ?: ConnectionType.BLUETOOTH
        }
        return ConnectionType.BLUETOOTH
    }

    /**
     * The clicked view is unused, and this handler does not check backEnabled.
     */
    private fun onStartClick(view: View) {
        presenter.onBackClicked()
    }

}
