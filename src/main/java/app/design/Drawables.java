package app.design;

import com.privorio.R;

/** Resource ids read by name. */
public final class Drawables {
    private Drawables() {}

    public static final int charge = R.drawable.charge;
    public static final int discharge = R.drawable.discharge;
}
