/*
 * Copies two schedule divider color ids from R into constants with the same names.
 */
package com.privorio.uicore;

import com.privorio.R;

/** Resource ids read by name. */
public final class Colors {
    private Colors() {}

    public static final int schedule_divider_default = R.color.schedule_divider_default;
    public static final int schedule_divider_primary = R.color.schedule_divider_primary;
}
