/*
 * Holds direct references to fifteen views found inside an inflated cell_molecule layout, plus its
 * ConstraintLayout root, so callers reach them without repeated lookups. Both inflate overloads
 * inflate the layout and pass the root to bind. bind searches for each id in a fixed order and
 * either returns a binding with every field set or throws for the first id it cannot find. The
 * fields are final and set once in the private constructor, so a binding never switches to another
 * view tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.atoms.atom_switch.SwitchAtom;
import com.privorio.uikit.molecules.molecule_contextual_message.ContextualMessageMolecule;

public final class CellMoleculeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; its type is ConstraintLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ShimmerFrameLayout sflCell;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final LabelAtom overline;

  @NonNull
  public final LabelAtom title;

  @NonNull
  public final LabelAtom description;

  @NonNull
  public final LabelAtom extraTitle;

  @NonNull
  public final LabelAtom label;

  @NonNull
  public final LinearLayout containerIconDescription;

  @NonNull
  public final SwitchAtom asStatus;

  @NonNull
  public final ContextualMessageMolecule contextualMessage;

  @NonNull
  public final View bottomDivider;

  /**
   * Private, so every instance comes from bind, which has already found each argument; the
   * parameters follow the lookup order in bind.
   */
  private CellMoleculeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout, @NonNull ShimmerFrameLayout sflCell, @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon, @NonNull ImageView endIcon, @NonNull LabelAtom overline, @NonNull LabelAtom title, @NonNull LabelAtom description, @NonNull LabelAtom extraTitle, @NonNull LabelAtom label, @NonNull LinearLayout containerIconDescription, @NonNull SwitchAtom asStatus, @NonNull ContextualMessageMolecule contextualMessage, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.sflCell = sflCell;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.endIcon = endIcon;
    this.overline = overline;
    this.title = title;
    this.description = description;
    this.extraTitle = extraTitle;
    this.label = label;
    this.containerIconDescription = containerIconDescription;
    this.asStatus = asStatus;
    this.contextualMessage = contextualMessage;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters on the layout's root element are not applied and
   * the view stays unattached.
   */
  @NonNull
  public static CellMoleculeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so it only supplies layout parameters
   * and any attaching is done here by addView; attachToParent true therefore needs a non-null
   * parent.
   */
  @NonNull
  public static CellMoleculeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_molecule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if it throws, the root has already been added to the parent.
    return bind(root);
  }

  /**
   * Each step stores the id before searching the descendants of rootView with
   * ViewBindings.findChildViewById, so a null result breaks out of the labelled block with id
   * naming the absent view. Assigning the result to a typed local casts it, so a view with the
   * right id but another class throws ClassCastException instead.
   */
  @NonNull
  public static CellMoleculeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order decides what is reported: if both sfl_cell and end_icon are absent, the break
      // happens at sfl_cell and only that name reaches the message.
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.sfl_cell;
      ShimmerFrameLayout sflCell = ViewBindings.findChildViewById(rootView, id);
      if (sflCell == null) {
        break missingId;
      }

      id = R.id.first_icon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.third_icon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.end_icon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.overline;
      LabelAtom overline = ViewBindings.findChildViewById(rootView, id);
      if (overline == null) {
        break missingId;
      }

      id = R.id.title;
      LabelAtom title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      LabelAtom description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.extra_title;
      LabelAtom extraTitle = ViewBindings.findChildViewById(rootView, id);
      if (extraTitle == null) {
        break missingId;
      }

      id = R.id.label;
      LabelAtom label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.container_icon_description;
      LinearLayout containerIconDescription = ViewBindings.findChildViewById(rootView, id);
      if (containerIconDescription == null) {
        break missingId;
      }

      id = R.id.as_status;
      SwitchAtom asStatus = ViewBindings.findChildViewById(rootView, id);
      if (asStatus == null) {
        break missingId;
      }

      id = R.id.contextual_message;
      ContextualMessageMolecule contextualMessage = ViewBindings.findChildViewById(rootView, id);
      if (contextualMessage == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The root cast is the last check, so a top view that is not a ConstraintLayout fails only
      // after all fifteen lookups succeed.
      return new CellMoleculeBinding((ConstraintLayout) rootView, contentLayout, sflCell, firstIcon, secondIcon, thirdIcon, endIcon, overline, title, description, extraTitle, label, containerIconDescription, asStatus, contextualMessage, bottomDivider);
    }
    // Reached only by a break; getResourceName turns the integer id into a name of the form
    // package:id/entry, such as package:id/bottom_divider when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
