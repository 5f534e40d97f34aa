/*
 * Stores the charger-map filter settings in a Jetpack DataStore preferences file named
 * "flag_filters" and reads them back as flows. The settings are on/off flags and one float minimum
 * charge speed. Flags are addressed by plain string names, either four fixed feature names or the
 * ids of LocationType and ConnectorType entries. findFilterKey turns a name into its typed
 * preference key for writes. The read flow rebuilds a name-to-boolean map from the stored
 * preferences on every change. Unset flags read as false and an unset speed reads as 0.0f, so
 * callers never see missing values.
 */
package app.filter

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.events3.ConnectorType
import app.events3.LocationType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Implements FilterDataStore on top of the Context passed in. Every read and write goes through
 * the single DataStore that the companion extension creates for that Context.
 */
class FilterDataStoreImpl(private val context: Context) : FilterDataStore {
    /**
     * The preferencesDataStore delegate lives in the companion object so that all instances of
     * this class share one DataStore for "flag_filters". DataStore does not allow two active
     * instances for the same file in one process.
     */
    companion object {
        // Define a Context extension to create the DataStore instance
        private val Context.dataStore by preferencesDataStore(name = "flag_filters")

        // Define preference keys
        private val minSpeedKey = floatPreferencesKey("min_speed_charge")
        /**
         * The string passed to each key is the name stored on disk. Renaming one would make
         * earlier saved values read as unset, which means false.
         */
        private val realtimeLocationKey = booleanPreferencesKey("realtime_location")
        private val mobileActionableKey = booleanPreferencesKey("mobile_actionable")
        private val rfidCompatibleKey = booleanPreferencesKey("rfid_compatible")
        private val favouriteCompatibleKey = booleanPreferencesKey("favourite_compatible")

        /**
         * Location keys use the enum's id as the stored name. The same id string is then the
         * preference name, the map key emitted by filterFlagsFlow and the name accepted by
         * updateFlagFilters.
         */
        private val onStreetKey = booleanPreferencesKey(LocationType.ON_STREET.id)
        private val parkingKey = booleanPreferencesKey(LocationType.PARKING.id)
        private val airportKey = booleanPreferencesKey(LocationType.AIRPORT.id)
        private val campingKey = booleanPreferencesKey(LocationType.CAMPING.id)
        private val hotelKey = booleanPreferencesKey(LocationType.HOTEL.id)
        private val privateCompanyKey = booleanPreferencesKey(LocationType.PRIVATE_COMPANY.id)
        private val restaurantKey = booleanPreferencesKey(LocationType.RESTAURANT.id)
        private val shopKey = booleanPreferencesKey(LocationType.SHOP.id)
        private val workshopKey = booleanPreferencesKey(LocationType.WORKSHOP.id)
        private val fuelStationKey = booleanPreferencesKey(LocationType.FUEL_STATION.id)
        private val carDealerKey = booleanPreferencesKey(LocationType.CAR_DEALER.id)
        private val mallKey = booleanPreferencesKey(LocationType.MALL.id)
        private val privateOwnerKey = booleanPreferencesKey(LocationType.PRIVATE_OWNER.id)
        private val taxiKey = booleanPreferencesKey(LocationType.TAXI.id)

        // Connector types
        private val type2Key = booleanPreferencesKey(ConnectorType.TYPE2.id)
        /**
         * Connector keys follow the same rule as the location keys: the ConnectorType id is the
         * stored name and the public flag name.
         */
        private val type1Key = booleanPreferencesKey(ConnectorType.TYPE1.id)
        private val chademoKey = booleanPreferencesKey(ConnectorType.CHADEMO.id)
        private val ccs2Key = booleanPreferencesKey(ConnectorType.CCS2.id)
        private val ccs1Key = booleanPreferencesKey(ConnectorType.CCS1.id)
        private val schuckoKey = booleanPreferencesKey(ConnectorType.SCHUCKO.id)
        private val type3aKey = booleanPreferencesKey(ConnectorType.TYPE3A.id)
        private val type3cKey = booleanPreferencesKey(ConnectorType.TYPE3C.id)
        private val cee2pKey = booleanPreferencesKey(ConnectorType.CEE_2P.id)
        private val cee3pKey = booleanPreferencesKey(ConnectorType.CEE_3P.id)
        private val teslaRKey = booleanPreferencesKey(ConnectorType.TESLA_R.id)
        private val teslaSucKey = booleanPreferencesKey(ConnectorType.TESLA_SUC.id)
        private val teslaDcKey = booleanPreferencesKey(ConnectorType.TESLA_DC.id)
        private val smallPaddleIndKey = booleanPreferencesKey(ConnectorType.SMALL_PADDLE_IND.id)
        private val largePaddleIndKey = booleanPreferencesKey(ConnectorType.LARGE_PADDLE_IND.id)
        private val nemaUsKey = booleanPreferencesKey(ConnectorType.NEMA_US.id)
        private val typeEKey = booleanPreferencesKey(ConnectorType.TYPE_E.id)
        private val typeGKey = booleanPreferencesKey(ConnectorType.TYPE_G.id)
        private val typeHKey = booleanPreferencesKey(ConnectorType.TYPE_H.id)
        private val typeIKey = booleanPreferencesKey(ConnectorType.TYPE_I.id)
        private val typeJKey = booleanPreferencesKey(ConnectorType.TYPE_J.id)
        private val typeLKey = booleanPreferencesKey(ConnectorType.TYPE_L.id)
        private val avconKey = booleanPreferencesKey(ConnectorType.AVCON.id)
        private val gbtDcKey = booleanPreferencesKey(ConnectorType.GBT_DC.id)
        private val gbtAcKey = booleanPreferencesKey(ConnectorType.GBT_AC.id)
    }

