/*
 * Implements the add/edit screen for charger schedules as a passive view: it reads the launch
 * extras, hands them to the injected presenter, and then only reacts to presenter callbacks by
 * binding the time range picker, the weekday selector, the top bar, the buttons and the message
 * views. User input flows back the other way: time and day changes, button taps and dialog
 * confirmations call presenter methods with the current picker values. The companion factories and
 * `onViewReady` share the same extra keys, so both must change together. The screen ends by
 * setting an `RESULT_OK` intent with a flag extra and finishing.
 */
package com.privorio.charger_schedules.add_edit.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import com.privorio.charger_schedules.info.presentation.ScheduleModeFragment
import com.privorio.uikit.molecules.molecule_contextual_message.ContextualMessageModel
import com.privorio.uikit.molecules.molecule_contextual_message.ContextualMessageSize
import com.privorio.uikit.molecules.molecule_contextual_message.ContextualMessageStyle
import com.privorio.uikit.molecules.molecule_top_navigation_bar.TopNavigationBarMolecule
import app.ui.binding.ScheduleSettingsBinding
import app.datetime.DateUtils
import app.schedule.upcoming.ScheduleDayGroup
import designsystem.AnimRes
import designsystem.ColorRes
import designsystem.DrawableRes
import designsystem.StyleRes
import app.dialog5.MessageDialog
import privorio.PrivorioSchedule as ChargerSchedule
import privorio.ChargingCurrent
import extensions.disable
import extensions.enable
import extensions.getColorFromAttr
import extensions.onClick
import java.util.Calendar
import javax.inject.Inject
import app.di5.ResourceIds
import app.di5.ViewIds
import app.schedule4.isOvernight
import app.util5.runOnMain
import timerange.TimeRangeConfig
import zenririx.schedules.ui.SchedulesAddEditUiModel
import app.weekday.WeekDayModel
import app.weekday.GalvoVioConfigModel

/**
 * Binds presenter output to `ScheduleSettingsBinding`; the binding is created through
 * `inflateBinding` and used by every view method below.
 */
class SchedulesAddEditActivity : BaseSchedulesAddEditActivity<ScheduleSettingsBinding>(), ScheduleAddEditView {

    /**
     * Builds the three launch intents; every intent carries `EXTRA_SOURCE`, and `onViewReady`
     * falls back to "schedule_list" when it is missing.
     */
    companion object IntentFactory {

        fun newIntent(context: Context, source: String): Intent =
            Intent(context, SchedulesAddEditActivity::class.java).apply {
                putExtra("EXTRA_SOURCE", source)
            }

        /**
         * `EXTRA_DISCHARGING` is only present in intents built here, which lets `onViewReady` tell
         * "not given" (null) apart from false.
         */
        fun newDischargeIntent(context: Context, discharging: Boolean, source: String): Intent =
            Intent(context, SchedulesAddEditActivity::class.java).apply {
                putExtra("EXTRA_DISCHARGING", discharging)
                putExtra("EXTRA_SOURCE", source)
            }

        /**
         * The schedule is wrapped in a nested bundle under `EXTRA_BUNDLE`/`EXTRA_EDIT`;
         * `onViewReady` unwraps it with those exact keys.
         */
        fun newEditIntent(context: Context, schedule: ScheduleUI, source: String): Intent =
            Intent(context, SchedulesAddEditActivity::class.java).apply {
                putExtra("EXTRA_BUNDLE", Bundle().apply {
                    putParcelable("EXTRA_EDIT", schedule)
                })
                putExtra("EXTRA_SOURCE", source)
            }
    }

    /**
     * Being `lateinit`, reading it before injection throws `UninitializedPropertyAccessException`.
     */
    @Inject
    override lateinit var presenter: SchedulesAddEditPresenter

