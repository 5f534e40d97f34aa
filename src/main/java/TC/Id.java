package TC;

import com.privorio.R;

/** The ids of the PIN code organism's four input fields (form_fields.xml), read by name. */
public final class Id {
    private Id() {}

    public static final int input1 = R.id.first_field;
    public static final int input2 = R.id.second_field;
    public static final int input3 = R.id.third_field;
    public static final int input4 = R.id.fourth_field;
}
