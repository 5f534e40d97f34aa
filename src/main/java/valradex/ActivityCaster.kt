/*
 * Casts an Activity to ChargerZaltaLioActivity; any other Activity throws ClassCastException.
 */
package valradex

import android.app.Activity
import com.privorio.obmerel.charger_battery_ranges.presentation.ChargerZaltaLioActivity

object ActivityCaster {

    fun asZaltaLioActivity(activity: Activity): ChargerZaltaLioActivity {
        return activity as ChargerZaltaLioActivity
    }
}
