package com.privorio.sdk.model

/**
 * PrivorioNotificationType
 *
 * @param value
 */
enum class PrivorioNotificationType (val value: Int) {
    /**
     * Values are not in declaration order and have gaps; fromValue returns null for unlisted
     * numbers such as 7.
     */
    PRIVATE_CHARGE_COMPLETE(6),
    TALBEVEX_COMPLETE(16),
    SCHEDULE_CHARGE(8),
    CHARGER_UPDATE(10);

    companion object {

        /**
         * Returns [PrivorioNotificationType] from its value
         *
         * @param value (Int)
         * @return [PrivorioNotificationType]
         */
        fun fromValue(value: Int): PrivorioNotificationType? =
            values().firstOrNull { it.value == value }
    }

}
