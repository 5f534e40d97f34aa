package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_dropdown.DropdownAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom;

import app.di5.LayoutIds;
import app.di5.ViewIds;

/**
 * View binding class for the {@code form} view hierarchy.
 */
public final class FormBinding implements ViewBinding {

    /**
     * bind constructs this only after all seven children are found, so none of the public fields
     * is ever null.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ButtonAtom actionButton;

    @NonNull
    public final DropdownAtom dropdownFirst;

    @NonNull
    public final DropdownAtom dropdownSecond;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LabelAtom label;

    @NonNull
    public final TextFieldAtom textFieldFirst;

    @NonNull
    public final TextFieldAtom textFieldSecond;

    private FormBinding(
            @NonNull ConstraintLayout root,
            @NonNull ButtonAtom actionButton,
            @NonNull DropdownAtom dropdownFirst,
            @NonNull DropdownAtom dropdownSecond,
            @NonNull RecyclerView recyclerView,
            @NonNull LabelAtom label,
            @NonNull TextFieldAtom textFieldFirst,
            @NonNull TextFieldAtom textFieldSecond) {
        this.root = root;
        this.actionButton = actionButton;
        this.dropdownFirst = dropdownFirst;
        this.dropdownSecond = dropdownSecond;
        this.recyclerView = recyclerView;
        this.label = label;
        this.textFieldFirst = textFieldFirst;
        this.textFieldSecond = textFieldSecond;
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
     * @return A new instance of {@link FormBinding} for the inflated view.
     */
    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the layout root as the returned view; passing parent still gives the root
        // its layout params.
        View root = inflater.inflate(LayoutIds.form, parent, false);
        // attachToParent true requires a non-null parent, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds a new {@code FormBinding} to the provided view.
     *
     * @param rootView The view for which to create a {@link FormBinding}
     * @return A new instance of {@link FormBinding} for the provided view.
     * @throws NullPointerException Thrown if any required view is missing
     */
    @NonNull
    public static FormBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the exception can name the first one missing.
        int id;
        missingId: {
            // actionButton is bound from ViewIds.form_button; recyclerView and label below
            // likewise use form_-prefixed ids.
            id = ViewIds.form_button;
            // A view of a different type under this id throws ClassCastException on assignment
            // instead of reaching the null check.
            ButtonAtom actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.dropdown_first;
            DropdownAtom dropdownFirst = ViewBindings.findChildViewById(rootView, id);
            if (dropdownFirst == null) {
                break missingId;
            }

            id = ViewIds.dropdown_second;
            DropdownAtom dropdownSecond = ViewBindings.findChildViewById(rootView, id);
            if (dropdownSecond == null) {
                break missingId;
            }

            id = ViewIds.form_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.form_label;
            LabelAtom label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = ViewIds.text_field_first;
            TextFieldAtom textFieldFirst = ViewBindings.findChildViewById(rootView, id);
            if (textFieldFirst == null) {
                break missingId;
            }

            id = ViewIds.text_field_second;
            TextFieldAtom textFieldSecond = ViewBindings.findChildViewById(rootView, id);
            if (textFieldSecond == null) {
                break missingId;
            }

            // The ConstraintLayout cast comes after every lookup, so missing children are reported
            // first.
            return new FormBinding((ConstraintLayout) rootView, actionButton, dropdownFirst,
                    dropdownSecond, recyclerView, label, textFieldFirst, textFieldSecond);
        }
        // The message carries the resource name of the failed id, taken from rootView's resources.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
