/*
 * Holds nine R.color ids, covering chart lines, grid, labels and empty-chart text as well as
 * accent, bullet, default text and rule states. Each is an id, not a color value; resolve it, for
 * example with ContextCompat.getColor.
 */
package theme;

import com.privorio.R;

/** Resource ids read by name. */
public final class ColorRes {
    private ColorRes() {}

    public static final int accent = R.color.accent;
    public static final int bullet = R.color.bullet;
    public static final int chart_average_line = R.color.chart_average_line;
    public static final int chart_grid = R.color.chart_grid;
    public static final int chart_label = R.color.chart_label;
    public static final int chart_no_data_text = R.color.chart_no_data_text;
    public static final int defaultTextColor = R.color.default_text_color;
    public static final int ruleAccomplished = R.color.rule_accomplished;
    public static final int rulePending = R.color.rule_pending;
}
