package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.privorio.uikit.molecules.molecule_top_navigation_bar.TopNavigationBarMolecule;

import d3.a_2;
import d3.b_2;

/**
 * Binding for app_bar. The root must be an AppBarLayout, and the navigation bar is its only
 * required child.
 */
public final class AppBarBinding implements a_2 {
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
        // Inflated unattached so parent supplies layout params. Attaching requires a non-null
        // parent.
        View root = inflater.inflate(resources.Layout.app_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppBarBinding bind(@NonNull View rootView) {
        int id;

        // A missing navigationBar id throws NullPointerException naming that id.
        id = resources.Id.navigationBar;
        TopNavigationBarMolecule navigationBar = (TopNavigationBarMolecule) b_2.a(rootView, id);
        if (navigationBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new AppBarBinding(
                (AppBarLayout) rootView,
                navigationBar);
    }
}
