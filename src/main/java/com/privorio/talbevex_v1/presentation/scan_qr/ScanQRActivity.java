/*
 * Runs a QR-scanning screen: a ScanQrOrganism view does the scanning, and a ScanQRPresenter
 * decides what each result means. setupView builds the organism and wires its scan and cancel
 * callbacks to the presenter. The presenter then calls back into this activity to show a
 * not-recognized toast, open the charging-info screen with a ChargingInfo, open charge time
 * selection, or close. Resume, pause, destroy, saved-state, permission and activity-result
 * callbacks are all passed on to the organism, so setupView must have assigned it before any of
 * them fire. loadSerialNumber hands the launching intent's serial number to the presenter.
 */
package com.privorio.talbevex_v1.presentation.scan_qr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.privorio.R;
import com.privorio.core.helpers.Navigator;
import com.privorio.databinding.ScanQrBinding;
import com.privorio.talbevex_v1.presentation.charge_time_selection.ChargeTimeSelectionActivity;
import com.privorio.talbevex_v2.presentation.charging_info.PublicChargingInfoActivity;
import com.privorio.talbevex_v2.presentation.charging_info.model.ChargingInfo;
import com.privorio.common.toast.ToastHelper;
import com.privorio.uikit.organisms.organism_scan_qr.ScanQrOrganism;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ScanQRActivity
        extends BaseScanQRActivity
        implements ScanQRView {
    /**
     * Assigned from outside this class; getPresenter throws UninitializedPropertyAccessException
     * while it is still null.
     */
    public ScanQRPresenter presenter;

    /**
     * Assigned only in setupScanOrganism; every lifecycle forwarder below throws if it reads this
     * field before that has run.
     */
    private ScanQrOrganism organism;

    /**
     * Must run right after the next activity is started, because overridePendingTransition only
     * affects the transition that was just requested.
     */
    private final void applyPageTransition() {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private final void setupScanOrganism() {
        // Adapts the organism's one-argument scan callback: each decoded string goes to the
        // presenter's onCodeScanned, and a null string fails the null check before reaching it.
        final class CodeScannedAction extends Lambda<Unit> implements Function1<String, Unit> {
            public final void onScanned(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                ScanQRActivity.this.getPresenter().onCodeScanned(it);
            }

            @Override
            public Unit invoke(String string) {
                onScanned(string);
                return Unit.INSTANCE;
            }

            CodeScannedAction() {
                super(1);
            }
        }
        // Zero-argument callback that reports a cancelled scan to the presenter.
        final class ScanCancelAction extends Lambda<Unit> implements Function0<Unit> {
            public final void onCancelled() {
                ScanQRActivity.this.getPresenter().onScanCancelled();
            }

            @Override
            public Unit invoke() {
                onCancelled();
                return Unit.INSTANCE;
            }

            ScanCancelAction() {
                super(0);
            }
        }

        // The found view is cast directly, so a view of another type under this id fails with
        // ClassCastException.
        View findViewById = findViewById(R.id.oqrsAlraVia);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.oqrsAlraVia)");
        this.organism = (ScanQrOrganism)findViewById;
        ScanQrOrganism scanOrganism = this.organism;

        if (scanOrganism == null) {
            Intrinsics.throwUninitializedPropertyAccessException("oqrsQuabeTec");
            throw null;
        }
        ScanQrOrganism.setup$default(scanOrganism, this, new CodeScannedAction(), new ScanCancelAction(), null, null, 24, null);
    }

    @Override
    public void showNotRecognizedError() {
        String message = getString(R.string.qr_scan_not_recognized_qr_modal_text);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.qr_sc\u2026recognized_qr_modal_text)");
        ToastHelper.show(this, message, 1);
    }

    @Override
    public void openChargingInfo(ChargingInfo alraViaV2Info) {
        Intrinsics.checkNotNullParameter(alraViaV2Info, "publicChargeV2Info");
        Navigator.startIntent(this, PublicChargingInfoActivity.Companion.createIntent(this, alraViaV2Info));
    }

    @Override
    public void loadSerialNumber() {
        String string;
        String serialNumber = getIntent().getStringExtra(
                "SERIAL_NUMBER"
        );
        // A missing extra becomes "", so the presenter always gets a non-null value and must treat
        // the empty string as no serial number.
        if (serialNumber == null) {
            string = "";
        } else {
            string = serialNumber;
        }
        getPresenter().onSerialNumberLoaded(string);
    }

    @Override
    public ScanQRPresenter getPresenter() {
        ScanQRPresenter scanQRPresenter = this.presenter;
        if (scanQRPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        return scanQRPresenter;
    }

    @Override
    public ScanQrBinding inflateBinding() {
        ScanQrBinding binding = ScanQrBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "ActivityAlraViaScan\u2026g.inflate(layoutInflater)");
        return binding;
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void setupView() {
        setupScanOrganism();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The organism sees the result before the base class does.
        ScanQrOrganism organism = this.organism;
        if (organism == null) {
            Intrinsics.throwUninitializedPropertyAccessException("oqrsQuabeTec");
            throw null;
        }
        organism.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ScanQrOrganism organism = this.organism;
        if (organism == null) {
            Intrinsics.throwUninitializedPropertyAccessException("oqrsQuabeTec");
            throw null;
        }
        organism.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ScanQrOrganism organism = this.organism;
        if (organism == null) {
            Intrinsics.throwUninitializedPropertyAccessException("oqrsQuabeTec");
            throw null;
        }
        organism.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        ScanQrOrganism organism = this.organism;
        if (organism == null) {
            Intrinsics.throwUninitializedPropertyAccessException("oqrsQuabeTec");
            throw null;
        }
        organism.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScanQrOrganism organism = this.organism;
        if (organism == null) {
            Intrinsics.throwUninitializedPropertyAccessException("oqrsQuabeTec");
            throw null;
        }
        organism.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        ScanQrOrganism organism = this.organism;
        if (organism == null) {
            Intrinsics.throwUninitializedPropertyAccessException("oqrsQuabeTec");
            throw null;
        }
        organism.onSaveInstanceState(outState);
    }

    @Override
    public void openChargeTimeSelection() {
        // Starts the screen first, then sets the slide animation for that start.
        Navigator.startActivity(this, ChargeTimeSelectionActivity.class);
        applyPageTransition();
    }
}
