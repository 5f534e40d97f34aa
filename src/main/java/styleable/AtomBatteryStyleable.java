/*
 * The CallOutView attribute array and its description, icon and title indices. It shares its
 * simple name with resources.AtomBatteryStyleable but holds different entries.
 */
package styleable;

import com.privorio.R;

/** Resource ids read by name. */
public final class AtomBatteryStyleable {
    private AtomBatteryStyleable() {}

    public static final int[] CallOutView = R.styleable.CallOutView;
    public static final int description = R.styleable.CallOutView_description;
    public static final int icon = R.styleable.CallOutView_icon;
    public static final int title = R.styleable.CallOutView_title;
}
