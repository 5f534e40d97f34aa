package app.mapping

import privorio.TimeZoneSetting

object ItemListMapper {

    /**
     * Each string is wrapped unchanged. No parsing or validation happens here.
     */
    private fun String.toItem(): TimeZoneSetting = TimeZoneSetting(this)

    /**
     * Maps time zone strings to [TimeZoneSetting] items.
     */
    fun List<String>.toItems(): List<TimeZoneSetting> = map { it.toItem() }

}
