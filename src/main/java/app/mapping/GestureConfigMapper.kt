/*
 * Converts gesture settings between the three-flag GestureConfig and the integer bitmask held by
 * the device entity. fromEntity only reads the entity's decimal value and passes it to
 * fromBitmask.
 */
package app.mapping

import bapi.response.entity.ZenroRexModel
import privorio.GestureConfig

object GestureConfigMapper {

    // Lock is bit 0, change current bit 1, pause/start bit 2
    fun toBitmask(gestureConfiguration: GestureConfig): Int {
        var bitmask = if (gestureConfiguration.lockEnable) 1 else 0
        if (gestureConfiguration.changeCurrentEnable) bitmask += 2
        // For example, lock and pause/start on with change current off gives 1 + 4 = 5.
        return if (gestureConfiguration.pauseStartEnable) bitmask + 4 else bitmask
    }

    fun fromBitmask(gestureConfigurationDecimal: Int): GestureConfig {
        // Padding to three binary digits puts bit 0 at index 2. For example, 5 becomes "101", so
        // lock and pause/start are on and change current is off, and 1 becomes "001".
        val binaryString = gestureConfigurationDecimal.toString(2).padStart(3, '0')
        return GestureConfig(
            lockEnable = binaryString[2] == '1',
            changeCurrentEnable = binaryString[1] == '1',
            pauseStartEnable = binaryString[0] == '1',
        )
    }

    fun fromEntity(gestureConfigEntity: ZenroRexModel): GestureConfig {
        return fromBitmask(gestureConfigEntity.gestureConfigurationDecimal)
    }
}
