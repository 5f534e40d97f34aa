/*
 * Binds a detail row of a title label, a value label and top and bottom dividers to typed fields.
 * bind looks up the four children in order and throws a NullPointerException naming the first
 * missing ID. It then casts the root to ConstraintLayout. There is no inflate method, so callers
 * pass in a view that has already been inflated.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_label.LabelAtom;
import app.di5.ViewIds;

public final class DetailBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final LabelAtom titleLabel;
    public final LabelAtom valueLabel;
    public final View dividerTop;
    public final View dividerBottom;

    private DetailBinding(ConstraintLayout root,
            LabelAtom titleLabel,
            LabelAtom valueLabel,
            View dividerTop,
            View dividerBottom) {
        this.root = root;
        this.titleLabel = titleLabel;
        this.valueLabel = valueLabel;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }

    /**
     * If the root is not a ViewGroup, findChildViewById finds nothing, so the first lookup already
     * fails with the missing-view error for the title label.
     */
    public static DetailBinding bind(View rootView) {
        int R_id_titleLabel = ViewIds.detailTitleLabel;
        LabelAtom titleLabel = (LabelAtom) ViewBindings.findChildViewById(rootView, R_id_titleLabel);
        if (titleLabel == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_titleLabel)));
        }
        int R_id_valueLabel = ViewIds.detailValueLabel;
        LabelAtom valueLabel = (LabelAtom) ViewBindings.findChildViewById(rootView, R_id_valueLabel);
        if (valueLabel == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_valueLabel)));
        }
        int R_id_dividerTop = ViewIds.dividerTop;
        // The dividers are kept as plain View with no cast, so a view of any class carrying these
        // IDs is accepted. Only a missing divider makes bind fail.
        View dividerTop = ViewBindings.findChildViewById(rootView, R_id_dividerTop);
        if (dividerTop == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_dividerTop)));
        }
        int R_id_dividerBottom = ViewIds.dividerBottom;
        View dividerBottom = ViewBindings.findChildViewById(rootView, R_id_dividerBottom);
        if (dividerBottom == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_dividerBottom)));
        }
        // The root is cast last. A wrong root class surfaces only after all four children have
        // been found.
        return new DetailBinding((ConstraintLayout) rootView, titleLabel, valueLabel, dividerTop,
                dividerBottom);
    }

    /**
     * Returns the same ConstraintLayout that bind received.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
