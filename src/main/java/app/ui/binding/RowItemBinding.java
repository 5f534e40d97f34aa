/*
 * Binds one row whose root is itself the content layout and holds a label, a guideline, and start
 * and end icons. bind takes the root as contentLayout by a cast and then finds the four children
 * beneath it; the first missing one throws a NullPointerException naming its ID. MultiRowBinding
 * calls bind once per row with that row's own view, so the fixed child IDs used here resolve
 * within one row at a time.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_label.LabelAtom;
import app.di5.ViewIds;

public final class RowItemBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final ConstraintLayout contentLayout;
    public final LabelAtom label;
    public final Guideline guideline;
    public final AppCompatImageView iconStart;
    public final AppCompatImageView iconEnd;

    private RowItemBinding(ConstraintLayout root,
            ConstraintLayout contentLayout,
            LabelAtom label,
            Guideline guideline,
            AppCompatImageView iconStart,
            AppCompatImageView iconEnd) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.label = label;
        this.guideline = guideline;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
    }

    /**
     * Has no inflate method, so the view passed in must already exist.
     */
    public static RowItemBinding bind(View rootView) {
        // findChildViewById looks only beneath the root, so the root is taken by a cast. A root of
        // another class fails here with ClassCastException before any child is looked up.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        int R_id_label = ViewIds.rowLabel;
        LabelAtom label = (LabelAtom) ViewBindings.findChildViewById(rootView, R_id_label);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_label)));
        }
        int R_id_guideline = ViewIds.rowGuideline;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, R_id_guideline);
        if (guideline == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_guideline)));
        }
        // The start and end icons come from separate IDs. Both are required, so a row layout
        // without either one cannot be bound.
        int R_id_iconStart = ViewIds.iconStart;
        AppCompatImageView iconStart =
                (AppCompatImageView) ViewBindings.findChildViewById(rootView, R_id_iconStart);
        if (iconStart == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_iconStart)));
        }
        int R_id_iconEnd = ViewIds.iconEnd;
        AppCompatImageView iconEnd =
                (AppCompatImageView) ViewBindings.findChildViewById(rootView, R_id_iconEnd);
        if (iconEnd == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R_id_iconEnd)));
        }
        // The same ConstraintLayout is passed as both root and contentLayout, so getRoot and
        // contentLayout return one object.
        return new RowItemBinding(contentLayout, contentLayout, label, guideline, iconStart,
                iconEnd);
    }

    /**
     * Returns the row's root, which is the same object as contentLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
