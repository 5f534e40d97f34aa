/*
 * Holds colour resource ids as public constants, each mirroring one R.color entry, for code that
 * reads them by these names.
 */
package app.theme;

import com.privorio.R;

/** Resource ids read by name. */
public final class ColorRes {
    private ColorRes() {}

    public static final int discharged_energy = R.color.discharged_energy;
    public static final int green_energy = R.color.green_energy;
    public static final int grid_energy = R.color.grid_energy;
}
