/*
 * Style resource ids from R.style, not layouts. They are applied, for example, through
 * TextView.setTextAppearance or a style attribute.
 */
package resources;

import com.privorio.R;

/** Resource ids read by name. */
public final class LayoutRes {
    private LayoutRes() {}

    public static final int A = R.style.a;
    public static final int B = R.style.b;
    public static final int C = R.style.c;
    /**
     * Chip text has a plain appearance and a Selected variant.
     */
    public static final int chipTextAppearance = R.style.chip_text_appearance;
    public static final int chipTextAppearanceSelected = R.style.chip_text_appearance_selected;
    /**
     * Fifteen label styles come in four numbered groups: six in the 1000s and three each in the
     * 1100s, 1200s and 1300s. The numbers are kept as the resources name them, and the ids carry
     * no order.
     */
    public static final int labelStyle1001 = R.style.label_style1001;
    public static final int labelStyle1002 = R.style.label_style1002;
    public static final int labelStyle1003 = R.style.label_style1003;
    public static final int labelStyle1004 = R.style.label_style1004;
    public static final int labelStyle1005 = R.style.label_style1005;
    public static final int labelStyle1006 = R.style.label_style1006;
    public static final int labelStyle1101 = R.style.label_style1101;
    public static final int labelStyle1102 = R.style.label_style1102;
    public static final int labelStyle1103 = R.style.label_style1103;
    public static final int labelStyle1201 = R.style.label_style1201;
    public static final int labelStyle1202 = R.style.label_style1202;
    public static final int labelStyle1203 = R.style.label_style1203;
    public static final int labelStyle1301 = R.style.label_style1301;
    public static final int labelStyle1302 = R.style.label_style1302;
    public static final int labelStyle1303 = R.style.label_style1303;
}
