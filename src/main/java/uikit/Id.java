/*
 * Republishes six view ids from R as int constants; for example, findViewById(Id.torchButton)
 * finds the view with id torch_button.
 */
package uikit;

import com.privorio.R;

/** Resource ids read by name. */
public final class Id {
    private Id() {}

    public static final int barcodeScanner = R.id.barcode_scanner;
    public static final int cancelButton = R.id.cancel_button;
    public static final int infoButton = R.id.info_button;
    public static final int skipButton = R.id.skip_button;
    public static final int titleLabel = R.id.title_label;
    public static final int torchButton = R.id.torch_button;
}
