/*
 * Binds a PIN entry screen made of a label, a PIN code view and an app bar under a
 * ConstraintLayout root. Both inflate overloads build the tree from the PIN code layout and pass
 * it to bind. bind finds the three children in order, throws a NullPointerException naming the
 * first missing ID, and casts the root last.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;
import com.privorio.uikit.organisms.organism_pincode.PinCodeOrganism;
import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class PinCodeBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final LabelAtom label;
    public final PinCodeOrganism pinCodeView;
    public final AppBarOrganism appBar;

    private PinCodeBinding(ConstraintLayout root,
            LabelAtom label,
            PinCodeOrganism pinCodeView,
            AppBarOrganism appBar) {
        this.root = root;
        this.label = label;
        this.pinCodeView = pinCodeView;
        this.appBar = appBar;
    }

    /**
     * The label is found by a PIN-specific label ID. Each result is cast to its field type, so a
     * view with a matching ID but another class throws ClassCastException rather than the
     * missing-view error.
     */
    public static PinCodeBinding bind(View rootView) {
        int R_id_label = ViewIds.pinCodeLabel;
        LabelAtom label = (LabelAtom) ViewBindings.findChildViewById(rootView, R_id_label);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_label)));
        }
        // The PIN code view is only referenced here. No listener or input handling is attached, so
        // the caller wires that up after binding.
        int R_id_pinCodeView = ViewIds.pinCodeView;
        PinCodeOrganism pinCodeView =
                (PinCodeOrganism) ViewBindings.findChildViewById(rootView, R_id_pinCodeView);
        if (pinCodeView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_pinCodeView)));
        }
        int R_id_appBar = ViewIds.appBar;
        AppBarOrganism appBar = (AppBarOrganism) ViewBindings.findChildViewById(rootView, R_id_appBar);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_appBar)));
        }
        return new PinCodeBinding((ConstraintLayout) rootView, label, pinCodeView, appBar);
    }

    /**
     * Equivalent to inflate(inflater, null, false): the root gets no parent layout parameters and
     * is not attached.
     */
    public static PinCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, because the root is added to it with
     * addView after inflation.
     */
    public static PinCodeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.pinCode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root as a ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