    // Function to get the corresponding key based on a string
    private fun findFilterKey(key: String): Preferences.Key<Boolean>? {
        // Returns null for any name with no branch here, including "min_speed_charge". That key
        // holds a Float, so it can only be written through updateMinChargeSpeedFilter. When
        // branches are checked top to bottom, so the first matching id decides the key.
        return when (key) {
            "realtime_location" -> realtimeLocationKey
            "mobile_actionable" -> mobileActionableKey
            "rfid_compatible" -> rfidCompatibleKey
            "favourite_compatible" -> favouriteCompatibleKey
            LocationType.ON_STREET.id -> onStreetKey
            LocationType.PARKING.id -> parkingKey
            LocationType.AIRPORT.id -> airportKey
            LocationType.CAMPING.id -> campingKey
            LocationType.HOTEL.id -> hotelKey
            LocationType.PRIVATE_COMPANY.id -> privateCompanyKey
            LocationType.RESTAURANT.id -> restaurantKey
            LocationType.SHOP.id -> shopKey
            LocationType.WORKSHOP.id -> workshopKey
            LocationType.FUEL_STATION.id -> fuelStationKey
            LocationType.CAR_DEALER.id -> carDealerKey
            LocationType.MALL.id -> mallKey
            LocationType.PRIVATE_OWNER.id -> privateOwnerKey
            LocationType.TAXI.id -> taxiKey
            ConnectorType.TYPE2.id -> type2Key
            ConnectorType.TYPE1.id -> type1Key
            ConnectorType.CHADEMO.id -> chademoKey
            ConnectorType.CCS2.id -> ccs2Key
            ConnectorType.CCS1.id -> ccs1Key
            ConnectorType.SCHUCKO.id -> schuckoKey
            ConnectorType.TYPE3A.id -> type3aKey
            ConnectorType.TYPE3C.id -> type3cKey
            ConnectorType.CEE_2P.id -> cee2pKey
            ConnectorType.CEE_3P.id -> cee3pKey
            ConnectorType.TESLA_R.id -> teslaRKey
            ConnectorType.TESLA_SUC.id -> teslaSucKey
            ConnectorType.TESLA_DC.id -> teslaDcKey
            ConnectorType.SMALL_PADDLE_IND.id -> smallPaddleIndKey
            ConnectorType.LARGE_PADDLE_IND.id -> largePaddleIndKey
            ConnectorType.SCHUCKO.id -> schuckoKey
            ConnectorType.NEMA_US.id -> nemaUsKey
            ConnectorType.TYPE_E.id -> typeEKey
            ConnectorType.TYPE_G.id -> typeGKey
            ConnectorType.TYPE_H.id -> typeHKey
            ConnectorType.TYPE_I.id -> typeIKey
            ConnectorType.TYPE_J.id -> typeJKey
            ConnectorType.TYPE_L.id -> typeLKey
            ConnectorType.AVCON.id -> avconKey
            ConnectorType.GBT_DC.id -> gbtDcKey
            ConnectorType.GBT_AC.id -> gbtAcKey
            else -> null
        }
    }

