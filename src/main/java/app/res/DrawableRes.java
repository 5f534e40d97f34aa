package app.res;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableRes {
    private DrawableRes() {}

    public static final int deviceOfflineIcon = R.drawable.device_offline_icon;
}
