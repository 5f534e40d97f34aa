/*
 * Republishes the app bar and PIN code organisms' styleable arrays and attribute indexes from R as
 * constants, so callers read them from this class instead of R.
 */
package TC;

import com.privorio.R;

/** Resource ids read by name. */
public final class AtomBatteryStyleable {
    private AtomBatteryStyleable() {}

    /**
     * Holds the same array object as R.styleable, not a copy. The AppBarOrganism_ indexes below
     * point into the attributes obtained with it.
     */
    public static final int[] AppBarOrganism = R.styleable.AppBarOrganism;
    public static final int AppBarOrganism_endButtonMode = R.styleable.AppBarOrganism_endButtonMode;
    public static final int AppBarOrganism_startButtonMode = R.styleable.AppBarOrganism_startButtonMode;
    public static final int AppBarOrganism_title = R.styleable.AppBarOrganism_title;
    public static final int AppBarOrganism_titleVisible = R.styleable.AppBarOrganism_titleVisible;
    /**
     * The PIN code organism follows the same pattern.
     */
    public static final int[] PinCodeOrganism = R.styleable.PinCodeOrganism;
    public static final int PinCodeOrganism_countdownLabel = R.styleable.PinCodeOrganism_countdownLabel;
    public static final int PinCodeOrganism_error = R.styleable.PinCodeOrganism_error;
    public static final int PinCodeOrganism_label = R.styleable.PinCodeOrganism_label;
    public static final int PinCodeOrganism_retryDescription = R.styleable.PinCodeOrganism_retryDescription;
}
