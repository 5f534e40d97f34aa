/*
 * Binds the two_label layout, a ConstraintLayout root with a title and a subtitle label. bind
 * resolves contentTitle then contentSubtitle and throws NullPointerException with the resource
 * name at the first missing one. It passes the root in as both root and contentLayout. inflate
 * creates the tree, attaches it on request and calls bind.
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

public final class TwoLabelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LabelAtom labelFirst;

    @NonNull
    public final LabelAtom labelSecond;

    /**
     * The same object as root; it is not looked up by ID.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    private TwoLabelBinding(
            @NonNull ConstraintLayout root,
            @NonNull LabelAtom labelFirst,
            @NonNull LabelAtom labelSecond,
            @NonNull ConstraintLayout contentLayout) {
        this.root = root;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.contentLayout = contentLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TwoLabelBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return this layout's root rather than the parent.
        View root = inflater.inflate(resources.Layout.two_label, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if parent is null while attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoLabelBinding bind(@NonNull View rootView) {
        int id;

        // labelFirst and labelSecond map to the contentTitle and contentSubtitle IDs, which other
        // bindings in this package also use.
        id = resources.Id.contentTitle;
        LabelAtom labelFirst = (LabelAtom) ViewBindings.findChildViewById(rootView, id);
        if (labelFirst == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.Id.contentSubtitle;
        LabelAtom labelSecond = (LabelAtom) ViewBindings.findChildViewById(rootView, id);
        if (labelSecond == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new TwoLabelBinding(
                (ConstraintLayout) rootView,
                labelFirst,
                labelSecond,
                (ConstraintLayout) rootView);
    }
}
