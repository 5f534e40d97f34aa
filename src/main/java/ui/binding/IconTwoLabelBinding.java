/*
 * Binds the icon_two_label layout: an image plus title and subtitle labels under a
 * ConstraintLayout root. bind resolves the icon, then the title, then the subtitle, and throws
 * NullPointerException with the resource name at the first missing ID. inflate only creates the
 * tree, optionally attaches it and calls bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privorio.uikit.atoms.atom_label.LabelAtom;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconTwoLabelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView iconImage;

    /**
     * Found under the contentTitle ID, the same ID TwoLabelBinding and ThreeButtonScrollBinding
     * use for their title.
     */
    @NonNull
    public final LabelAtom titleLabel;

    /**
     * Found under contentSubtitle, an ID shared with several other bindings here.
     */
    @NonNull
    public final LabelAtom subtitleLabel;

    private IconTwoLabelBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatImageView iconImage,
            @NonNull LabelAtom titleLabel,
            @NonNull LabelAtom subtitleLabel) {
        this.root = root;
        this.iconImage = iconImage;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static IconTwoLabelBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return this layout's root instead of the parent.
        View root = inflater.inflate(resources.Layout.icon_two_label, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if parent is null and attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconTwoLabelBinding bind(@NonNull View rootView) {
        int id;

        // This layout names its image icon, whereas IconLabelBinding looks up iconImage, so the
        // two layouts cannot be bound with each other's class.
        id = resources.Id.icon;
        AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.Id.contentTitle;
        LabelAtom titleLabel = (LabelAtom) ViewBindings.findChildViewById(rootView, id);
        if (titleLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.Id.contentSubtitle;
        LabelAtom subtitleLabel = (LabelAtom) ViewBindings.findChildViewById(rootView, id);
        if (subtitleLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // A root that is not a ConstraintLayout throws ClassCastException here, after all three
        // children were found.
        return new IconTwoLabelBinding(
                (ConstraintLayout) rootView,
                iconImage,
                titleLabel,
                subtitleLabel);
    }
}
