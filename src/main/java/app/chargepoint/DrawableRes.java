package app.chargepoint;

import com.privorio.R;

/** Resource ids read by name. */
public final class DrawableRes {
    private DrawableRes() {}

    public static final int mid_serial_number_image = R.drawable.mid_serial_number_image;
}
