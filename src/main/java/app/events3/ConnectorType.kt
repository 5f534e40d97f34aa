/*
 * Lists the connector kinds a charge point can offer. Each constant has an id string, a string
 * resource for its label and an image resource. ChargePointFilters keys its connectorTypes map by
 * these constants, and EnumMap iterates them in the declaration order shown here. UNKNOWN is
 * declared last and has its own label and image like every other entry.
 */
package app.events3

import app.resources2.ImageRes
import app.resources2.StringRes

/**
 * For most constants, id is not the constant name. For example, CCS2 has the id
 * "IEC_62196_T2_COMBO" and TESLA_DC has "TESLA_DEST". Any code matching an incoming id string must
 * therefore compare it with id, not with name.
 */
enum class ConnectorType(val id: String, val textRes: Int, val imgRes: Int) {
    CCS2("IEC_62196_T2_COMBO", StringRes.str_connector_ccs2, ImageRes.img_connector_ccs2),
    TYPE2("IEC_62196_T2", StringRes.str_connector_type2, ImageRes.img_connector_type2),
    SCHUCKO("DOMESTIC_F", StringRes.str_connector_schucko, ImageRes.img_connector_schucko),
    CHADEMO("CHADEMO", StringRes.str_connector_chademo, ImageRes.img_connector_chademo),
    NEMA_US("DOMESTIC_B", StringRes.str_connector_nema_us, ImageRes.img_connector_nema_us),
    TYPE_E("DOMESTIC_E", StringRes.str_connector_type_e, ImageRes.img_connector_type_e),
    TYPE_G("DOMESTIC_G", StringRes.str_connector_type_g, ImageRes.img_connector_type_g),
    TYPE_H("DOMESTIC_H", StringRes.str_connector_type_h, ImageRes.img_connector_type_h),
    TYPE_I("DOMESTIC_I", StringRes.str_connector_type_i, ImageRes.img_connector_type_i),
    TYPE_J("DOMESTIC_J", StringRes.str_connector_type_j, ImageRes.img_connector_type_j),
    TYPE_L("DOMESTIC_L", StringRes.str_connector_type_l, ImageRes.img_connector_type_l),
    CEE_2P("IEC_60309_2_single_phase", StringRes.str_connector_cee_2p, ImageRes.img_connector_cee_2p),
    CEE_3P("IEC_60309_2_three_phase", StringRes.str_connector_cee_3p, ImageRes.img_connector_cee_3p),
    TYPE1("IEC_62196_T1", StringRes.str_connector_type1, ImageRes.img_connector_type1),
    CCS1("IEC_62196_T1_COMBO", StringRes.str_connector_ccs1, ImageRes.img_connector_ccs1),
    TYPE3C("IEC_62196_T3C", StringRes.str_connector_type3c, ImageRes.img_connector_type3c),
    TYPE3A("IEC_62196_T3A", StringRes.str_connector_type3a, ImageRes.img_connector_type3a),
    TESLA_R("TESLA_R", StringRes.str_connector_tesla_r, ImageRes.img_connector_tesla_r),
    /**
     * TESLA_SUC and TESLA_R have short ids, "TESLA_S" and "TESLA_R", unlike the longer-named
     * TESLA_DC.
     */
    TESLA_SUC("TESLA_S", StringRes.str_connector_tesla_suc, ImageRes.img_connector_tesla_suc),
    SMALL_PADDLE_IND("SMALL_PADDLE_INDUCT", StringRes.str_connector_small_paddle_ind, ImageRes.img_connector_small_paddle_ind),
    LARGE_PADDLE_IND("LARGE_PADDLE_INDUCT", StringRes.str_connector_large_paddle_ind, ImageRes.img_connector_large_paddle_ind),
    AVCON("AVCON", StringRes.str_connector_avcon, ImageRes.img_connector_avcon),
    GBT_DC("GBT_DC", StringRes.str_connector_gbt_dc, ImageRes.img_connector_gbt_dc),
    GBT_AC("GBT_AC", StringRes.str_connector_gbt_ac, ImageRes.img_connector_gbt_ac),
    TESLA_DC("TESLA_DEST", StringRes.str_connector_tesla_dc, ImageRes.img_connector_tesla_dc),
    UNKNOWN("UNKNOWN", StringRes.str_connector_unknown, ImageRes.img_connector_unknown);
}
