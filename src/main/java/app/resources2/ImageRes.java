/*
 * Drawable ids for charger connector types and for kinds of charging location, named after their
 * resources. The connector suffixes match StringRes's str_connector_ ids one to one; the location
 * suffixes match its str_location_ ids except mall, which has a label there but no image here.
 */
package app.resources2;

import com.privorio.R;

/** Resource ids read by name. */
public final class ImageRes {
    /**
     * Private constructor; the class only carries static ids.
     */
    private ImageRes() {}

    /**
     * Twenty-six connector images in alphabetical order of suffix, ending with
     * img_connector_unknown; code picking an image for a connector names the field, as this class
     * has no lookup by type.
     */
    public static final int img_connector_avcon = R.drawable.img_connector_avcon;
    public static final int img_connector_ccs1 = R.drawable.img_connector_ccs1;
    public static final int img_connector_ccs2 = R.drawable.img_connector_ccs2;
    public static final int img_connector_cee_2p = R.drawable.img_connector_cee_2p;
    public static final int img_connector_cee_3p = R.drawable.img_connector_cee_3p;
    public static final int img_connector_chademo = R.drawable.img_connector_chademo;
    public static final int img_connector_gbt_ac = R.drawable.img_connector_gbt_ac;
    public static final int img_connector_gbt_dc = R.drawable.img_connector_gbt_dc;
    public static final int img_connector_large_paddle_ind = R.drawable.img_connector_large_paddle_ind;
    public static final int img_connector_nema_us = R.drawable.img_connector_nema_us;
    public static final int img_connector_schucko = R.drawable.img_connector_schucko;
    public static final int img_connector_small_paddle_ind = R.drawable.img_connector_small_paddle_ind;
    public static final int img_connector_tesla_dc = R.drawable.img_connector_tesla_dc;
    public static final int img_connector_tesla_r = R.drawable.img_connector_tesla_r;
    public static final int img_connector_tesla_suc = R.drawable.img_connector_tesla_suc;
    public static final int img_connector_type1 = R.drawable.img_connector_type1;
    public static final int img_connector_type2 = R.drawable.img_connector_type2;
    public static final int img_connector_type3a = R.drawable.img_connector_type3a;
    public static final int img_connector_type3c = R.drawable.img_connector_type3c;
    /**
     * After type3c the letter suffixes follow as type_e through type_l, since digits sort before
     * the underscore.
     */
    public static final int img_connector_type_e = R.drawable.img_connector_type_e;
    public static final int img_connector_type_g = R.drawable.img_connector_type_g;
    public static final int img_connector_type_h = R.drawable.img_connector_type_h;
    public static final int img_connector_type_i = R.drawable.img_connector_type_i;
    public static final int img_connector_type_j = R.drawable.img_connector_type_j;
    public static final int img_connector_type_l = R.drawable.img_connector_type_l;
    public static final int img_connector_unknown = R.drawable.img_connector_unknown;
    /**
     * Thirteen location images, also in alphabetical order of suffix.
     */
    public static final int img_location_airport = R.drawable.img_location_airport;
    public static final int img_location_camping = R.drawable.img_location_camping;
    public static final int img_location_car_dealer = R.drawable.img_location_car_dealer;
    public static final int img_location_fuel_station = R.drawable.img_location_fuel_station;
    public static final int img_location_hotel = R.drawable.img_location_hotel;
    public static final int img_location_on_street = R.drawable.img_location_on_street;
    public static final int img_location_parking = R.drawable.img_location_parking;
    public static final int img_location_private_company = R.drawable.img_location_private_company;
    public static final int img_location_private_owner = R.drawable.img_location_private_owner;
    public static final int img_location_restaurant = R.drawable.img_location_restaurant;
    public static final int img_location_shop = R.drawable.img_location_shop;
    public static final int img_location_taxi = R.drawable.img_location_taxi;
    public static final int img_location_workshop = R.drawable.img_location_workshop;
}
