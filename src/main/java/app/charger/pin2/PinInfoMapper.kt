package app.charger.pin2

import pin.PinState
import pininfo.PinInfoAccount

class PinInfoMapper {

    /**
     * Without an else branch, every PinInfoAccount subtype must be mapped here for this to
     * compile.
     */
    fun map(pinInfo: PinInfoAccount): PinState =
        when (pinInfo) {
            is PinInfoAccount.Pin -> PinState.Pinned(pin = pinInfo.pin)
            is PinInfoAccount.NotSet -> PinState.NotSet
        }
}
