package designsystem;

import com.privorio.R;

/** Resource ids read by name. */
public final class DesignResources {
    private DesignResources() {}

    public static final int ethernet = R.string.ethernet;
    public static final int mobile = R.string.mobile;
    public static final int wifi = R.string.wifi;
}
