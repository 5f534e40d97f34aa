/*
 * View ids for the survey screens, under mixed upper-case and camelCase names. Each one maps a
 * single resource name, and resource ids share one app-wide space, so a name has the same value in
 * every survey layout.
 */
package survey.answers;

import com.privorio.R;

/** Resource ids read by name. */
public final class IdRes {
    private IdRes() {}

    /**
     * The NPS answer has three ids: the answer view, its point and a portrait variant.
     */
    public static final int ID_ANSWER_NPS = R.id.id_answer_nps;
    public static final int ID_ANSWER_NPS_POINT = R.id.id_answer_nps_point;
    public static final int ID_ANSWER_NPS_PORTRAIT = R.id.id_answer_nps_portrait;
    /**
     * The check box ids cover the box, its background and its text. The disclaimer has an icon, an
     * icon background and a text, and the error has a group and a text.
     */
    public static final int SURVEY_CHECK_BOX = R.id.survey_check_box;
    public static final int SURVEY_CHECK_BOX_BACKGROUND = R.id.survey_check_box_background;
    public static final int SURVEY_CHECK_BOX_TEXT = R.id.survey_check_box_text;
    public static final int SURVEY_DISCLAIMER_ICON = R.id.survey_disclaimer_icon;
    public static final int SURVEY_DISCLAIMER_ICON_BACKGROUND = R.id.survey_disclaimer_icon_background;
    public static final int SURVEY_DISCLAIMER_TEXT = R.id.survey_disclaimer_text;
    public static final int SURVEY_ERROR_GROUP = R.id.survey_error_group;
    public static final int SURVEY_ERROR_TEXT = R.id.survey_error_text;
    public static final int answer_text = R.id.answer_text;
    /**
     * Plain and comment choices share container, radio button and text ids; only the comment
     * choice adds an input.
     */
    public static final int choiceContainer = R.id.choice_container;
    public static final int choiceRadioButton = R.id.choice_radio_button;
    public static final int choiceText = R.id.choice_text;
    public static final int commentChoiceContainer = R.id.comment_choice_container;
    public static final int commentChoiceInput = R.id.comment_choice_input;
    public static final int commentChoiceRadioButton = R.id.comment_choice_radio_button;
    public static final int commentChoiceText = R.id.comment_choice_text;
    public static final int csat_recycler_view = R.id.csat_recycler_view;
    public static final int divider = R.id.divider;
    /**
     * The five face ids, extremelyUnhappy, unhappy, neutral, happy and extremelyHappy, are listed
     * by name, not in scale order.
     */
    public static final int extremelyHappy = R.id.extremely_happy;
    public static final int extremelyUnhappy = R.id.extremely_unhappy;
    public static final int formContainer = R.id.form_container;
    public static final int happy = R.id.happy;
    /**
     * Point ids come as an image pair (shape and text) and a label trio that adds a background.
     */
    public static final int imagePointShape = R.id.image_point_shape;
    public static final int imagePointText = R.id.image_point_text;
    public static final int labelPointBackground = R.id.label_point_background;
    public static final int labelPointShape = R.id.label_point_shape;
    public static final int labelPointText = R.id.label_point_text;
    public static final int leftDescription = R.id.left_description;
    public static final int neutral = R.id.neutral;
    public static final int rightDescription = R.id.right_description;
    public static final int submitButton = R.id.submit_button;
    public static final int talsano_micro_shape = R.id.talsano_micro_shape;
    public static final int unhappy = R.id.unhappy;
}
