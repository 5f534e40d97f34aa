package app.uikit;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableRes {
    private DrawableRes() {}

    public static final int ic_car = R.drawable.ic_car;
    public static final int ic_promo = R.drawable.ic_promo;
}
