/*
 * Binds the firmware_restore screen: a ConstraintLayout root with an app bar and fifteen nested
 * views, each wrapped in the binding class for its own layout. bind finds each nested root by id
 * and at once passes it to that class's bind, so the whole tree is checked in one pass and a
 * missing view at any depth stops construction. Several layouts are bound twice under different
 * ids; for example, both view_firmware_update_available and available_view become an
 * AvailableViewBinding, giving two independent objects over separate subtrees. Callers reach a
 * nested root through that sub-binding's getRoot.
 */
package com.privorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class FirmwareRestoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOrganism toolbar;

  /**
   * Typed as the nested binding rather than a View; the nested root is reachable only through its
   * getRoot.
   */
  @NonNull
  public final LoadingStateBinding viewFirmwareUpdateLoading;

  /**
   * Shares its type with availableView but comes from a different id, so the two reference
   * different subtrees and changing one leaves the other untouched.
   */
  @NonNull
  public final AvailableViewBinding viewFirmwareUpdateAvailable;

  @NonNull
  public final AvailableViewBinding availableView;

  @NonNull
  public final InstallingStateBinding viewFirmwareUpdateInstalling;

  @NonNull
  public final InstallingStateBinding installingView;

  @NonNull
  public final PreparingInstallationStateBinding viewFirmwareUpdatePreparingInstallation;

  @NonNull
  public final PreparingInstallationStateBinding preparingView;

  @NonNull
  public final InstalledViewBinding viewInstallingCompleted;

  @NonNull
  public final InstalledViewBinding installedView;

  /**
   * Both error bindings hold a view with the atv_retry id; each nested lookup is scoped to its own
   * root, so each binding gets its own retry view.
   */
  @NonNull
  public final ErrorViewBinding viewInstallingError;

  @NonNull
  public final ErrorViewBinding errorView;

  @NonNull
  public final NoInternetBinding viewFirmwareUpdateNoInternet;

  @NonNull
  public final NoInternetBinding noInternetView;

  @NonNull
  public final RestoreVersionBinding viewFirmwareUpToDate;

  @NonNull
  public final RestoreVersionBinding versionView;

  /**
   * Arguments after rootView are positional and must follow the field order; many neighbours share
   * a type, so a swapped pair would still compile.
   */
  private FirmwareRestoreBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism toolbar, @NonNull LoadingStateBinding viewFirmwareUpdateLoading, @NonNull AvailableViewBinding viewFirmwareUpdateAvailable, @NonNull AvailableViewBinding availableView, @NonNull InstallingStateBinding viewFirmwareUpdateInstalling, @NonNull InstallingStateBinding installingView, @NonNull PreparingInstallationStateBinding viewFirmwareUpdatePreparingInstallation, @NonNull PreparingInstallationStateBinding preparingView, @NonNull InstalledViewBinding viewInstallingCompleted, @NonNull InstalledViewBinding installedView, @NonNull ErrorViewBinding viewInstallingError, @NonNull ErrorViewBinding errorView, @NonNull NoInternetBinding viewFirmwareUpdateNoInternet, @NonNull NoInternetBinding noInternetView, @NonNull RestoreVersionBinding viewFirmwareUpToDate, @NonNull RestoreVersionBinding versionView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.viewFirmwareUpdateLoading = viewFirmwareUpdateLoading;
    this.viewFirmwareUpdateAvailable = viewFirmwareUpdateAvailable;
    this.availableView = availableView;
    this.viewFirmwareUpdateInstalling = viewFirmwareUpdateInstalling;
    this.installingView = installingView;
    this.viewFirmwareUpdatePreparingInstallation = viewFirmwareUpdatePreparingInstallation;
    this.preparingView = preparingView;
    this.viewInstallingCompleted = viewInstallingCompleted;
    this.installedView = installedView;
    this.viewInstallingError = viewInstallingError;
    this.errorView = errorView;
    this.viewFirmwareUpdateNoInternet = viewFirmwareUpdateNoInternet;
    this.noInternetView = noInternetView;
    this.viewFirmwareUpToDate = viewFirmwareUpToDate;
    this.versionView = versionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirmwareRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirmwareRestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Same pattern as the other bindings: parent only lends LayoutParams, and attaching is done by
    // hand afterwards.
    View root = inflater.inflate(R.layout.firmware_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirmwareRestoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      AppBarOrganism toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Found as a plain View because the typed wrapper comes from the nested bind on the next
      // step; null here means the outer tree lacks the id entirely.
      id = R.id.view_firmware_update_loading;
      View viewFirmwareUpdateLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewFirmwareUpdateLoading == null) {
        break missingId;
      }
      // LoadingStateBinding.bind looks nothing up and only casts, so this step succeeds for any
      // ConstraintLayout with this id and throws ClassCastException otherwise.
      LoadingStateBinding binding_viewFirmwareUpdateLoading = LoadingStateBinding.bind(viewFirmwareUpdateLoading);

      id = R.id.view_firmware_update_available;
      View viewFirmwareUpdateAvailable = ViewBindings.findChildViewById(rootView, id);
      if (viewFirmwareUpdateAvailable == null) {
        break missingId;
      }
      AvailableViewBinding binding_viewFirmwareUpdateAvailable = AvailableViewBinding.bind(viewFirmwareUpdateAvailable);

      id = R.id.available_view;
      View availableView = ViewBindings.findChildViewById(rootView, id);
      if (availableView == null) {
        break missingId;
      }
      AvailableViewBinding binding_availableView = AvailableViewBinding.bind(availableView);

      id = R.id.view_firmware_update_installing;
      View viewFirmwareUpdateInstalling = ViewBindings.findChildViewById(rootView, id);
      if (viewFirmwareUpdateInstalling == null) {
        break missingId;
      }
      // The nested bind runs before the next outer lookup; if this subtree lacks
      // pgb_installing_update, the exception comes from InstallingStateBinding and installing_view
      // is never checked.
      InstallingStateBinding binding_viewFirmwareUpdateInstalling = InstallingStateBinding.bind(viewFirmwareUpdateInstalling);

      id = R.id.installing_view;
      View installingView = ViewBindings.findChildViewById(rootView, id);
      if (installingView == null) {
        break missingId;
      }
      InstallingStateBinding binding_installingView = InstallingStateBinding.bind(installingView);

      id = R.id.view_firmware_update_preparing_installation;
      View viewFirmwareUpdatePreparingInstallation = ViewBindings.findChildViewById(rootView, id);
      if (viewFirmwareUpdatePreparingInstallation == null) {
        break missingId;
      }
      PreparingInstallationStateBinding binding_viewFirmwareUpdatePreparingInstallation = PreparingInstallationStateBinding.bind(viewFirmwareUpdatePreparingInstallation);

      id = R.id.preparing_view;
      View preparingView = ViewBindings.findChildViewById(rootView, id);
      if (preparingView == null) {
        break missingId;
      }
      PreparingInstallationStateBinding binding_preparingView = PreparingInstallationStateBinding.bind(preparingView);

      id = R.id.view_installing_completed;
      View viewInstallingCompleted = ViewBindings.findChildViewById(rootView, id);
      if (viewInstallingCompleted == null) {
        break missingId;
      }
      InstalledViewBinding binding_viewInstallingCompleted = InstalledViewBinding.bind(viewInstallingCompleted);

      id = R.id.installed_view;
      View installedView = ViewBindings.findChildViewById(rootView, id);
      if (installedView == null) {
        break missingId;
      }
      InstalledViewBinding binding_installedView = InstalledViewBinding.bind(installedView);

      id = R.id.view_installing_error;
      View viewInstallingError = ViewBindings.findChildViewById(rootView, id);
      if (viewInstallingError == null) {
        break missingId;
      }
      // A failure inside ErrorViewBinding.bind throws its own message, so it names an inner id
      // such as atv_retry rather than view_installing_error.
      ErrorViewBinding binding_viewInstallingError = ErrorViewBinding.bind(viewInstallingError);

      id = R.id.error_view;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      ErrorViewBinding binding_errorView = ErrorViewBinding.bind(errorView);

      id = R.id.view_firmware_update_no_internet;
      View viewFirmwareUpdateNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (viewFirmwareUpdateNoInternet == null) {
        break missingId;
      }
      NoInternetBinding binding_viewFirmwareUpdateNoInternet = NoInternetBinding.bind(viewFirmwareUpdateNoInternet);

      id = R.id.no_internet_view;
      View noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }
      NoInternetBinding binding_noInternetView = NoInternetBinding.bind(noInternetView);

      id = R.id.view_firmware_up_to_date;
      View viewFirmwareUpToDate = ViewBindings.findChildViewById(rootView, id);
      if (viewFirmwareUpToDate == null) {
        break missingId;
      }
      RestoreVersionBinding binding_viewFirmwareUpToDate = RestoreVersionBinding.bind(viewFirmwareUpToDate);

      id = R.id.version_view;
      View versionView = ViewBindings.findChildViewById(rootView, id);
      if (versionView == null) {
        break missingId;
      }
      RestoreVersionBinding binding_versionView = RestoreVersionBinding.bind(versionView);

      // Reached only when all sixteen outer lookups and every nested bind have succeeded; the raw
      // View locals are dropped and only their bindings are kept.
      return new FirmwareRestoreBinding((ConstraintLayout) rootView, toolbar, binding_viewFirmwareUpdateLoading, binding_viewFirmwareUpdateAvailable, binding_availableView, binding_viewFirmwareUpdateInstalling, binding_installingView, binding_viewFirmwareUpdatePreparingInstallation, binding_preparingView, binding_viewInstallingCompleted, binding_installedView, binding_viewInstallingError, binding_errorView, binding_viewFirmwareUpdateNoInternet, binding_noInternetView, binding_viewFirmwareUpToDate, binding_versionView);
    }
    // id is always an outer id here, because a failure inside a nested bind throws from that bind
    // and never comes back to this block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
