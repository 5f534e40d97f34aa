package icons;

import com.privorio.R;

/** Resource ids read by name. */
public final class CommonRes {
    private CommonRes() {}

    public static final int alertIcon = R.drawable.alert_icon;
}
