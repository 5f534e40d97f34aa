package app.resources2;

import com.privorio.R;

/** Resource ids read by name. */
public final class QuantityStringRes {
    private QuantityStringRes() {}

    public static final int selectedConnectors = R.plurals.selected_connectors;
}
