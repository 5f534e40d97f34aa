package survey.answers;

import com.privorio.R;

/** Resource ids read by name. */
public final class IntegerIds {
    private IntegerIds() {}

    public static final int launchDelay = R.integer.launch_delay;
}
