/*
 * Binds a list screen that combines a swipe-to-refresh list, two images, two placeholder views, a
 * label, a button and an illustration box under a ConstraintLayout root. inflate builds the tree
 * from LayoutIds.illustrationRecycler and passes its root to bind. bind resolves nine children in
 * a fixed order. It either returns a binding in which every field is non-null or throws, naming
 * the first view it could not find. Only the three-argument inflate exists, so callers always pass
 * a parent choice and an attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.di5.LayoutIds;
import app.di5.ViewIds;

import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.molecules.molecule_illustration_box.IllustrationBoxMolecule;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IllustrationRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Filled from ViewIds.actionButton, so the layout id differs from this field's name.
   */
  @NonNull
  public final ButtonAtom button;

  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final AppCompatImageView secondImage;

  /**
   * Typed as plain View, so any view class under that id satisfies bind.
   */
  @NonNull
  public final View firstPlaceholder;

  /**
   * Filled from ViewIds.listLabel.
   */
  @NonNull
  public final LabelAtom label;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final View secondPlaceholder;

  /**
   * Filled from ViewIds.illustration.
   */
  @NonNull
  public final IllustrationBoxMolecule illustration;

  private IllustrationRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonAtom button, @NonNull AppCompatImageView firstImage,
      @NonNull AppCompatImageView secondImage, @NonNull View firstPlaceholder,
      @NonNull LabelAtom label, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull View secondPlaceholder,
      @NonNull IllustrationBoxMolecule illustration) {
    this.root = rootView;
    this.button = button;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstPlaceholder = firstPlaceholder;
    this.label = label;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.secondPlaceholder = secondPlaceholder;
    this.illustration = illustration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static IllustrationRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only provides layout params. With
    // attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutIds.illustrationRecycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IllustrationRecyclerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    // The order is button, first image, second image, first placeholder, label, list, swipe
    // refresh, second placeholder, illustration. For example, if everything up to the list exists
    // but the swipe refresh does not, id holds ViewIds.swipeRefresh at the break, the last two
    // views are never searched, and the message names the swipe refresh.
    missingId: {
      id = ViewIds.actionButton;
      ButtonAtom button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.firstImage;
      AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ViewIds.secondImage;
      AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ViewIds.firstPlaceholder;
      View firstPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (firstPlaceholder == null) {
        break missingId;
      }

      id = ViewIds.listLabel;
      LabelAtom label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = ViewIds.secondPlaceholder;
      View secondPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (secondPlaceholder == null) {
        break missingId;
      }

      id = ViewIds.illustration;
      IllustrationBoxMolecule illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the ConstraintLayout cast comes last, so a
      // wrong root type throws ClassCastException only after the children have been resolved.
      return new IllustrationRecyclerBinding((ConstraintLayout) rootView, button, firstImage,
          secondImage, firstPlaceholder, label, recyclerView, swipeRefresh, secondPlaceholder,
          illustration);
    }
    // getResourceName gives the failed id as package:type/entry text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
