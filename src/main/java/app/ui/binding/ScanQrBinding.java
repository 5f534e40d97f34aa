/*
 * Binds a screen that contains only a QR scanning view under a ConstraintLayout root. Both inflate
 * overloads build the tree from the scan layout and call bind. bind requires the scanner view,
 * throws a NullPointerException naming its ID when it is absent, and then casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.organisms.organism_scan_qr.ScanQrOrganism;
import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class ScanQrBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final ScanQrOrganism scanQr;

    private ScanQrBinding(ConstraintLayout root, ScanQrOrganism scanQr) {
        this.root = root;
        this.scanQr = scanQr;
    }

    /**
     * The scanner view is only referenced; nothing is started or configured here. A root that is
     * not a ConstraintLayout fails at the final cast, after the lookup.
     */
    public static ScanQrBinding bind(View rootView) {
        int R_id_scanQr = ViewIds.scanQr;
        ScanQrOrganism scanQr =
                (ScanQrOrganism) ViewBindings.findChildViewById(rootView, R_id_scanQr);
        if (scanQr == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_scanQr)));
        }
        return new ScanQrBinding((ConstraintLayout) rootView, scanQr);
    }

    /**
     * Inflates without a parent or attachment, by delegating to the three-argument overload.
     */
    public static ScanQrBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent together with attachToParent true throws at addView.
     */
    public static ScanQrBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.scanQr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
