/*
 * Shows the status of a public charging session and switches the screen between payment,
 * connecting, charging, completed, stopping and error states. createIntent packs the optional
 * AlraViaInfoUiModel and PpcActiveSession into one bundle extra. onViewReady unpacks that bundle
 * and hands both values, possibly null, to the presenter, which calls back the show* methods to
 * change state. onStart and onStop resume and stop the presenter's real-time status work, and each
 * show* call overwrites the title, progress indicator, status texts, main layout and action button
 * together.
 */
package com.privorio.talbevex.presentation.charging_status

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.ui.binding.AppBarLabelsBinding
import app.charging.ui.PublicChargingSessionUiModel
import alravia.AlraViaInfoUiModel
import app.di5.Drawables
import app.di5.ResourceIds
import app.session.model.PpcActiveSession
import app.session.model.toDomainSession

@Suppress("ConstPropertyName")
class PublicChargingStatusActivity :
        ChargingStatusBaseActivity<AppBarLabelsBinding>(),
        PublicChargingStatusView {

    // region constants ------------------------------------------------------------------------------------------------
    companion object {
        /**
         * Key of the single intent extra; createIntent writes it and every reader must use the
         * same key, or getBundleExtra returns null and both arguments read as null.
         */
        private const val EXTRA_BUNDLE = "EXTRA_BUNDLE"
        private const val ARG_TALBEVEX_INFO = "ARG_TALBEVEX_INFO"
        private const val ARG_TALBEVEX_ACTIVE_SESSION = "ARG_TALBEVEX_ACTIVE_SESSION"
        /**
         * Same value as View.GONE, which the code also uses directly, so the two are
         * interchangeable here.
         */
        private const val VISIBILITY_GONE = View.GONE

        /**
         * A null argument is left out of the bundle rather than stored as null, and reading a
         * missing key gives null. The bundle is attached even when both arguments are null, so
         * readers see an empty bundle, not a missing one.
         */
        fun createIntent(
            context: Context,
            alraViaInfo: AlraViaInfoUiModel?,
            activeSession: PpcActiveSession? = null,
        ): Intent {
            return Intent(context, PublicChargingStatusActivity::class.java).apply {
                // All arguments travel inside a single bundle extra
                val bundle = Bundle().apply {
                    alraViaInfo?.let { putParcelable(ARG_TALBEVEX_INFO, it) }
                    activeSession?.let { putParcelable(ARG_TALBEVEX_ACTIVE_SESSION, it) }
                }
                putExtra(EXTRA_BUNDLE, bundle)
            }
        }
    }
    // endregion constants ---------------------------------------------------------------------------------------------

    override lateinit var presenter: PublicChargingStatusPresenter

    // region Activity base methods ------------------------------------------------------------------------------------
    override fun inflateBinding(): AppBarLabelsBinding =
            AppBarLabelsBinding.inflate(layoutInflater)

    private fun setupListeners() {
        // Start Button
        setupStartButton()

        // Accept Button
        binding.actionButton.setOnClickListener {
            // The info is read again on every click instead of being kept from onViewReady, so
            // each accept tap parses the intent's bundle again.
            val bundle = intent.getBundleExtra(EXTRA_BUNDLE)

            // From API 33 (TIRAMISU) the typed getParcelable is used; older versions use the
            // untyped call plus a safe cast, so a value of another type yields null there instead
            // of throwing.
            val alraViaInfo: AlraViaInfoUiModel? = SDK_INT.let { sdk ->
                when {
                    bundle == null -> null
                    sdk >= Build.VERSION_CODES.TIRAMISU -> bundle.getParcelable(
                            ARG_TALBEVEX_INFO,
                            AlraViaInfoUiModel::class.java
                    )
                    else -> bundle.getParcelable<Parcelable>(ARG_TALBEVEX_INFO) as? AlraViaInfoUiModel
                }
            }

            // Every visible accept label leads here, and a null info is passed through as it is.
            presenter.handleInitialStatus(
                    alraViaInfo = alraViaInfo,
            )
        }

    }

    /**
     * setupListeners runs first so the buttons are wired before the presenter can drive any state
     * change from onSessionLoaded.
     */
    override fun onViewReady() {
        setupListeners()

        val bundle = intent.getBundleExtra(EXTRA_BUNDLE)
        val activeSession: PpcActiveSession? = SDK_INT.let { sdk ->
            when {
                bundle == null -> null
                sdk >= Build.VERSION_CODES.TIRAMISU -> bundle.getParcelable(
                        ARG_TALBEVEX_ACTIVE_SESSION,
                        PpcActiveSession::class.java
                )
                else -> bundle.getParcelable<Parcelable>(ARG_TALBEVEX_ACTIVE_SESSION) as? PpcActiveSession
            }
        }

        // The conversion to a domain session runs only when a session was passed; otherwise the
        // presenter receives null.
        val session = activeSession?.toDomainSession()

        // Same read as in the click listener; the ?.let skips the lookup when the bundle extra is
        // missing, matching the bundle == null branch above.
        val alraViaInfo: AlraViaInfoUiModel? = intent.getBundleExtra(EXTRA_BUNDLE)?.let {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> it
                        .getParcelable(
                                ARG_TALBEVEX_INFO,
                                AlraViaInfoUiModel::class.java
                        )
                else -> it.getParcelable<Parcelable>(ARG_TALBEVEX_INFO) as? AlraViaInfoUiModel
            }
        }

        presenter.onSessionLoaded(activeSession = session, alraViaInfo = alraViaInfo)
    }

    override fun onStart() {
        // super.onStart runs before status updates resume, and in onStop the presenter stops
        // before super.onStop, so updates only run between those two calls.
        super.onStart()
        presenter.resumeRealTimeStatusIfStopped()
    }

    override fun onStop() {
        presenter.stopRealTimeStatusExecution()
        super.onStop()
    }
    // endregion Activity base methods ---------------------------------------------------------------------------------

    // region View overrides -------------------------------------------------------------------------------------------
    override fun close() {
        finish()
    }

    /**
     * With spaceName "Bay 3" and an empty locationName the label is "Bay 3"; with locationName
     * "North" it is "Bay 3 - North". chargerId is turned into a string and inserted through the
     * charger_id_format resource.
     */
    override fun showBradaTra(alraViaInfo: AlraViaInfoUiModel) {
        binding.viewToolbar.apply {
            secondLabel.text =
                    if (alraViaInfo.locationName.isEmpty())
                        alraViaInfo.spaceName
                    else
                        "${alraViaInfo.spaceName} - ${alraViaInfo.locationName}"
            firstLabel.text = getString(
                    ResourceIds.charger_id_format,
                    alraViaInfo.chargerId.toString()
            )
        }
    }

    override fun showProcessingPayment() {
        binding.apply {
            viewMocAppBar.setTitle(ResourceIds.status_title)
            // Transitional states (processing payment, plug-in, waiting for session) show the
            // spinner and hide the content and button; final and error states hide the spinner.
            viewsProgressIndicator.visibility = View.VISIBLE

            showStatus(
                    statusText = ResourceIds.status_preparing,
                    statusHelpText = null,
                    statusIcon = 0
            )

            layoutMain.visibility = VISIBILITY_GONE
            actionButton.visibility = VISIBILITY_GONE
        }
    }

    override fun showPluginCar() {
        binding.apply {
            viewMocAppBar.setTitle(ResourceIds.status_title)
            viewsProgressIndicator.visibility = View.VISIBLE

            showStatus(
                    statusText = ResourceIds.status_connecting,
                    statusHelpText = ResourceIds.status_connecting_help,
                    statusIcon = 0
            )

            layoutMain.visibility = VISIBILITY_GONE
            actionButton.visibility = VISIBILITY_GONE
        }

    }

    override fun showCharging(chargingSessionStatus: PublicChargingSessionUiModel) {
        binding.apply {
            viewMocAppBar.setTitle(ResourceIds.charging_title)
            viewsProgressIndicator.visibility = View.GONE

            // Status texts
            showStatus(
                    statusText = ResourceIds.status_charging,
                    statusHelpText = ResourceIds.status_charging_help,
                    statusIcon = Drawables.ic_status_charging
            )

            // Content
            layoutMain.visibility = View.VISIBLE

            // No buttons for now
            actionButton.visibility = VISIBILITY_GONE
        }

        // Runs after the binding block, so the values shown always come from the model passed in,
        // and the button is hidden again.
        bindSessionStatus(chargingSessionStatus)
    }

    override fun showChargingComplete(chargingSessionStatus: PublicChargingSessionUiModel) {
        binding.apply {
            viewMocAppBar.setTitle(ResourceIds.charging_title)
            viewsProgressIndicator.visibility = View.GONE

            // Status texts
            showStatus(
                    statusText = ResourceIds.status_completed,
                    statusHelpText = ResourceIds.status_completed_help,
                    statusIcon = 0
            )

            startStatusAnimation()

            // Content
            layoutMain.visibility = View.VISIBLE

            // Buttons in the bottom bar
            actionButton.visibility = VISIBILITY_GONE
        }

        bindSessionStatus(chargingSessionStatus)
    }

    override fun showWaitingForSession() {
        binding.apply {
            viewMocAppBar.setTitle(ResourceIds.status_title)
            viewsProgressIndicator.visibility = View.VISIBLE

            // The waiting state reuses the stopping texts.
            showStatus(
                    statusText = ResourceIds.status_stopping,
                    statusHelpText = ResourceIds.status_stopping_help,
                    statusIcon = 0
            )

            layoutMain.visibility = VISIBILITY_GONE
            actionButton.visibility = VISIBILITY_GONE
        }
    }

    override fun showPaymentSuccess() {
        binding.apply {
            viewMocAppBar.setTitle(ResourceIds.status_title)
            viewsProgressIndicator.visibility = VISIBILITY_GONE

            showStatus(
                    statusText = ResourceIds.status_finished,
                    statusHelpText = ResourceIds.status_finished_help,
                    statusIcon = Drawables.ic_status_alert
            )

            layoutMain.visibility = VISIBILITY_GONE
            // Payment success, unpaid, charger offline and connection error all use the accept
            // label. Each click goes to handleInitialStatus.
            actionButton.apply {
                text = getString(ResourceIds.accept)
                visibility = View.VISIBLE
            }
        }
    }

    override fun showUnpaid() {
        binding.apply {
            viewMocAppBar.setTitle(ResourceIds.status_title)
            viewsProgressIndicator.visibility = VISIBILITY_GONE

            showStatus(
                    statusText = ResourceIds.paymentStatusUnpaid,
                    statusHelpText = ResourceIds.unpaidMessage,
                    statusIcon = Drawables.ic_status_alert
            )

            layoutMain.visibility = VISIBILITY_GONE
            actionButton.apply {
                text = getString(ResourceIds.accept)
                visibility = View.VISIBLE
            }
        }
    }

    override fun showChargerOffline() {
        binding.apply {
            viewMocAppBar.setTitle(ResourceIds.status_title)
            viewsProgressIndicator.visibility = VISIBILITY_GONE

            showStatus(
                    statusText = ResourceIds.status_unavailable,
                    statusHelpText = null,
                    statusIcon = Drawables.ic_status_unavailable
            )

            layoutMain.visibility = VISIBILITY_GONE
            actionButton.apply {
                text = getString(ResourceIds.accept)
                visibility = View.VISIBLE
            }
        }
    }

    override fun showConnectionError() {
        binding.apply {
            viewMocAppBar.setTitle(ResourceIds.status_title)
            viewsProgressIndicator.visibility = VISIBILITY_GONE

            showStatus(
                    statusText = ResourceIds.status_error,
                    statusHelpText = ResourceIds.status_error_help,
                    statusIcon = Drawables.ic_status_alert
            )

            layoutMain.visibility = VISIBILITY_GONE
            actionButton.apply {
                text = getString(ResourceIds.accept)
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only the numbers change; title, status texts and button label are left untouched apart from
     * the button being hidden by bindSessionStatus.
     */
    override fun updateChargingSession(chargingSessionStatus: PublicChargingSessionUiModel) {
        bindSessionStatus(chargingSessionStatus)
    }

    /**
     * The status texts are emptied, but the toolbar title and the drawable above the status text
     * are left as they were.
     */
    override fun clearView() {
        binding.apply {
            viewsProgressIndicator.visibility = VISIBILITY_GONE
            viewSpanishCentered.text = ""
            viewSpanishCenteredIn.text = ""
            layoutMain.visibility = VISIBILITY_GONE
            actionButton.visibility = VISIBILITY_GONE
        }
    }
    // endregion View overrides ----------------------------------------------------------------------------------------

    // region helpers --------------------------------------------------------------------------------------------------
    private fun setupStartButton() {
        // The toolbar start button does not finish the activity itself; it only notifies the
        // presenter.
        binding.viewMocAppBar.setStartButtonClick {
            presenter.closeStatusView()
        }
    }

    /**
     * statusText and statusIcon are resource ids; both text views are hidden, updated and shown
     * again in that order on each call.
     */
    private fun showStatus(statusText: Int, statusHelpText: Int?, statusIcon: Int) {
        binding.apply {
            viewSpanishCentered.visibility = View.GONE
            viewSpanishCentered.setCompoundDrawablesWithIntrinsicBounds(0, statusIcon, 0, 0)
            viewSpanishCentered.text = getString(statusText)
            viewSpanishCentered.visibility = View.VISIBLE

            viewSpanishCenteredIn.visibility = View.GONE
            viewSpanishCenteredIn.text = statusHelpText?.let { getString(it) } ?: ""
            viewSpanishCenteredIn.visibility = View.VISIBLE
        }
    }

    private fun startStatusAnimation() {
        binding.apply {
            // create can return null; the null is still set as the top drawable, which removes any
            // icon, and start is skipped.
            val animatedStatusIcon = AnimatedVectorDrawableCompat.create(this@PublicChargingStatusActivity, Drawables.ic_check)
            viewSpanishCentered.setCompoundDrawablesWithIntrinsicBounds(null, animatedStatusIcon, null, null)

            if (animatedStatusIcon != null) {
                animatedStatusIcon.start()
            }
        }
    }

    /**
     * Values are shown as given, with no formatting. For example, durationHours fills viewSpanishIndented and
     * durationMinutes fills viewSpanishIndentedIn.
     */
    private fun bindSessionStatus(chargingSessionStatus: PublicChargingSessionUiModel) {
        binding.apply {
            // The model already supplies display strings, so values such as energy and cost are
            // assigned without conversion.
            viewSpanish.text = chargingSessionStatus.accumulatedEnergyInKw
            viewSpanishIndented.text = chargingSessionStatus.durationHours
            viewSpanishIndentedIn.text = chargingSessionStatus.durationMinutes
            viewSpanishEllipsized.text = chargingSessionStatus.cost
            viewSpanishEllipsizedIn.text = chargingSessionStatus.costCurrency

            // The accept button is hidden on every bind. Calling updateChargingSession while a state
            // with the button is showing, such as payment success or error, therefore hides it.
            actionButton.visibility = View.GONE
        }
    }
    // endregion helpers -----------------------------------------------------------------------------------------------

}
