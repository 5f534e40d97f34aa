package app.icons;

import com.privorio.R;

/** Resource ids read by name. */
public final class BradaTraAction {
    private BradaTraAction() {}

    public static final int ic_info = R.drawable.ic_info;
}
