/*
 * Binds the fragment_scroll_title layout, whose root is a NestedScrollView containing an action
 * button, a linear content container and a title section. bind resolves the three children by ID
 * and reuses the root as the scroll view, so root and scrollView refer to the same object. inflate
 * builds the tree detached, attaches it on request and delegates to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.molecules.molecule_title.TitleMolecule;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View Binding para fragment_scroll_title.
 */
public final class ScrollTitleBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView root;

    @NonNull
    public final ButtonAtom actionButton;

    /**
     * Same instance as root; bind does not look it up separately.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayoutCompat contentLayout;

    @NonNull
    public final TitleMolecule titleSection;

    private ScrollTitleBinding(
            @NonNull NestedScrollView root,
            @NonNull ButtonAtom actionButton,
            @NonNull NestedScrollView scrollView,
            @NonNull LinearLayoutCompat contentLayout,
            @NonNull TitleMolecule titleSection) {
        this.root = root;
        this.actionButton = actionButton;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.titleSection = titleSection;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static ScrollTitleBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the returned view the NestedScrollView root, which bind casts
        // directly.
        View root = inflater.inflate(resources.Layout.fragment_scroll_title, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollTitleBinding bind(@NonNull View rootView) {
        int id;

        // findChildViewById never matches rootView itself, which is why the scroll view below is
        // taken by a cast rather than by an ID lookup.
        id = resources.Id.actionButton;
        ButtonAtom actionButton = (ButtonAtom) ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root view itself is the scroll view
        NestedScrollView scrollView = (NestedScrollView) rootView;

        // By this point rootView has already been cast, so a root that is not a NestedScrollView
        // fails with ClassCastException before the container is checked.
        id = resources.Id.contentContainer;
        LinearLayoutCompat contentLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.Id.titleSection;
        TitleMolecule titleSection = (TitleMolecule) ViewBindings.findChildViewById(rootView, id);
        if (titleSection == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new ScrollTitleBinding(
                scrollView,
                actionButton,
                scrollView,
                contentLayout,
                titleSection);
    }
}
