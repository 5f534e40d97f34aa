/*
 * Tests one weekday's bit in a day bitmask by reading a padded binary string. Bit 0 is Sunday, bit
 * 1 is Monday, and so on up to bit 6 for Saturday.
 */
package app.mapping

import app.util5.currentLocale

object WeekdayBitmask {

    fun isDayBitSet(bitDays: Int, day: Weekday): Boolean {
        val locale = currentLocale()
        // For example, bitDays 5 becomes binary 101, padded to 0000101, so SUNDAY (index 6) and
        // TUESDAY (index 4) read '1'. This mapping holds for values 0..127.
        return "%07d".format(
            locale,
            "%03d".format(locale, bitDays).toInt().toString(2).toInt(),
        )[day.value] == '1'
    }

    // Index of the day's digit in the 7-digit binary string
    enum class Weekday(val value: Int) {
        MONDAY(5),
        TUESDAY(4),
        WEDNESDAY(3),
        THURSDAY(2),
        FRIDAY(1),
        SATURDAY(0),
        SUNDAY(6),
    }
}
