package dongle;

import com.privorio.R;

/** Resource ids read by name. */
public final class DongleColors {
    private DongleColors() {}

    public static final int accent = R.color.accent;
}
