package icons;

import com.privorio.R;

/** Resource ids read by name. */
public final class IconId {
    private IconId() {}

    public static final int email = R.drawable.email;
}
