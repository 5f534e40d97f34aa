package app.ocpp;

import com.privorio.R;

/** Resource ids read by name. */
public final class OcppStrings {
    private OcppStrings() {}

    public static final int ocppCaption = R.string.ocpp_caption;
    public static final int ocppTitle = R.string.ocpp_title;
}
