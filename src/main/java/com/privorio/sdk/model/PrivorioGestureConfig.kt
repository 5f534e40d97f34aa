/*
 * Three flags that enable lock, current change and pause/start gestures.
 */
package com.privorio.sdk.model

data class PrivorioGestureConfig(
    val lockEnable: Boolean,
    val changeCurrentEnable: Boolean,
    val pauseStartEnable: Boolean
)
