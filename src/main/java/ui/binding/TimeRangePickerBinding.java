/*
 * Binds the time_range_picker layout: a title label, start and end time pickers and an info
 * message, held with the ConstraintLayout root. inflate creates the tree and passes its root to
 * bind, which finds the four children by id in that order and builds the binding only when each is
 * present. At the first absent child it stops and throws a NullPointerException whose message
 * carries that child's resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_info_message.InfoMessageAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.molecules.molecule_timepicker.TimePickerMolecule;

public final class TimeRangePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LabelAtom title;

  @NonNull
  public final TimePickerMolecule timeRangeItemPickerStart;

  @NonNull
  public final TimePickerMolecule timeRangeItemPickerEnd;

  @NonNull
  public final InfoMessageAtom infoMsg;

  private TimeRangePickerBinding(@NonNull ConstraintLayout rootView, @NonNull LabelAtom title, @NonNull TimePickerMolecule timeRangeItemPickerStart, @NonNull TimePickerMolecule timeRangeItemPickerEnd, @NonNull InfoMessageAtom infoMsg) {
    this.rootView = rootView;
    this.title = title;
    this.timeRangeItemPickerStart = timeRangeItemPickerStart;
    this.timeRangeItemPickerEnd = timeRangeItemPickerEnd;
    this.infoMsg = infoMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeRangePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeRangePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached in every case; when attachToParent is true, it is added just
    // below, before bind runs.
    View root = inflater.inflate(R.layout.time_range_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeRangePickerBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup. For example, if time_range_item_picker_end is the first
    // missing child, title and the start picker are found, info_msg is never searched, and the
    // message names the end picker.
    int id;
    missingId: {
      id = R.id.title;
      LabelAtom title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.time_range_item_picker_start;
      TimePickerMolecule timeRangeItemPickerStart = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeItemPickerStart == null) {
        break missingId;
      }

      id = R.id.time_range_item_picker_end;
      TimePickerMolecule timeRangeItemPickerEnd = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeItemPickerEnd == null) {
        break missingId;
      }

      id = R.id.info_msg;
      InfoMessageAtom infoMsg = ViewBindings.findChildViewById(rootView, id);
      if (infoMsg == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new TimeRangePickerBinding((ConstraintLayout) rootView, title, timeRangeItemPickerStart, timeRangeItemPickerEnd, infoMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
