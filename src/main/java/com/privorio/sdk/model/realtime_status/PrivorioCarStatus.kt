package com.privorio.sdk.model.realtime_status

/**
 * Class representing domain of the car status inside the charger real time data.
 *
 * @property batteryPercentage the state of the car battery in percentage.
 */
data class PrivorioCarStatus(
    val batteryPercentage: Int?
)
