/*
 * Colour ids for error, neutral and success, held as constants that Java and Kotlin can both read.
 */
package app.tokens;

import com.privorio.R;

/** Resource ids read by name. */
public final class ColorRes {
    private ColorRes() {}

    public static final int error = R.color.error;
    public static final int neutral = R.color.neutral;
    public static final int success = R.color.success;
}
