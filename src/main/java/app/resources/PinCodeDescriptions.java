package app.resources;

import com.privorio.R;

/** The text under the new Bluetooth PIN's boxes: the hint, and the one shown when the two entries differ. */
public final class PinCodeDescriptions {
    private PinCodeDescriptions() {}

    public static final int DEFAULT = R.string.set_ble_pin_description;
    public static final int ERROR = R.string.set_ble_pin_mismatch;
}
