package drawables;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableIds {
    private DrawableIds() {}

    public static final int errorIcon = R.drawable.error_icon;
}
