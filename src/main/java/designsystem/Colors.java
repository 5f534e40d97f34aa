/*
 * Holds color resource ids for the default gradient and seek bar as constants.
 */
package designsystem;

import com.privorio.R;

/** Resource ids read by name. */
public final class Colors {
    private Colors() {}

    public static final int defaultGradient = R.color.default_gradient;
    public static final int defaultSeekBar = R.color.default_seek_bar;
}
