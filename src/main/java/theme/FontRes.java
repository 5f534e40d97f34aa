package theme;

import com.privorio.R;

/** Resource ids read by name. */
public final class FontRes {
    private FontRes() {}

    public static final int chart_font = R.font.chart_font;
}
