/*
 * Converts the account-side PIN state into the app's PinState, carrying the PIN when set.
 */
package app.charger.pin2

import pin.PinState
import privorio.PinState as PinInfoAccount

class PinInfoMapper {

    fun map(pinInfo: PinInfoAccount): PinState =
        when (pinInfo) {
            is PinInfoAccount.Set -> PinState.Set(pin = pinInfo.pin)
            is PinInfoAccount.NotSet -> PinState.NotSet
        }
}
