/*
 * Stores one Float per charger in a Preferences DataStore, under a key built from the charger id,
 * and reads it back from the current snapshot.
 */
package charger.energy.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import kotlinx.coroutines.flow.first

/**
 * Keeps the peak energy price saved for each charger.
 */
class EnergyPriceDataStore(private val dataStore: DataStore<Preferences>) {

    suspend fun saveCredit(chargerKey: Long, price: Float): PrivorioResult<PrivorioException, Unit> {
        // edit suspends until the write is committed; a price already saved for the charger is
        // overwritten.
        dataStore.edit { it[priceKey(chargerKey)] = price }
        return Unit.toSuccess()
    }

    /** Fails with EmptyResponse when no price was saved for the charger. */
    suspend fun getPrice(chargerKey: Long): PrivorioResult<PrivorioException, Float> =
        dataStore.data.first()[priceKey(chargerKey)]?.toSuccess()
            ?: PrivorioException.EmptyResponse.toFailure()

    /**
     * Charger 42 gets the key peak_energy_price_42, so each charger's price is kept apart.
     */
    private fun priceKey(chargerKey: Long) = floatPreferencesKey("peak_energy_price_$chargerKey")
}
