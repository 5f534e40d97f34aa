/*
 * Binds the form_fields layout: two container layouts, four text fields and four labels, all
 * required. bind resolves them one at a time in a fixed order. The first ID that cannot be found
 * stops the process with a NullPointerException, so views later in the order are never checked.
 * inflate only creates the tree, attaches it on request and delegates to bind. The resulting
 * object just holds final references and keeps no other state, so calling bind again on the same
 * root yields an equivalent binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormFieldsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout layoutOne;

    @NonNull
    public final ConstraintLayout layoutTwo;

    @NonNull
    public final TextFieldAtom fieldOne;

    @NonNull
    public final TextFieldAtom fieldTwo;

    @NonNull
    public final TextFieldAtom fieldThree;

    @NonNull
    public final TextFieldAtom fieldFour;

    @NonNull
    public final LabelAtom labelOne;

    @NonNull
    public final LabelAtom labelTwo;

    @NonNull
    public final LabelAtom labelThree;

    /**
     * Resolved from contentSubtitle, not from a label ID numbered like the other three; see bind.
     */
    @NonNull
    public final LabelAtom labelFour;

    /**
     * Only bind calls this, after every lookup has succeeded, so no field is ever null.
     */
    private FormFieldsBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout layoutOne,
            @NonNull ConstraintLayout layoutTwo,
            @NonNull TextFieldAtom fieldOne,
            @NonNull TextFieldAtom fieldTwo,
            @NonNull TextFieldAtom fieldThree,
            @NonNull TextFieldAtom fieldFour,
            @NonNull LabelAtom labelOne,
            @NonNull LabelAtom labelTwo,
            @NonNull LabelAtom labelThree,
            @NonNull LabelAtom labelFour) {
        this.root = root;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.fieldOne = fieldOne;
        this.fieldTwo = fieldTwo;
        this.fieldThree = fieldThree;
        this.fieldFour = fieldFour;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FormFieldsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout root itself. With true it would
        // return the parent, which bind could not rely on casting to ConstraintLayout.
        View root = inflater.inflate(resources.Layout.form_fields, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormFieldsBinding bind(@NonNull View rootView) {
        // A single id variable is reassigned before each lookup, so the failure message reports
        // the ID whose lookup just failed.
        int id;

        id = resources.Id.firstFieldLayout;
        // findChildViewById searches the subtrees of rootView's children, not rootView itself, and
        // returns the first match in child order if an ID repeats.
        ConstraintLayout layoutOne = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.Id.secondFieldLayout;
        ConstraintLayout layoutTwo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The four text fields are looked up after both layouts, so a missing layout is reported
        // even when a field is also missing.
        id = resources.Id.firstField;
        TextFieldAtom fieldOne = (TextFieldAtom) ViewBindings.findChildViewById(rootView, id);
        if (fieldOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.Id.secondField;
        TextFieldAtom fieldTwo = (TextFieldAtom) ViewBindings.findChildViewById(rootView, id);
        if (fieldTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.Id.thirdField;
        TextFieldAtom fieldThree = (TextFieldAtom) ViewBindings.findChildViewById(rootView, id);
        if (fieldThree == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.Id.fourthField;
        TextFieldAtom fieldFour = (TextFieldAtom) ViewBindings.findChildViewById(rootView, id);
        if (fieldFour == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.Id.firstFieldLabel;
        LabelAtom labelOne = (LabelAtom) ViewBindings.findChildViewById(rootView, id);
        if (labelOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.Id.secondFieldLabel;
        LabelAtom labelTwo = (LabelAtom) ViewBindings.findChildViewById(rootView, id);
        if (labelTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = resources.Id.thirdFieldLabel;
        LabelAtom labelThree = (LabelAtom) ViewBindings.findChildViewById(rootView, id);
        if (labelThree == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // contentSubtitle is also looked up by several other bindings in this package, so this
        // layout and each of theirs must declare it.
        id = resources.Id.contentSubtitle;
        LabelAtom labelFour = (LabelAtom) ViewBindings.findChildViewById(rootView, id);
        if (labelFour == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root cast runs last, so a root of the wrong type is reported only after all ten
        // children were found.
        return new FormFieldsBinding(
                (ConstraintLayout) rootView,
                layoutOne,
                layoutTwo,
                fieldOne,
                fieldTwo,
                fieldThree,
                fieldFour,
                labelOne,
                labelTwo,
                labelThree,
                labelFour);
    }
}
