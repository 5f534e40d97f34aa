/*
 * The PrivorioSeekBar attribute array and its fourteen indices. A view passes the array to
 * obtainStyledAttributes and reads each value with a TypedArray getter at the matching index. It
 * gives a default for any attribute the XML leaves out and calls recycle() on the TypedArray when
 * done.
 */
package styling;

import com.privorio.R;

/** Resource ids read by name. */
public final class Styleables {
    private Styleables() {}

    /**
     * These indices are positions in this array only; PrivorioSeekBar_progress, for example, means
     * nothing against another styleable's TypedArray.
     */
    public static final int[] PrivorioSeekBar = R.styleable.PrivorioSeekBar;
    public static final int PrivorioSeekBar_circleColor = R.styleable.PrivorioSeekBar_circleColor;
    public static final int PrivorioSeekBar_gradientColors = R.styleable.PrivorioSeekBar_gradientColors;
    public static final int PrivorioSeekBar_gradientPositions = R.styleable.PrivorioSeekBar_gradientPositions;
    public static final int PrivorioSeekBar_interactive = R.styleable.PrivorioSeekBar_interactive;
    public static final int PrivorioSeekBar_progress = R.styleable.PrivorioSeekBar_progress;
    public static final int PrivorioSeekBar_showGradient = R.styleable.PrivorioSeekBar_showGradient;
    public static final int PrivorioSeekBar_showThumb = R.styleable.PrivorioSeekBar_showThumb;
    public static final int PrivorioSeekBar_startAngle = R.styleable.PrivorioSeekBar_startAngle;
    public static final int PrivorioSeekBar_strokeWidth = R.styleable.PrivorioSeekBar_strokeWidth;
    public static final int PrivorioSeekBar_thumbColor = R.styleable.PrivorioSeekBar_thumbColor;
    public static final int PrivorioSeekBar_thumbDrawable = R.styleable.PrivorioSeekBar_thumbDrawable;
    public static final int PrivorioSeekBar_thumbSize = R.styleable.PrivorioSeekBar_thumbSize;
    public static final int PrivorioSeekBar_trackColor = R.styleable.PrivorioSeekBar_trackColor;
    public static final int PrivorioSeekBar_trackGap = R.styleable.PrivorioSeekBar_trackGap;
}