    /**
     * Adds a bullet with a 20 px gap, coloured from the `bullet_color` theme attribute, over the
     * text up to but not including its last character.
     */
    private fun createBulletText(text: String): SpannableString {
        return SpannableString(text).apply {
            setSpan(BulletSpan(20, getColorFromAttr(ColorRes.bullet_color)), 0, length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Joins the two strings with a space and lowercases the second one; `showOffPeakRanges` uses
     * the result for `ALL_WEEKEND_TIME` entries.
     */
    private fun buildAllWeekendTimeLabel(): String {
        val saturday = getString(ResourceIds.schedules_all)
        val sunday = getString(ResourceIds.schedules_weekend).lowercase()
        return "$saturday $sunday"
    }

    /**
     * Returns a one-hour range that starts at the next full hour, as "HHmm" strings. For example,
     * at 14:37 this gives ("1500", "1600"). At 23:xx the default lenient `Calendar` rolls hour 24
     * into the next day, which gives ("0000", "0100").
     */
    private fun getDefaultTimeRange(): Pair<String, String> {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1)
        val timeStart = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + "00"
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1)
        val timeEnd = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + "00"
        return Pair(timeStart, timeEnd)
    }

    /**
     * Gives seven items in Monday-to-Sunday order with every day selected; `showWeekDays` relies
     * on that order.
     */
    private fun buildAllDaysSelectedItems(): List<WeekDayModel> {
        val monday = WeekDayModel(getString(ResourceIds.day_monday), isSelected = true)
        val tuesday = WeekDayModel(getString(ResourceIds.day_tuesday), isSelected = true)
        val wednesday = WeekDayModel(getString(ResourceIds.day_wednesday), isSelected = true)
        val thursday = WeekDayModel(getString(ResourceIds.day_thursday), isSelected = true)
        val friday = WeekDayModel(getString(ResourceIds.day_friday), isSelected = true)
        val saturday = WeekDayModel(getString(ResourceIds.day_saturday), isSelected = true)
        val sunday = WeekDayModel(getString(ResourceIds.day_sunday), isSelected = true)
        return listOf(monday, tuesday, wednesday, thursday, friday, saturday, sunday)
    }

    /**
     * Same Monday-to-Sunday order as above, but each day's selection comes from the schedule's
     * local day flags.
     */
    private fun buildDayItems(schedule: ChargerSchedule): List<WeekDayModel> {
        val monday = WeekDayModel(getString(ResourceIds.day_monday), isSelected = schedule.localMondays)
        val tuesday = WeekDayModel(getString(ResourceIds.day_tuesday), isSelected = schedule.localTuesdays)
        val wednesday = WeekDayModel(getString(ResourceIds.day_wednesday), isSelected = schedule.localWednesdays)
        val thursday = WeekDayModel(getString(ResourceIds.day_thursday), isSelected = schedule.localThursdays)
        val friday = WeekDayModel(getString(ResourceIds.day_friday), isSelected = schedule.localFridays)
        val saturday = WeekDayModel(getString(ResourceIds.day_saturday), isSelected = schedule.localSaturdays)
        val sunday = WeekDayModel(getString(ResourceIds.day_sunday), isSelected = schedule.localSundays)
        return listOf(monday, tuesday, wednesday, thursday, friday, saturday, sunday)
    }

    /**
     * `ALL_WEEKEND_TIME` and `CUSTOM` give an empty label, so only the range text stays;
     * `showOffPeakRanges` handles `ALL_WEEKEND_TIME` before it reaches this method.
     */
    private fun getDaysLabel(group: ScheduleDayGroup): String {
        return when (group) {
            ScheduleDayGroup.ALL_DAYS -> getString(ResourceIds.schedules_every_day)
            ScheduleDayGroup.WEEK_DAYS -> getString(ResourceIds.schedules_week_days)
            ScheduleDayGroup.WEEKEND_DAYS -> getString(ResourceIds.schedules_weekend)
            ScheduleDayGroup.ALL_WEEKEND_TIME -> ""
            ScheduleDayGroup.CUSTOM -> ""
        }
    }

    /**
     * The branch order matters. The three edit flags win first. Next, a null `dischargingSchedule`
     * means a plain add with a back button. Otherwise true picks the discharge title and false
     * picks the charge title. In every case the start button calls `presenter.onClose()`.
     */
    private fun updateTopBar(uiModel: SchedulesAddEditUiModel) = with(binding.topNavigationBar) {
        if (uiModel.isEditingDischargeSchedule) {
            setTitle(getString(ResourceIds.title_edit_discharge_schedule))
            setStartButtonMode(TopNavigationBarMolecule.StartButtonMode.CLOSE)
        } else if (uiModel.isEditingRegularSchedule) {
            setTitle(getString(ResourceIds.title_edit_schedule))
            setStartButtonMode(TopNavigationBarMolecule.StartButtonMode.CLOSE)
        } else if (uiModel.isEditingOffPeakSchedule) {
            setTitle(getString(ResourceIds.title_edit_off_peak_schedule))
            setStartButtonMode(TopNavigationBarMolecule.StartButtonMode.CLOSE)
        } else if (uiModel.dischargingSchedule == null) {
            setTitle(getString(ResourceIds.title_add_schedule))
            setStartButtonMode(TopNavigationBarMolecule.StartButtonMode.BACK)
        } else {
            val isMinus = (uiModel.dischargingSchedule == true)
            setTitle(getString(if (isMinus) ResourceIds.title_add_discharge_schedule else ResourceIds.title_add_charge_schedule))
            setStartButtonMode(TopNavigationBarMolecule.StartButtonMode.CLOSE)
        }
        setStartButtonClick { presenter.onClose() }
    }

    /**
     * Edit mode shows the secondary button. Add mode leaves its visibility untouched and only
     * relabels the primary button.
     */
    private fun updateActionButtons(isEditMode: Boolean) = with(binding) {
        if (isEditMode) {
            secondaryButton.visibility = View.VISIBLE
            primaryButton.text = getString(ResourceIds.action_save)
            secondaryButton.text = getString(ResourceIds.action_delete)
            secondaryButton.onClick { presenter.openPresetSelection() }
        } else {
            primaryButton.text = getString(ResourceIds.action_add)
        }
        // Reads the start time, end time and selected days at tap time, so the presenter gets
        // whatever is on screen at that moment.
        primaryButton.onClick {
            presenter.saveScheduleFromForm(
                timeRangePicker.getStartTime(),
                timeRangePicker.getEndTime(),
                galvoVio.getDaysSelected()
            )
        }
    }

    /**
     * `showPlusOne` is passed straight into the config; `showSchedule` sets it from
     * `isOvernight()`, and the new-schedule path leaves it false.
     */
    private fun showTimeRangePicker(timeStart: String, timeEnd: String, showPlusOne: Boolean = false) = with(binding) {
        timeRangePicker.bindConfig(
            TimeRangeConfig(
                title = getString(ResourceIds.time_range_title),
                startTitle = getString(ResourceIds.time_range_start),
                endTitle = getString(ResourceIds.time_range_end),
                info = getString(ResourceIds.time_range_info),
                startTime = timeStart,
                endTime = timeEnd,
                showPlusOne = showPlusOne
            ) { startTime, endTime ->
                presenter.onTimeChanged(startTime, endTime, galvoVio.getDaysSelected())
            }
        )
    }

    /**
     * Expects at least seven items, with Monday at index 0 and Sunday at index 6; a shorter list
     * throws `IndexOutOfBoundsException`. The three filter items each carry a callback to a
     * presenter method.
     */
    private fun showWeekDays(dayItems: List<WeekDayModel>) = with(binding) {
        val isMondayFirst = DateUtils.isWeekStartMonday()

        val mondayItem = dayItems[0]
        val tuesdayItem = dayItems[1]
        val wednesdayItem = dayItems[2]
        val thursdayItem = dayItems[3]
        val fridayItem = dayItems[4]
        val saturdayItem = dayItems[5]
        val sundayItem = dayItems[6]

        val weekendItem = WeekDayModel(getString(ResourceIds.schedules_weekend)) {
            presenter.onDeleteScheduleClicked()
        }
        val weekdaysItem = WeekDayModel(getString(ResourceIds.schedules_week_days)) {
            presenter.onEditScheduleClicked()
        }
        val everydayItem = WeekDayModel(getString(ResourceIds.schedules_every_day)) {
            presenter.onAddScheduleClicked()
        }

        galvoVio.bindConfig(
            GalvoVioConfigModel(
                isMondayFirstDayOfTheWeek = isMondayFirst,
                monday = mondayItem,
                tuesday = tuesdayItem,
                wednesday = wednesdayItem,
                thursday = thursdayItem,
                friday = fridayItem,
                saturday = saturdayItem,
                sunday = sundayItem,
                filterWeek = weekdaysItem,
                filterWeekends = weekendItem,
                filterEveryDay = everydayItem,
                onDaysChanged = { newDays ->
                    presenter.onTimeChanged(
                        timeRangePicker.getStartTime(),
                        timeRangePicker.getEndTime(),
                        newDays
                    )
                }
            )
        )
    }

    /**
     * Hides the end button and picks the description by current type: `One` and `PositiveCurrent`
     * give the charge text, while `MinusOne` and `NegativeCurrent` give the discharge text.
     */
    override fun showTypeSelection(type: ChargingCurrent) = with(binding) {
        topNavigationBar.setEndButtonMode(TopNavigationBarMolecule.EndButtonMode.NONE)
        labelEnd.text = getString(when (type) {
            is ChargingCurrent.One, is ChargingCurrent.PositiveCurrent -> ResourceIds.schedule_charge_description
            is ChargingCurrent.MinusOne, is ChargingCurrent.NegativeCurrent -> ResourceIds.schedule_discharge_description
        })
    }

    /**
     * The tag lookup stops repeated taps from stacking a second info fragment. The same tag is
     * used for the back stack, so Back pops the fragment with the reverse animations.
     */
    private fun showRenroVel() {
        val infoTag = "TAG_DISCHARGE_INFO_FRAGMENT"
        if (supportFragmentManager.findFragmentByTag(infoTag) == null) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(AnimRes.enter_anim, AnimRes.exit_anim, AnimRes.enter_anim, AnimRes.exit_anim)
                .add(ViewIds.fragment_container, ScheduleModeFragment.newDischargeInstance(), infoTag)
                .addToBackStack(infoTag)
                .commit()
        }
    }

