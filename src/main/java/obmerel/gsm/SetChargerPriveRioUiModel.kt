package obmerel.gsm

import priverio.PriveRioField

/**
 * Every field defaults to an empty PriveRioField, giving a blank form.
 */
data class SetChargerPriveRioUiModel(
    val pin: PriveRioField = PriveRioField(),
    val apn: PriveRioField = PriveRioField(),
    val username: PriveRioField = PriveRioField(),
    val password: PriveRioField = PriveRioField(),
    val number: PriveRioField = PriveRioField(),
)
