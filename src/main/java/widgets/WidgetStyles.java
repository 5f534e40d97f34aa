package widgets;

import com.privorio.R;

/** Resource ids read by name. */
public final class WidgetStyles {
    private WidgetStyles() {}

    public static final int Widget_App_CircularProgressIndicator_Spinner = R.style.widget_app_circular_progress_indicator_spinner;
}
