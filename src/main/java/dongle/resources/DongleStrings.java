package dongle.resources;

import com.privorio.R;

/** Resource ids read by name. */
public final class DongleStrings {
    private DongleStrings() {}

    public static final int home = R.string.home;
}
