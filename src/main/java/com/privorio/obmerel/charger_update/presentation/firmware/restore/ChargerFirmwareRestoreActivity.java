/*
 * Shows the state of a charger firmware restore and lets the user start it or retry it.
 * onFirmwareStateChanged first hands each state to the base class, then maps it to one show
 * method. That method sets the version title where the state carries a version, reveals one bound
 * sub-view and fills its texts. Taps on the retry and restore labels go to the presenter's
 * retryConnection or startRestore. The presenter field must be assigned before any state or tap
 * reaches getPresenter.
 */
package com.privorio.obmerel.charger_update.presentation.firmware.restore;

import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privorio.R;
import com.privorio.databinding.AvailableViewBinding;
import com.privorio.databinding.ErrorViewBinding;
import com.privorio.databinding.FirmwareRestoreBinding;
import com.privorio.databinding.InstalledViewBinding;
import com.privorio.databinding.InstallingStateBinding;
import com.privorio.databinding.NoInternetBinding;
import com.privorio.databinding.PreparingInstallationStateBinding;
import com.privorio.databinding.RestoreVersionBinding;
import com.privorio.domain.charger.firmware.model.FirmwareConnectivityState;
import com.privorio.domain.charger.firmware.model.FirmwareInfoState;
import com.privorio.domain.charger.firmware.model.FirmwareState;
import com.privorio.utils.color.ContextColorUtils;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ChargerFirmwareRestoreActivity extends ChargerFirmwareRestoreBaseActivity {
    /**
     * Assigned from outside; getPresenter throws until it is set, and every click handler here
     * reads it through getPresenter.
     */
    public ChargerFirmwareRestorePresenter presenter;

    /**
     * Shows the no-internet view under the version title; its retry label is tinted with the
     * primary color and calls retryConnection rather than startRestore.
     */
    private final void showNoInternet(String version) {
        String string = getString(R.string.charger_firmware_version, version);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.charg…irmware_version, version)");
        setVersionTitle(string);
        NoInternetBinding noInternetView = ((FirmwareRestoreBinding) getBinding()).noInternetView;
        ConstraintLayout root = noInternetView.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "root");
        ContextColorUtils.show(root);
        TextView textView = noInternetView.atvNotAvailableInfo;
        Intrinsics.checkNotNullExpressionValue(textView, "atvNotAvailableInfo");
        textView.setText(getString(R.string.charger_update_no_internet_alert));
        TextView textView2 = noInternetView.atvRetry;
        textView2.setTextColor(ContextColorUtils.getColor(this, R.color.colorPrimary));
        ContextColorUtils.setOnClick(textView2, () -> {
            getPresenter().retryConnection();
            return Unit.INSTANCE;
        });
    }

    private final void showPreparingRestore() {
        // Acquires the wake lock with a timeout of TimeUnit.MINUTES.toMillis(60), which is
        // 3,600,000 ms, and does so again each time a Preparing state arrives.
        getWakeLock().acquire(TimeUnit.MINUTES.toMillis(60L));
        // Preparing carries no version, so the title stays as the last state set it.
        PreparingInstallationStateBinding preparingView = ((FirmwareRestoreBinding) getBinding()).preparingView;
        ConstraintLayout root = preparingView.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "root");
        ContextColorUtils.show(root);
        TextView textView = preparingView.atvPreparingInstallingUpdate;
        Intrinsics.checkNotNullExpressionValue(textView, "atvPreparingInstallingUpdate");
        textView.setText(getResources().getString(R.string.charger_preparing_firmware_restore));
    }

    /**
     * The install label also acts as the start button, tinted with the primary color: tapping it
     * calls startRestore, while the second text warns not to interrupt the process once it has
     * started.
     */
    private final void showRestoreAvailable(String version) {
        String string = getString(R.string.charger_firmware_version, version);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.charg…irmware_version, version)");
        setVersionTitle(string);
        AvailableViewBinding availableView = ((FirmwareRestoreBinding) getBinding()).availableView;
        TextView textView = availableView.atvInstallUpdate;
        Intrinsics.checkNotNullExpressionValue(textView, "atvInstallUpdate");
        textView.setText(getResources().getString(R.string.charger_firmware_restore));
        TextView textView2 = availableView.atvVersionRemainingAvailable;
        Intrinsics.checkNotNullExpressionValue(textView2, "atvVersionRemainingAvailable");
        textView2.setText(getResources().getString(R.string.charger_update_do_not_interrupt_process_after_start));
        ConstraintLayout root = availableView.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "root");
        ContextColorUtils.show(root);
        TextView textView3 = availableView.atvInstallUpdate;
        textView3.setTextColor(ContextColorUtils.getColor(this, R.color.colorPrimary));
        ContextColorUtils.setOnClick(textView3, () -> {
            getPresenter().startRestore();
            return Unit.INSTANCE;
        });
    }

    /**
     * Completed and Failed are the only states that call onProcessFinished, and it runs before the
     * view is updated.
     */
    private final void showRestoreCompleted(String version) {
        onProcessFinished();
        String string = getString(R.string.charger_firmware_version, version);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.charg…irmware_version, version)");
        setVersionTitle(string);
        InstalledViewBinding installedView = ((FirmwareRestoreBinding) getBinding()).installedView;
        ConstraintLayout root = installedView.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "root");
        ContextColorUtils.show(root);
        TextView textView = installedView.atvInstallingCompleted;
        Intrinsics.checkNotNullExpressionValue(textView, "atvInstallingCompleted");
        textView.setText(getResources().getString(R.string.charger_firmware_restored));
        TextView textView2 = installedView.atvVersionRemaining;
        Intrinsics.checkNotNullExpressionValue(textView2, "atvVersionRemaining");
        textView2.setText(getResources().getString(R.string.charger_firwmare_restore_completed));
    }

    /**
     * Retry on failure calls startRestore directly, so it starts the restore again instead of
     * going through retryConnection.
     */
    private final void showRestoreError(String version) {
        onProcessFinished();
        String string = getString(R.string.charger_firmware_version, version);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.charg…irmware_version, version)");
        setVersionTitle(string);
        ErrorViewBinding errorView = ((FirmwareRestoreBinding) getBinding()).errorView;
        ConstraintLayout root = errorView.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "root");
        ContextColorUtils.show(root);
        TextView textView = errorView.atvInfoError;
        Intrinsics.checkNotNullExpressionValue(textView, "atvInfoError");
        textView.setText(getResources().getString(R.string.charger_firmware_restore_error));
        TextView textView2 = errorView.atvRetry;
        textView2.setTextColor(ContextColorUtils.getColor(this, R.color.colorPrimary));
        ContextColorUtils.setOnClick(textView2, () -> {
            getPresenter().startRestore();
            return Unit.INSTANCE;
        });
    }

    /**
     * The progress value goes to the bar unchanged, and ProgressBar.setProgress clamps it to the
     * bar's range; for example, 42 on a bar with max 100 fills 42 percent. Each Installing update
     * also sets the title and both texts again.
     */
    private final void showRestoreProgress(String version, int progress) {
        String string = getString(R.string.charger_firmware_version, version);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.charg…irmware_version, version)");
        setVersionTitle(string);
        InstallingStateBinding installingView = ((FirmwareRestoreBinding) getBinding()).installingView;
        ConstraintLayout root = installingView.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "root");
        ContextColorUtils.show(root);
        TextView textView = installingView.atvInstallingUpdate;
        Intrinsics.checkNotNullExpressionValue(textView, "atvInstallingUpdate");
        textView.setText(getResources().getString(R.string.charger_restoring_firmware));
        TextView textView2 = installingView.atvInstallingVersionRemaining;
        Intrinsics.checkNotNullExpressionValue(textView2, "atvInstallingVersionRemaining");
        textView2.setText(getResources().getString(R.string.firmware_update_popup_explanation2_text));
        ProgressBar progressBar = installingView.pgbInstallingUpdate;
        Intrinsics.checkNotNullExpressionValue(progressBar, "pgbInstallingUpdate");
        progressBar.setProgress(progress);
    }

    /**
     * Used for CurrentVersion: the version appears both in the title and, through charger_version,
     * inside the version view.
     */
    private final void showUpdateAvailable(String version) {
        String string = getString(R.string.charger_firmware_version, version);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.charg…irmware_version, version)");
        setVersionTitle(string);
        RestoreVersionBinding versionView = ((FirmwareRestoreBinding) getBinding()).versionView;
        ConstraintLayout root = versionView.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "root");
        ContextColorUtils.show(root);
        TextView textView = versionView.atvVersionUpdate;
        Intrinsics.checkNotNullExpressionValue(textView, "atvVersionUpdate");
        textView.setText(getString(R.string.charger_version, version));
    }

    @NotNull
    @Override
    public ChargerFirmwareRestorePresenter getPresenter() {
        // Returns the assigned presenter; while it is null the Kotlin helper throws
        // UninitializedPropertyAccessException, so the trailing throw is never reached.
        ChargerFirmwareRestorePresenter currentPresenter = this.presenter;
        if (currentPresenter != null) {
            return currentPresenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    public void onFirmwareStateChanged(@NotNull FirmwareState firmwareState) {
        // The base class sees every state first, then the instanceof chain picks one view per
        // state in the order checked; a state matching no view branch, such as Pending or Ready,
        // leaves the screen unchanged.
        Intrinsics.checkNotNullParameter(firmwareState, "firmwareState");
        super.onFirmwareStateChanged(firmwareState);
        if (firmwareState instanceof FirmwareState.CurrentVersion) {
            showUpdateAvailable(((FirmwareState.CurrentVersion) firmwareState).getVersion());
        } else if (firmwareState instanceof FirmwareState.RestoreAvailable) {
            showRestoreAvailable(((FirmwareState.RestoreAvailable) firmwareState).getVersion());
        } else if (firmwareState instanceof FirmwareConnectivityState.NoInternet) {
            showNoInternet(((FirmwareConnectivityState.NoInternet) firmwareState).getVersion());
        } else if (firmwareState instanceof FirmwareState.Preparing) {
            showPreparingRestore();
        } else if (firmwareState instanceof FirmwareState.Installing) {
            FirmwareState.Installing installing = (FirmwareState.Installing) firmwareState;
            showRestoreProgress(installing.getVersion(), installing.getProgress());
        } else if (firmwareState instanceof FirmwareState.Completed) {
            showRestoreCompleted(((FirmwareState.Completed) firmwareState).getVersion());
        } else if (firmwareState instanceof FirmwareState.Failed) {
            showRestoreError(((FirmwareState.Failed) firmwareState).getVersion());
        } else if (firmwareState instanceof FirmwareInfoState.Pending || (firmwareState instanceof FirmwareInfoState.Ready)) {
            // These states need no change on this screen
        }
    }
}
