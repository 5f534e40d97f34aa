package designsystem;

import com.privorio.R;

/** Resource ids read by name. */
public final class StyleRes {
    private StyleRes() {}

    public static final int text_title = R.style.text_title;
}
