/*
 * Gathers colour resource ids from R under caller-facing names. The values are ids, not colours,
 * so they must be resolved through a Context or Resources to get the colour for the current theme
 * and configuration.
 */
package uikit;

import com.privorio.R;

/** Resource ids read by name. */
public final class ColorRes {
    /**
     * Holds static fields only; the private constructor prevents instances.
     */
    private ColorRes() {}

    public static final int ICON_DISABLED = R.color.icon_disabled;
    public static final int ICON_ENABLED = R.color.icon_enabled;
    /**
     * STYLE_ entries come in background and icon pairs per style. The exceptions are INFO and
     * WARNING, which have only a background id here, and NEUTRAL, whose background and icon ids
     * sit apart from the NEUTRAL_HOVER pair.
     */
    public static final int STYLE_DANGER_BACKGROUND_COLOR = R.color.style_danger_background_color;
    public static final int STYLE_DANGER_ICON_COLOR = R.color.style_danger_icon_color;
    public static final int STYLE_INFO_BACKGROUND_COLOR = R.color.style_info_background_color;
    public static final int STYLE_INVERSE_BACKGROUND_COLOR = R.color.style_inverse_background_color;
    public static final int STYLE_INVERSE_ICON_COLOR = R.color.style_inverse_icon_color;
    public static final int STYLE_NEUTRAL_BACKGROUND_COLOR = R.color.style_neutral_background_color;
    public static final int STYLE_NEUTRAL_HOVER_BACKGROUND_COLOR = R.color.style_neutral_hover_background_color;
    public static final int STYLE_NEUTRAL_HOVER_ICON_COLOR = R.color.style_neutral_hover_icon_color;
    public static final int STYLE_NEUTRAL_ICON_COLOR = R.color.style_neutral_icon_color;
    public static final int STYLE_SUCCESS_BACKGROUND_COLOR = R.color.style_success_background_color;
    public static final int STYLE_SUCCESS_ICON_COLOR = R.color.style_success_icon_color;
    public static final int STYLE_TERTIARY_BACKGROUND_COLOR = R.color.style_tertiary_background_color;
    public static final int STYLE_TERTIARY_ICON_COLOR = R.color.style_tertiary_icon_color;
    public static final int STYLE_WARNING_BACKGROUND_COLOR = R.color.style_warning_background_color;
    /**
     * Switch colours are split by part and state: thumb and track each have an on id and an off
     * id.
     */
    public static final int switchThumbOffColor = R.color.switch_thumb_off_color;
    public static final int switchThumbOnColor = R.color.switch_thumb_on_color;
    public static final int switchTrackOffColor = R.color.switch_track_off_color;
    public static final int switchTrackOnColor = R.color.switch_track_on_color;
    public static final int tabAccent = R.color.tab_accent;
    public static final int tabRipple = R.color.tab_ripple;
    public static final int textFieldErrorColor = R.color.text_field_error_color;
    public static final int textFieldIconTintDisabled = R.color.text_field_icon_tint_disabled;
    public static final int textFieldIconTintEnabled = R.color.text_field_icon_tint_enabled;
}
