/*
 * Shows the rates, session summary and location for a public charging point and starts payment.
 * onViewReady reads the AlraViaInfoUiModel extra written by createIntent and passes it to the
 * presenter, which calls back the ChargingInfoView methods to fill the rows. The payment button
 * hands the same stored model to the presenter. The confirmation sheet's dismissal is routed back
 * to the presenter. onErrorDismissed re-reads the extra and, when it is present, moves on to the
 * charging status screen.
 */
package com.privorio.talbevex.presentation.charging_info

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import com.privorio.talbevex.presentation.charging_status.PublicChargingStatusActivity
import payment.ConfirmPaymentAuthorizationConfig
import payment_authorization.ConfirmPaymentFragment
import alravia.ChargingType
import alravia.AlraViaInfoUiModel
import app.di5.ResourceIds
import app.ui.binding.ButtonCellsBinding
import app.util5.formatCurrency
import util.startIntent

class PublicChargingInfoActivity :
    ChargingInfoBaseActivity<ButtonCellsBinding>(),
    ChargingInfoView {

    /**
     * The "TALBEVEX_INFO" extra key must match the keys read in onErrorDismissed and
     * onViewReady.
     */
    companion object {
        fun createIntent(
            context: Context,
            alraViaInfo: AlraViaInfoUiModel
        ): Intent {
            return Intent(context, PublicChargingInfoActivity::class.java).apply {
                putExtra("TALBEVEX_INFO", alraViaInfo)
            }
        }
    }

    /**
     * Set from outside this class. Reading it before assignment, in onViewReady or a click, throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: PublicChargingInfoPresenter

    /**
     * Set in onViewReady. It is null when the extra is missing or of another type, and is passed
     * on as is.
     */
    private var alraViaInfo: AlraViaInfoUiModel? = null

    override fun inflateBinding(): ButtonCellsBinding {
        return ButtonCellsBinding.inflate(layoutInflater)
    }

    override fun showChargingRates(
        connectionFee: Float,
        ratePrice: Float,
        rateType: ChargingType,
        maxChargingPower: Int,
        currencyCode: String
    ) {
        binding.twoLabelsListTlError.setEndText(connectionFee.formatCurrency(currencyCode))
        // For example, a maxChargingPower of 32 is shown as "32A".
        binding.twoLabelsListTlIndented.setEndText("${maxChargingPower}A")
        binding.twoLabelsListTlLink.apply {
            setEndText(ratePrice.formatCurrency(currencyCode))
            setStartText(
                when (rateType) {
                    // Only Energy gets the energy label; every other ChargingType uses the default
                    // label.
                    ChargingType.Energy -> getString(ResourceIds.energyRateLabel)
                    else -> getString(ResourceIds.defaultRateLabel)
                }
            )
        }

    }

    override fun showSessionSummary(
        sessionDuration: Int,
        totalCostEstimation: Float,
        currencyCode: String
    ) {
        // For example, 45 is shown as "45 " followed by the unit string.
        binding.twoLabelsListTlValue.setEndText("$sessionDuration ${getString(ResourceIds.durationUnit)}")
        binding.rowTlBasic.setEndText(totalCostEstimation.formatCurrency(currencyCode))
    }

    override fun onErrorDismissed() {

        // On API 33 and above the typed lookup is used; below that, the deprecated untyped one is
        // used. The as? cast turns a missing or mistyped extra into null, and then nothing happens
        // and the screen stays open.
        val alraViaInfo = intent.let { intent ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "TALBEVEX_INFO",
                    AlraViaInfoUiModel::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("TALBEVEX_INFO")
            }
        } as? AlraViaInfoUiModel
        if (alraViaInfo != null) {
            startIntent(this, PublicChargingStatusActivity.createIntent(this, alraViaInfo))
            finish()
        }
    }

    override fun startPayment(confirmPaymentAuthConfig: ConfirmPaymentAuthorizationConfig) {
        ConfirmPaymentFragment
            .newInstance(confirmPaymentAuthConfig)
            .apply { onDismiss = { presenter.onErrorDismissed() } }
            .show(supportFragmentManager, "ConfirmPaymentAuthorizationBottomSheet")
    }

    override fun showLoading() {
        // Button listeners are attached only here, so clicks do nothing until the presenter calls
        // showLoading.
        bindStartButton()
        bindPaymentButton()
    }

    override fun close() {
        finish()
    }

    override fun onViewReady() {
        val intent = intent
        val bundle = intent?.extras
        @Suppress("DEPRECATION")
        val any = bundle?.get("TALBEVEX_INFO")
        alraViaInfo = any as? AlraViaInfoUiModel

        presenter.onInit(alraViaInfo)
    }

    override fun showLocation(spaceName: String, locationName: String, cyraTra: String) {
        binding.toolbar.apply {
            secondLabel.text =
                if (locationName.isNotEmpty()) "$spaceName - $locationName" else spaceName
            // cyraTra is the single argument to the format resource.
            firstLabel.text = String.format(getString(ResourceIds.cyraTraFormat), cyraTra)
        }
    }

    private fun bindPaymentButton() {
        binding.actionButton.setOnClickListener {
            // Reads alraViaInfo at click time, that is, the value stored by onViewReady.
            presenter.onPaymentClicked(alraViaInfo)
        }
    }

    private fun bindStartButton() {
        binding.viewMocAppBar.setStartButtonClick {
            // Closing goes through the presenter, which can end the screen via close().
            presenter.onCloseRequested()
        }
    }
}
