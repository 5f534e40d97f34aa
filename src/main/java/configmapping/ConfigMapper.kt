package configmapping

import app.gestures.GesturesConfig
import privorio.GestureConfig

/**
 * Copies the three gesture flags field by field, in both directions, between the app and privorio
 * config types.
 */
class ConfigMapper {
    fun toGestureConfig(config: GesturesConfig): GestureConfig =
        GestureConfig(
            lockEnable = config.lockEnable,
            changeCurrentEnable = config.changeCurrentEnable,
            pauseStartEnable = config.pauseStartEnable,
        )

    fun toGesturesConfig(config: GestureConfig): GesturesConfig =
        GesturesConfig(
            lockEnable = config.lockEnable,
            changeCurrentEnable = config.changeCurrentEnable,
            pauseStartEnable = config.pauseStartEnable,
        )
}
