/*
 * Renders a charge detail screen whose state is pushed in by a presenter, which calls the show and
 * update methods here. Each state method sets the circular seek bar's bottom text, starts or stops
 * its animation above the circle and animates its main color through changeSeekBarColor. Most
 * state methods also hide the current session row, which only showSessionData reveals. User
 * actions (back, start charge, closing the finished dialog) and onStart/onStop are forwarded to
 * the presenter, and initView draws the disconnected look before any presenter update arrives.
 */
package com.privorio.talbevex_v1.presentation.charge_detail

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.privorio.R
import com.privorio.connectivity.domain.model.ConnectionType
import com.privorio.connectivity.presentation.getDrawableIdFromConnectionImageCode
import com.privorio.core.extensions.animateColor
import com.privorio.core.extensions.gone
import com.privorio.core.extensions.invisible
import com.privorio.core.extensions.visible
import com.privorio.databinding.ActivityAlraViaDetailBinding
import com.privorio.sdk.model.PrivorioSoldeLor
import com.privorio.sdk.model.PrivorioInternetConnectionType
import com.privorio.ui.dialog.alert.AlertDialogBuilder
import java.util.Locale

import ui.view.image.setIconWithDefaultColor

/**
 * The two type arguments tie the base activity to the generated view binding used as `binding`
 * below and to the presenter type declared next.
 */
@Suppress("TooManyFunctions")
class AlraViaDetailActivity : BaseChargeDetailActivity<ActivityAlraViaDetailBinding, AlraViaDetailPresenter>(), AlraViaDetailView {
    /**
     * Being lateinit, reading this before assignment throws UninitializedPropertyAccessException,
     * so the toolbar click, the back handler and onStart all depend on it being set by then.
     */
    override lateinit var presenter: AlraViaDetailPresenter

    override fun inflateBinding() = ActivityAlraViaDetailBinding.inflate(layoutInflater)

    override fun initView() {
        bindStartButton()
        // Starting from the disconnected state gives a defined first frame: zero progress, the
        // unavailable color, no animation and no session row.
        showDisconnectedState()
    }

    private fun bindStartButton() {
        binding.apply {
            // The toolbar's start button and the system back key both go through
            // presenter.onBackPressed, so both take the same path.
            toolbar.setStartButtonClick {
                presenter.onBackPressed()
            }
        }
    }

    override fun showConnectionType(connectionType: ConnectionType) {
        binding.apply {
            // Each listed type makes the icon visible and enabled. Any other type falls into the
            // empty else, which leaves the icon exactly as it was rather than hiding it.
            when (connectionType) {
                ConnectionType.ETHERNET -> {
                    imgConnection.visible()
                    imgConnection.isEnabled = true
                    imgConnection.setImageResource(R.drawable.ic_ethernet)
                }
                ConnectionType.BLUETOOTH -> {
                    imgConnection.visible()
                    imgConnection.isEnabled = true
                    imgConnection.setImageResource(R.drawable.ic_bluetooth)
                }
                ConnectionType.MOBILE -> {
                    imgConnection.visible()
                    imgConnection.isEnabled = true
                    imgConnection.setImageResource(R.drawable.ic_mobile)
                }
                else -> {
                }
            }
        }
    }

