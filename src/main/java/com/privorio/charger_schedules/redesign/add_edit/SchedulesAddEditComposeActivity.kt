/*
 * Hosts the schedule add/edit screen in Compose and reports the outcome back to the launching
 * caller. Callers build the launch intent with createIntent, which packs the edit mode, the source
 * and an optional ScheduleUI into one nested bundle. onCreate unpacks that bundle, falls back to
 * defaults for missing pieces and hands everything to ScheduleAddEditScreen. The screen's
 * callbacks end the activity: save, remove and done each set RESULT_OK with different extras,
 * while close finishes without calling setResult.
 */
package com.privorio.charger_schedules.redesign.add_edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.privorio.charger_schedules.add_edit.presentation.ScheduleUI

internal class SchedulesAddEditComposeActivity : ScheduleAddEditActivityBase() {
    companion object Launcher {

        private const val EXTRA_BUNDLE = "EXTRA_BUNDLE"
        private const val EXTRA_TYPE = "EXTRA_TYPE"
        private const val EXTRA_SOURCE = "EXTRA_SOURCE"
        private const val EXTRA_EDIT = "EXTRA_EDIT"
        private const val SCHEDULE_REMOVED = "SCHEDULE_REMOVED"
        private const val SCHEDULE_ID = "SCHEDULE_ID"

        fun createIntent(
            context: Context,
            type: ScheduleEditMode,
            scheduleUi: ScheduleUI? = null,
            source: String
        ): Intent {
            val intent = Intent(context, SchedulesAddEditComposeActivity::class.java)
            val bundle = Bundle().apply {
                putParcelable(EXTRA_TYPE, type)
                putString(EXTRA_SOURCE, source)
                // This is left out in add flows, so onCreate then reads a null ScheduleUI.
                scheduleUi?.let { putParcelable(EXTRA_EDIT, it) }
            }
            intent.putExtra(EXTRA_BUNDLE, bundle)
            return intent
        }
    }

    /**
     * Removal sets SCHEDULE_REMOVED to true alongside the id, so the caller can tell it apart from
     * a save, which carries only SCHEDULE_ID.
     */
    private fun finishWithScheduleRemoved(scheduleId: Int) {
        val intent = Intent().apply {
            putExtra(SCHEDULE_REMOVED, true)
            putExtra(SCHEDULE_ID, scheduleId)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun finishWithScheduleSaved(scheduleId: Int) {
        val intent = Intent().apply {
            putExtra(SCHEDULE_ID, scheduleId)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun finishWithoutExtras() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val scheduleUi = intent.getBundleExtra(EXTRA_BUNDLE)?.getParcelable<ScheduleUI>(EXTRA_EDIT)
        // A missing bundle or mode falls back to AddSchedule(false), and a missing source falls
        // back to schedule_list.
        val type = intent.getBundleExtra(EXTRA_BUNDLE)?.getParcelable<ScheduleEditMode>(EXTRA_TYPE)
            ?: ScheduleEditMode.AddMode.AddSchedule(false)
        val source =
            intent.getBundleExtra(EXTRA_BUNDLE)?.getString(EXTRA_SOURCE) ?: "schedule_list"

        setContent {
            ScheduleAddEditScreen(
                mode = type,
                scheduleUi = scheduleUi,
                onDoneClicked = { finishWithoutExtras() },
                onSaveResult = { finishWithScheduleSaved(it) },
                onRemoveResult = { finishWithScheduleRemoved(it) },
                onCloseClicked = { finish() },
                source = source
            )
        }
    }
}
