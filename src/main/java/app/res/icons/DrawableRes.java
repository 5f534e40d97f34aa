package app.res.icons;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableRes {
    private DrawableRes() {}

    public static final int loadingError = R.drawable.loading_error;
}