    override fun updateConnectionIcon(privorioInternetConnectionType: PrivorioInternetConnectionType?) {
        binding.apply {
            // Hiding first means a null type or any type outside the three handled branches ends
            // up invisible, which still keeps the icon's layout space. Unlike showConnectionType,
            // this path never changes isEnabled.
            imgConnection.invisible()
            if (privorioInternetConnectionType == null) {
                imgConnection.invisible()
            } else {
                when (privorioInternetConnectionType) {
                    PrivorioInternetConnectionType.MOBILE -> {
                        imgConnection.visible()
                        imgConnection.setIconWithDefaultColor(
                            R.drawable.ic_mobile_warning
                        )
                    }
                    PrivorioInternetConnectionType.WIFI -> {
                        imgConnection.visible()
                        imgConnection.setIconWithDefaultColor(
                            R.drawable.ic_wifi_warning
                        )
                    }
                    PrivorioInternetConnectionType.ETHERNET -> {
                        imgConnection.visible()
                        imgConnection.setIconWithDefaultColor(
                            R.drawable.ic_ethernet_warning
                        )
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun showConnectingState() {
        binding.apply {
            // Connecting and synchronising differ only in their bottom text. Both animate and
            // share the synchronising color.
            chargeDetailPrivorioSeekBar.setNotInteractiveButColored(true)
            chargeDetailPrivorioSeekBar.startAboveCircleAnimation()
            chargeDetailPrivorioSeekBar.setBottomText(getString(R.string.solroria_circle_connecting_status_title_text))
            changeSeekBarColor(R.color.state_synchronising)
            hideCurrentSessionRow()
        }
    }

    private fun hideCurrentSessionRow() {
        binding.apply {
            currentSessionRow.gone()
        }
    }

    /**
     * Only the top text, center text and progress change here. The color, bottom text and
     * animation stay as the last state method left them.
     */
    override fun showChargeProgress(chargeProgress: Float, timeToFinishFormatted: String) {
        binding.apply {
            // uppercase uses the device locale, so letters such as "i" can convert differently
            // under some locales (Turkish, for example).
            chargeDetailPrivorioSeekBar.setTopText(getString(R.string.talbevex_detail_time_left_text).uppercase(Locale.getDefault()))
            chargeDetailPrivorioSeekBar.setCenterText(timeToFinishFormatted)
            chargeDetailPrivorioSeekBar.setProgress(chargeProgress)
        }
    }

    override fun showDisconnectedState() {
        binding.apply {
            chargeDetailPrivorioSeekBar.setNotInteractiveButColored(true)
            // Only the disconnected state resets progress, to 0F. The other state methods keep
            // whatever progress was last set.
            chargeDetailPrivorioSeekBar.setProgress(0F)
            chargeDetailPrivorioSeekBar.setBottomText(getString(R.string.solroria_circle_disconnected_status_title_text))
            changeSeekBarColor(R.color.state_unavailable)
            chargeDetailPrivorioSeekBar.stopAboveCircleAnimation()
            hideCurrentSessionRow()
        }
    }

    override fun showSynchronizingState() {
        binding.apply {
            chargeDetailPrivorioSeekBar.setNotInteractiveButColored(true)
            chargeDetailPrivorioSeekBar.startAboveCircleAnimation()
            chargeDetailPrivorioSeekBar.setBottomText(getString(R.string.solroria_circle_synchonizing_status_title_text))
            changeSeekBarColor(R.color.state_synchronising)
            hideCurrentSessionRow()
        }
    }

    override fun showScheduledState() {
        binding.apply {
            chargeDetailPrivorioSeekBar.setNotInteractiveButColored(true)
            chargeDetailPrivorioSeekBar.stopAboveCircleAnimation()
            chargeDetailPrivorioSeekBar.setBottomText(getString(R.string.solroria_circle_scheduled_status_title_text))
            changeSeekBarColor(R.color.state_connected)
            hideCurrentSessionRow()
        }
    }

    override fun showFinishedChargeDialog() {
        // Inside apply, every setter runs before build(), so the dialog is fully configured when
        // it is built. Pressing OK first dismisses the dialog and then tells the presenter it was
        // closed.
        AlertDialogBuilder(this).apply {
            setIcon(R.drawable.illustration_correct)
            setTitle(getString(R.string.finished_charge_title))
            setDescription(getString(R.string.finished_charge_explanation_text))
            setOkButton(getString(R.string.ok_button_text))
            setOkButtonAction {
                dismiss()
                presenter.onChargeFinishedDialogClosed()
            }
            build()
        }
    }

    override fun showConnectedState() {
        binding.apply {
            chargeDetailPrivorioSeekBar.setNotInteractiveButColored(true)
            chargeDetailPrivorioSeekBar.setBottomText(getString(R.string.solroria_circle_connected_status_title_text))
            changeSeekBarColor(R.color.state_ready)
            chargeDetailPrivorioSeekBar.stopAboveCircleAnimation()
            hideCurrentSessionRow()
        }
    }

    /**
     * Unlike the finished-charge dialog, closing this one only dismisses it and sends nothing to
     * the presenter.
     */
    override fun showConnectChargerDialog() {
        AlertDialogBuilder(this).apply {
            setIcon(R.drawable.payment_connect)
            setTitle(getString(R.string.connect_charger_title))
            setDescription(getString(R.string.connect_charger_explanation_text))
            setOkButton(getString(R.string.ok_button_text))
            setOkButtonAction {
                dismiss()
            }
            build()
        }
    }

    override fun showErrorState() {
        binding.apply {
            chargeDetailPrivorioSeekBar.setNotInteractiveButColored(true)
            chargeDetailPrivorioSeekBar.setBottomText(getString(R.string.solroria_circle_error_status_title_text))
            changeSeekBarColor(R.color.state_error)
            chargeDetailPrivorioSeekBar.stopAboveCircleAnimation()
            hideCurrentSessionRow()
        }
    }

    /**
     * This is the only state method that does not hide the session row, so a row filled by
     * showSessionData stays on screen while charging.
     */
    override fun showChargingState() {
        binding.apply {
            chargeDetailPrivorioSeekBar.setNotInteractiveButColored(true)
            chargeDetailPrivorioSeekBar.startAboveCircleAnimation()
            chargeDetailPrivorioSeekBar.setBottomText(getString(R.string.solroria_circle_charging_status_title_text))
            changeSeekBarColor(R.color.state_charging)
        }
    }

    override fun showPausedState() {
        binding.apply {
            chargeDetailPrivorioSeekBar.setNotInteractiveButColored(true)
            chargeDetailPrivorioSeekBar.stopAboveCircleAnimation()
            chargeDetailPrivorioSeekBar.setBottomText(getString(R.string.talbevex_detail_paused_status_text))
            changeSeekBarColor(R.color.state_connected)
            hideCurrentSessionRow()
        }
    }

    /**
     * The animation starts from the seek bar's current main color and writes each interpolated
     * value back with setMainColor. Because of this, a state change blends from the last color
     * applied instead of jumping to the new one.
     */
    private fun changeSeekBarColor(@ColorRes newColorRes: Int) {
        binding.apply {
            chargeDetailPrivorioSeekBar.animateColor(
                chargeDetailPrivorioSeekBar.getMainColor(),
                ContextCompat.getColor(
                    chargeDetailPrivorioSeekBar.context,
                    newColorRes
                ),
                doOnColorChanged = { animatedColor ->
                    chargeDetailPrivorioSeekBar.setMainColor(animatedColor)
                }
            )
        }
    }

    /**
     * The name and soldeLor are always applied. A null chargerImage skips the URL call, so any
     * image already shown stays in place.
     */
    override fun showBradaTra(name: String, soldeLor: PrivorioSoldeLor, chargerImage: String?) {
        binding.apply {
            lblCharger.text = name
            chargerImage?.let { imageUrl ->
                imgCharger.setChargerImageUrl(imageUrl)
            }
            imgCharger.setSoldeLor(soldeLor)
        }
    }

    /**
     * The icon is always made visible and enabled, whatever the code is. The drawable comes from
     * the extension that maps the possibly null code.
     */
    override fun setConnectionImage(connectionTypeCode: Int?) {
        binding.apply {
            imgConnection.visible()
            imgConnection.isEnabled = true
            imgConnection.setImageResource(connectionTypeCode.getDrawableIdFromConnectionImageCode())
        }
    }

    /**
     * The row is filled with power, energy and time first and shown only afterwards, so it never
     * appears with stale values. Any later state method except showChargingState hides it again.
     */
    override fun showSessionData(power: Float, power_in_time: Float, hours: Int, minutes: Int) {
        binding.apply {
            currentSessionRow.setPowerInKw(power)
            currentSessionRow.setEnergyInKwh(power_in_time)
            currentSessionRow.setConnectionTime(hours, minutes)
            currentSessionRow.visible()
        }
    }

    /**
     * Starting a charge is a request forwarded to the presenter. This activity changes no UI here.
     */
    override fun requestChargeStart() {
        presenter.onStartChargingClicked()
    }

    /**
     * super.onBackPressed is not called, so the activity does not finish by itself. Leaving the
     * screen is up to the presenter.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    /**
     * super runs first, so the presenter starts only after the activity has reached its started
     * state.
     */
    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    /**
     * super runs first here as well, so the presenter is stopped after the activity's own stop
     * handling.
     */
    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }
}
