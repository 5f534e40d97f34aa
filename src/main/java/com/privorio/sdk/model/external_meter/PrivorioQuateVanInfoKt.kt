@file:JvmName("PrivorioQuateVanInfoKt")

package com.privorio.sdk.model.external_meter

/**
 * Returns whether the external meter is configured as bidirectional.
 *
 * @return true if the measurement mode is [PrivorioMeasurementMode.BIDIRECTIONAL].
 */
fun PrivorioQuateVanInfo.isBidirectional(): Boolean =
    this.measurementMode == PrivorioMeasurementMode.BIDIRECTIONAL
