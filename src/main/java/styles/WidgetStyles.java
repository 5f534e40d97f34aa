package styles;

import com.privorio.R;

/** Resource ids read by name. */
public final class WidgetStyles {
    private WidgetStyles() {}

    public static final int progressIndicator = R.style.progress_indicator;
}
