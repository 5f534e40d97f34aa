package app.icon;

import com.privorio.R;

/** Resource ids read by name. */
public final class IconResource {
    private IconResource() {}

    public static final int Info = R.drawable.info;
}
