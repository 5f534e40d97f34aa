/*
 * Hosts a connection screen whose content an injected presenter drives. onViewCreated reads the
 * launch arguments, builds a ConnectivityFlowConfig and passes it to presenter.connect. The
 * presenter then calls back through the ConnectivityScreen methods to redraw the illustration, the
 * toolbar and two Compose button slots. System back, the toolbar start button, button clicks and
 * an OK result from a launched activity all report back to the presenter. showConnecting and
 * showSuccess set a backEnabled flag that the back callback reads, and every rendering method
 * needs the binding that onCreateView inflates.
 */
package com.privorio.components.charger_connection.presentation.connectivity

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
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.privorio.components.charger_connection.databinding.ConnectivityFlowBinding
import com.privorio.uikit.molecules.molecule_top_navigation_bar.TopNavigationBarMolecule
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.connection.notice.FeedbackScreenUi
import app.connection.notice.ConnectionState
import app.illustration.IllustrationBoxModel
import app.illustration.IllustrationBox as IllustrationBoxMolecule
import app.illustration.ImageVisual as IllustrationType
import app.illustration.IconSize
import app.navigation.CompositeNavigator
import app.screen.AppScreen
import app.util5.putEnum
import app.ui.extensions.annotatedStringResource
import app.ui.extensions.annotatedStringResourceWithArgs
import app.ids.ResourceIds
import ui.button.model.ButtonShortMolecule
import ui.button.model.ButtonSize
import ui.button.model.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonModel as ButtonMoleculeModel
import molecule.button.ButtonStyle
import connection.ConnectionType

@AndroidEntryPoint
internal class ConnectivityFlowFragment : ConnectivityFlowFragmentBase(), ConnectivityScreen {
    @Inject
    lateinit var presenter: ConnectivityFlowPresenter

    @Inject
    lateinit var featureNavigator: CompositeNavigator

    /**
     * Assigned only in onCreateView; calling a rendering method before then throws Kotlin's
     * uninitialized-property exception.
     */
    internal lateinit var binding: ConnectivityFlowBinding
    /**
     * Starts true, so system back cancels the flow until showConnecting turns it off; showSuccess
     * turns it back on.
     */
    private var backEnabled = true

