/*
 * Handles the save button of the mobile connection screen. It hides any earlier error label, reads
 * the number, APN, status toggle, user, PIN and password straight from the bound views, and hands
 * all six values to the presenter in one onSaveClicked call. Nothing is validated or trimmed here;
 * the raw texts go on exactly as read.
 */
package com.privorio.obmerel.charger_connectivity.mobile.presentation;

import android.view.View;

import com.privorio.databinding.ChargerMobileConnectionBinding;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.utils.extensions.ViewUtils;

final class ChargerMobileConnectionActivity$SaveClickListener implements View.OnClickListener {
    final ChargerMobileConnectionBinding $binding;
    final ChargerMobileConnectionActivity $activity;
    
    ChargerMobileConnectionActivity$SaveClickListener(ChargerMobileConnectionBinding binding, ChargerMobileConnectionActivity activity) {
        super();
        this.$binding = binding;
        this.$activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        LabelAtom errorLabel = $binding.lblError;
        // Hiding first clears a message left by showErrorTitle or showInvalidPukError, so only an
        // error produced by this save attempt stays visible.
        ViewUtils.hide(errorLabel);
        String number = $binding.txtNumber.getText();
        String apn = $binding.txtApn.getText();
        boolean enabled = $binding.cllMobileStatus.isChecked();
        String user = $binding.txtUser.getText();
        String pin = $binding.txtPin.getText();
        String password = $binding.txtPassword.getText();
        // Argument order matters: number comes before apn, and the status flag sits third, between
        // the connection strings and the credentials.
        $activity.getPresenter().onSaveClicked(number, apn, enabled, user, pin, password);
    }
}
