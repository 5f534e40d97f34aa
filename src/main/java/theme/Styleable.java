/*
 * Re-exports a styleable attribute array and two indexes into it: obtainStyledAttributes takes the
 * array, and the returned TypedArray is read at these indexes.
 */
package theme;

import com.privorio.R;

/** Resource ids read by name. */
public final class Styleable {
    private Styleable() {}

    /**
     * Refers to the same array object as R.styleable, not a copy.
     */
    public static final int[] compound_button_basic_style = R.styleable.compound_button_basic_style;
    public static final int compound_button_basic_style_android_icon = R.styleable.compound_button_basic_style_android_icon;
    public static final int compound_button_basic_style_android_style = R.styleable.compound_button_basic_style_android_style;
}
