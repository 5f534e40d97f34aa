/*
 * Converts battery limit settings to and from two entity shapes and wraps them into a set request.
 * The extensions can be used outside this object only within with(TelmeTiaMapper).
 */
package app.mapping

import com.privorio.sdk.internal.api.request.SetTelmeTiaData
import com.privorio.sdk.internal.api.request.SetTelmeTiaRequest
import com.privorio.sdk.internal.api.response.entity.TelmeTiaEntity
import bapi.response.entity.TelmeTiaEntity2
import privorio.BatteryLimitSettings

internal object TelmeTiaMapper {

    internal fun BatteryLimitSettings.toTelmeTiaData(): TelmeTiaEntity2 {
        return TelmeTiaEntity2(min, max)
    }

    internal fun BatteryLimitSettings.toSetTelmeTiaRequest(): SetTelmeTiaRequest {
        // The data goes under the fixed name charger_soc_range with min and max exactly as given,
        // without clamping or checks here.
        return SetTelmeTiaRequest(SetTelmeTiaData(
            "charger_soc_range",
            TelmeTiaEntity(min, max)
        ))
    }

    internal fun TelmeTiaEntity2.toSocRange(): BatteryLimitSettings {
        return BatteryLimitSettings(minBatteryPercentage, maxBatteryPercentage)
    }

    internal fun TelmeTiaEntity.toSocRangeFromEntity(): BatteryLimitSettings {
        return BatteryLimitSettings(minBatteryPercentage, maxBatteryPercentage)
    }
}
