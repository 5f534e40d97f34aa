package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.molecules.molecule_illustration_box.IllustrationBoxMolecule;

import app.di5.LayoutIds;
import app.di5.ViewIds;

/**
 * View binding class for the {@code illustration_box} view hierarchy.
 */
public final class IllustrationBoxBinding implements ViewBinding {

    /**
     * Fields are assigned once from bind's lookups; the private constructor means no instance
     * exists with a missing view.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ButtonAtom actionButton;

    @NonNull
    public final LabelAtom titleLabel;

    @NonNull
    public final IllustrationBoxMolecule illustrationBox;

    private IllustrationBoxBinding(
            @NonNull ConstraintLayout root,
            @NonNull ButtonAtom actionButton,
            @NonNull LabelAtom titleLabel,
            @NonNull IllustrationBoxMolecule illustrationBox) {
        this.root = root;
        this.actionButton = actionButton;
        this.titleLabel = titleLabel;
        this.illustrationBox = illustrationBox;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates a new instance of this view binding from a {@link LayoutInflater}.
     *
     * @param inflater The layout inflater used to inflate the layout.
     * @param parent The view to be the parent of the generated hierarchy (if attachToParent is true)
     * @param attachToParent true to attach the inflated hierarchy to the parent.
     * @return A new instance of {@link IllustrationBoxBinding} for the inflated view.
     */
    @NonNull
    public static IllustrationBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With false here the returned view is the layout root, not parent; parent, if given, only
        // supplies layout params.
        View root = inflater.inflate(LayoutIds.illustration_box, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds a new {@code IllustrationBoxBinding} to the provided view.
     *
     * @param rootView The view for which to create a {@link IllustrationBoxBinding}
     * @return A new instance of {@link IllustrationBoxBinding} for the provided view.
     * @throws NullPointerException Thrown if any required view is missing
     */
    @NonNull
    public static IllustrationBoxBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.action_button;
            ButtonAtom actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // titleLabel is bound from ViewIds.title_label.
            id = ViewIds.title_label;
            LabelAtom titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = ViewIds.illustration_box;
            IllustrationBoxMolecule illustrationBox = ViewBindings.findChildViewById(rootView, id);
            if (illustrationBox == null) {
                break missingId;
            }

            // The children are checked before the root cast, so a missing child is reported as a
            // NullPointerException even if rootView is not a ConstraintLayout.
            return new IllustrationBoxBinding((ConstraintLayout) rootView, actionButton,
                    titleLabel, illustrationBox);
        }
        // The message names the id of the first failed lookup, resolved through rootView's
        // resources.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
