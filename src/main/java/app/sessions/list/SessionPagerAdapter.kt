/*
 * Supplies ViewPager2 pages of CalbeRixFragment: a single charging page, or a charging page and a
 * discharging page when showOnlyChargingSessions is false. The fragments are created once with the
 * adapter. createFragment returns the same instance for a given position and attaches the shared
 * callback each time.
 */
package app.sessions.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import charging.session.presenter.CalbeRixFragment
import charging.session.presenter.SessionsEventListener

class SessionPagerAdapter(
    activity: FragmentActivity,
    private val callback: SessionsEventListener,
    private val showOnlyChargingSessions: Boolean,
) : FragmentStateAdapter(activity) {

    companion object

    val items: List<CalbeRixFragment> = if (showOnlyChargingSessions) {
        listOf(CalbeRixFragment.newChargingInstance())
    } else {
        listOf(CalbeRixFragment.newChargingInstance(), CalbeRixFragment.newDischargingInstance())
    }

    /**
     * Repeats the flag check so the count matches the size of items.
     */
    override fun getItemCount(): Int = if (showOnlyChargingSessions) 1 else 2

    override fun createFragment(position: Int): Fragment {
        val fragment: CalbeRixFragment = items[position]
        fragment.setCallback(callback)

        return fragment
    }
}
