package drawables;

import com.privorio.R;

/** Resource ids read by name. */
public final class Drawables {
    private Drawables() {}

    public static final int illNoExperiments = R.drawable.ill_no_experiments;
}
