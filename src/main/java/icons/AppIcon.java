/*
 * Holds drawable resource ids as int constants. The private constructor stops anyone creating an
 * instance.
 */
package icons;

import com.privorio.R;

/** Resource ids read by name. */
public final class AppIcon {
    private AppIcon() {}

    public static final int Update = R.drawable.update;
    public static final int error = R.drawable.error;
    public static final int ibmProfessionalAccount = R.drawable.ibm_professional_account;
}
