/*
 * Binds the fragment_three_button_scroll layout. Its FrameLayout root contains three buttons, two
 * images, two labels, constraint helpers, a ConstraintLayout and a NestedScrollView. bind resolves
 * eleven views by ID in a fixed order and throws NullPointerException naming the first one
 * missing, so views later in the order are not checked. inflate only creates the tree, attaches it
 * on request and delegates to bind. Unlike ScrollTitleBinding, the scroll view here is a child
 * looked up by ID, not the root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View Binding para el layout fragment_three_button_scroll.
 */
public final class ThreeButtonScrollBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ButtonAtom primaryButton;

    @NonNull
    public final ButtonAtom secondaryButton;

    @NonNull
    public final ButtonAtom tertiaryButton;

    /**
     * Looked up by the contentLayout ID, unlike FourLabelBinding and others whose contentLayout is
     * the root itself.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Guideline and Barrier are ConstraintLayout helpers that only position other views and draw
     * nothing; both must still be present for bind to succeed.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final AppCompatImageView startImage;

    @NonNull
    public final AppCompatImageView endImage;

    /**
     * Found under contentTitle, while subtitleLabel uses contentSubtitle; both IDs are shared with
     * other bindings in this package.
     */
    @NonNull
    public final LabelAtom titleLabel;

    @NonNull
    public final LabelAtom subtitleLabel;

    /**
     * A descendant of root found by ID; root itself is a FrameLayout.
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Only bind calls this, after all eleven lookups succeed, so every field is non-null.
     */
    private ThreeButtonScrollBinding(
            @NonNull FrameLayout root,
            @NonNull ButtonAtom primaryButton,
            @NonNull ButtonAtom secondaryButton,
            @NonNull ButtonAtom tertiaryButton,
            @NonNull ConstraintLayout contentLayout,
            @NonNull Guideline guideline,
            @NonNull Barrier barrier,
            @NonNull AppCompatImageView startImage,
            @NonNull AppCompatImageView endImage,
            @NonNull LabelAtom titleLabel,
            @NonNull LabelAtom subtitleLabel,
            @NonNull NestedScrollView scrollView) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.contentLayout = contentLayout;
        this.guideline = guideline;
        this.barrier = barrier;
        this.startImage = startImage;
        this.endImage = endImage;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.scrollView = scrollView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ThreeButtonScrollBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns the FrameLayout root. With true, inflate would return the
        // parent and the cast in bind could fail.
        View root = inflater.inflate(resources.Layout.fragment_three_button_scroll, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if parent is null and attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThreeButtonScrollBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so the failure message reports the resource name of
        // the lookup that failed.
        int id;

        // Lookups search the subtrees of rootView's children, stopping at the first match in child
        // order if an ID repeats.
        id = resources.Id.primaryButton;
        ButtonAtom primaryButton = (ButtonAtom) ViewBindings.findChildViewById(rootView, id);
        if (primaryButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.Id.secondaryButton;
        ButtonAtom secondaryButton = (ButtonAtom) ViewBindings.findChildViewById(rootView, id);
        if (secondaryButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.Id.tertiaryButton;
        ButtonAtom tertiaryButton = (ButtonAtom) ViewBindings.findChildViewById(rootView, id);
        if (tertiaryButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.Id.contentLayout;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // A view with this ID of another class, for example a plain View, fails the cast with
        // ClassCastException rather than the null check.
        id = resources.Id.guideline;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (guideline == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.Id.barrier;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
        if (barrier == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // startImage and endImage are both AppCompatImageView. If their IDs are swapped in the
        // layout, bind still succeeds but the two fields are exchanged.
        id = resources.Id.startImage;
        AppCompatImageView startImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (startImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.Id.endImage;
        AppCompatImageView endImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (endImage == null) {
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

        // Resolved last, so in a layout that also lacks an earlier ID, that earlier ID is the one
        // reported.
        id = resources.Id.scrollView;
        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root cast to FrameLayout runs after all eleven child lookups, so a wrong root type
        // surfaces only once every child was found.
        return new ThreeButtonScrollBinding(
                (FrameLayout) rootView,
                primaryButton,
                secondaryButton,
                tertiaryButton,
                contentLayout,
                guideline,
                barrier,
                startImage,
                endImage,
                titleLabel,
                subtitleLabel,
                scrollView);
    }
}
