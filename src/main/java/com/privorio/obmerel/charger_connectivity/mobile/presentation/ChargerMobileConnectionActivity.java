/*
 * Shows and edits a charger's mobile data settings. initViews wires the toolbar, status cell and
 * save button, pre-fills the APN and hides the config fields; onStart then notifies the presenter.
 * The presenter answers through the view methods: setMobileStatus reveals the toggle, and
 * showConnectivity reveals and fills the fields. User input goes back through the helper classes,
 * with status changes via the toggle callback, saves via the click listener and PUK entry via the
 * lazily built PUK dialog. Errors appear as a toast, an inline label or a popup, depending on
 * which method the presenter calls.
 */
package com.privorio.obmerel.charger_connectivity.mobile.presentation;

import com.privorio.R;
import com.privorio.common.toast.ToastHelper;
import com.privorio.databinding.ChargerMobileConnectionBinding;
import com.privorio.ui.dialog.alert.AlertDialogBuilder;
import com.privorio.sdk.model.PrivorioMobileConnectivity;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;
import com.privorio.utils.extensions.ViewUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChargerMobileConnectionActivity extends BaseMobileMvpActivity implements ChargerMobileConnectionView {
    public ChargerMobilePresenter presenter;
    /**
     * Built on the first getPukDialog call, so a session that never needs a PUK never constructs
     * the dialog. Later calls reuse the same instance, which keeps the listener set by
     * showPukDialog.
     */
    private final Lazy<PukDialog> pukDialogHolder$delegate;
    
    public ChargerMobileConnectionActivity() {
        super();
        pukDialogHolder$delegate = LazyKt.lazy(() -> new PukDialog(ChargerMobileConnectionActivity.this));
    }
    
    @Override
    public ChargerMobileConnectionBinding inflateBinding() {
        return ChargerMobileConnectionBinding.inflate(getLayoutInflater());
    }
    
    @Override
    public void initViews() {
        bindStartButton();
        bindStatusCell();
        // "*99#" is also the fallback showConnectivity uses when no APN is reported, so the field
        // shows the same value before and after loading.
        setDefaultApn();
        bindSaveButton();
        // The config fields stay hidden until showConnectivity reveals them with data.
        hideConfigGroup();
    }
    
    private final void setDefaultApn() {
        getBinding().txtApn.setText("*99#");
    }
    
    private final void bindStatusCell() {
        ChargerMobileConnectionBinding binding = getBinding();
        // Kotlin default-argument bridge: mask 2 leaves the boolean argument at its default
        CellMolecule.setOnCheckedChangeListener$default(binding.cllMobileStatus, new ChargerMobileConnectionActivity$StatusToggleCallback(binding, this), false, 2, null);
    }
    
    private final void bindSaveButton() {
        ChargerMobileConnectionBinding binding = getBinding();
        binding.btnSave.setOnClickListener(new ChargerMobileConnectionActivity$SaveClickListener(binding, this));
    }
    
    private final void bindStartButton() {
        getBinding().toolbar.setStartButtonClick(view -> getPresenter().onStartButtonClicked());
    }
    
    @Override
    public void onNext() {
        getPresenter().onNext();
    }
    
    @Override
    public void hideConfigGroup() {
        ViewUtils.hide(getBinding().groupMobileConfig);
    }
    
    @Override
    public void enableSaveButton() {
        getBinding().btnSave.setEnabled(true);
    }
    
    @Override
    public void disableSaveButton() {
        getBinding().btnSave.setEnabled(false);
    }
    
    @Override
    public void close() {
        finish();
    }
    
    @Override
    public void toggleStatus() {
        CellMolecule statusCell = getBinding().cllMobileStatus;
        // Inverts the current state instead of setting a given value, so two calls return the cell
        // to where it started.
        statusCell.setChecked(!statusCell.isChecked());
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        getPresenter().onViewStarted();
    }
    
    @Override
    public ChargerMobilePresenter getPresenter() {
        return presenter;
    }
    
    @Override
    public void setMobileStatus(boolean status) {
        ChargerMobileConnectionBinding binding = getBinding();
        // The status cell is revealed here rather than in initViews, so it appears only once the
        // presenter supplies a status.
        ViewUtils.show(binding.cllMobileStatus);
        binding.cllMobileStatus.setChecked(status);
    }
    
    @Override
    public void showConnectivity(PrivorioMobileConnectivity mobileConnectivity) {
        ChargerMobileConnectionBinding binding = getBinding();
        ViewUtils.show(binding.groupMobileConfig);
        String pin = mobileConnectivity.getPin();
        // Each null field from the model becomes an empty string, so setText never receives null;
        // only the APN falls back to "*99#" instead. Example: pin null and apn null give an empty
        // PIN box and "*99#" in the APN box.
        binding.txtPin.setText(pin == null ? "" : pin);
        String number = mobileConnectivity.getNumber();
        binding.txtNumber.setText(number == null ? "" : number);
        String user = mobileConnectivity.getUser();
        binding.txtUser.setText(user == null ? "" : user);
        String password = mobileConnectivity.getPassword();
        binding.txtPassword.setText(password != null ? password : "");
        String apn = mobileConnectivity.getApn();
        binding.txtApn.setText(apn == null ? "*99#" : apn);
    }
    
    @Override
    public void showEmptyFieldError() {
        String string = getString(R.string.puk_popup_empty_field_error);
        // Kotlin default-argument bridge: mask 2 leaves the int argument at its default
        ToastHelper.showToast(this, string, 0, 2, null);
    }
    
    @Override
    public void showErrorTitle() {
        ChargerMobileConnectionBinding binding = getBinding();
        binding.lblError.setText(getString(R.string.connectivity_mobile_error_popup_title));
        ViewUtils.show(binding.lblError);
    }
    
    @Override
    public void showInvalidPukError() {
        // Goes through getPukDialog, so calling this before any PUK dialog was shown builds one
        // just to dismiss it.
        getPukDialog().dismiss();
        ChargerMobileConnectionBinding binding = getBinding();
        binding.lblError.setText(getString(R.string.puk_popup_not_valid_data_error));
        ViewUtils.show(binding.lblError);
    }
    
    @Override
    public void showMobileErrorPopup() {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        // The title is left empty, so the message string carries the whole explanation.
        alertDialogBuilder.setTitle("");
        alertDialogBuilder.setMessage(getString(R.string.connectivity_mobile_error_popup_text));
        alertDialogBuilder.setPositiveButtonText(getString(R.string.ok_button_text));
        alertDialogBuilder.setPositiveButtonAction(new ChargerMobileConnectionActivity$ErrorPopupCallback(alertDialogBuilder));
        alertDialogBuilder.show();
    }
    
    @Override
    public void showPukDialog(PrivorioMobileConnectivity privorioMobileConnectivity) {
        // The connectivity passed in here is captured by the listener and handed back to the
        // presenter together with the entered pin and puk.
        getPukDialog().setOnPukEnteredListener(new Function2<String, String, Unit>() {
            @Override
            public Unit invoke(String pin, String puk) {
                getPresenter().onPukEntered(privorioMobileConnectivity, pin, puk);
                return Unit.INSTANCE;
            }
        });
        getPukDialog().show();
    }
    
    private final PukDialog getPukDialog() {
        return pukDialogHolder$delegate.getValue();
    }
}