    /**
     * DataStore emits a new Preferences snapshot after each committed edit. Each snapshot is
     * turned into a complete map with a false entry for every flag that was never written. For
     * example, a fresh install emits every name mapped to false. After writing ("parking" id,
     * true), the next emission has only that entry set to true. The flow is cold, so the file is
     * read only while something collects it.
     */
    private val filterFlagsFlow: Flow<Map<String, Boolean>> = context.dataStore.data.map { preferences ->
        mapOf(
            "realtime_location" to (preferences[realtimeLocationKey] ?: false),
            "mobile_actionable" to (preferences[mobileActionableKey] ?: false),
            "rfid_compatible" to (preferences[rfidCompatibleKey] ?: false),
            "favourite_compatible" to (preferences[favouriteCompatibleKey] ?: false),
            LocationType.ON_STREET.id to (preferences[onStreetKey] ?: false),
            LocationType.PARKING.id to (preferences[parkingKey] ?: false),
            LocationType.AIRPORT.id to (preferences[airportKey] ?: false),
            LocationType.CAMPING.id to (preferences[campingKey] ?: false),
            LocationType.HOTEL.id to (preferences[hotelKey] ?: false),
            LocationType.PRIVATE_COMPANY.id to (preferences[privateCompanyKey] ?: false),
            LocationType.RESTAURANT.id to (preferences[restaurantKey] ?: false),
            LocationType.SHOP.id to (preferences[shopKey] ?: false),
            LocationType.WORKSHOP.id to (preferences[workshopKey] ?: false),
            LocationType.FUEL_STATION.id to (preferences[fuelStationKey] ?: false),
            LocationType.CAR_DEALER.id to (preferences[carDealerKey] ?: false),
            LocationType.MALL.id to (preferences[mallKey] ?: false),
            LocationType.PRIVATE_OWNER.id to (preferences[privateOwnerKey] ?: false),
            LocationType.TAXI.id to (preferences[taxiKey] ?: false),
            ConnectorType.TYPE2.id to (preferences[type2Key] ?: false),
            ConnectorType.TYPE1.id to (preferences[type1Key] ?: false),
            ConnectorType.CHADEMO.id to (preferences[chademoKey] ?: false),
            ConnectorType.CCS2.id to (preferences[ccs2Key] ?: false),
            ConnectorType.CCS1.id to (preferences[ccs1Key] ?: false),
            ConnectorType.SCHUCKO.id to (preferences[schuckoKey] ?: false),
            ConnectorType.TYPE3A.id to (preferences[type3aKey] ?: false),
            ConnectorType.TYPE3C.id to (preferences[type3cKey] ?: false),
            ConnectorType.CEE_2P.id to (preferences[cee2pKey] ?: false),
            ConnectorType.CEE_3P.id to (preferences[cee3pKey] ?: false),
            ConnectorType.TESLA_R.id to (preferences[teslaRKey] ?: false),
            ConnectorType.TESLA_SUC.id to (preferences[teslaSucKey] ?: false),
            ConnectorType.TESLA_DC.id to (preferences[teslaDcKey] ?: false),
            ConnectorType.SMALL_PADDLE_IND.id to (preferences[smallPaddleIndKey] ?: false),
            ConnectorType.LARGE_PADDLE_IND.id to (preferences[largePaddleIndKey] ?: false),
            ConnectorType.SCHUCKO.id to (preferences[schuckoKey] ?: false),
            ConnectorType.NEMA_US.id to (preferences[nemaUsKey] ?: false),
            ConnectorType.TYPE_E.id to (preferences[typeEKey] ?: false),
            ConnectorType.TYPE_G.id to (preferences[typeGKey] ?: false),
            ConnectorType.TYPE_H.id to (preferences[typeHKey] ?: false),
            ConnectorType.TYPE_I.id to (preferences[typeIKey] ?: false),
            ConnectorType.TYPE_J.id to (preferences[typeJKey] ?: false),
            ConnectorType.TYPE_L.id to (preferences[typeLKey] ?: false),
            ConnectorType.AVCON.id to (preferences[avconKey] ?: false),
            ConnectorType.GBT_DC.id to (preferences[gbtDcKey] ?: false),
            ConnectorType.GBT_AC.id to (preferences[gbtAcKey] ?: false)
        )
    }


    /**
     * Returns the same cached flow on every call without reading anything itself. Data is loaded
     * only when the caller collects the flow.
     */
    override suspend fun getFilterFlags(): Flow<Map<String, Boolean>> {
        return filterFlagsFlow
    }

    /**
     * The whole list is applied inside one edit transaction. Collectors therefore see all the
     * changes in a single new emission, not one emission per pair. If the block throws, nothing is
     * written. When a name appears twice in the list, the later pair wins because pairs are
     * applied in order. Names that findFilterKey does not know are skipped silently.
     */
    override suspend fun updateFlagFilters(filters: List<Pair<String, Boolean>>) {
        context.dataStore.edit { preferences ->
            // Update the filter flags by using the list of key-value pairs; unknown names are skipped
            filters.forEach { (flagName, isEnabled) ->
                val key = findFilterKey(flagName)
                key?.let {
                    preferences[it] = isEnabled
                }
            }
        }
    }

    /**
     * Overwrites the stored minimum speed in its own transaction. The value is not range-checked,
     * so zero or negative numbers are stored as given.
     */
    override suspend fun updateMinChargeSpeedFilter(minChargeSpeed: Float) {
        context.dataStore.edit { preferences ->
            // update min speed
            preferences[minSpeedKey] = minChargeSpeed

        }
    }

    /**
     * Maps each preferences snapshot to the stored speed, or 0.0f when none was ever written. A
     * caller cannot tell a stored 0.0f from an unset value.
     */
    private val minChargeSpeedFlow: Flow<Float> = context.dataStore.data.map { preferences ->
        preferences[minSpeedKey] ?: 0.0f
    }

    /**
     * Like getFilterFlags, hands out one shared cold flow whose reads happen only when it is
     * collected.
     */
    override suspend fun getMinChargeSpeedFlow(): Flow<Float> {
        return minChargeSpeedFlow
    }
}
