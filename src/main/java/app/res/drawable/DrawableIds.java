package app.res.drawable;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableIds {
    private DrawableIds() {}

    public static final int restoreIcon = R.drawable.restore_icon;
}
