/*
 * Re-exports styleable entries from R under the names callers use. Each int array lists the
 * attributes of one styleable group, and each single int is an index into the TypedArray that such
 * a group yields. A caller obtains styled attributes with one array, then reads values with the
 * matching indices.
 */
package uikit;

import com.privorio.R;

/** Resource ids read by name. */
public final class AtomBatteryStyleable {
    /**
     * The private constructor blocks instances, since the class only holds static fields.
     */
    private AtomBatteryStyleable() {}

    public static final int[] BatteryViewAtom = R.styleable.BatteryViewAtom;
    public static final int[] DROPDOWN_ATOM = R.styleable.DROPDOWN_ATOM;
    public static final int DROPDOWN_ATOM_ENABLED = R.styleable.DROPDOWN_ATOM_ENABLED;
    public static final int DROPDOWN_ATOM_ERROR_TEXT = R.styleable.DROPDOWN_ATOM_ERROR_TEXT;
    public static final int DROPDOWN_ATOM_HELPER_TEXT = R.styleable.DROPDOWN_ATOM_HELPER_TEXT;
    public static final int DROPDOWN_ATOM_HINT_TEXT = R.styleable.DROPDOWN_ATOM_HINT_TEXT;
    public static final int SwitchIsPressed = R.styleable.SwitchStyleable_SwitchIsPressed;
    public static final int[] SwitchStyleable = R.styleable.SwitchStyleable;
    public static final int TextFieldAutofillHint = R.styleable.TextFieldStyleable_TextFieldAutofillHint;
    public static final int TextFieldEnabled = R.styleable.TextFieldStyleable_TextFieldEnabled;
    public static final int TextFieldError = R.styleable.TextFieldStyleable_TextFieldError;
    public static final int TextFieldHelperText = R.styleable.TextFieldStyleable_TextFieldHelperText;
    public static final int TextFieldHint = R.styleable.TextFieldStyleable_TextFieldHint;
    public static final int TextFieldInputType = R.styleable.TextFieldStyleable_TextFieldInputType;
    public static final int TextFieldMaxCharacters = R.styleable.TextFieldStyleable_TextFieldMaxCharacters;
    public static final int[] TextFieldStyleable = R.styleable.TextFieldStyleable;
    public static final int TextFieldText = R.styleable.TextFieldStyleable_TextFieldText;
    /**
     * max and min index into BatteryViewAtom. For example, a TypedArray obtained with
     * BatteryViewAtom and read with getInt(max, fallback) returns the max attribute.
     */
    public static final int max = R.styleable.BatteryViewAtom_max;
    public static final int min = R.styleable.BatteryViewAtom_min;
    public static final int[] scanQrOrganism = R.styleable.scanQrOrganism;
    /**
     * The three scanQrOrganism indices belong to the scanQrOrganism array and are valid only with
     * a TypedArray obtained from it.
     */
    public static final int scanQrOrganismCancelText = R.styleable.scanQrOrganism_scanQrOrganismCancelText;
    public static final int scanQrOrganismSkipText = R.styleable.scanQrOrganism_scanQrOrganismSkipText;
    public static final int scanQrOrganismTitle = R.styleable.scanQrOrganism_scanQrOrganismTitle;
}
