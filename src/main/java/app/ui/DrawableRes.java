package app.ui;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableRes {
    private DrawableRes() {}

    public static final int ic_info = R.drawable.ic_info;
}
