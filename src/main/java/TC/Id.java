package TC;

import com.privorio.R;

/** Resource ids read by name. */
public final class Id {
    private Id() {}

    public static final int input1 = R.id.input1;
    public static final int input2 = R.id.input2;
    public static final int input3 = R.id.input3;
    public static final int input4 = R.id.input4;
}
