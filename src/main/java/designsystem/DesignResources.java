package designsystem;

import com.privorio.R;

/** Resource ids read by name: the network settings' connection icons. */
public final class DesignResources {
    private DesignResources() {}

    public static final int ethernet = R.drawable.ic_ethernet;
    public static final int mobile = R.drawable.ic_mobile;
    public static final int wifi = R.drawable.ic_wifi_signal_3;
}
