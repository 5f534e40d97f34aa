/*
 * Builds the user's saved charge-point filter settings as one ChargePointFilters value that stays
 * current as the stored settings change. The minimum-charge-speed flow and the flag-map flow from
 * FilterDataStore are merged with combine, and every merged pair is turned into a fresh
 * ChargePointFilters object. Each flag is read from the map by its string key, and any key that is
 * missing counts as false. Location types, private types and connector types are each collected
 * into an EnumMap keyed by their enum.
 */
package app.filter

import app.events3.ChargePointFilters
import app.events3.ConnectorType
import app.events3.LocationType
import java.util.EnumMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Reads settings only through the FilterDataStore passed in, and keeps no state of its own between
 * calls.
 */
class GetSavedFiltersUseCase(
    private val filterDataSore: FilterDataStore
) {

    /**
     * The body itself only wires up the flows. combine collects nothing and builds no filters
     * until a caller collects the returned flow.
     */
    suspend operator fun invoke(): Flow<ChargePointFilters> {
        val chargeSpeed = filterDataSore.getMinChargeSpeedFlow()
        val valuesMap = filterDataSore.getFilterFlags()

        // combine emits nothing until both flows have produced a value. After that, a new value
        // from either flow is paired with the latest value of the other. For example, a speed of
        // 50 and a map holding only "rfid_compatible" to true give minimumSpeedCharge 50, rfidFlag
        // true and every other flag false.
        val result = combine(chargeSpeed, valuesMap) { speed, values ->
            ChargePointFilters().apply {
                // The speed is copied as emitted, with no default applied, unlike the flags below.
                minimumSpeedCharge = speed
                // These four general flags use fixed string keys, while the enum groups below use
                // each entry's id as the key.
                favouriteFlag = values["favourite_compatible"] ?: false
                mobileFlag = values["mobile_actionable"] ?: false
                rfidFlag = values["rfid_compatible"] ?: false
                realtimeFlag = values["realtime_location"] ?: false
                // EnumMap iterates in enum declaration order, not in the order the pairs are
                // written here. Its copy constructor needs a non-empty source map, which these
                // literal maps always are.
                locationTypes = EnumMap(mapOf(
                    LocationType.ON_STREET to (values[LocationType.ON_STREET.id] ?: false),
                    LocationType.PARKING to (values[LocationType.PARKING.id] ?: false),
                    LocationType.AIRPORT to (values[LocationType.AIRPORT.id] ?: false),
                    LocationType.CAMPING to (values[LocationType.CAMPING.id] ?: false),
                    LocationType.HOTEL to (values[LocationType.HOTEL.id] ?: false),
                    LocationType.RESTAURANT to (values[LocationType.RESTAURANT.id]
                        ?: false),
                    LocationType.SHOP to (values[LocationType.SHOP.id] ?: false),
                    LocationType.WORKSHOP to (values[LocationType.WORKSHOP.id]
                        ?: false),
                    LocationType.FUEL_STATION to (values[LocationType.FUEL_STATION.id]
                        ?: false),
                    LocationType.CAR_DEALER to (values[LocationType.CAR_DEALER.id]
                        ?: false),
                    LocationType.MALL to (values[LocationType.MALL.id] ?: false),
                    LocationType.TAXI to (values[LocationType.TAXI.id] ?: false)
                ))
                // The two private location kinds are kept in a map of their own, apart from
                // locationTypes, even though both use the LocationType enum.
                privateType = EnumMap(mapOf(
                    LocationType.PRIVATE_COMPANY to (values[LocationType.PRIVATE_COMPANY.id]
                        ?: false),
                    LocationType.PRIVATE_OWNER to (values[LocationType.PRIVATE_OWNER.id]
                        ?: false)
                ))

                // Every connector listed here gets an explicit true or false entry, so a connector
                // that has never been saved reads as false and is never missing from the map.
                connectorTypes = EnumMap(mapOf(
                    ConnectorType.TYPE2 to (values[ConnectorType.TYPE2.id] ?: false),
                    ConnectorType.TYPE1 to (values[ConnectorType.TYPE1.id] ?: false),
                    ConnectorType.CHADEMO to (values[ConnectorType.CHADEMO.id] ?: false),
                    ConnectorType.CCS2 to (values[ConnectorType.CCS2.id] ?: false),
                    ConnectorType.CCS1 to (values[ConnectorType.CCS1.id] ?: false),
                    ConnectorType.SCHUCKO to (values[ConnectorType.SCHUCKO.id] ?: false),
                    ConnectorType.TYPE3A to (values[ConnectorType.TYPE3A.id] ?: false),
                    ConnectorType.TYPE3C to (values[ConnectorType.TYPE3C.id] ?: false),
                    ConnectorType.CEE_2P to (values[ConnectorType.CEE_2P.id] ?: false),
                    ConnectorType.CEE_3P to (values[ConnectorType.CEE_3P.id] ?: false),
                    ConnectorType.TESLA_R to (values[ConnectorType.TESLA_R.id] ?: false),
                    ConnectorType.TESLA_SUC to (values[ConnectorType.TESLA_SUC.id]
                        ?: false),
                    ConnectorType.TESLA_DC to (values[ConnectorType.TESLA_DC.id]
                        ?: false),
                    ConnectorType.SMALL_PADDLE_IND to (values[ConnectorType.SMALL_PADDLE_IND.id]
                        ?: false),
                    ConnectorType.LARGE_PADDLE_IND to (values[ConnectorType.LARGE_PADDLE_IND.id]
                        ?: false),
                    ConnectorType.SCHUCKO to (values[ConnectorType.SCHUCKO.id] ?: false),
                    ConnectorType.NEMA_US to (values[ConnectorType.NEMA_US.id] ?: false),
                    ConnectorType.TYPE_E to (values[ConnectorType.TYPE_E.id] ?: false),
                    ConnectorType.TYPE_G to (values[ConnectorType.TYPE_G.id] ?: false),
                    ConnectorType.TYPE_H to (values[ConnectorType.TYPE_H.id] ?: false),
                    ConnectorType.TYPE_I to (values[ConnectorType.TYPE_I.id] ?: false),
                    ConnectorType.TYPE_J to (values[ConnectorType.TYPE_J.id] ?: false),
                    ConnectorType.TYPE_L to (values[ConnectorType.TYPE_L.id] ?: false),
                    ConnectorType.AVCON to (values[ConnectorType.AVCON.id] ?: false),
                    ConnectorType.GBT_DC to (values[ConnectorType.GBT_DC.id] ?: false),
                    ConnectorType.GBT_AC to (values[ConnectorType.GBT_AC.id] ?: false)
                ))
            }
        }

        // Each collector of this flow starts its own collection of both store flows.
        return result
    }
}
