/*
 * Hosts a schedule info screen: on first creation it reads the integer "TYPE" extra from the
 * launching intent and places the matching off-peak or discharge ScheduleModeFragment in the
 * container layout. It has no presenter of its own, and ends the screen when a fragment calls
 * closeScreen.
 */
package com.privorio.charger_schedules.info.presentation

import android.os.Bundle
import app.base2.BasePresenter
import app.ui.binding.FragmentContainerBinding
import app.ui.util.slideInTransition

class ScheduleInfoActivity : BaseScheduleInfoActivity<FragmentContainerBinding>(), ScheduleInfoHost {
    
    companion object {}

    override val presenter: BasePresenter?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null extras bundle gives null, and a missing TYPE gives -1; both reach the else
        // branch, so no fragment is added.
        intent.extras?.getInt("TYPE", ScheduleMode.NONE.value)
            .let {
                when (it) {
                    ScheduleMode.OFFPEAK.value -> ScheduleModeFragment.newOffpeakInstance()
                    ScheduleMode.DISCHARGE.value -> ScheduleModeFragment.newDischargeInstance()
                    else -> null
                }
            }?.takeIf { savedInstanceState == null }?.run {
                // Runs only when savedInstanceState is null, because after recreation the fragment
                // manager restores the earlier fragment on its own.
                supportFragmentManager.beginTransaction().replace(this@ScheduleInfoActivity.binding.fragmentContainer.id, this).commit()
            }
    }

    override fun inflateBinding(): FragmentContainerBinding {
        return FragmentContainerBinding.inflate(layoutInflater)
    }

    override fun closeScreen() {
        finish()
        slideInTransition()
    }

}
