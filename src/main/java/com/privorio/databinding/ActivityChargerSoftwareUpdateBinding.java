/*
 * Binds the activity_charger_software_update layout: an app bar, a text view and a start button,
 * plus eight included sub-layouts for update states such as up to date, available, installing,
 * error and loading. Each included part is first looked up as a plain View and then passed to its
 * own binding class's bind. The fields for those parts therefore hold nested bindings rather than
 * views. bind checks all eleven IDs in order and builds the binding only after every lookup has
 * succeeded.
 */
package com.privorio.databinding;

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
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class ActivityChargerSoftwareUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOrganism toolbar;

  @NonNull
  public final TextView atvSoftwareAvailable;

  @NonNull
  public final ButtonAtom startButton;

  /**
   * The field is named after the include's ID, view_software_up_to_date, while its type is
   * RestoreVersionBinding. The two names do not match, so find the include by its ID.
   */
  @NonNull
  public final RestoreVersionBinding viewSoftwareUpToDate;

  @NonNull
  public final AvailableViewBinding viewSoftwareUpdateAvailable;

  @NonNull
  public final InstalledViewBinding viewSoftwareUpdateCompleted;

  @NonNull
  public final ErrorViewBinding viewSoftwareUpdateError;

  @NonNull
  public final InstallingStateBinding viewSoftwareUpdateInstalling;

  @NonNull
  public final LoadingStateBinding viewSoftwareUpdateLoading;

  /**
   * The view_software_update_not_available include is bound as NoInternetBinding; the ID and the
   * binding type carry different names.
   */
  @NonNull
  public final NoInternetBinding viewSoftwareUpdateNotAvailable;

  @NonNull
  public final PreparingInstallationStateBinding viewSoftwareUpdatePreparingInstallation;

  private ActivityChargerSoftwareUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism toolbar, @NonNull TextView atvSoftwareAvailable, @NonNull ButtonAtom startButton, @NonNull RestoreVersionBinding viewSoftwareUpToDate, @NonNull AvailableViewBinding viewSoftwareUpdateAvailable, @NonNull InstalledViewBinding viewSoftwareUpdateCompleted, @NonNull ErrorViewBinding viewSoftwareUpdateError, @NonNull InstallingStateBinding viewSoftwareUpdateInstalling, @NonNull LoadingStateBinding viewSoftwareUpdateLoading, @NonNull NoInternetBinding viewSoftwareUpdateNotAvailable, @NonNull PreparingInstallationStateBinding viewSoftwareUpdatePreparingInstallation) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.atvSoftwareAvailable = atvSoftwareAvailable;
    this.startButton = startButton;
    this.viewSoftwareUpToDate = viewSoftwareUpToDate;
    this.viewSoftwareUpdateAvailable = viewSoftwareUpdateAvailable;
    this.viewSoftwareUpdateCompleted = viewSoftwareUpdateCompleted;
    this.viewSoftwareUpdateError = viewSoftwareUpdateError;
    this.viewSoftwareUpdateInstalling = viewSoftwareUpdateInstalling;
    this.viewSoftwareUpdateLoading = viewSoftwareUpdateLoading;
    this.viewSoftwareUpdateNotAvailable = viewSoftwareUpdateNotAvailable;
    this.viewSoftwareUpdatePreparingInstallation = viewSoftwareUpdatePreparingInstallation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargerSoftwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargerSoftwareUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here, so the returned view is this layout's root. attachToParent
    // is applied on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_charger_software_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargerSoftwareUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null leaves this block with id still set to that ID, so the throw
    // below names only the first missing view in this order.
    missingId: {
      id = R.id.toolbar;
      AppBarOrganism toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.atv_software_available;
      TextView atvSoftwareAvailable = ViewBindings.findChildViewById(rootView, id);
      if (atvSoftwareAvailable == null) {
        break missingId;
      }

      id = R.id.start_button;
      ButtonAtom startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.view_software_up_to_date;
      // The include is fetched as a plain View and given its type afterwards by its own binding
      // class.
      View viewSoftwareUpToDate = ViewBindings.findChildViewById(rootView, id);
      if (viewSoftwareUpToDate == null) {
        break missingId;
      }
      // Nested binds are interleaved with the lookups. This one runs before
      // view_software_update_available is searched for, so anything it raises comes before any
      // later ID is checked.
      RestoreVersionBinding binding_viewSoftwareUpToDate = RestoreVersionBinding.bind(viewSoftwareUpToDate);

      id = R.id.view_software_update_available;
      View viewSoftwareUpdateAvailable = ViewBindings.findChildViewById(rootView, id);
      if (viewSoftwareUpdateAvailable == null) {
        break missingId;
      }
      AvailableViewBinding binding_viewSoftwareUpdateAvailable = AvailableViewBinding.bind(viewSoftwareUpdateAvailable);

      id = R.id.view_software_update_completed;
      View viewSoftwareUpdateCompleted = ViewBindings.findChildViewById(rootView, id);
      if (viewSoftwareUpdateCompleted == null) {
        break missingId;
      }
      InstalledViewBinding binding_viewSoftwareUpdateCompleted = InstalledViewBinding.bind(viewSoftwareUpdateCompleted);

      id = R.id.view_software_update_error;
      View viewSoftwareUpdateError = ViewBindings.findChildViewById(rootView, id);
      if (viewSoftwareUpdateError == null) {
        break missingId;
      }
      ErrorViewBinding binding_viewSoftwareUpdateError = ErrorViewBinding.bind(viewSoftwareUpdateError);

      id = R.id.view_software_update_installing;
      View viewSoftwareUpdateInstalling = ViewBindings.findChildViewById(rootView, id);
      if (viewSoftwareUpdateInstalling == null) {
        break missingId;
      }
      InstallingStateBinding binding_viewSoftwareUpdateInstalling = InstallingStateBinding.bind(viewSoftwareUpdateInstalling);

      id = R.id.view_software_update_loading;
      View viewSoftwareUpdateLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewSoftwareUpdateLoading == null) {
        break missingId;
      }
      LoadingStateBinding binding_viewSoftwareUpdateLoading = LoadingStateBinding.bind(viewSoftwareUpdateLoading);

      id = R.id.view_software_update_not_available;
      View viewSoftwareUpdateNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (viewSoftwareUpdateNotAvailable == null) {
        break missingId;
      }
      NoInternetBinding binding_viewSoftwareUpdateNotAvailable = NoInternetBinding.bind(viewSoftwareUpdateNotAvailable);

      id = R.id.view_software_update_preparing_installation;
      View viewSoftwareUpdatePreparingInstallation = ViewBindings.findChildViewById(rootView, id);
      if (viewSoftwareUpdatePreparingInstallation == null) {
        break missingId;
      }
      PreparingInstallationStateBinding binding_viewSoftwareUpdatePreparingInstallation = PreparingInstallationStateBinding.bind(viewSoftwareUpdatePreparingInstallation);

      // The eight nested bindings are passed in the same order as the constructor parameters. Each
      // has its own type, so swapping two of them fails to compile.
      return new ActivityChargerSoftwareUpdateBinding((ConstraintLayout) rootView, toolbar, atvSoftwareAvailable, startButton, binding_viewSoftwareUpToDate, binding_viewSoftwareUpdateAvailable, binding_viewSoftwareUpdateCompleted, binding_viewSoftwareUpdateError, binding_viewSoftwareUpdateInstalling, binding_viewSoftwareUpdateLoading, binding_viewSoftwareUpdateNotAvailable, binding_viewSoftwareUpdatePreparingInstallation);
    }
    // id is whichever ID the checks stopped on. For an include this is the include's own ID in
    // this layout, not an ID inside the included layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
