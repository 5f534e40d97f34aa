/*
 * Mirrors seven schedule background drawable ids from R as constants under their resource names,
 * so code can reach them through this class; the private constructor keeps it from being
 * instantiated.
 */
package com.privorio.uicore;

import com.privorio.R;

/** Resource ids read by name. */
public final class Drawables {
    private Drawables() {}

    public static final int bg_schedule_content_default = R.drawable.bg_schedule_content_default;
    public static final int bg_schedule_content_primary = R.drawable.bg_schedule_content_primary;
    public static final int bg_schedule_label_default = R.drawable.bg_schedule_label_default;
    public static final int bg_schedule_plus_one_primary = R.drawable.bg_schedule_plus_one_primary;
    public static final int bg_schedule_root_default = R.drawable.bg_schedule_root_default;
    public static final int bg_schedule_root_primary = R.drawable.bg_schedule_root_primary;
    public static final int bg_schedule_state_primary = R.drawable.bg_schedule_state_primary;
}
