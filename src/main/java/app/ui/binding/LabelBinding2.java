/*
 * Wraps a ConstraintLayout that holds a single label and exposes it as label. bind is the only way
 * to build it: it finds the label by its ID, throws a NullPointerException naming that ID if the
 * label is absent, and then casts the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_label.LabelAtom;
import app.di5.ViewIds;

public final class LabelBinding2 implements ViewBinding {
    private final ConstraintLayout root;
    public final LabelAtom label;

    private LabelBinding2(ConstraintLayout root,
            LabelAtom label) {
        this.root = root;
        this.label = label;
    }

    /**
     * Needs a root that is a ViewGroup with the label somewhere below it. If the root is not a
     * ConstraintLayout, the call fails with ClassCastException after the lookup succeeds.
     */
    public static LabelBinding2 bind(View rootView) {
        int R_id_label = ViewIds.singleLabel;
        LabelAtom label = (LabelAtom) ViewBindings.findChildViewById(rootView, R_id_label);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_label)));
        }
        return new LabelBinding2((ConstraintLayout) rootView, label);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
