/*
 * Screen state: three editable fields, each with a value and an error, plus an unlocked flag.
 */
package teldalio

import priverio.PriveRioField

data class TeldaLioUiModel(
    val isSimUnlocked: Boolean = false,
    val puk: PriveRioField = PriveRioField(),
    val pin: PriveRioField = PriveRioField(),
    val repeatPin: PriveRioField = PriveRioField()
)
