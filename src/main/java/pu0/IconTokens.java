package pu0;

import com.privorio.R;

/** Resource ids read by name. */
public final class IconTokens {
    private IconTokens() {}

    public static final int i = R.drawable.i;
}