    // System back is ignored while backEnabled is false.
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (backEnabled) {
                presenter.onCancelClicked()
            }
        }
    }

    /**
     * Registered as a field initializer, so the registration happens before the fragment is
     * created, as the Activity Result API requires.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Any other result code, including a cancel, is ignored.
            presenter.onSupportFeedbackClick()
        }
    }

    companion object {

        private const val ARG_AUTO_CLOSE = "ARG_AUTO_CLOSE"
        private const val ARG_SOURCE = "ARG_SOURCE"
        private const val ARG_CONNECTION_TYPE = "ARG_CONNECTION_TYPE"
        private const val ARG_CONNECTION_ACTION = "ARG_CONNECTION_ACTION"

        /**
         * Only source and connectionAction have to be given; autoClose defaults to false and
         * connectionType to BLUETOOTH.
         */
        fun newInstance(
            autoClose: Boolean = false,
            source: AppScreen,
            connectionAction: ConnectivityFlowConfig.ConnectionAction,
            connectionType: ConnectionType = ConnectionType.BLUETOOTH
        ): ConnectivityFlowFragment =
            ConnectivityFlowFragment().apply {
                // The keys here must match the ones handleArguments reads back.
                arguments = bundleOf().apply {
                    putBoolean(ARG_AUTO_CLOSE, autoClose)
                    putEnum(ARG_SOURCE, source)
                    putEnum(ARG_CONNECTION_TYPE, connectionType)
                    putEnum(ARG_CONNECTION_ACTION, connectionAction)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment as lifecycle owner ties the callback to this fragment's lifecycle
        // instead of the activity's.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConnectivityFlowBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Presenter coroutines are cancelled before the view is torn down, so they do not render
        // into a destroyed binding.
        presenter.onCoroutineCancel()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        onBackPressedCallback.remove()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a recreated view calls presenter.connect again.
        handleArguments()
    }

    // Enum arguments are stored by ordinal; a negative value means none.
    private fun handleArguments() {
        // If the host activity does not implement ConnectivityFlowListener, connect is never
        // called and the screen stays empty.
        if (activity is ConnectivityFlowListener) {
            // A source is required; if it is absent or negative, the method returns without
            // connecting.
            val source = arguments?.getInt(ARG_SOURCE)
                ?.takeIf { it >= 0 }
                ?.let { AppScreen.values()[it] } ?: return
            presenter.connect(
                ConnectivityFlowConfig(
                    listener = WeakReference(activity as ConnectivityFlowListener),
                    autoClose = arguments?.getBoolean(ARG_AUTO_CLOSE) ?: true,
                    source = source,
                    connectionType = arguments?.getInt(ARG_CONNECTION_TYPE)
                        ?.takeIf { it >= 0 }
                        ?.let { ConnectionType.values()[it] } ?: ConnectionType.BLUETOOTH,
                    connectionAction = arguments?.getInt(ARG_CONNECTION_ACTION)
                        ?.takeIf { it >= 0 }
                        ?.let { ConnectivityFlowConfig.ConnectionAction.values()[it] }
                        ?: ConnectivityFlowConfig.ConnectionAction.CONNECT
                )
            )
        }
    }


    /**
     * Clears both button slots by giving them empty Compose content.
     */
    private fun setupDefaultContent() {
        binding.primaryButtonContainer.setContent { }
        binding.secondaryButtonContainer.setContent { }
    }

    /**
     * A null text id leaves that slot empty. The primary button reports
     * onTroubleShootingPrimaryActionClicked, and the secondary one reports
     * onConnectivityFlowPrimaryActionClicked.
     */
    private fun renderButtons(
        binding: ConnectivityFlowBinding,
        primaryButtonText: Int?,
        secondaryButtonText: Int?
    ) {
        if (primaryButtonText != null) {
            binding.primaryButtonContainer.setContent {
                val text = getString(primaryButtonText)
                ButtonShortMolecule(
                    model = ButtonModel(
                        text = text,
                        style = ButtonStyle.Primary,
                        size = ButtonSize.DefaultSize,
                        onClick = { presenter.onTroubleShootingPrimaryActionClicked() }
                    ))
            }
        } else {
            binding.primaryButtonContainer.setContent { }
        }
        if (secondaryButtonText != null) {
            binding.secondaryButtonContainer.setContent {
                val text = getString(secondaryButtonText)
                ButtonMolecule(
                    ButtonMoleculeModel(text = text, style = ButtonStyle.Secondary) { presenter.onConnectivityFlowPrimaryActionClicked() })
            }
        } else {
            binding.secondaryButtonContainer.setContent { }
        }
    }

    /**
     * Shows a static image with a plain title and an annotated description, then fills the buttons
     * through renderButtons. Here the primary text is non-null, so the primary button always
     * appears.
     */
    override fun showStatus(
        image: Int,
        title: Int,
        description: Int,
        callToActionText: Int,
        secondaryBtnText: Int?
    ) {
        binding.illustrationContainer.setContent {
            IllustrationBoxMolecule(
                model = IllustrationBoxModel(
                    illustrationType = IllustrationType.ImageType(imageResId = image, size = IconSize.Large),
                    title = getString(title),
                    subtitle = annotatedStringResource(description)
                )
            )
        }
        renderButtons(binding, callToActionText, secondaryBtnText)
    }

    override fun renderState(stateUi: ConnectionState) {
        // Only FeedbackScreenUi states are drawn; any other ConnectionState leaves the current
        // content unchanged.
        if (stateUi is FeedbackScreenUi) {
            renderFeedbackStateUi(stateUi)
        }
    }

    private fun renderFeedbackStateUi(state: FeedbackScreenUi) {
        with(binding) {
            illustrationContainer.setContent {
                IllustrationBoxMolecule(
                    model = IllustrationBoxModel(
                        illustrationType = IllustrationType.ImageType(imageResId = state.image, size = IconSize.Large),
                        title = getString(state.title),
                        subtitle = annotatedStringResource(state.message)
                    )
                )
            }
            // The click passes the state's own action to the presenter, so each feedback state
            // decides what its button does.
            primaryButtonContainer.setContent {
                ButtonShortMolecule(
                    model = ButtonModel(
                        text = getString(state.primaryBtn.text),
                        style = ButtonStyle.Primary,
                        size = ButtonSize.DefaultSize,
                        onClick = { presenter.onConnectivityFlowFeedbackActionClick(state.primaryBtn.action) }
                    ))
            }
            // Feedback states have no secondary action, so any earlier secondary button is
            // removed.
            secondaryButtonContainer.setContent { }
        }
    }

    override fun showLoading() {
        // Shows a short toast with a fixed message rather than changing the screen content.
        Toast.makeText(requireActivity(), ResourceIds.toastMessage, Toast.LENGTH_SHORT).show()
    }

    override fun showTitle(title: Int) {
        binding.appBar.apply {
            setTitle(title)
            // Unlike system back, this click does not check backEnabled.
            setStartButtonClick { presenter.onCancelClicked() }
        }
    }

    // Pops the back stack once the fragment is at least resumed.
    override fun close() {
        // lifecycleScope is cancelled when the fragment is destroyed, so if the fragment never
        // reaches resumed again, the pop does not happen.
        lifecycleScope.launch {
            withResumed {
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }

    override fun showConnecting() {
        // Hiding the start button is the only guard on the toolbar path, because
        // setStartButtonClick calls presenter.onCancelClicked without checking backEnabled.
        binding.appBar.setStartButtonMode(TopNavigationBarMolecule.StartButtonMode.NONE)
        backEnabled = false
    }

    override fun showSuccess() {
        // Restores the back button and re-enables system back after showConnecting disabled both.
        binding.appBar.setStartButtonMode(TopNavigationBarMolecule.StartButtonMode.BACK)
        backEnabled = true
    }

    override fun hideProgress() {
        // The navigator launches through activityLauncher, so a RESULT_OK coming back reaches
        // presenter.onSupportFeedbackClick.
        featureNavigator.launchFlow(activityLauncher, false)
    }

    override fun showDescription(
        image: Int,
        title: Int,
        description: Int,
        callToActionText: Int?,
        secondaryBtnText: Int?,
        descriptionArgs: List<Any>
    ) {
        // Works like showStatus, except that the description is formatted with descriptionArgs and
        // the primary button may be absent.
        binding.illustrationContainer.setContent {
            IllustrationBoxMolecule(
                model = IllustrationBoxModel(
                    illustrationType = IllustrationType.ImageType(
                        imageResId = image,
                        size = IconSize.Large
                    ),
                    title = getString(title),
                    subtitle = annotatedStringResourceWithArgs(
                        description,
                        *descriptionArgs.toTypedArray()
                    )
                )
            )
        }
        renderButtons(binding, callToActionText, secondaryBtnText)
    }

    override fun showAnimation(title: Int, description: Int, animation: Int, percentage: Int?) {
        // Clears both buttons first, so an animation screen never keeps actions from a previous
        // state.
        setupDefaultContent()
        binding.illustrationContainer.setContent {
            IllustrationBoxMolecule(
                model = IllustrationBoxModel(
                    illustrationType = IllustrationType.AnimationType(
                        animationResId = animation,
                        repeatIndefinitely = true
                    ),
                    title = getString(title),
                    subtitle = percentage?.let { getString(description) + " $it%" }
                        ?: getString(description)
                )
            )
        }
    }
}
