/*
 * Binds the toolbar layout, whose root is an androidx Toolbar holding back and menu image buttons,
 * a linear progress indicator and a title label. bind resolves the four children in that order and
 * throws NullPointerException naming the first missing ID, then casts the root to Toolbar. inflate
 * builds the tree detached, attaches it when asked and calls bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.privorio.uikit.atoms.atom_label.LabelAtom;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding implements ViewBinding {
    /**
     * Typed as the androidx.appcompat Toolbar, so a root of the platform Toolbar class fails the
     * cast in bind.
     */
    @NonNull
    private final Toolbar root;

    @NonNull
    public final AppCompatImageButton backButton;

    @NonNull
    public final AppCompatImageButton menuButton;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    /**
     * Found under toolbarTitle, not the contentTitle ID used by the other title bindings here.
     */
    @NonNull
    public final LabelAtom titleLabel;

    private ToolbarBinding(
            @NonNull Toolbar root,
            @NonNull AppCompatImageButton backButton,
            @NonNull AppCompatImageButton menuButton,
            @NonNull LinearProgressIndicator progressIndicator,
            @NonNull LabelAtom titleLabel) {
        this.root = root;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.progressIndicator = progressIndicator;
        this.titleLabel = titleLabel;
    }

    @NonNull
    @Override
    public Toolbar getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns the Toolbar root itself, which bind casts; true would return
        // the parent.
        View root = inflater.inflate(resources.Layout.toolbar, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        // The same id variable feeds each lookup and its error message, so the message always
        // names the ID just tried.
        int id;

        id = resources.Id.backButton;
        AppCompatImageButton backButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.Id.menuButton;
        AppCompatImageButton menuButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
        if (menuButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.Id.progressIndicator;
        // A view with this ID that is not a Material LinearProgressIndicator throws
        // ClassCastException here rather than reaching the null check.
        LinearProgressIndicator progressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
        if (progressIndicator == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.Id.toolbarTitle;
        LabelAtom titleLabel = (LabelAtom) ViewBindings.findChildViewById(rootView, id);
        if (titleLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new ToolbarBinding(
                (Toolbar) rootView,
                backButton,
                menuButton,
                progressIndicator,
                titleLabel);
    }
}
