/*
 * Gives generated styleable entries shorter names for reading custom view attributes. Each int[]
 * is the attribute list passed to obtainStyledAttributes. Each int after it is a position in that
 * list, used as the index on the returned TypedArray. An index only means something with its own
 * array, so TitleMolecule_title and TopNavigationBarMolecule_title are positions in different
 * arrays and can't be swapped.
 */
package resources;

import com.privorio.R;

/** Resource ids read by name. */
public final class AtomBatteryStyleable {
    private AtomBatteryStyleable() {}

    /**
     * This is the same array object as R.styleable.B0, not a copy, so nothing should write into
     * it. C0 below is its index, taken from R.styleable.B0_C0.
     */
    public static final int[] B0 = R.styleable.B0;
    public static final int C0 = R.styleable.B0_C0;
    public static final int[] ContextualMessageMolecule = R.styleable.ContextualMessageMolecule;
    public static final int ContextualMessageMolecule_contextualMessageAction = R.styleable.ContextualMessageMolecule_contextualMessageAction;
    public static final int ContextualMessageMolecule_contextualMessageIcon = R.styleable.ContextualMessageMolecule_contextualMessageIcon;
    public static final int ContextualMessageMolecule_contextualMessageSize = R.styleable.ContextualMessageMolecule_contextualMessageSize;
    public static final int ContextualMessageMolecule_contextualMessageStyle = R.styleable.ContextualMessageMolecule_contextualMessageStyle;
    public static final int ContextualMessageMolecule_contextualMessageText = R.styleable.ContextualMessageMolecule_contextualMessageText;
    public static final int ContextualMessageMolecule_contextualMessageTitle = R.styleable.ContextualMessageMolecule_contextualMessageTitle;
    /**
     * F is the index into this array, taken from R.styleable.E_F.
     */
    public static final int[] E = R.styleable.E;
    public static final int F = R.styleable.E_F;
    public static final int[] TitleMolecule = R.styleable.TitleMolecule;
    public static final int TitleMolecule_description = R.styleable.TitleMolecule_description;
    public static final int TitleMolecule_title = R.styleable.TitleMolecule_title;
    public static final int[] TopNavigationBarMolecule = R.styleable.TopNavigationBarMolecule;
    public static final int TopNavigationBarMolecule_endButtonMode = R.styleable.TopNavigationBarMolecule_endButtonMode;
    public static final int TopNavigationBarMolecule_startButtonMode = R.styleable.TopNavigationBarMolecule_startButtonMode;
    public static final int TopNavigationBarMolecule_title = R.styleable.TopNavigationBarMolecule_title;
    public static final int TopNavigationBarMolecule_titleVisible = R.styleable.TopNavigationBarMolecule_titleVisible;
    /**
     * The two indices after this belong to this array, even though their names drop the
     * segmentedControl_ prefix.
     */
    public static final int[] segmentedControl = R.styleable.segmentedControl;
    public static final int segmentedControlEnabled = R.styleable.segmentedControl_segmentedControlEnabled;
    public static final int segmentedControlTitles = R.styleable.segmentedControl_segmentedControlTitles;
}
