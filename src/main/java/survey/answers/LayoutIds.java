/*
 * Gives the survey answer code one place to get layout resource ids: each constant copies an id
 * from the generated R.layout class when this class is initialized, and callers pass it to a
 * layout inflater like any R.layout value.
 */
package survey.answers;

import com.privorio.R;

/** Resource ids read by name. */
public final class LayoutIds {
    /**
     * Private so the holder is never instantiated; only its static fields are used.
     */
    private LayoutIds() {}

    public static final int LAYOUT_ITEM_NPS_ANSWER = R.layout.layout_item_nps_answer;
    public static final int LAYOUT_ITEM_NPS_ANSWER_POINT = R.layout.layout_item_nps_answer_point;
    public static final int LAYOUT_ITEM_NPS_ANSWER_PORTRAIT = R.layout.layout_item_nps_answer_portrait;
    public static final int SURVEY_CHECK_BOX_LAYOUT = R.layout.survey_check_box_layout;
    public static final int SURVEY_DISCLAIMER_LAYOUT = R.layout.survey_disclaimer_layout;
    public static final int formFragment = R.layout.form_fragment;
    public static final int imagePointItem = R.layout.image_point_item;
    public static final int labelPointItem = R.layout.label_point_item;
    public static final int microCtaFragment = R.layout.micro_cta_fragment;
    public static final int smileyScaleFragment = R.layout.smiley_scale_fragment;
    public static final int survey_point_answer = R.layout.survey_point_answer;
    public static final int survey_point_fragment = R.layout.survey_point_fragment;
    public static final int talsano_micro_fragment_shape_question = R.layout.talsano_micro_fragment_shape_question;
}
