package pu0;

import com.privorio.R;

/** Resource ids read by name. */
public final class ColorTokens {
    private ColorTokens() {}

    public static final int f = R.color.f;
    public static final int o = R.color.o;
}
