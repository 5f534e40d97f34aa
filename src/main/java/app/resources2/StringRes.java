/*
 * String ids for speed tier labels, a help link, a power value format, show more and show less
 * texts, and names for each connector type and location kind. The connector and location names
 * pair by suffix with the images in ImageRes, and the speed labels pair with the icons in
 * SpeedResources.
 */
package app.resources2;

import com.privorio.R;

/** Resource ids read by name. */
public final class StringRes {
    /**
     * Never instantiated; only static ids.
     */
    private StringRes() {}

    /**
     * Fields are sorted by name, so the four speed labels are scattered: fast and medium here,
     * slow before the connector names, ultra-fast at the end.
     */
    public static final int fastSpeedLabel = R.string.fast_speed_label;
    /**
     * Being a string resource, the link can differ per locale like any other text.
     */
    public static final int helpUrl = R.string.help_url;
    public static final int mediumSpeedLabel = R.string.medium_speed_label;
    public static final int powerValueFormat = R.string.power_value_format;
    /**
     * showLess and showMore are the two texts of one expand and collapse toggle.
     */
    public static final int showLess = R.string.show_less;
    public static final int showMore = R.string.show_more;
    public static final int slowSpeedLabel = R.string.slow_speed_label;
    /**
     * Twenty-six connector names, with the same suffixes and order as ImageRes's img_connector_
     * ids.
     */
    public static final int str_connector_avcon = R.string.str_connector_avcon;
    public static final int str_connector_ccs1 = R.string.str_connector_ccs1;
    public static final int str_connector_ccs2 = R.string.str_connector_ccs2;
    public static final int str_connector_cee_2p = R.string.str_connector_cee_2p;
    public static final int str_connector_cee_3p = R.string.str_connector_cee_3p;
    public static final int str_connector_chademo = R.string.str_connector_chademo;
    public static final int str_connector_gbt_ac = R.string.str_connector_gbt_ac;
    public static final int str_connector_gbt_dc = R.string.str_connector_gbt_dc;
    public static final int str_connector_large_paddle_ind = R.string.str_connector_large_paddle_ind;
    public static final int str_connector_nema_us = R.string.str_connector_nema_us;
    public static final int str_connector_schucko = R.string.str_connector_schucko;
    public static final int str_connector_small_paddle_ind = R.string.str_connector_small_paddle_ind;
    public static final int str_connector_tesla_dc = R.string.str_connector_tesla_dc;
    public static final int str_connector_tesla_r = R.string.str_connector_tesla_r;
    public static final int str_connector_tesla_suc = R.string.str_connector_tesla_suc;
    public static final int str_connector_type1 = R.string.str_connector_type1;
    public static final int str_connector_type2 = R.string.str_connector_type2;
    public static final int str_connector_type3a = R.string.str_connector_type3a;
    public static final int str_connector_type3c = R.string.str_connector_type3c;
    public static final int str_connector_type_e = R.string.str_connector_type_e;
    public static final int str_connector_type_g = R.string.str_connector_type_g;
    public static final int str_connector_type_h = R.string.str_connector_type_h;
    public static final int str_connector_type_i = R.string.str_connector_type_i;
    public static final int str_connector_type_j = R.string.str_connector_type_j;
    public static final int str_connector_type_l = R.string.str_connector_type_l;
    public static final int str_connector_unknown = R.string.str_connector_unknown;
    /**
     * Fourteen location names; str_location_mall is the one with no img_location_ counterpart in
     * ImageRes.
     */
    public static final int str_location_airport = R.string.str_location_airport;
    public static final int str_location_camping = R.string.str_location_camping;
    public static final int str_location_car_dealer = R.string.str_location_car_dealer;
    public static final int str_location_fuel_station = R.string.str_location_fuel_station;
    public static final int str_location_hotel = R.string.str_location_hotel;
    public static final int str_location_mall = R.string.str_location_mall;
    public static final int str_location_on_street = R.string.str_location_on_street;
    public static final int str_location_parking = R.string.str_location_parking;
    public static final int str_location_private_company = R.string.str_location_private_company;
    public static final int str_location_private_owner = R.string.str_location_private_owner;
    public static final int str_location_restaurant = R.string.str_location_restaurant;
    public static final int str_location_shop = R.string.str_location_shop;
    public static final int str_location_taxi = R.string.str_location_taxi;
    public static final int str_location_workshop = R.string.str_location_workshop;
    public static final int ultraFastSpeedLabel = R.string.ultra_fast_speed_label;
}
