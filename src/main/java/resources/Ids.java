package resources;

import com.privorio.R;

/** Resource ids read by name. */
public final class Ids {
    private Ids() {}

    public static final int scanQrOrganism = R.id.scan_qr_organism;
}
