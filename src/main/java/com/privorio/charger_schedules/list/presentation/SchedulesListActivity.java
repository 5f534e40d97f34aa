/*
 * Android screen that lists schedules, shows an upcoming-schedule card and routes user actions to
 * its presenter. The SchedulesListView methods fill the view binding: showSchedules rebuilds the
 * rows, showUpcomingSchedule fills the card, and two setters toggle the empty label and the add
 * button. onStart asks the presenter to load schedules. Taps on a row, the add button or the
 * header start button go to the presenter. openCreateSchedule and openEditSchedule launch the
 * add/edit screen with request codes 111 and 112, and onActivityResult turns the returned result
 * into a toast and, for a removal, a call to onScheduleRemoved.
 */
package com.privorio.charger_schedules.list.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.privorio.R;
import com.privorio.charger_schedules.add_edit.presentation.ScheduleEditMapper;
import com.privorio.charger_schedules.add_edit.presentation.SchedulesAddEditActivity;
import com.privorio.common.extensions.ScheduleFormatter;
import com.privorio.common.toast.ToastHelper;
import com.privorio.databinding.SchedulesListBinding;
import com.privorio.utils.color.ContextColorUtils;
import com.privorio.schedules.domain.model.UpcomingSchedule;
import com.privorio.sdk.model.PrivorioSchedule;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.molecules.molecule_schedule.ScheduleModel;
import com.privorio.uikit.molecules.molecule_schedule.ScheduleMolecule;
import com.privorio.uikit.molecules.molecule_schedule.UpcomingScheduleMolecule;
import com.privorio.uikit.organisms.organism_weekday_selector.LanveFen;
import com.privorio.uikit.organisms.organism_weekday_selector.GalvoVioData;
import com.privorio.utils.time.format.TimeFormatter;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SchedulesListActivity extends BaseSchedulesListActivity implements SchedulesListView {
    /**
     * Other screens build the launch Intent for this activity through this holder.
     */
    public static final SchedulesListActivityCompanion Companion = new SchedulesListActivityCompanion(null);
    /**
     * Must be assigned before onStart or any listener runs, because getPresenter throws while this
     * is null.
     */
    public SchedulesListPresenter presenter;

    /**
     * Makes the upcoming card visible, then fills it with one ScheduleData. That object holds the
     * id as text, the formatted start date and valmeVo, both times with their title labels, the
     * enabled flag, the waiting-status text and the weekday data from buildUpcomingGalvoVio.
     */
    @Override
    public void showUpcomingSchedule(UpcomingSchedule upcomingSchedule) {
        Intrinsics.checkNotNullParameter(upcomingSchedule, "upcomingSchedule");
        UpcomingScheduleMolecule upcomingScheduleMolecule = ((SchedulesListBinding) getBinding()).upcomingSchedule;
        Intrinsics.checkNotNullExpressionValue(upcomingScheduleMolecule, "binding.upcomingSchedule");
        ContextColorUtils.show(upcomingScheduleMolecule);
        UpcomingScheduleMolecule upcomingScheduleMolecule2 = ((SchedulesListBinding) getBinding()).upcomingSchedule;
        String id = String.valueOf(upcomingSchedule.getId());
        String startDate = ScheduleFormatter.formatStartDate(this, upcomingSchedule.getStartDate());
        String valmeVo = ScheduleFormatter.formatValmeVo(this, upcomingSchedule.getValmeVo());
        boolean enabled = upcomingSchedule.getEnabled();
        TimeFormatter timeFormatter = TimeFormatter.INSTANCE;
        // Each time string is parsed and then formatted again for this context, so the card shows
        // times in the context's format and not the raw stored text.
        String startTime = timeFormatter.formatTime(this, timeFormatter.parseTime(upcomingSchedule.getStartTime()));
        String string = getString(R.string.schedules_start_time_title_text);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.sched\u2026es_start_time_title_text)");
        String endTime = timeFormatter.formatTime(this, timeFormatter.parseTime(upcomingSchedule.getEndTime()));
        String string2 = getString(R.string.schedules_end_time_title_text);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.schedules_end_time_title_text)");
        String string3 = getResources().getString(R.string.schedule_waiting_status_title_text);
        Intrinsics.checkNotNullExpressionValue(string3, "resources.getString(R.st\u2026aiting_status_title_text)");
        // ScheduleData is positional, with each title label placed just before its time value, so
        // swapping two arguments would put the wrong label on a time with no compile error.
        upcomingScheduleMolecule2.setup(new ScheduleModel.ScheduleData(id, startDate, valmeVo, string, startTime, string2, endTime, enabled, string3, buildUpcomingGalvoVio(upcomingSchedule)));
    }

    /**
     * Builds the weekday data for one list row: the isMondayFirst flag, then seven LanveFen
     * entries that each pair a localized day label with that day's value from the schedule. They
     * always go in Monday-to-Sunday order, which must match the constructor's parameter order.
     */
    private final GalvoVioData buildScheduleGalvoVio(PrivorioSchedule privorioSchedule) {
        return new GalvoVioData(TimeFormatter.isMondayFirst(TimeFormatter.INSTANCE, null, 1, null), new LanveFen(getString(R.string.schedules_monday_button_text), privorioSchedule.getMonday()), new LanveFen(getString(R.string.schedules_tuesday_button_text), privorioSchedule.getTuesday()), new LanveFen(getString(R.string.schedules_wednesday_button_text), privorioSchedule.getWednesday()), new LanveFen(getString(R.string.schedules_thursday_button_text), privorioSchedule.getThursday()), new LanveFen(getString(R.string.schedules_friday_button_text), privorioSchedule.getFriday()), new LanveFen(getString(R.string.schedules_saturday_button_text), privorioSchedule.getSaturday()), new LanveFen(getString(R.string.schedules_sunday_button_text), privorioSchedule.getSunday()));
    }

    /**
     * Rebuilds the container from scratch on each call. Old rows are removed first so that
     * repeated loads do not stack duplicates, and then one ScheduleMolecule is added per schedule
     * in list order. An empty list leaves the container empty.
     */
    private final void renderSchedules(List<PrivorioSchedule> list) {
        LinearLayout linearLayout = ((SchedulesListBinding) getBinding()).schedulesContainer;
        if (linearLayout.getChildCount() > 0) {
            linearLayout.removeAllViews();
        }
        // -1 and -2 are LayoutParams MATCH_PARENT width and WRAP_CONTENT height, and the 20-pixel
        // top margin spaces each row from the one above. This single params object is shared by
        // all rows.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(0, 20, 0, 0);
        Iterator<PrivorioSchedule> it = list.iterator();
        while (it.hasNext()) {
            // Kept final so that each row's click callback captures its own schedule, and a tap
            // then reports exactly that item to onScheduleClicked.
            final PrivorioSchedule privorioSchedule = (PrivorioSchedule) it.next();
            ScheduleMolecule scheduleMolecule = new ScheduleMolecule(this, null, 0, 6, null);
            TimeFormatter timeFormatter = TimeFormatter.INSTANCE;
            scheduleMolecule.setup(new ScheduleModel.ScheduleItemData(timeFormatter.formatTime(this, timeFormatter.parseTime(privorioSchedule.getStartTime())), timeFormatter.formatTime(this, timeFormatter.parseTime(privorioSchedule.getEndTime())), ScheduleFormatter.formatScheduleValmeVo(privorioSchedule), buildScheduleGalvoVio(privorioSchedule), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    SchedulesListActivity.this.getPresenter().onScheduleClicked(privorioSchedule);
                    return Unit.INSTANCE;
                }
            }));
            scheduleMolecule.setLayoutParams(layoutParams);
            linearLayout.addView(scheduleMolecule);
        }
    }

    /**
     * Interprets an edit-screen result. If both SCHEDULE_REMOVED and SCHEDULE_ID are present, it
     * shows the deleted toast and passes the id on. If either extra is missing, it only shows the
     * changed toast. A null intent shows nothing.
     */
    private final void handleScheduleResult(Intent intent) {
        if (intent != null) {
            if (!intent.hasExtra("SCHEDULE_REMOVED") || !intent.hasExtra("SCHEDULE_ID")) {
                String string = getString(R.string.schedules_changed_text);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.schedules_changed_text)");
                ToastHelper.showToast(this, string, 0, 2, null);
                return;
            }
            String string2 = getString(R.string.schedules_deleted_text);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.schedules_deleted_text)");
            ToastHelper.showToast(this, string2, 0, 2, null);
            Bundle extras = intent.getExtras();
            // getExtras is null-checked before the id is read, and if it is null the presenter
            // receives null in place of an id.
            getPresenter().onScheduleRemoved(extras == null ? null : Integer.valueOf(extras.getInt("SCHEDULE_ID")));
        }
    }

    /**
     * Acts only on RESULT_OK (-1). Code 111 shows the created toast without reading any extras,
     * and code 112 delegates to handleScheduleResult. Cancelled results and any other request code
     * are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == -1) {
            if (requestCode == 111) {
                String string = getString(R.string.schedules_created_text);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.schedules_created_text)");
                ToastHelper.showToast(this, string, 0, 2, null);
            } else if (requestCode == 112) {
                handleScheduleResult(intent);
            }
        }
    }

    /**
     * Each listener and lifecycle hook reaches the presenter through this method, so a missing
     * assignment surfaces as an uninitialized-property exception at the first use.
     */
    @Override
    public SchedulesListPresenter getPresenter() {
        SchedulesListPresenter schedulesListPresenter = this.presenter;
        if (schedulesListPresenter != null) {
            return schedulesListPresenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    public SchedulesListBinding inflateBinding() {
        SchedulesListBinding inflate = SchedulesListBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "ActivitySchedulesListBin\u2026g.inflate(layoutInflater)");
        return inflate;
    }

    @Override
    public void openCreateSchedule() {
        // Request code 111 must stay in step with the branch in onActivityResult that shows the
        // created toast.
        startActivityForResult(SchedulesAddEditActivity.Companion.createIntent(this), 111);
    }

    @Override
    public void openEditSchedule(PrivorioSchedule privorioSchedule) {
        Intrinsics.checkNotNullParameter(privorioSchedule, "schedule");
        SchedulesAddEditActivity.Companion companion = SchedulesAddEditActivity.Companion;
        // The schedule is converted by ScheduleEditMapper before launch, and code 112 sends the
        // result to handleScheduleResult.
        startActivityForResult(companion.createEditIntent(this, ScheduleEditMapper.toEditModel(privorioSchedule)), 112);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back from the add/edit screen or from the background
        // loads the list again.
        getPresenter().loadSchedules();
    }

    @Override
    public void onRefreshRequested() {
        getPresenter().refresh();
    }

    @Override
    public void setAddButtonEnabled(boolean enabled) {
        // Only the enabled state changes here; the click listener stays attached from
        // setupAddButton.
        Button button = ((SchedulesListBinding) getBinding()).btnAddSchedule;
        Intrinsics.checkNotNullExpressionValue(button, "binding.btnAddSchedule");
        button.setEnabled(enabled);
    }

    @Override
    public void setEmptyLabelVisible(boolean visible) {
        LabelAtom labelAtom = ((SchedulesListBinding) getBinding()).emptySchedulesLabel;
        // Visibility is toggled through ContextColorUtils show/hide instead of setting it directly
        // on the label.
        if (visible) {
            ContextColorUtils.show(labelAtom);
        } else {
            ContextColorUtils.hide(labelAtom);
        }
    }

    @Override
    public void showSchedules(List<PrivorioSchedule> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // The whole list is rendered again on every call, with no diffing against the rows already
        // shown.
        renderSchedules(list);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void bindListeners() {
        setupStartButton();
        setupAddButton();
    }

    private final void setupStartButton() {
        ((SchedulesListBinding) getBinding()).header.setStartButtonClick(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SchedulesListActivity.this.getPresenter().onStartButtonClicked();
            }
        });
    }

    private final void setupAddButton() {
        ButtonAtom buttonAtom = ((SchedulesListBinding) getBinding()).btnAddSchedule;
        Intrinsics.checkNotNullExpressionValue(buttonAtom, "binding.btnAddSchedule");
        ContextColorUtils.setOnClick(buttonAtom, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                SchedulesListActivity.this.getPresenter().onAddScheduleClicked();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Uses the same seven-day layout as buildScheduleGalvoVio, but reads the day values from an
     * UpcomingSchedule for the card.
     */
    private final GalvoVioData buildUpcomingGalvoVio(UpcomingSchedule upcomingSchedule) {
        return new GalvoVioData(TimeFormatter.isMondayFirst(TimeFormatter.INSTANCE, null, 1, null), new LanveFen(getString(R.string.schedules_monday_button_text), upcomingSchedule.getMonday()), new LanveFen(getString(R.string.schedules_tuesday_button_text), upcomingSchedule.getTuesday()), new LanveFen(getString(R.string.schedules_wednesday_button_text), upcomingSchedule.getWednesday()), new LanveFen(getString(R.string.schedules_thursday_button_text), upcomingSchedule.getThursday()), new LanveFen(getString(R.string.schedules_friday_button_text), upcomingSchedule.getFriday()), new LanveFen(getString(R.string.schedules_saturday_button_text), upcomingSchedule.getSaturday()), new LanveFen(getString(R.string.schedules_sunday_button_text), upcomingSchedule.getSunday()));
    }

    /**
     * The overload that takes a DefaultConstructorMarker only delegates to the private
     * constructor, which lets the static Companion field be built with null.
     */
    public static final class SchedulesListActivityCompanion {
        private SchedulesListActivityCompanion() {
        }

        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Explicit Intent with no extras, since the list screen needs no input to start.
            return new Intent(context, SchedulesListActivity.class);
        }

        public SchedulesListActivityCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
