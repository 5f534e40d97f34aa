/*
 * Lists the kinds of place where a charge point can sit, each with an id, a label resource and an
 * image resource. ChargePointFilters keys both its locationTypes map and its privateType map by
 * these constants. In this enum, each id equals its constant name.
 */
package app.events3

import app.resources2.ImageRes
import app.resources2.StringRes

enum class LocationType(val id: String, val textRes: Int, val imgRes: Int) {
    ON_STREET("ON_STREET", StringRes.str_location_on_street, ImageRes.img_location_on_street),
    PARKING("PARKING", StringRes.str_location_parking, ImageRes.img_location_parking),
    AIRPORT("AIRPORT", StringRes.str_location_airport, ImageRes.img_location_airport),
    CAMPING("CAMPING", StringRes.str_location_camping, ImageRes.img_location_camping),
    HOTEL("HOTEL", StringRes.str_location_hotel, ImageRes.img_location_hotel),
    PRIVATE_COMPANY("PRIVATE_COMPANY", StringRes.str_location_private_company, ImageRes.img_location_private_company),
    RESTAURANT("RESTAURANT", StringRes.str_location_restaurant, ImageRes.img_location_restaurant),
    SHOP("SHOP", StringRes.str_location_shop, ImageRes.img_location_shop),
    WORKSHOP("WORKSHOP", StringRes.str_location_workshop, ImageRes.img_location_workshop),
    FUEL_STATION("FUEL_STATION", StringRes.str_location_fuel_station, ImageRes.img_location_fuel_station),
    CAR_DEALER("CAR_DEALER", StringRes.str_location_car_dealer, ImageRes.img_location_car_dealer),
    /**
     * MALL has its own label but reuses the shop image, so changing img_location_shop changes the
     * picture for both SHOP and MALL.
     */
    MALL("MALL", StringRes.str_location_mall, ImageRes.img_location_shop),
    PRIVATE_OWNER("PRIVATE_OWNER", StringRes.str_location_private_owner, ImageRes.img_location_private_owner),
    TAXI("TAXI", StringRes.str_location_taxi, ImageRes.img_location_taxi);
}
