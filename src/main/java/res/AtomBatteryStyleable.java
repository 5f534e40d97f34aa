/*
 * Re-exports styleable attribute arrays and their indices from R.styleable. Each int[] is passed
 * to obtainStyledAttributes, and each int indexes the TypedArray that call returns for its array.
 */
package res;

import com.privorio.R;

/** Resource ids read by name. */
public final class AtomBatteryStyleable {
    private AtomBatteryStyleable() {}

    /**
     * The field refers to R's own array, not a copy, so writing into it also changes
     * R.styleable.BatteryViewMolecule.
     */
    public static final int[] BatteryViewMolecule = R.styleable.BatteryViewMolecule;
    /**
     * An index into the TypedArray built from BatteryViewMolecule, as in
     * getInt(BatteryViewMolecule_maxBatteryPercent, default).
     */
    public static final int BatteryViewMolecule_maxBatteryPercent = R.styleable.BatteryViewMolecule_maxBatteryPercent;
    public static final int BatteryViewMolecule_maxTitle = R.styleable.BatteryViewMolecule_maxTitle;
    public static final int BatteryViewMolecule_minBatteryPercent = R.styleable.BatteryViewMolecule_minBatteryPercent;
    public static final int BatteryViewMolecule_minTitle = R.styleable.BatteryViewMolecule_minTitle;
    public static final int[] CardMessageMolecule = R.styleable.CardMessageMolecule;
    public static final int CardMessageMolecule_closable = R.styleable.CardMessageMolecule_closable;
    public static final int CardMessageMolecule_loading = R.styleable.CardMessageMolecule_loading;
    public static final int CardMessageMolecule_message = R.styleable.CardMessageMolecule_message;
    public static final int CardMessageMolecule_primaryButtonText = R.styleable.CardMessageMolecule_primaryButtonText;
    public static final int CardMessageMolecule_secondaryButtonText = R.styleable.CardMessageMolecule_secondaryButtonText;
    public static final int CardMessageMolecule_style = R.styleable.CardMessageMolecule_style;
    public static final int CardMessageMolecule_title = R.styleable.CardMessageMolecule_title;
    public static final int CardMessageMolecule_withBackground = R.styleable.CardMessageMolecule_withBackground;
    /**
     * n and o index the array m, and p0 and q0 index the array o0, as their R.styleable names m_n,
     * m_o, o0_p0 and o0_q0 show.
     */
    public static final int[] m = R.styleable.m;
    public static final int n = R.styleable.m_n;
    public static final int o = R.styleable.m_o;
    public static final int[] o0 = R.styleable.o0;
    public static final int p0 = R.styleable.o0_p0;
    public static final int q0 = R.styleable.o0_q0;
}
