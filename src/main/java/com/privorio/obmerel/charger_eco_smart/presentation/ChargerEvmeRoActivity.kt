/*
 * Activity for a presenter-driven screen that turns a feature called EvmeRo on or off and chooses
 * between eco and full mode. Every user interaction (the switch, save, the two mode containers,
 * the back button) is forwarded to the injected presenter. The presenter in turn renders the
 * screen through the EvmeRoView callbacks. Each onStart notifies the presenter, so the view can be
 * refreshed whenever it becomes visible again. initViews wires the listeners and then makes the
 * two mode image containers the same height. If the full-mode container has not been laid out yet,
 * that step waits for its next layout pass.
 */
package com.privorio.obmerel.charger_eco_smart.presentation

import app.base2.BaseActivity
import android.view.View
import bottomsheet.PrivorioBottomSheet
import databinding.ChargerAddedView
import extensions.setClickAction
import javax.inject.Inject
import translations.R

class ChargerEvmeRoActivity : BaseActivity<ChargerAddedView>(), EvmeRoView {
    companion object

    @Inject
    override lateinit var presenter: EvmeRoPresenter

    // Gives both mode images the height of the taller one once they are measured.
    private fun syncContainerHeights() {
        // These LayoutParams objects are captured once and reused inside the deferred listener, so
        // both paths change the same instances.
        val ecoImageParams = binding.containerEcoModeImage.layoutParams
        val fullModeImageParams = binding.containerFullModeImage.layoutParams

        // measuredHeight is only read right away when the full-mode container is laid out and has
        // no layout pending, because before that its height may be zero or stale.
        if (binding.containerFullModeImage.isLaidOut && !binding.containerFullModeImage.isLayoutRequested) {
            // Example: full is 240 and eco is 180, so eco becomes 240. If the heights are equal,
            // neither view is touched, which avoids triggering a needless relayout.
            if (binding.containerFullModeImage.measuredHeight > binding.containerEcoModeImage.measuredHeight) {
                ecoImageParams.height = binding.containerFullModeImage.measuredHeight
                binding.containerEcoModeImage.layoutParams = ecoImageParams
            } else if (binding.containerFullModeImage.measuredHeight < binding.containerEcoModeImage.measuredHeight) {
                fullModeImageParams.height = binding.containerEcoModeImage.measuredHeight
                binding.containerFullModeImage.layoutParams = fullModeImageParams
            }
        } else {
            // Deferred path: runs the same comparison once the full-mode container reports a
            // layout change.
            binding.containerFullModeImage.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removes itself before changing any sizes. Assigning layoutParams below
                    // triggers a new layout, and without removal this listener would fire again on
                    // that pass.
                    binding.containerFullModeImage.removeOnLayoutChangeListener(this)
                    if (binding.containerFullModeImage.measuredHeight > binding.containerEcoModeImage.measuredHeight) {
                        ecoImageParams.height = binding.containerFullModeImage.measuredHeight
                        binding.containerEcoModeImage.layoutParams = ecoImageParams
                    } else if (binding.containerFullModeImage.measuredHeight < binding.containerEcoModeImage.measuredHeight) {
                        fullModeImageParams.height = binding.containerEcoModeImage.measuredHeight
                        binding.containerFullModeImage.layoutParams = fullModeImageParams
                    }
                }
            })
        }
    }

    private fun setupListeners() {
        // The switch passes its new checked state straight to the presenter.
        binding.cllEvmeRoEnabled.setOnSwitchChangedListener({ presenter.onEvmeRoToggled(it) })

        binding.btnSave.setClickAction {
            presenter.onSaveClicked()
        }

        binding.containerFullMode.setClickAction {
            presenter.onFullModeClicked()
        }
        binding.containerEcoMode.setClickAction {
            presenter.onEcoModeClicked()
        }

        // The incompatible-meter message opens the bottom sheet directly, without asking the
        // presenter.
        binding.ctxMsgIncompatibleMeter.setOnClickListener {
            PrivorioBottomSheet.newInstance().showSheet(supportFragmentManager, PrivorioBottomSheet.TAG)
        }
    }

    private fun setupStartButton() {
        binding.toolbar.setStartButtonClick {
            presenter.onBackClicked()
        }
    }

    override fun initViews() {
        setupStartButton()
        setupListeners()
        syncContainerHeights()
    }

    override fun close() {
        finish()
    }

    /**
     * View callback that only asks the presenter to reload the status.
     */
    override fun refreshStatus() {
        presenter.refreshStatus()
    }

    /**
     * The disabled explanation is only made visible when Ethernet is not connected. When Ethernet
     * is connected, the label's current visibility is left unchanged rather than hidden.
     */
    override fun showIncompatibleMeter(isEthernetConnected: Boolean) {
        binding.ctxMsgIncompatibleMeter.visibility = View.VISIBLE
        if (!isEthernetConnected) {
            binding.lblEvmeRoDisabledExplanation.visibility = View.VISIBLE
        }
    }

    /**
     * Both containers' selected flags are set so that only the eco one appears selected. The
     * description text follows the chosen mode.
     */
    override fun showEcoModeSelected() {
        binding.containerEcoMode.isSelected = true
        binding.containerFullMode.isSelected = false
        binding.lblModeDescription.text = getString(R.string.eco_smart_eco_mode_description)
    }

    override fun showFullModeSelected() {
        binding.containerFullMode.isSelected = true
        binding.containerEcoMode.isSelected = false
        binding.lblModeDescription.text = getString(R.string.eco_smart_full_mode_description)
    }

    override fun onStart() {
        super.onStart()
        presenter.onViewStarted()
    }

    override fun showEvmeRoState(enabled: Boolean) {
        // When enabled, the settings container is shown and the explanation is hidden. When
        // disabled, the explanation text is built from two strings separated by a blank line.
        if (enabled) {
            binding.containerEvmeRoEnabled.visibility = View.VISIBLE
            binding.lblEvmeRoDisabledExplanation.visibility = View.GONE
        } else {
            val text =
                getString(R.string.eco_smart_disabled_explanation) + "\n\n" + getString(R.string.eco_smart_disabled_hint)
            binding.lblEvmeRoDisabledExplanation.text = text
            binding.containerEvmeRoEnabled.visibility = View.GONE
            binding.lblEvmeRoDisabledExplanation.visibility = View.VISIBLE
        }

        // Runs in both branches so the switch always matches the state being shown.
        binding.cllEvmeRoEnabled.setChecked(enabled)
    }

    override fun inflateBinding(): ChargerAddedView {
        return ChargerAddedView.inflate(layoutInflater)
    }
}
