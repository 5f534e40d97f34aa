/*
 * Shows seven day items and three shortcut buttons (workdays, weekend, every day) and keeps them
 * consistent with each other. bindConfig stores the config, fills the day slots in Monday-first or
 * Sunday-first order and attaches the listeners. When the week starts on Sunday, every slot shows
 * the day before its binding name, so the mondayItem view holds Sunday. getDaysSelected turns the
 * slots back into named days, and refreshSelection checks those days to decide which shortcut to
 * highlight. Day clicks go through refreshSelection; shortcut clicks set the days directly. Both
 * paths report the result through config.onDaysChanged.
 */
package com.privorio.uikit.organisms.organism_weekday_selector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ui.binding.GalvoVioBinding
import app.weekday.WeekDayModel
import app.weekday.GalvoVioConfigModel
import dayitem.DayItemState

class GalvoVioOrganism @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = GalvoVioBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Source of the day names, the week-order flag and the callbacks; it is replaced as a whole by
     * bindConfig.
     */
    private var config = GalvoVioConfigModel()

    /**
     * Reads the logical days rather than the slots, so the three patterns below match in either
     * week order.
     */
    private fun refreshSelection() {
        val daysSelected = getDaysSelected()
        when {
            (daysSelected.monday.isSelected && daysSelected.tuesday.isSelected && daysSelected.wednesday.isSelected &&
                    daysSelected.thursday.isSelected && daysSelected.friday.isSelected && daysSelected.saturday.isSelected &&
                    daysSelected.sunday.isSelected) -> {
                // All seven days are selected → "Every Day"
                binding.btnFilterEveryDay.setSelected(true)
            }
            (daysSelected.monday.isSelected && daysSelected.tuesday.isSelected && daysSelected.wednesday.isSelected &&
                    daysSelected.thursday.isSelected && daysSelected.friday.isSelected && !daysSelected.saturday.isSelected &&
                    !daysSelected.sunday.isSelected) -> {
                // Exactly Mon–Fri selected → "Week"
                binding.btnFilterWeek.setSelected(true)
            }
            (!daysSelected.monday.isSelected && !daysSelected.tuesday.isSelected && !daysSelected.wednesday.isSelected &&
                    !daysSelected.thursday.isSelected && !daysSelected.friday.isSelected && daysSelected.saturday.isSelected &&
                    daysSelected.sunday.isSelected) -> {
                // Exactly Sat–Sun selected → "Weekend"
                binding.btnFilterWeekend.setSelected(true)
            }
            else -> {
                // Otherwise: no filter button selected
                deselectOtherFilters(this)
            }
        }
        // Called after every day click and once at the end of bindConfig, so binding a config also
        // fires the callback.
        config.onDaysChanged(daysSelected)
    }

    private fun bindDayItems() {
        binding.mondayItem.bindConfig(DayItemState(config.monday.name, config.monday.isSelected))
        binding.tuesdayItem.bindConfig(DayItemState(config.tuesday.name, config.tuesday.isSelected))
        binding.wednesdayItem.bindConfig(DayItemState(config.wednesday.name, config.wednesday.isSelected))
        binding.thursdayItem.bindConfig(DayItemState(config.thursday.name, config.thursday.isSelected))
        binding.fridayItem.bindConfig(DayItemState(config.friday.name, config.friday.isSelected))
        binding.saturdayItem.bindConfig(DayItemState(config.saturday.name, config.saturday.isSelected))
        binding.sundayItem.bindConfig(DayItemState(config.sunday.name, config.sunday.isSelected))
    }

    /**
     * Sunday-first layout: each slot takes the day before it, so slot order runs Sunday, Monday,
     * …, Saturday. getDaysSelected undoes this same shift.
     */
    private fun bindDayItemsReordered() {
        binding.mondayItem.bindConfig(DayItemState(config.sunday.name, config.sunday.isSelected))
        binding.tuesdayItem.bindConfig(DayItemState(config.monday.name, config.monday.isSelected))
        binding.wednesdayItem.bindConfig(DayItemState(config.tuesday.name, config.tuesday.isSelected))
        binding.thursdayItem.bindConfig(DayItemState(config.wednesday.name, config.wednesday.isSelected))
        binding.fridayItem.bindConfig(DayItemState(config.thursday.name, config.thursday.isSelected))
        binding.saturdayItem.bindConfig(DayItemState(config.friday.name, config.friday.isSelected))
        binding.sundayItem.bindConfig(DayItemState(config.saturday.name, config.saturday.isSelected))
    }

    private fun bindFilterButtons() {
        binding.btnFilterWeek.bindConfig(DayItemState(config.filterWeek.name, config.filterWeek.isSelected, true))
        binding.btnFilterWeekend.bindConfig(DayItemState(config.filterWeekends.name, config.filterWeekends.isSelected, true))
        binding.btnFilterEveryDay.bindConfig(DayItemState(config.filterEveryDay.name, config.filterEveryDay.isSelected, true))
        bindFilterClicks()
    }

    /**
     * In Sunday-first order, Monday to Friday sit in the tuesdayItem through saturdayItem slots,
     * so that range is selected and both ends are cleared.
     */
    private fun selectWorkdays() {
        if (config.isMondayFirstDayOfTheWeek) {
            binding.mondayItem.setSelected(true)
            binding.tuesdayItem.setSelected(true)
            binding.wednesdayItem.setSelected(true)
            binding.thursdayItem.setSelected(true)
            binding.fridayItem.setSelected(true)
            binding.saturdayItem.setSelected(false)
            binding.sundayItem.setSelected(false)
        } else {
            binding.mondayItem.setSelected(false)
            binding.tuesdayItem.setSelected(true)
            binding.wednesdayItem.setSelected(true)
            binding.thursdayItem.setSelected(true)
            binding.fridayItem.setSelected(true)
            binding.saturdayItem.setSelected(true)
            binding.sundayItem.setSelected(false)
        }
    }

    /**
     * Sets the same state on all seven slots, so week order makes no difference here.
     */
    private fun setAllDaysSelected(isSelected: Boolean) {
        binding.mondayItem.setSelected(isSelected)
        binding.tuesdayItem.setSelected(isSelected)
        binding.wednesdayItem.setSelected(isSelected)
        binding.thursdayItem.setSelected(isSelected)
        binding.fridayItem.setSelected(isSelected)
        binding.saturdayItem.setSelected(isSelected)
        binding.sundayItem.setSelected(isSelected)
    }

    /**
     * In Sunday-first order, Sunday is in the mondayItem slot and Saturday in the sundayItem slot.
     */
    private fun selectWeekend() {
        if (config.isMondayFirstDayOfTheWeek) {
            binding.mondayItem.setSelected(false)
            binding.tuesdayItem.setSelected(false)
            binding.wednesdayItem.setSelected(false)
            binding.thursdayItem.setSelected(false)
            binding.fridayItem.setSelected(false)
            binding.saturdayItem.setSelected(true)
            binding.sundayItem.setSelected(true)
        } else {
            binding.mondayItem.setSelected(true)
            binding.tuesdayItem.setSelected(false)
            binding.wednesdayItem.setSelected(false)
            binding.thursdayItem.setSelected(false)
            binding.fridayItem.setSelected(false)
            binding.saturdayItem.setSelected(false)
            binding.sundayItem.setSelected(true)
        }
    }

    /**
     * Each day item is expected to toggle its own state; the listener only recomputes the
     * shortcuts and reports.
     */
    private fun bindDayClicks() {
        binding.mondayItem.setClickListener { refreshSelection() }
        binding.tuesdayItem.setClickListener { refreshSelection() }
        binding.wednesdayItem.setClickListener { refreshSelection() }
        binding.thursdayItem.setClickListener { refreshSelection() }
        binding.fridayItem.setClickListener { refreshSelection() }
        binding.saturdayItem.setClickListener { refreshSelection() }
        binding.sundayItem.setClickListener { refreshSelection() }
    }

    private fun bindFilterClicks() {
        // isSelected is the state the button passes to its listener; only the selecting branch
        // clears the other shortcuts and runs the config's onClickAction.
        binding.btnFilterWeek.setClickListener { isSelected ->
            if (isSelected) {
                deselectOtherFilters(binding.btnFilterWeek)
                selectWorkdays()
                config.filterWeek.onClickAction?.invoke()
            } else {
                // Turning the workday shortcut off clears only the five workday slots and leaves
                // Saturday and Sunday as they were.
                clearWorkdayFilter()
            }
            // Shortcut clicks do not go through refreshSelection, so each one reports the days
            // here.
            config.onDaysChanged(getDaysSelected())
        }
        binding.btnFilterWeekend.setClickListener { isSelected ->
            if (isSelected) {
                deselectOtherFilters(binding.btnFilterWeekend)
                selectWeekend()
                config.filterWeekends.onClickAction?.invoke()
            } else {
                clearWeekendFilter()
            }
            config.onDaysChanged(getDaysSelected())
        }
        binding.btnFilterEveryDay.setClickListener { isSelected ->
            if (isSelected) {
                deselectOtherFilters(binding.btnFilterEveryDay)
                setAllDaysSelected(true)
                config.filterEveryDay.onClickAction?.invoke()
            } else {
                setAllDaysSelected(false)
            }
            config.onDaysChanged(getDaysSelected())
        }
    }

    /**
     * Uses the same slot ranges as selectWorkdays for each week order.
     */
    private fun clearWorkdayFilter() {
        if (config.isMondayFirstDayOfTheWeek) {
            binding.mondayItem.setSelected(false)
            binding.tuesdayItem.setSelected(false)
            binding.wednesdayItem.setSelected(false)
            binding.thursdayItem.setSelected(false)
            binding.fridayItem.setSelected(false)
        } else {
            binding.tuesdayItem.setSelected(false)
            binding.wednesdayItem.setSelected(false)
            binding.thursdayItem.setSelected(false)
            binding.fridayItem.setSelected(false)
            binding.saturdayItem.setSelected(false)
        }
    }

    /**
     * Clears only the two weekend slots, chosen by week order as in selectWeekend.
     */
    private fun clearWeekendFilter() {
        if (config.isMondayFirstDayOfTheWeek) {
            binding.saturdayItem.setSelected(false)
            binding.sundayItem.setSelected(false)
        } else {
            binding.mondayItem.setSelected(false)
            binding.sundayItem.setSelected(false)
        }
    }

    /**
     * Compares view ids: the button whose id matches is kept, and the other shortcuts are cleared.
     * When refreshSelection passes the organism itself, a shortcut is cleared whenever its id
     * differs from the organism's.
     */
    private fun deselectOtherFilters(selectedFilter: View) {
        if (binding.btnFilterWeek.id != selectedFilter.id) {
            binding.btnFilterWeek.setSelected(false)
        }
        if (binding.btnFilterEveryDay.id != selectedFilter.id) {
            binding.btnFilterEveryDay.setSelected(false)
        }
        if (binding.btnFilterWeekend.id != selectedFilter.id) {
            binding.btnFilterWeekend.setSelected(false)
        }
    }

    fun bindConfig(config: GalvoVioConfigModel) {
        this.config = config
        // The week-order flag chooses how days map to slots; getDaysSelected and the select and
        // clear helpers all read the same flag, so the mapping stays consistent.
        if (config.isMondayFirstDayOfTheWeek) {
            bindDayItems()
        } else {
            bindDayItemsReordered()
        }
        bindFilterButtons()
        bindDayClicks()
        // Highlights the shortcut that matches the days from the config and reports them once.
        refreshSelection()
    }

    fun getDaysSelected(): GalvoVioConfigModel {
        return if (config.isMondayFirstDayOfTheWeek) {
            // Monday-first: each slot maps directly to the day it is named after.
            GalvoVioConfigModel(
                isMondayFirstDayOfTheWeek = config.isMondayFirstDayOfTheWeek,
                monday = WeekDayModel(config.monday.name, binding.mondayItem.isSelected),
                tuesday = WeekDayModel(config.tuesday.name, binding.tuesdayItem.isSelected),
                wednesday = WeekDayModel(config.wednesday.name, binding.wednesdayItem.isSelected),
                thursday = WeekDayModel(config.thursday.name, binding.thursdayItem.isSelected),
                friday = WeekDayModel(config.friday.name, binding.fridayItem.isSelected),
                saturday = WeekDayModel(config.saturday.name, binding.saturdayItem.isSelected),
                sunday = WeekDayModel(config.sunday.name, binding.sundayItem.isSelected)
            )
        } else {
            // Sunday-first: each day is read from the slot one place later, and Sunday from
            // mondayItem. For example, if only the sundayItem slot is selected, the result has
            // only saturday selected.
            GalvoVioConfigModel(
                isMondayFirstDayOfTheWeek = config.isMondayFirstDayOfTheWeek,
                monday = WeekDayModel(config.monday.name, binding.tuesdayItem.isSelected),
                tuesday = WeekDayModel(config.tuesday.name, binding.wednesdayItem.isSelected),
                wednesday = WeekDayModel(config.wednesday.name, binding.thursdayItem.isSelected),
                thursday = WeekDayModel(config.thursday.name, binding.fridayItem.isSelected),
                friday = WeekDayModel(config.friday.name, binding.saturdayItem.isSelected),
                saturday = WeekDayModel(config.saturday.name, binding.sundayItem.isSelected),
                sunday = WeekDayModel(config.sunday.name, binding.mondayItem.isSelected)
            )
        }
    }

    /**
     * Passes the state down to all seven day items and all three shortcut buttons; selection and
     * listeners are left unchanged.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        binding.mondayItem.setEnabled(enabled)
        binding.tuesdayItem.setEnabled(enabled)
        binding.wednesdayItem.setEnabled(enabled)
        binding.thursdayItem.setEnabled(enabled)
        binding.fridayItem.setEnabled(enabled)
        binding.saturdayItem.setEnabled(enabled)
        binding.sundayItem.setEnabled(enabled)

        binding.btnFilterWeek.setEnabled(enabled)
        binding.btnFilterWeekend.setEnabled(enabled)
        binding.btnFilterEveryDay.setEnabled(enabled)
    }
}
