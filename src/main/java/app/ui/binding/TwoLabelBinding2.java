/*
 * Binds a layout of two labels under a ConstraintLayout root. bind is the only entry point: it
 * finds the first label and then the second, and throws a NullPointerException naming the first
 * missing ID. After both are found it casts the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_label.LabelAtom;
import app.di5.ViewIds;

public final class TwoLabelBinding2 implements ViewBinding {
    private final ConstraintLayout root;
    public final LabelAtom firstLabel;
    public final LabelAtom secondLabel;

    private TwoLabelBinding2(ConstraintLayout root,
            LabelAtom firstLabel,
            LabelAtom secondLabel) {
        this.root = root;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    /**
     * Order matters for errors: if both labels are missing, the message names the first label's ID
     * only.
     */
    public static TwoLabelBinding2 bind(View rootView) {
        int R_id_firstLabel = ViewIds.firstLabel;
        LabelAtom firstLabel = (LabelAtom) ViewBindings.findChildViewById(rootView, R_id_firstLabel);
        if (firstLabel == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_firstLabel)));
        }
        int R_id_secondLabel = ViewIds.secondLabel;
        LabelAtom secondLabel = (LabelAtom) ViewBindings.findChildViewById(rootView, R_id_secondLabel);
        if (secondLabel == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_secondLabel)));
        }
        // The root cast comes last, so a wrong root class is reported only after both labels have
        // been found.
        return new TwoLabelBinding2((ConstraintLayout) rootView, firstLabel, secondLabel);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
