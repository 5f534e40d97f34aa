/*
 * Binds a card layout containing a Lottie animation view and title and subtitle labels. inflate
 * builds the tree, optionally attaches it, and passes it to bind. bind resolves the three children
 * by ID and throws on the first one absent. It stores the card root both as rootView and as
 * cardView.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.privorio.uikit.atoms.atom_label.LabelAtom;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LottieCardBinding
    implements ViewBinding {

  private final @NonNull CardView rootView;

  /**
   * Bound from the view with ID cardAnimationView; titleLabel and subtitleLabel likewise come from
   * cardTitleLabel and cardSubtitleLabel.
   */
  public final LottieAnimationView animationView;

  public final CardView cardView;

  public final LabelAtom subtitleLabel;

  public final LabelAtom titleLabel;

  private LottieCardBinding(@NonNull CardView rootView, LottieAnimationView animationView,
      CardView cardView, LabelAtom subtitleLabel, LabelAtom titleLabel) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.cardView = cardView;
    this.subtitleLabel = subtitleLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  public @NonNull CardView getRoot() {
    return rootView;
  }

  public static @NonNull LottieCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null unless attachToParent is true, in which case addView is called on it.
    View root = inflater.inflate(res.Layout.lottieCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull LottieCardBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // The subtitle is looked up before the title and the animation, so a layout lacking all
      // three reports cardSubtitleLabel.
      id = res.Id.cardSubtitleLabel;
      LabelAtom subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = res.Id.cardTitleLabel;
      LabelAtom titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = res.Id.cardAnimationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The root is reused rather than searched for, so this cast throws ClassCastException for a
      // root that is not a CardView, but it never breaks out of the block.
      CardView cardView = (CardView) rootView;

      return new LottieCardBinding((CardView) rootView, animationView, cardView, subtitleLabel,
          titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
