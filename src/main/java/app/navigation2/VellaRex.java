/*
 * Holds six promotion bar string resource ids as static fields under their own names. The private
 * constructor keeps the class from being instantiated.
 */
package app.navigation2;

import com.privorio.R;

/** Resource ids read by name. */
public final class VellaRex {
    private VellaRex() {}

    /**
     * Button, description and title for the disabled state.
     */
    public static final int s478_PromotionBar_PbDisabled_Button = R.string.s478_promotion_bar_pb_disabled_button;
    public static final int s479_PromotionBar_PbDisabled_Description = R.string.s479_promotion_bar_pb_disabled_description;
    public static final int s480_PromotionBar_PbDisabled_Title = R.string.s480_promotion_bar_pb_disabled_title;
    /**
     * More-info text, description and title for the no-meter state.
     */
    public static final int s484_PromotionBar_NoMeter_MoreInfo = R.string.s484_promotion_bar_no_meter_more_info;
    public static final int s485_PromotionBar_NoMeter_Description = R.string.s485_promotion_bar_no_meter_description;
    public static final int s486_PromotionBar_NoMeter_Title = R.string.s486_promotion_bar_no_meter_title;
}
