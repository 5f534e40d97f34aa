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
        private const val EXTRA_BUNDLE = "EXTRA_BUNDLE"
        private const val ARG_TALBEVEX_INFO = "ARG_TALBEVEX_INFO"
        private const val ARG_TALBEVEX_ACTIVE_SESSION = "ARG_TALBEVEX_ACTIVE_SESSION"
        private const val VISIBILITY_GONE = View.GONE

        fun createIntent(
            context: Context,
            alraViaInfo: AlraViaInfoUiModel?,
            activeSession: PpcActiveSession? = null,
        ): Intent {
            // Both arguments travel inside one bundle extra. A null argument is left out of the
            // bundle, and every reader turns a missing key into null.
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

    override fun setupListeners() {
        // Start Button
        setupStartButton()

        // Accept Button
        binding.btnAccept.setOnClickListener {
            // The intent is read again on every click, so the presenter always gets the value
            // given at launch, or null if none was passed.
            val bundle = intent.getBundleExtra(EXTRA_BUNDLE)

            // On TIRAMISU and later the typed getParcelable is used. Older releases read it
            // untyped and cast with as?, so a value of another type becomes null instead of
            // throwing.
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

            presenter.onAcceptClick(
                    alraViaInfo = alraViaInfo,
            )
        }

    }

    override fun onViewReady() {
        val bundle = intent.getBundleExtra(EXTRA_BUNDLE)
        // The same version split as the accept handler. A missing bundle, a missing key or a wrong
        // type all give null.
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

        // The mapper runs only when a session was passed. Otherwise the presenter gets a null
        // session.
        val session = activeSession?.toDomainSession()

        // The bundle is fetched a second time here. The result is the same as the first fetch
        // because the intent is not changed in between.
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

        // Runs only after both arguments are read, so the presenter gets everything from the
        // intent in one call.
        presenter.initialize(activeSession = session, alraViaInfo = alraViaInfo)
    }

    override fun onStart() {
        super.onStart()
        // The presenter is told after the base start has finished.
        presenter.onViewStarted()
    }

    override fun onStop() {
        // The presenter is told before the base stop runs, which mirrors the order in onStart.
        presenter.onViewStopped()
        super.onStop()
    }
    // endregion Activity base methods ---------------------------------------------------------------------------------

    // region View overrides -------------------------------------------------------------------------------------------
    override fun close() {
        finish()
    }

    override fun showAlraViaInfo(alraViaInfo: AlraViaInfoUiModel) {
        binding.toolbar.apply {
            // With an empty location only the space name is shown. For example, space "A" and
            // location "B" give "A - B".
            title.text =
                    if (alraViaInfo.locationName.isEmpty())
                        alraViaInfo.spaceName
                    else
                        "${alraViaInfo.spaceName} - ${alraViaInfo.locationName}"
            // The charger id is turned into a String before it fills the format placeholder.
            subtitle.text = getString(
                    ResourceIds.charger_id_format,
                    alraViaInfo.chargerId.toString()
            )
        }
    }

    override fun showPreparing() {
        binding.apply {
            appBar.setTitle(ResourceIds.status_title)
            viewLoading.visibility = View.VISIBLE

            // An icon of 0 leaves the status label with no drawable.
            showStatus(
                    statusText = ResourceIds.status_preparing,
                    statusHelpText = null,
                    statusIcon = 0
            )

            laySessionStatus.visibility = VISIBILITY_GONE
            btnAccept.visibility = VISIBILITY_GONE
        }
    }

    override fun showConnecting() {
        binding.apply {
            appBar.setTitle(ResourceIds.status_title)
            viewLoading.visibility = View.VISIBLE

            showStatus(
                    statusText = ResourceIds.status_connecting,
                    statusHelpText = ResourceIds.status_connecting_help,
                    statusIcon = 0
            )

            laySessionStatus.visibility = VISIBILITY_GONE
            btnAccept.visibility = VISIBILITY_GONE
        }

    }

    override fun showCharging(chargingSessionStatus: PublicChargingSessionUiModel) {
        binding.apply {
            appBar.setTitle(ResourceIds.charging_title)
            viewLoading.visibility = View.GONE

            // Status texts
            showStatus(
                    statusText = ResourceIds.status_charging,
                    statusHelpText = ResourceIds.status_charging_help,
                    statusIcon = Drawables.ic_status_charging
            )

            // Content
            laySessionStatus.visibility = View.VISIBLE

            // No buttons for now
            btnAccept.visibility = VISIBILITY_GONE
        }

        // bindSessionStatus also hides the accept button, so it stays hidden here whatever was set
        // above.
        bindSessionStatus(chargingSessionStatus)
    }

    override fun showCompleted(chargingSessionStatus: PublicChargingSessionUiModel) {
        binding.apply {
            appBar.setTitle(ResourceIds.charging_title)
            viewLoading.visibility = View.GONE

            // Status texts
            showStatus(
                    statusText = ResourceIds.status_completed,
                    statusHelpText = ResourceIds.status_completed_help,
                    statusIcon = 0
            )

            // This must run after showStatus, because showStatus sets the top drawable to none.
            // Calling showStatus afterwards would remove the animated check.
            startStatusAnimation()

            // Content
            laySessionStatus.visibility = View.VISIBLE

            // Buttons in the bottom bar
            btnAccept.visibility = VISIBILITY_GONE
        }

        bindSessionStatus(chargingSessionStatus)
    }

    override fun showStopping() {
        binding.apply {
            appBar.setTitle(ResourceIds.status_title)
            viewLoading.visibility = View.VISIBLE

            showStatus(
                    statusText = ResourceIds.status_stopping,
                    statusHelpText = ResourceIds.status_stopping_help,
                    statusIcon = 0
            )

            laySessionStatus.visibility = VISIBILITY_GONE
            btnAccept.visibility = VISIBILITY_GONE
        }
    }

    override fun showFinished() {
        binding.apply {
            appBar.setTitle(ResourceIds.status_title)
            viewLoading.visibility = VISIBILITY_GONE

            showStatus(
                    statusText = ResourceIds.status_finished,
                    statusHelpText = ResourceIds.status_finished_help,
                    statusIcon = Drawables.ic_status_alert
            )

            laySessionStatus.visibility = VISIBILITY_GONE
            // Finished, unavailable and error all reuse the accept label. Only not-found uses its
            // own action text. Each click goes to onAcceptClick.
            btnAccept.apply {
                text = getString(ResourceIds.accept)
                visibility = View.VISIBLE
            }
        }
    }

    override fun showNotFound() {
        binding.apply {
            appBar.setTitle(ResourceIds.status_title)
            viewLoading.visibility = VISIBILITY_GONE

            showStatus(
                    statusText = ResourceIds.status_not_found,
                    statusHelpText = ResourceIds.status_not_found_help,
                    statusIcon = Drawables.ic_status_alert
            )

            laySessionStatus.visibility = VISIBILITY_GONE
            btnAccept.apply {
                text = getString(ResourceIds.not_found_action)
                visibility = View.VISIBLE
            }
        }
    }

    override fun showUnavailable() {
        binding.apply {
            appBar.setTitle(ResourceIds.status_title)
            viewLoading.visibility = VISIBILITY_GONE

            showStatus(
                    statusText = ResourceIds.status_unavailable,
                    statusHelpText = null,
                    statusIcon = Drawables.ic_status_unavailable
            )

            laySessionStatus.visibility = VISIBILITY_GONE
            btnAccept.apply {
                text = getString(ResourceIds.accept)
                visibility = View.VISIBLE
            }
        }
    }

    override fun showError() {
        binding.apply {
            appBar.setTitle(ResourceIds.status_title)
            viewLoading.visibility = VISIBILITY_GONE

            showStatus(
                    statusText = ResourceIds.status_error,
                    statusHelpText = ResourceIds.status_error_help,
                    statusIcon = Drawables.ic_status_alert
            )

            laySessionStatus.visibility = VISIBILITY_GONE
            btnAccept.apply {
                text = getString(ResourceIds.accept)
                visibility = View.VISIBLE
            }
        }
    }

    override fun showSessionStatus(chargingSessionStatus: PublicChargingSessionUiModel) {
        bindSessionStatus(chargingSessionStatus)
    }
    // endregion View overrides ----------------------------------------------------------------------------------------

    // region helpers --------------------------------------------------------------------------------------------------
    private fun setupStartButton() {
        binding.appBar.setStartButtonClick {
            presenter.onStartButtonClick()
        }
    }

    /**
     * statusText and statusIcon are resource ids, and 0 for the icon means no drawable. Both
     * labels always end up visible. A null help text leaves an empty help label visible rather
     * than hiding it.
     */
    private fun showStatus(statusText: Int, statusHelpText: Int?, statusIcon: Int) {
        binding.apply {
            lblStatus.visibility = View.GONE
            lblStatus.setCompoundDrawablesWithIntrinsicBounds(0, statusIcon, 0, 0)
            lblStatus.text = getString(statusText)
            lblStatus.visibility = View.VISIBLE

            lblStatusHelp.visibility = View.GONE
            lblStatusHelp.text = statusHelpText?.let { getString(it) } ?: ""
            lblStatusHelp.visibility = View.VISIBLE
        }
    }

    private fun startStatusAnimation() {
        binding.apply {
            // create can return null. The top drawable is then cleared and no animation starts.
            val animatedStatusIcon = AnimatedVectorDrawableCompat.create(this@PublicChargingStatusActivity, Drawables.ic_check)
            lblStatus.setCompoundDrawablesWithIntrinsicBounds(null, animatedStatusIcon, null, null)

            if (animatedStatusIcon != null) {
                animatedStatusIcon.start()
            }
        }
    }

    /**
     * Values are shown as given, with no formatting. For example, durationHours fills lblTime and
     * durationMinutes fills lblTimeUnit.
     */
    private fun bindSessionStatus(chargingSessionStatus: PublicChargingSessionUiModel) {
        binding.apply {
            lblAccumulatedEnergy.text = chargingSessionStatus.accumulatedEnergyInKw
            lblTime.text = chargingSessionStatus.durationHours
            lblTimeUnit.text = chargingSessionStatus.durationMinutes
            lblCost.text = chargingSessionStatus.cost
            lblCostUnit.text = chargingSessionStatus.costCurrency

            // The accept button is hidden on every bind. Calling showSessionStatus while a state
            // with the button is showing, such as finished or error, therefore hides it.
            btnAccept.visibility = View.GONE
        }
    }
    // endregion helpers -----------------------------------------------------------------------------------------------

}
