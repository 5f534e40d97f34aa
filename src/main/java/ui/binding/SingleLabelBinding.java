/*
 * Binds the single_label layout, a ConstraintLayout root with one label. bind resolves the label
 * by ID, throws NullPointerException with the resource name if it is absent, and hands the root in
 * twice, as root and as contentLayout. inflate creates the tree, attaches it when asked and calls
 * bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privorio.uikit.atoms.atom_label.LabelAtom;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SingleLabelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LabelAtom label;

    /**
     * The same ConstraintLayout as root, not a separate child.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    private SingleLabelBinding(
            @NonNull ConstraintLayout root,
            @NonNull LabelAtom label,
            @NonNull ConstraintLayout contentLayout) {
        this.root = root;
        this.label = label;
        this.contentLayout = contentLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SingleLabelBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns the layout root itself, which bind then casts.
        View root = inflater.inflate(resources.Layout.single_label, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if parent is null while attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleLabelBinding bind(@NonNull View rootView) {
        int id;

        // The label is found under the shared contentSubtitle ID.
        id = resources.Id.contentSubtitle;
        LabelAtom label = (LabelAtom) ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new SingleLabelBinding(
                (ConstraintLayout) rootView,
                label,
                (ConstraintLayout) rootView);
    }
}
