/*
 * Two dimension resource ids, turned into pixels by Resources.getDimensionPixelSize or a similar
 * getter.
 */
package survey.answers;

import com.privorio.R;

/** Resource ids read by name. */
public final class DimenRes {
    private DimenRes() {}

    public static final int formFieldSpacing = R.dimen.form_field_spacing;
    public static final int talsano_50dp = R.dimen.talsano_50dp;
}
