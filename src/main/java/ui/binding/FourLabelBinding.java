/*
 * Binds the four_label layout, a ConstraintLayout root with four labels. bind looks up the labels
 * in order and throws on the first missing ID. inflate builds the tree, attaches it only on
 * request and then calls bind. The root is exposed twice, through getRoot and as contentLayout.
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

public final class FourLabelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LabelAtom labelOne;

    @NonNull
    public final LabelAtom labelTwo;

    @NonNull
    public final LabelAtom labelThree;

    /**
     * Bound to contentSubtitle rather than a fourthLabel ID; see bind.
     */
    @NonNull
    public final LabelAtom labelFour;

    /**
     * The same object as the root view, not a separate child container.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    private FourLabelBinding(
            @NonNull ConstraintLayout root,
            @NonNull LabelAtom labelOne,
            @NonNull LabelAtom labelTwo,
            @NonNull LabelAtom labelThree,
            @NonNull LabelAtom labelFour,
            @NonNull ConstraintLayout contentLayout) {
        this.root = root;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.contentLayout = contentLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FourLabelBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root, which bind casts to
        // ConstraintLayout.
        View root = inflater.inflate(resources.Layout.four_label, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if parent is null while attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FourLabelBinding bind(@NonNull View rootView) {
        int id;

        id = resources.Id.firstLabel;
        // Lookups search rootView's descendants only, returning the first match when an ID is used
        // more than once.
        LabelAtom labelOne = (LabelAtom) ViewBindings.findChildViewById(rootView, id);
        if (labelOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.Id.secondLabel;
        LabelAtom labelTwo = (LabelAtom) ViewBindings.findChildViewById(rootView, id);
        if (labelTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.Id.thirdLabel;
        LabelAtom labelThree = (LabelAtom) ViewBindings.findChildViewById(rootView, id);
        if (labelThree == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The fourth label uses the shared contentSubtitle ID, which other label bindings in this
        // package also use.
        id = resources.Id.contentSubtitle;
        LabelAtom labelFour = (LabelAtom) ViewBindings.findChildViewById(rootView, id);
        if (labelFour == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // rootView is cast twice and passed as both root and contentLayout, so both fields point
        // at one ConstraintLayout. A root of any other type throws ClassCastException here.
        return new FourLabelBinding(
                (ConstraintLayout) rootView,
                labelOne,
                labelTwo,
                labelThree,
                labelFour,
                (ConstraintLayout) rootView);
    }
}
