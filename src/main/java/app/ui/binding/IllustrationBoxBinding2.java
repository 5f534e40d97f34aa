/*
 * Binds a ConstraintLayout screen holding an app bar, an illustration box molecule and primary and
 * secondary buttons. The inflate overloads inflate detached, optionally attach, then call bind.
 * bind looks up the four children in nested order and throws for the first one missing. getRoot
 * returns the root that bind cast when it built the binding.
 */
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
import com.privorio.uikit.molecules.molecule_illustration_box.IllustrationBoxMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;
import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class IllustrationBoxBinding2 implements ViewBinding {
    @NonNull
    public final IllustrationBoxMolecule illustrationBox;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppBarOrganism appBar;
    @NonNull
    public final ButtonAtom primaryButton;
    @NonNull
    public final ButtonAtom secondaryButton;

    private IllustrationBoxBinding2(@NonNull ConstraintLayout rootView, @NonNull ButtonAtom primaryButton, @NonNull ButtonAtom secondaryButton, @NonNull IllustrationBoxMolecule illustrationBox, @NonNull AppBarOrganism appBar) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.illustrationBox = illustrationBox;
        this.appBar = appBar;
    }

    @NonNull
    public static IllustrationBoxBinding2 inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no parent layout params and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IllustrationBoxBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params; when attachToParent is true it must be non-null,
        // since addView is called on it.
        View root = inflater.inflate(LayoutIds.illustrationBox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IllustrationBoxBinding2 bind(@NonNull View rootView) {

        // id starts unassigned but is set before each lookup, so at the throw below it holds the
        // ID of the lookup that failed.
        int id;
        ButtonAtom primaryButton;

        id = ViewIds.primaryButton;
        if ((primaryButton = (ButtonAtom) ViewBindings.findChildViewById(rootView, id)) != null) {
            ButtonAtom secondaryButton;
            id = ViewIds.secondaryButton;
            if ((secondaryButton = (ButtonAtom) ViewBindings.findChildViewById(rootView, id)) != null) {
                IllustrationBoxMolecule box;
                id = ViewIds.illustrationBox;
                // The molecule is held in the local box and stored in the illustrationBox field
                // through the constructor.
                if ((box = (IllustrationBoxMolecule) ViewBindings.findChildViewById(rootView, id)) != null) {
                    AppBarOrganism appBar;
                    id = ViewIds.appBar;
                    if ((appBar = (AppBarOrganism) ViewBindings.findChildViewById(rootView, id)) != null) {
                        // The root must be a ConstraintLayout for this cast, which runs only after
                        // all four children were found.
                        return new IllustrationBoxBinding2((ConstraintLayout) rootView, primaryButton, secondaryButton, box, appBar);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
