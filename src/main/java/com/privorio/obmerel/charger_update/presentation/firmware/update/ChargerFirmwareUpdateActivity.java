/*
 * Screen that renders a charger firmware update as a sequence of states, one included layout per
 * state. onFirmwareStateChanged passes each state to the base class first and then dispatches on
 * its type to a show method. Most of those methods set the title through showUpdateTitle and
 * reveal their own view with version-specific text. Only the completed and error views call
 * hideStates before showing themselves, so the other show methods just reveal their view. The
 * retry and update labels forward taps to the presenter's retry or startUpdate.
 */
package com.privorio.obmerel.charger_update.presentation.firmware.update;

import java.util.concurrent.TimeUnit;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privorio.R;
import com.privorio.core.charger.firmware.state.FirmwareCheckState;
import com.privorio.core.charger.firmware.state.FirmwareInitialState;
import com.privorio.core.charger.firmware.state.FirmwareState;
import com.privorio.databinding.AvailableViewBinding;
import com.privorio.databinding.ErrorViewBinding;
import com.privorio.databinding.FirmwareRestoreBinding;
import com.privorio.databinding.InstalledViewBinding;
import com.privorio.databinding.InstallingStateBinding;
import com.privorio.databinding.LoadingStateBinding;
import com.privorio.databinding.NoInternetBinding;
import com.privorio.databinding.PreparingInstallationStateBinding;
import com.privorio.databinding.RestoreVersionBinding;
import com.privorio.utils.color.ContextColorUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ChargerFirmwareUpdateActivity extends BaseFirmwareUpdateActivity {
    /**
     * Must be set before the first state arrives or any label is tapped, because getPresenter
     * throws while this is null.
     */
    public FirmwareUpdatePresenter presenter;

    /**
     * Shows the installing view, with the version in both the title and the label and a fixed
     * explanation as the remaining text. It does not hide the other state views itself.
     */
    private final void showInstalling(String version, int progress) {
        String string = getString(R.string.charger_firmware_version_available, version);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.charg\u2026rsion_available, version)");
        showUpdateTitle(string);

        InstallingStateBinding installingView = ((FirmwareRestoreBinding) getBinding()).viewFirmwareUpdateInstalling;
        ConstraintLayout root = installingView.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "root");
        ContextColorUtils.show(root);

        TextView textView = installingView.atvInstallingUpdate;
        Intrinsics.checkNotNullExpressionValue(textView, "atvInstallingUpdate");
        textView.setText(getString(R.string.charger_version, version));

        ProgressBar progressBar = installingView.pgbInstallingUpdate;
        Intrinsics.checkNotNullExpressionValue(progressBar, "pgbInstallingUpdate");
        // progress is passed unchanged, and ProgressBar clamps it into its own min-to-max range,
        // so out-of-range values show as empty or full.
        progressBar.setProgress(progress);

        TextView textView2 = installingView.atvInstallingVersionRemaining;
        Intrinsics.checkNotNullExpressionValue(textView2, "atvInstallingVersionRemaining");
        textView2.setText(getResources().getString(R.string.firmware_update_popup_explanation2_text));
    }

    /**
     * Picks one message from error and the nullable firmwareUpdatable. error takes priority, then
     * TRUE gives the download alert and FALSE the no-internet alert, and null without an error
     * falls back to the generic error.
     */
    private final void showNotAvailable(final String version, Boolean firmwareUpdatable, boolean error) {
        String string = getString(R.string.charger_firmware_version_available, version);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.charg\u2026rsion_available, version)");
        showUpdateTitle(string);

        // areEqual tolerates a null Boolean, so null makes both flags false. For example, (TRUE,
        // false) sets downloadAlert, while (FALSE, true) sets neither because error is set.
        boolean downloadAlert = Intrinsics.areEqual(firmwareUpdatable, Boolean.TRUE) && !error;
        boolean noInternetAlert = Intrinsics.areEqual(firmwareUpdatable, Boolean.FALSE) && !error;

        String string2 = error ? getString(R.string.charger_update_generic_error) :
        downloadAlert ? getString(R.string.charger_update_download_alert) :
        noInternetAlert ? getString(R.string.charger_update_no_internet_alert) :
                getString(R.string.charger_update_generic_error);
        NoInternetBinding noInternetView = ((FirmwareRestoreBinding) getBinding()).viewFirmwareUpdateNoInternet;
        ConstraintLayout root = noInternetView.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "root");
        ContextColorUtils.show(root);
        TextView textView = noInternetView.atvNotAvailableInfo;
        Intrinsics.checkNotNullExpressionValue(textView, "atvNotAvailableInfo");
        textView.setText(string2);
        TextView textView2 = noInternetView.atvRetry;
        // This retry label is tinted primary and calls retry, whereas the error view's retry label
        // calls startUpdate.
        textView2.setTextColor(ContextColorUtils.getColorCompat(this, R.color.primary));
        ContextColorUtils.setOnClick(textView2, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ChargerFirmwareUpdateActivity.this.getPresenter().retry();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Hides every state view first, so the completed view is the only one left visible. The
     * version appears in the title, the version label and the completion message.
     */
    private final void showInstallationCompleted(final String version) {
        hideStates();
        String string = getString(R.string.charger_firmware_version_available, version);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.charg\u2026rsion_available, version)");
        showUpdateTitle(string);

        InstalledViewBinding completedView = ((FirmwareRestoreBinding) getBinding()).viewInstallingCompleted;
        ConstraintLayout root = completedView.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "root");
        ContextColorUtils.show(root);

        TextView textView = completedView.atvInstallingCompleted;
        Intrinsics.checkNotNullExpressionValue(textView, "atvInstallingCompleted");
        textView.setText(getResources().getString(R.string.charger_version, version));

        TextView textView2 = completedView.atvVersionRemaining;
        Intrinsics.checkNotNullExpressionValue(textView2, "atvVersionRemaining");
        textView2.setText(getResources().getString(R.string.charger_update_completed, version));
    }

    private final void showUpdateError(final String version) {
        // Clears the other state views before showing the error view, whose retry label restarts
        // the update through startUpdate.
        hideStates();
        String string = getString(R.string.charger_firmware_version_available, version);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.charg\u2026rsion_available, version)");
        showUpdateTitle(string);

        ErrorViewBinding errorView = ((FirmwareRestoreBinding) getBinding()).viewInstallingError;
        ConstraintLayout root = errorView.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "root");
        ContextColorUtils.show(root);

        TextView textView = errorView.atvInfoError;
        Intrinsics.checkNotNullExpressionValue(textView, "atvInfoError");
        textView.setText(getString(R.string.charger_firmware_update_error));

        TextView textView2 = errorView.atvRetry;
        textView2.setTextColor(ContextColorUtils.getColorCompat(this, R.color.primary));
        ContextColorUtils.setOnClick(textView2, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ChargerFirmwareUpdateActivity.this.getPresenter().startUpdate();
                return Unit.INSTANCE;
            }
        });
    }

    private final void showPreparingInstallation() {
        // The wake lock is acquired with a timeout of 60 minutes each time this state is
        // delivered.
        getWakeLock().acquire(TimeUnit.MINUTES.toMillis(60L));
        // Only reveals the preparing view: the title keeps whatever the last state set, and no
        // other view is hidden here.
        PreparingInstallationStateBinding preparingView = ((FirmwareRestoreBinding) getBinding()).viewFirmwareUpdatePreparingInstallation;
        Intrinsics.checkNotNullExpressionValue(preparingView, "binding.viewFirmwareUpdatePreparingInstallation");
        ConstraintLayout root = preparingView.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.viewFirmwareUpda\u2026reparingInstallation.root");
        ContextColorUtils.show(root);
    }

    /**
     * Shows the available view with a warning not to interrupt once started, and tapping the
     * update label calls startUpdate.
     */
    private final void showUpdateAvailable(final String version) {
        String string = getString(R.string.charger_firmware_version_available, version);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.charg\u2026available, versionUpdate)");
        showUpdateTitle(string);

        AvailableViewBinding availableView = ((FirmwareRestoreBinding) getBinding()).viewFirmwareUpdateAvailable;
        ConstraintLayout root = availableView.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "root");
        ContextColorUtils.show(root);

        TextView textView2 = availableView.atvVersionRemainingAvailable;
        Intrinsics.checkNotNullExpressionValue(textView2, "atvVersionRemainingAvailable");
        textView2.setText(getResources().getString(R.string.charger_update_do_not_interrupt_process_after_start));

        TextView textView3 = availableView.atvUpdate;
        textView3.setTextColor(ContextColorUtils.getColorCompat(this, R.color.primary));
        ContextColorUtils.setOnClick(textView3, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ChargerFirmwareUpdateActivity.this.getPresenter().startUpdate();
                return Unit.INSTANCE;
            }
        });
    }

    private final void showFirmwareLoading(String version) {
        // Loading titles itself with charger_firmware_version, while the available, installing,
        // not-available, completed and error states use charger_firmware_version_available.
        String string = getString(R.string.charger_firmware_version, version);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.charg\u2026irmware_version, version)");
        showUpdateTitle(string);

        LoadingStateBinding loadingView = ((FirmwareRestoreBinding) getBinding()).viewFirmwareUpdateLoading;
        Intrinsics.checkNotNullExpressionValue(loadingView, "binding.viewFirmwareUpdateLoading");
        ConstraintLayout root = loadingView.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.viewFirmwareUpdateLoading.root");
        ContextColorUtils.show(root);
    }

    private final void showUpToDate(String version) {
        // The title is a fixed up-to-date string, so the version only appears in this view's
        // label.
        String string = getString(R.string.charger_firmware_up_to_date);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.charger_firmware_up_to_date)");
        showUpdateTitle(string);

        RestoreVersionBinding upToDateView = ((FirmwareRestoreBinding) getBinding()).viewFirmwareUpToDate;
        ConstraintLayout root = upToDateView.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "root");
        ContextColorUtils.show(root);

        TextView textView = upToDateView.atvVersionUpdate;
        Intrinsics.checkNotNullExpressionValue(textView, "atvVersionUpdate");
        textView.setText(getString(R.string.charger_version, version));
    }

    @Override
    public FirmwareUpdatePresenter getPresenter() {
        FirmwareUpdatePresenter firmwareUpdatePresenter = this.presenter;
        if (firmwareUpdatePresenter != null) {
            return firmwareUpdatePresenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    public void onFirmwareStateChanged(FirmwareState firmwareState) {
        Intrinsics.checkNotNullParameter(firmwareState, "firmwareState");
        // super runs before the dispatch, so the base class sees every state, including ones that
        // match no branch below.
        super.onFirmwareStateChanged(firmwareState);
        if (firmwareState instanceof FirmwareCheckState.UpToDate) {
            showUpToDate(((FirmwareCheckState.UpToDate) firmwareState).getVersion());
        } else if (firmwareState instanceof FirmwareState.Loading) {
            showFirmwareLoading(((FirmwareState.Loading) firmwareState).getVersion());
        } else if (firmwareState instanceof FirmwareState.UpdateAvailable) {
            showUpdateAvailable(((FirmwareState.UpdateAvailable) firmwareState).getVersion());
        } else if (firmwareState instanceof FirmwareCheckState.NotAvailable) {
            FirmwareCheckState.NotAvailable notAvailable = (FirmwareCheckState.NotAvailable) firmwareState;
            showNotAvailable(notAvailable.getVersion(), notAvailable.getFirmwareUpdatable(), notAvailable.isError());
        } else if (firmwareState instanceof FirmwareState.PreparingInstallation) {
            showPreparingInstallation();
        } else if (firmwareState instanceof FirmwareState.Installing) {
            FirmwareState.Installing installing = (FirmwareState.Installing) firmwareState;
            showInstalling(installing.getVersion(), installing.getProgress());
        } else if (firmwareState instanceof FirmwareState.Completed) {
            showInstallationCompleted(((FirmwareState.Completed) firmwareState).getVersion());
        } else if (firmwareState instanceof FirmwareState.Failed) {
            showUpdateError(((FirmwareState.Failed) firmwareState).getVersion());
        } else if (!(firmwareState instanceof FirmwareInitialState.Idle)) {
        }
    }
}
