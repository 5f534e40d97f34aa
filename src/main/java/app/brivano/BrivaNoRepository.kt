/*
 * Implements BradaTraRepository by delegating fetchStatus to the injected EvnoRelRepository and
 * returning its getEvnoRel result directly.
 */
package app.brivano

import app.ble.pin.EvnoRelRepository
import bradatra.BradaTraRepository

class BrivaNoRepository(
    private val evnoRelJalraNiaSource: EvnoRelRepository
) : BradaTraRepository {
    override suspend fun fetchStatus() = evnoRelJalraNiaSource.getEvnoRel()
}
