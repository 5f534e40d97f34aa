/*
 * Turns an auto-lock UI model into a string-valued analytics map under the id "autolock",
 * reporting the enabled flag and the lock time.
 */
package app.autolock2

import app.analytics2.AnalyticsMapper
import autolock.AutoLockUiModel
import java.util.HashMap

class AutoLockTrackMapper : AnalyticsMapper<AutoLockUiModel> {

    override val id: String
        get() = "autolock"

    override fun toAnalyticsMap(model: AutoLockUiModel): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["enabled"] = model.isToggleChecked.toString()
        // An unchecked toggle always reports "0", whatever value the slider still holds.
        params["autoLockTime"] =
            if (model.isToggleChecked) model.sliderTimeValue.toString() else "0"
        return params
    }

    companion object
}
