package app.network

import app.network4.ModelMapper
import com.privorio.sdk.internal.api.response.entity.GsmEntity
import gsm.UnlockError
import gsm.connectivity.MobileConnectivityEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import sim.GsmMapper
import sim.SimEntityMapper
import sim2.SimMapper

/**
 * What the mobile-data screen makes of the charger's answer (gmcon) after it was given a SIM configuration: the
 * connection state the charger reports decides whether the PIN was refused, the PUK is needed or the SIM connected
 * (firmware from 6.1.0 reports a state and an error code, older firmware the SIM dongle's status).
 */
class SimAnswersTest {
    private val outcome = { state: gsm.connectivity.GsmState -> ModelMapper().mapChallengeResponse(SimMapper().mapPinState(state)) }

    @Test
    fun `a wrong SIM PIN is refused, three of them ask for the PUK, the right one connects`() {
        val answer = { state: Int, error: Int? -> outcome(GsmMapper().mapEntity(GsmEntity(apn = "internet", state = state, error = error)).state) }
        assertEquals(UnlockError.UnlockFailure.IncorrectPin, answer(5, 12))
        assertEquals(UnlockError.UnlockFailure.PukRequired, answer(5, 14))
        assertEquals(UnlockError.UnlockFailure.Invalid(gsm.SimField.APN), answer(5, 9))
        assertEquals(UnlockError.Success, answer(3, null))
    }

    @Test
    fun `older firmware asks for the PUK when the dongle says so, and connects otherwise`() {
        val answer = { state: Int, dongle: Int -> outcome(SimEntityMapper().mapEntity(MobileConnectivityEntity(state = state, dongleStatus = dongle)).state) }
        assertEquals(UnlockError.UnlockFailure.PukRequired, answer(0, 3))
        assertEquals(UnlockError.Success, answer(1, 2))
    }
}
