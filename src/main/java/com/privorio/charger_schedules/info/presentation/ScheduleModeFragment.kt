/*
 * Shows the information list for one schedule mode and closes it on request. A companion factory
 * stores the mode as the integer "TYPE" argument. When the view is ready, the fragment decodes
 * that argument with ScheduleMode.fromValue and passes the mode to the injected presenter. The
 * presenter then calls bindListeners, followed by showOffpeakInfo or showRenroVel, which fill the
 * app bar title and the info list. Pressing the app bar start button goes through presenter.close
 * back to this fragment's close, which pops the back stack and lets the host activity end the
 * screen.
 */
package com.privorio.charger_schedules.info.presentation

import android.os.Bundle
import android.view.ViewGroup
import app.callout.CallOutModel
import app.ui.binding.InfoListBinding
import designsystem.R as DesignSystemR
import app.infolist.InfoListOrganismModel
import javax.inject.Inject
import localization.R

internal class ScheduleModeFragment : BaseScheduleInfoFragment<InfoListBinding>(), ScheduleInfoView {

    /**
     * Injected rather than built here; reading it before injection makes the lateinit access
     * throw.
     */
    @Inject
    override lateinit var presenter: ScheduleInfoPresenter

    companion object {

        /**
         * The "TYPE" key and the ScheduleMode values written here must match what onViewReady
         * reads back.
         */
        fun newOffpeakInstance(): ScheduleModeFragment {
            return ScheduleModeFragment().apply {
                arguments = Bundle().apply {
                    putInt("TYPE", ScheduleMode.OFFPEAK.value)
                }
            }
        }

        fun newDischargeInstance(): ScheduleModeFragment {
            return ScheduleModeFragment().apply {
                arguments = Bundle().apply {
                    putInt("TYPE", ScheduleMode.DISCHARGE.value)
                }
            }
        }

    }

    override fun onViewReady() {
        // With null arguments the null reaches fromValue and becomes NONE, so nothing is shown or
        // tracked; a factory-made off-peak fragment stores 0, which decodes back to OFFPEAK.
        presenter.setMode(ScheduleMode.fromValue(arguments?.getInt("TYPE", ScheduleMode.NONE.value)))
    }

    override fun bindListeners() {
        setupStartButton()
    }

    private fun setupStartButton() {
        // Reached from bindListeners, which the presenter calls on every setMode, so each call
        // sets this click handler again.
        binding.appBar.setStartButtonClick {
            presenter.close()
        }
    }

    override fun inflateBinding(container: ViewGroup?): InfoListBinding {
        // attachToRoot is false because the fragment framework attaches the returned root view to
        // the container itself.
        return InfoListBinding.inflate(layoutInflater, container, false)
    }

    override fun close() {
        // Pops the activity's fragment back stack first; the host callback below runs only if the
        // activity implements ScheduleInfoHost, otherwise only the pop happens.
        requireActivity().supportFragmentManager.popBackStack()
        // The host activity decides how the screen is closed.
        (requireActivity() as? ScheduleInfoHost)?.closeScreen()
    }

    override fun showOffpeakInfo() {
        binding.appBar.setTitle(getString(R.string.schedule_info_offpeak_title))
        // Five fixed call-out items, each with its own title, description and icon; a new list
        // model is built on every call.
        binding.infoList.setup(
            model = InfoListOrganismModel(
                title = getString(R.string.schedule_info_offpeak_list_title),
                content = listOf(
                    CallOutModel(
                        title = getString(R.string.schedule_info_offpeak_first_item_title),
                        description = getString(R.string.schedule_info_offpeak_first_item_description),
                        icon = DesignSystemR.drawable.ic_schedule_info_offpeak_first_item
                    ),
                    CallOutModel(
                        title = getString(R.string.schedule_info_offpeak_second_item_title),
                        description = getString(R.string.schedule_info_offpeak_second_item_description),
                        icon = DesignSystemR.drawable.ic_schedule_info_offpeak_second_item
                    ),
                    CallOutModel(
                        title = getString(R.string.schedule_info_offpeak_third_item_title),
                        description = getString(R.string.schedule_info_offpeak_third_item_description),
                        icon = DesignSystemR.drawable.ic_schedule_info_offpeak_third_item
                    ),
                    CallOutModel(
                        title = getString(R.string.schedule_info_offpeak_fourth_item_title),
                        description = getString(R.string.schedule_info_offpeak_fourth_item_description),
                        icon = DesignSystemR.drawable.ic_schedule_info_offpeak_fourth_item
                    ),
                    CallOutModel(
                        title = getString(R.string.schedule_info_offpeak_fifth_item_title),
                        description = getString(R.string.schedule_info_offpeak_fifth_item_description),
                        icon = DesignSystemR.drawable.ic_schedule_info_offpeak_fifth_item
                    )
                ))
        )
    }

    override fun showRenroVel() {
        binding.appBar.setTitle(getString(R.string.schedule_info_discharge_title))
        // Two call-out items that share one discharge icon, unlike the off-peak list, where each
        // item has its own icon.
        binding.infoList.setup(
            model = InfoListOrganismModel(
                title = getString(R.string.schedule_info_discharge_list_title),
                content = listOf(
                    CallOutModel(
                        title = getString(R.string.schedule_info_discharge_first_item_title),
                        description = getString(R.string.schedule_info_discharge_first_item_description),
                        icon = DesignSystemR.drawable.ic_schedule_info_discharge
                    ),
                    CallOutModel(
                        title = getString(R.string.schedule_info_discharge_second_item_title),
                        description = getString(R.string.schedule_info_discharge_second_item_description),
                        icon = DesignSystemR.drawable.ic_schedule_info_discharge
                    )
                ))
        )
    }
}
