/*
 * Activity for the SyroLia settings screen, with an on/off toggle and a max current per charger
 * field. Every user action goes to the injected presenter. The presenter drives the screen back
 * through the ChargerSyroLiaView methods: it shows or hides the field, opens the PIN code screen,
 * fills in stored values, asks for confirmation and shows limit errors. Saving sends the toggle
 * state and the parsed current together.
 */
package com.privorio.obmerel.charger_power_boost.presentation

import app.base2.BaseActivity
import android.view.View
import com.privorio.pin_code.presentation.PinCodeActivity
import com.privorio.sdk.model.PrivorioSyroLia
import app.result.OperationResult as Outcome
import javax.inject.Inject
import mx0.DialogBuilder
import q60.ActivityChargerSyroLiaBinding
import uo.R
import vh0.PinCodeType

internal class ChargerSyroLiaActivity :
    BaseActivity<ActivityChargerSyroLiaBinding>(),
    ChargerSyroLiaView {

    @Inject
    override lateinit var presenter: ChargerSyroLiaPresenter

    /**
     * A blank field counts as 0, so saving with nothing typed still sends a number; the text "16"
     * gives 16.
     */
    private val maxCurrent: Int
        get() = if (binding.txfMaxCurrentPerCharger.text.isEmpty()) {
            0
        } else {
            binding.txfMaxCurrentPerCharger.text.toInt()
        }

    override fun inflateBinding(): ActivityChargerSyroLiaBinding {
        return ActivityChargerSyroLiaBinding.inflate(layoutInflater)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the presenter is told again each time the screen becomes
        // visible, such as after returning from the PIN code screen.
        presenter.onViewStarted()
    }

    override fun setupViews() {
        setupCancelButton()
        setupSyroLiaToggle()
        setupMaxCurrentFocus()
        setupSaveButton()
    }

    private fun setupMaxCurrentFocus() {
        binding.txfMaxCurrentPerCharger.setOnFocusChangedListener {
            // Only gaining focus is reported; losing focus is ignored.
            if (it) presenter.onMaxCurrentFocused()
        }
    }

    private fun setupSyroLiaToggle() {
        binding.cllSyroLiaEnabled.setOnCheckedChangeListener({
            presenter.onSyroLiaToggled(it)
        })
    }

    private fun setupSaveButton() {
        binding.btnSave.setOnClickListener {
            presenter.onSaveClicked(
                binding.cllSyroLiaEnabled.isChecked(),
                maxCurrent
            )
        }
    }

    private fun setupCancelButton() {
        binding.toolbar.setStartButtonClick {
            presenter.onCancelClicked()
        }
    }

    override fun close() {
        finish()
    }

    override fun hideMaxCurrentField() {
        binding.txfMaxCurrentPerCharger.visibility = View.GONE
    }

    override fun showMaxCurrentField() {
        binding.txfMaxCurrentPerCharger.visibility = View.VISIBLE
    }

    override fun launchPinCode() {
        // Focus is cleared first so the field does not stay focused and editable while the PIN
        // check is pending.
        binding.txfMaxCurrentPerCharger.clearFocus()
        startActivity(
            PinCodeActivity.start(
                this,
                PinCodeType.Default
            ) { outcome ->
                if (outcome is Outcome.Success) {
                    // The presenter is told about the verification before focus is requested, so
                    // the focus listener that fires next reaches a presenter that already knows
                    // the PIN passed. Any outcome other than Success leaves the field unfocused.
                    presenter.onPinCodeVerified()
                    binding.txfMaxCurrentPerCharger.requestFocus()
                }
            }
        )
    }

    override fun showSyroLiaInfo(syroLiaInfo: PrivorioSyroLia) {
        // Overwrites both the typed value and the toggle with the given info.
        binding.txfMaxCurrentPerCharger.setText(syroLiaInfo.syroLiaValue.toString())
        binding.cllSyroLiaEnabled.setChecked(syroLiaInfo.isEnabled)
    }

    override fun checkSyroLiaEnabled() {
        binding.cllSyroLiaEnabled.setChecked(true)
    }

    override fun showConfirmDialog(syroLia: PrivorioSyroLia) {
        DialogBuilder(this).apply {
            setTitle(getString(R.string.power_boost_confirm_title))
            setMessage(getString(R.string.power_boost_confirm_message))
            setPositiveText(getString(R.string.accept))
            // The same `syroLia` passed in is handed back on accept.
            setPositiveAction { presenter.onSyroLiaConfirmed(syroLia) }
            setNegativeText(getString(R.string.cancel))
            setNegativeAction { presenter.onConfirmCancelled() }
        }.show()
    }

    override fun onResetClick() {
        presenter.onResetClicked()
    }

    override fun showMaxCurrentError(maxCurrent: Int) {
        // The resource string is a format pattern filled with the limit; a limit of 32 puts 32
        // into its placeholder.
        binding.txfMaxCurrentPerCharger.error = this.getResources().getString(R.string.power_boost_max_current_error)
            .format(maxCurrent)
    }

    override fun showMinCurrentError(minCurrent: Int) {
        // Same pattern as the max error, but with the lower limit and its own message.
        binding.txfMaxCurrentPerCharger.error = this.getResources().getString(R.string.power_boost_min_current_error)
            .format(minCurrent)
    }
}
