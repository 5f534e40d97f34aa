/*
 * Binds the item_log layout to typed fields: a container plus text views for a user name, an
 * email, a date-time and a date. inflate creates the view tree and passes its root to bind. bind
 * looks up the five children in the order they are declared and returns a binding only if each one
 * is found. The first missing child ends the search with a NullPointerException whose message
 * carries its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;

public final class ItemLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout logContainer;

  @NonNull
  public final TextView logUserName;

  @NonNull
  public final TextView logUserEmail;

  @NonNull
  public final TextView logDateTime;

  @NonNull
  public final TextView logDate;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ItemLogBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout logContainer, @NonNull TextView logUserName, @NonNull TextView logUserEmail, @NonNull TextView logDateTime, @NonNull TextView logDate) {
    this.rootView = rootView;
    this.logContainer = logContainer;
    this.logUserName = logUserName;
    this.logUserEmail = logUserEmail;
    this.logDateTime = logDateTime;
    this.logDate = logDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached. With attachToParent true, it is added to parent here, so it
    // is attached once.
    View root = inflater.inflate(R.layout.item_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break out of this block carries the id of the view that was
    // not found. For example, a layout without log_user_email fails with that name even though
    // log_container and log_user_name were found.
    missingId: {
      id = R.id.log_container;
      ConstraintLayout logContainer = ViewBindings.findChildViewById(rootView, id);
      if (logContainer == null) {
        break missingId;
      }

      id = R.id.log_user_name;
      TextView logUserName = ViewBindings.findChildViewById(rootView, id);
      if (logUserName == null) {
        break missingId;
      }

      id = R.id.log_user_email;
      TextView logUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (logUserEmail == null) {
        break missingId;
      }

      id = R.id.log_date_time;
      TextView logDateTime = ViewBindings.findChildViewById(rootView, id);
      if (logDateTime == null) {
        break missingId;
      }

      id = R.id.log_date;
      TextView logDate = ViewBindings.findChildViewById(rootView, id);
      if (logDate == null) {
        break missingId;
      }

      return new ItemLogBinding((ConstraintLayout) rootView, logContainer, logUserName, logUserEmail, logDateTime, logDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
