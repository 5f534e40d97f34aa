/*
 * Keeps six drawable ids from R as constants under their exact resource names, in a class whose
 * private constructor stops it from being instantiated.
 */
package app.drawables;

import com.privorio.R;

/** Resource ids read by name. */
public final class IconDrawables {
    private IconDrawables() {}

    public static final int ic_energy_green_medium = R.drawable.ic_energy_green_medium;
    public static final int ic_energy_green_small = R.drawable.ic_energy_green_small;
    public static final int ic_energy_grid_medium = R.drawable.ic_energy_grid_medium;
    public static final int ic_energy_grid_small = R.drawable.ic_energy_grid_small;
    public static final int ic_home = R.drawable.ic_home;
    public static final int ic_vehicle = R.drawable.ic_vehicle;
}