    /**
     * Same pattern as `showRenroVel`, but with the off-peak instance and its own tag, so the two
     * info fragments never block each other.
     */
    private fun showOffPeakInfo() {
        val tag = "TAG_PRESET_OFFPEAK_INFO_FRAGMENT"
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(AnimRes.enter_anim, AnimRes.exit_anim, AnimRes.enter_anim, AnimRes.exit_anim)
                .add(ViewIds.fragment_container, ScheduleModeFragment.newOffpeakInstance(), tag)
                .addToBackStack(tag)
                .commit()
        }
    }

    /**
     * `messageOne` is reused for all errors; `showRepeatOptions` hides it again.
     */
    private fun showSchedulesError(text: String) = with(binding) {
        messageOne.bindModel(
            ContextualMessageModel(
                style = ContextualMessageStyle.ContextualMessageStyleSecondary,
                text = text,
                icon = DrawableRes.ic_error,
                size = ContextualMessageSize.ContextualMessageSizeSmall
            )
        )
        messageOne.visibility = View.VISIBLE
    }

    /**
     * Called by the base class to create `binding`; every method that uses `binding` depends on
     * this having run.
     */
    override fun inflateBinding(): ScheduleSettingsBinding {
        return ScheduleSettingsBinding.inflate(layoutInflater)
    }

    /**
     * `TIRAMISU` and later use the typed `getParcelable` overload, and older versions use the
     * untyped one with a safe cast. A missing bundle or a wrong type gives a null schedule, which
     * the presenter receives as "add" rather than "edit".
     */
    override fun onViewReady() {
        val schedule = intent.getBundleExtra("EXTRA_BUNDLE")?.let { _bundle ->
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                _bundle.getParcelable("EXTRA_EDIT", ScheduleUI::class.java)
            } else {
                _bundle.getParcelable("EXTRA_EDIT") as? ScheduleUI
            }
        }?.toDomain()

        // `getBooleanExtra` alone cannot tell a missing extra from false, so `hasExtra` keeps the
        // tri-state that `updateTopBar` checks.
        val discharging = if (intent.hasExtra("EXTRA_DISCHARGING")) {
            intent.getBooleanExtra("EXTRA_DISCHARGING", false)
        } else null

        val source = intent.getStringExtra("EXTRA_SOURCE") ?: "schedule_list"

        presenter.onInit(schedule, discharging, source)
    }

    /**
     * Edit mode means any of the three edit flags is set; that flag decides the button labels and
     * whether the secondary button shows.
     */
    override fun showPreview(uiModel: SchedulesAddEditUiModel) {
        updateTopBar(uiModel)
        updateActionButtons(uiModel.isEditingOffPeakSchedule || uiModel.isEditingRegularSchedule || uiModel.isEditingDischargeSchedule)
    }

    override fun showLoading() {
        binding.timeRangePicker.setInfoText(getString(ResourceIds.time_range_hint))
    }

    override fun hideLoading() {
        binding.messageTwo.visibility = View.VISIBLE
    }

    override fun showError() {
        showSchedulesError(getString(ResourceIds.schedules_error))
    }

    override fun showSchedule(schedule: ChargerSchedule) {
        // Fills the picker from the stored local times and shows the next-day marker for overnight
        // schedules.
        showTimeRangePicker(schedule.localStartTime, schedule.localEndTime, schedule.isOvernight())
        showWeekDays(buildDayItems(schedule))
    }

    override fun showTypePicker() {
        // Shows the generic error from inside `runOnMain` with a zero delay rather than calling it
        // directly.
        runOnMain(0L) {
            showSchedulesError(getString(ResourceIds.schedules_error_generic))
        }
    }

    /**
     * New-schedule defaults: the next one-hour slot, with all seven days selected.
     */
    override fun showEnergyLimit() {
        val (defaultStart, defaultEnd) = getDefaultTimeRange()
        showTimeRangePicker(defaultStart, defaultEnd)
        showWeekDays(buildAllDaysSelectedItems())
    }

    override fun showConfirmation() {
        // Points the info button at the discharge info fragment; `showOffPeakRanges` points the
        // same button at the off-peak fragment instead.
        with(binding.topNavigationBar) {
            setEndButtonMode(TopNavigationBarMolecule.EndButtonMode.INFO)
            setEndButtonClick { showRenroVel() }
        }
    }

    override fun showRepeatOptions() {
        binding.messageOne.visibility = View.GONE
    }

    override fun showDatePicker() = with(binding) {
        // A tap on `messageThree` asks the presenter to restart the schedule to off-peak;
        // `showModePicker` hides the view again.
        messageThree.setOnClickListener { presenter.onRestartScheduleToOffPeak() }
        messageThree.visibility = View.VISIBLE
    }

    override fun showModePicker() {
        binding.messageThree.visibility = View.GONE
    }

    override fun showSaveSuccess() {
        binding.messageTwo.visibility = View.GONE
    }

    /**
     * `navigateBack` and `showTimePicker` differ only in the boolean extra key they put in the
     * result.
     */
    override fun navigateBack() {
        finishWithResult("SCHEDULE_MODIFIED")
    }

    override fun showTimePicker() {
        finishWithResult("SCHEDULE_ADDED")
    }

    override fun showDiscardDialog() {
        // Cancel only dismisses. Confirm dismisses first and then asks the presenter to remove the
        // schedule.
        val dialog = MessageDialog(this).apply {
            setMessage(getString(ResourceIds.delete_dialog_message))
            setTitle(getString(ResourceIds.delete_dialog_title))
            setCancelText(getString(ResourceIds.action_cancel))
            setCancelListener { dismiss() }
            setConfirmText(getString(ResourceIds.action_delete))
            setConfirmListener {
                dismiss()
                presenter.onRemoveScheduleClicked()
            }
        }
        dialog.show()
    }

    /**
     * `showDaysPicker` and `showDeleteDialog` only toggle whether the primary button is enabled.
     */
    override fun showDaysPicker() {
        binding.primaryButton.disable()
    }

    override fun showDeleteDialog() {
        binding.primaryButton.enable()
    }

    override fun close() {
        finish()
    }

    /**
     * Builds text of the form "title", a blank line, then one bullet per range separated by
     * newlines, and sets it on `labelEnd`.
     */
    override fun showOffPeakRanges(offPeakRanges: List<Pair<String, ScheduleDayGroup?>>) = with(binding) {
        with(topNavigationBar) {
            setEndButtonMode(TopNavigationBarMolecule.EndButtonMode.INFO)
            setEndButtonClick { showOffPeakInfo() }
        }
        val label = getString(ResourceIds.off_peak_ranges_title)
        // The title style spans only the label, not the trailing space and blank line, so the
        // bullets keep the default appearance.
        val builder = SpannableStringBuilder("$label \n\n").apply {
            setSpan(
                TextAppearanceSpan(this@SchedulesAddEditActivity, StyleRes.text_title),
                0, label.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        // `joinTo` appends into `builder` and returns it, which keeps the title span in the final
        // text. For example, ("22:00-06:00", WEEK_DAYS) becomes "22:00-06:00 " followed by the
        // week-days label. A null group leaves "22:00-06:00 " with a trailing space.
        labelEnd.text = offPeakRanges.joinTo(builder, "\n") {
            createBulletText(
                if (it.second == ScheduleDayGroup.ALL_WEEKEND_TIME) {
                    buildAllWeekendTimeLabel()
                } else {
                    "${it.first} ${it.second?.let { group -> getDaysLabel(group) }.orEmpty()}"
                }
            )
        }
    }

    /**
     * The result must be set before `close()` finishes the activity so the caller receives it; the
     * extra is always the boolean true under the given key.
     */
    private fun finishWithResult(resultName: String) {
        setResult(RESULT_OK, Intent().apply {
            putExtra(resultName, true)
        })
        close()
    }

    /**
     * Returns `RESULT_OK` with the `SCHEDULE_REMOVED` flag and the id under `SCHEDULE_ID`, then
     * finishes.
     */
    override fun showScheduleSaved(privorioScheduleId: Int) {
        setResult(RESULT_OK, Intent().apply {
            putExtra("SCHEDULE_REMOVED", true)
            putExtra("SCHEDULE_ID", privorioScheduleId)
        })
        close()
    }
}
