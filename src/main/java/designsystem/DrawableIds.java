package designsystem;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableIds {
    private DrawableIds() {}

    public static final int CHARGE_TIME_ICON = R.drawable.charge_time_icon;
}
