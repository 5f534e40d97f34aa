/*
 * Turns the app_bar layout into a typed holder of its views. inflate creates the view tree,
 * optionally attaches it to a parent and passes its root to bind. bind finds the navigation bar by
 * ID, casts the root to AppBarLayout and keeps both in final fields. The caller either gets a
 * fully populated binding or an exception.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.privorio.uikit.molecules.molecule_top_navigation_bar.TopNavigationBarMolecule;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppBarBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout root;

    @NonNull
    public final TopNavigationBarMolecule navigationBar;

    private AppBarBinding(
            @NonNull AppBarLayout root,
            @NonNull TopNavigationBarMolecule navigationBar) {
        this.root = root;
        this.navigationBar = navigationBar;
    }

    @NonNull
    @Override
    public AppBarLayout getRoot() {
        return root;
    }

    @NonNull
    public static AppBarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's own root rather than the parent.
        // The parent still supplies layout params, and attaching is done by hand below.
        View root = inflater.inflate(resources.Layout.app_bar, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppBarBinding bind(@NonNull View rootView) {
        int id;

        id = resources.Id.navigationBar;
        TopNavigationBarMolecule navigationBar = (TopNavigationBarMolecule) ViewBindings.findChildViewById(rootView, id);
        if (navigationBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new AppBarBinding(
                (AppBarLayout) rootView,
                navigationBar);
    }
}
