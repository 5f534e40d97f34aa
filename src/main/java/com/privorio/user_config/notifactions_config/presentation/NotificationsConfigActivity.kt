/*
 * Shows three notification switches and a master switch, reads them back into a NotificationConfig
 * on save, and leaves loading, saving and closing to the presenter. Setup runs onViewReady →
 * presenter.onViewStarted → initViews, which binds the listeners, → the presenter's load →
 * showNotificationConfig, which fills the switches. Each sub-switch change goes through
 * presenter.refreshMasterSwitch back to updateMasterSwitch, so the master follows whether all
 * three are on. Config fields map to cells as first→thirdCell, second→fourthCell and
 * third→secondCell, in both showNotificationConfig and onSaveClicked.
 */
package com.privorio.user_config.notifactions_config.presentation

import app.ui.binding.FourCellBinding
import notifications.NotificationConfig
import javax.inject.Inject

class NotificationsConfigActivity :
    NotificationsConfigBaseActivity<FourCellBinding>(), NotificationsConfigView {

    @Inject
    override lateinit var presenter: NotificationsConfigPresenter

    override fun inflateBinding(): FourCellBinding = FourCellBinding.inflate(layoutInflater)

    override fun initViews() {
        bindCloseButton()
        bindMasterSwitch()
        bindSubSwitches()
        bindSaveButton()
    }

    override fun close() {
        finish()
    }

    override fun onViewReady() {
        presenter.onViewStarted()
    }

    /**
     * Only ever turns the master on, when all three fields are true; with any field false the
     * master keeps whatever state it had.
     */
    override fun showNotificationConfig(notificationConfig: NotificationConfig) {
        binding.thirdCell.setChecked(notificationConfig.first)
        binding.fourthCell.setChecked(notificationConfig.second)
        binding.secondCell.setChecked(notificationConfig.third)
        if (notificationConfig.first && notificationConfig.second && notificationConfig.third) {
            binding.firstCell.setChecked(true)
        }
    }

    override fun updateMasterSwitch() {
        // The master is on only when all three sub-switches are on, e.g. on/on/off gives off.
        val master = binding.thirdCell.isChecked() && binding.fourthCell.isChecked() &&
            binding.secondCell.isChecked()
        binding.firstCell.setChecked(master)
    }

    private fun bindCloseButton() {
        binding.appBar.setStartButtonClick {
            onCloseClicked()
        }
    }

    private fun bindMasterSwitch() {
        // Only the user's own toggle sets every switch; the code's update of the master (a sub-switch changed)
        // must not turn the others off too.
        binding.firstCell.setCheckedListener({
            onMasterSwitchToggled(it)
        }, triggerOnlyOnUserAction = true)
    }

    private fun onCloseClicked() {
        finish()
    }

    private fun onMasterSwitchToggled(newValue: Boolean) {
        setAllSwitches(newValue)
    }

    private fun setAllSwitches(checked: Boolean) {
        binding.firstCell.setChecked(checked)
        binding.thirdCell.setChecked(checked)
        binding.fourthCell.setChecked(checked)
        binding.secondCell.setChecked(checked)
    }

    private fun bindSubSwitches() {
        binding.thirdCell.setCheckedListener({
            onFirstSwitchToggled(it)
        })

        binding.fourthCell.setCheckedListener({
            onSecondSwitchToggled(it)
        })

        binding.secondCell.setCheckedListener({
            onThirdSwitchToggled(it)
        })
    }

    /**
     * The new value isn't needed, because the master is recomputed from the current state of all
     * three switches.
     */
    private fun onFirstSwitchToggled(newValue: Boolean) {
        presenter.refreshMasterSwitch()
    }

    private fun onSecondSwitchToggled(newValue: Boolean) {
        presenter.refreshMasterSwitch()
    }

    private fun onThirdSwitchToggled(newValue: Boolean) {
        presenter.refreshMasterSwitch()
    }

    private fun bindSaveButton() {
        binding.button.setOnClickListener {
            onSaveClicked()
        }
    }

    private fun onSaveClicked() {
        // Read from the switches at click time, so what is sent is what is on screen; this mapping
        // must stay the same as in showNotificationConfig.
        val notificationConfig = NotificationConfig(
            first = binding.thirdCell.isChecked(),
            second = binding.fourthCell.isChecked(),
            third = binding.secondCell.isChecked()
        )
        presenter.onSaveClicked(notificationConfig)
    }
}
