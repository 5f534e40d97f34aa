/*
 * Color resource ids under camelCase names. They are ids, not ARGB values, so a view resolves them
 * through its Context, for example with ContextCompat.getColor. That lets the resource variant for
 * the current configuration apply.
 */
package resources;

import com.privorio.R;

/** Resource ids read by name. */
public final class ColorRes {
    private ColorRes() {}

    public static final int Q = R.color.q;
    /**
     * There are six chip colors: background and text each have a selected form, text also has a
     * disabled one, and the stroke has only one.
     */
    public static final int chipBackground = R.color.chip_background;
    public static final int chipBackgroundSelected = R.color.chip_background_selected;
    public static final int chipStroke = R.color.chip_stroke;
    public static final int chipText = R.color.chip_text;
    public static final int chipTextDisabled = R.color.chip_text_disabled;
    public static final int chipTextSelected = R.color.chip_text_selected;
    public static final int labelDefault = R.color.label_default;
    public static final int labelDisabled = R.color.label_disabled;
    public static final int labelPressed = R.color.label_pressed;
    /**
     * Each of the four message tones pairs a foreground color with a matching Background color.
     */
    public static final int messageDefault = R.color.message_default;
    public static final int messageDefaultBackground = R.color.message_default_background;
    public static final int messagePrimary = R.color.message_primary;
    public static final int messagePrimaryBackground = R.color.message_primary_background;
    public static final int messageSecondary = R.color.message_secondary;
    public static final int messageSecondaryBackground = R.color.message_secondary_background;
    public static final int messageTertiary = R.color.message_tertiary;
    public static final int messageTertiaryBackground = R.color.message_tertiary_background;
}
