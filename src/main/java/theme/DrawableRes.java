package theme;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableRes {
    private DrawableRes() {}

    public static final int googlePayWarningIcon = R.drawable.google_pay_warning_icon;
}
