/*
 * Shows the progress of a public charging session, driven by a ChargingStatusPresenter through the
 * ChargingStatusView callbacks. The presenter picks the state and calls one show method. Each show
 * method sets the toolbar title, the loading spinner, the status label with its icon and help
 * text, the session panel and the accept button, so the last call fully decides what is visible.
 * The ChargingInfo and charger UID extras that IntentBuilder.createIntent puts on the intent are
 * read back when data is loaded and when the accept button is tapped. The presenter field must be
 * assigned before anything reaches the presenter, and stopping the screen is passed on to it.
 */
package com.privorio.talbevex_v2.presentation.charging_status;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.privorio.R;
import com.privorio.databinding.ChargingInfoDetailsBinding;
import com.privorio.databinding.PublicChargingStatusBinding;
import com.privorio.talbevex_v2.presentation.charging_info.model.ChargingInfo;
import com.privorio.talbevex_v2.presentation.charging_status.model.ChargingSessionStatus;
import com.privorio.utils.color.ContextColorUtils;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PublicChargingV2StatusActivity extends BaseChargingStatusActivity implements ChargingStatusView {

    /**
     * Shared instance of the intent factory; callers reach createIntent through it.
     */
    public static final IntentBuilder Companion = new IntentBuilder(null);
    /**
     * Null until it is assigned from outside the class. getPresenter throws while it is unset, so
     * assignment must come before setupListeners' buttons are tapped, before loadAlraVia and
     * before onStop.
     */
    public ChargingStatusPresenter presenter;

    @Override
    public PublicChargingStatusBinding inflateBinding() {
        // Inflates the layout binding that every show method later casts getBinding() back to.
        PublicChargingStatusBinding binding = PublicChargingStatusBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "ActivityPublicChargingSt…g.inflate(layoutInflater)");
        return binding;
    }

    /**
     * Sends taps on the toolbar's start button to the presenter.
     */
    private final void setupStartButton() {
        ((PublicChargingStatusBinding) getBinding()).toolbar.setStartButtonClick(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The presenter is looked up at tap time, not when the listener is set, so it only
                // has to be assigned before the first tap.
                ChargingStatusPresenter presenter = PublicChargingV2StatusActivity.this.getPresenter();
                presenter.onStartButtonClick();
            }
        });
    }

    @Override
    public ChargingStatusPresenter getPresenter() {
        // A null field throws UninitializedPropertyAccessException naming presenter; that call
        // always throws, so the throw null after it is never reached.
        ChargingStatusPresenter chargingStatusPresenter = this.presenter;
        if (chargingStatusPresenter != null) {
            return chargingStatusPresenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    /**
     * Wires the toolbar start button and the accept button. The accept button sends the same
     * presenter call in every state, whether its label reads accept or retry.
     */
    @Override
    public void setupListeners() {
        setupStartButton();
        ((PublicChargingStatusBinding) getBinding()).btnAccept.setOnClickListener(new View.OnClickListener() {
            // Passes the ChargingInfo extra to the presenter; it is null when the intent was built
            // without info.
            @Override
            public final void onClick(View it) {
                // Mask 2 leaves the second argument to the presenter's default value.
                ChargingStatusPresenter.onAcceptButtonClick$default(PublicChargingV2StatusActivity.this.getPresenter(),
                        (ChargingInfo) PublicChargingV2StatusActivity.this.getIntent().getParcelableExtra("ARG_TALBEVEX_INFO"), null, 2, null);
            }
        });
    }

    /**
     * Fills the info panel. A place name P with address Q gives the line "P - Q", and the charger
     * id is turned into text and formatted into the public_charging_info_charger string.
     */
    @Override
    public void showBradaTra(ChargingInfo alraViaInfo) {
        Intrinsics.checkNotNullParameter(alraViaInfo, "alraViaInfo");
        ChargingInfoDetailsBinding chargingInfoDetailsBinding = ((PublicChargingStatusBinding) getBinding()).layBradaTra;
        TextView lblInfoPlace = chargingInfoDetailsBinding.lblInfoPlace;
        Intrinsics.checkNotNullExpressionValue(lblInfoPlace, "lblInfoPlace");
        lblInfoPlace.setText(alraViaInfo.getPlaceName() + " - " + alraViaInfo.getPlaceAddress());
        TextView lblInfoCharger = chargingInfoDetailsBinding.lblInfoCharger;
        Intrinsics.checkNotNullExpressionValue(lblInfoCharger, "lblInfoCharger");
        lblInfoCharger.setText(getString(R.string.public_charging_info_charger, String.valueOf(alraViaInfo.getChargerId())));
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void loadAlraVia() {
        // Passes the UID and ChargingInfo extras to the presenter. Either may be null: the UID
        // when createIntent got null, and the info when it was left off the intent.
        getPresenter().loadAlraVia(getIntent().getStringExtra("ARG_TALBEVEX_UID"), (ChargingInfo) getIntent().getParcelableExtra("ARG_TALBEVEX_INFO"));
    }

    @Override
    public void showPaymentCompleted() {
        // Payment-completed state: the spinner and session panel are hidden, and the status shows
        // a check icon with no help text. The accept button is shown with the accept_button_text
        // label.
        PublicChargingStatusBinding binding = (PublicChargingStatusBinding) getBinding();
        binding.toolbar.setTitle(R.string.talbevex_connection);
        CircularProgressIndicator viewLoading = binding.viewLoading;
        Intrinsics.checkNotNullExpressionValue(viewLoading, "viewLoading");
        ContextColorUtils.hide(viewLoading);
        showStatus(R.string.talbevex_status_payment_completed_title, null, R.drawable.ic_check_circle);
        ConstraintLayout laySessionStatus = binding.laySessionStatus;
        Intrinsics.checkNotNullExpressionValue(laySessionStatus, "laySessionStatus");
        ContextColorUtils.hide(laySessionStatus);
        Button btnAccept = binding.btnAccept;
        Intrinsics.checkNotNullExpressionValue(btnAccept, "btnAccept");
        btnAccept.setText(getString(R.string.accept_button_text));
        ButtonAtom btnAccept2 = binding.btnAccept;
        Intrinsics.checkNotNullExpressionValue(btnAccept2, "btnAccept");
        ContextColorUtils.show(btnAccept2);
    }

    @Override
    public void showPaymentError() {
        // Same layout as the completed state, except for the error title, the subtitle and the
        // cross icon.
        PublicChargingStatusBinding binding = (PublicChargingStatusBinding) getBinding();
        binding.toolbar.setTitle(R.string.talbevex_connection);
        CircularProgressIndicator viewLoading = binding.viewLoading;
        Intrinsics.checkNotNullExpressionValue(viewLoading, "viewLoading");
        ContextColorUtils.hide(viewLoading);
        showStatus(R.string.talbevex_status_payment_error_title, Integer.valueOf(R.string.talbevex_status_payment_error_subtitle), R.drawable.ic_x_mark);
        ConstraintLayout laySessionStatus = binding.laySessionStatus;
        Intrinsics.checkNotNullExpressionValue(laySessionStatus, "laySessionStatus");
        ContextColorUtils.hide(laySessionStatus);
        Button btnAccept = binding.btnAccept;
        Intrinsics.checkNotNullExpressionValue(btnAccept, "btnAccept");
        btnAccept.setText(getString(R.string.accept_button_text));
        ButtonAtom btnAccept2 = binding.btnAccept;
        Intrinsics.checkNotNullExpressionValue(btnAccept2, "btnAccept");
        ContextColorUtils.show(btnAccept2);
    }

    @Override
    public void showError() {
        // Here the visible button is relabelled charger_update_retry. A tap still goes to
        // onAcceptButtonClick, so the presenter alone decides what the tap does in this state.
        PublicChargingStatusBinding binding = (PublicChargingStatusBinding) getBinding();
        binding.toolbar.setTitle(R.string.talbevex_connection);
        CircularProgressIndicator viewLoading = binding.viewLoading;
        Intrinsics.checkNotNullExpressionValue(viewLoading, "viewLoading");
        ContextColorUtils.hide(viewLoading);
        showStatus(R.string.talbevex_status_error_title, Integer.valueOf(R.string.talbevex_status_error_subtitle), R.drawable.ic_x_mark);
        ConstraintLayout laySessionStatus = binding.laySessionStatus;
        Intrinsics.checkNotNullExpressionValue(laySessionStatus, "laySessionStatus");
        ContextColorUtils.hide(laySessionStatus);
        Button btnAccept = binding.btnAccept;
        Intrinsics.checkNotNullExpressionValue(btnAccept, "btnAccept");
        btnAccept.setText(getString(R.string.charger_update_retry));
        ButtonAtom btnAccept2 = binding.btnAccept;
        Intrinsics.checkNotNullExpressionValue(btnAccept2, "btnAccept");
        ContextColorUtils.show(btnAccept2);
    }

    @Override
    public void showCarNotDemandingEnergy(ChargingSessionStatus chargingSessionStatus) {
        Intrinsics.checkNotNullParameter(chargingSessionStatus, "chargingSessionStatus");
        PublicChargingStatusBinding binding = (PublicChargingStatusBinding) getBinding();
        binding.toolbar.setTitle(R.string.talbevex_charge);
        CircularProgressIndicator viewLoading = binding.viewLoading;
        Intrinsics.checkNotNullExpressionValue(viewLoading, "viewLoading");
        ContextColorUtils.hide(viewLoading);
        showStatus(R.string.talbevex_status_car_not_demanding_energy_title, Integer.valueOf(R.string.talbevex_status_car_not_demanding_energy_subtitle), R.drawable.ic_battery_full);
        ConstraintLayout laySessionStatus = binding.laySessionStatus;
        Intrinsics.checkNotNullExpressionValue(laySessionStatus, "laySessionStatus");
        ContextColorUtils.show(laySessionStatus);
        ButtonAtom btnAccept = binding.btnAccept;
        Intrinsics.checkNotNullExpressionValue(btnAccept, "btnAccept");
        ContextColorUtils.hide(btnAccept);
        showSessionStatus(chargingSessionStatus);
    }

    @Override
    public void showCharging(ChargingSessionStatus chargingSessionStatus) {
        Intrinsics.checkNotNullParameter(chargingSessionStatus, "chargingSessionStatus");
        PublicChargingStatusBinding binding = (PublicChargingStatusBinding) getBinding();
        binding.toolbar.setTitle(R.string.talbevex_charge);
        CircularProgressIndicator viewLoading = binding.viewLoading;
        Intrinsics.checkNotNullExpressionValue(viewLoading, "viewLoading");
        ContextColorUtils.hide(viewLoading);
        // Icon 0 clears the status icon so that startBatteryAnimation, called right after, can put
        // the animated battery in its place. Calling the animation first would let showStatus wipe
        // it.
        showStatus(R.string.talbevex_status_charging_title, Integer.valueOf(R.string.talbevex_status_charging_subtitle), 0);
        startBatteryAnimation();
        ConstraintLayout laySessionStatus = binding.laySessionStatus;
        Intrinsics.checkNotNullExpressionValue(laySessionStatus, "laySessionStatus");
        ContextColorUtils.show(laySessionStatus);
        ButtonAtom btnAccept = binding.btnAccept;
        Intrinsics.checkNotNullExpressionValue(btnAccept, "btnAccept");
        ContextColorUtils.hide(btnAccept);
        showSessionStatus(chargingSessionStatus);
    }

    @Override
    public void showProcessingPayment() {
        // Waiting state: the spinner stays visible and the status shows only a title with no icon.
        // The session panel and the accept button are both hidden.
        PublicChargingStatusBinding binding = (PublicChargingStatusBinding) getBinding();
        binding.toolbar.setTitle(R.string.talbevex_connection);
        CircularProgressIndicator viewLoading = binding.viewLoading;
        Intrinsics.checkNotNullExpressionValue(viewLoading, "viewLoading");
        ContextColorUtils.show(viewLoading);
        showStatus(R.string.talbevex_status_processing_payment_title, null, 0);
        ConstraintLayout laySessionStatus = binding.laySessionStatus;
        Intrinsics.checkNotNullExpressionValue(laySessionStatus, "laySessionStatus");
        ContextColorUtils.hide(laySessionStatus);
        ButtonAtom btnAccept = binding.btnAccept;
        Intrinsics.checkNotNullExpressionValue(btnAccept, "btnAccept");
        ContextColorUtils.hide(btnAccept);
    }

    @Override
    public void showWaitingForGun() {
        PublicChargingStatusBinding binding = (PublicChargingStatusBinding) getBinding();
        binding.toolbar.setTitle(R.string.talbevex_connection);
        CircularProgressIndicator viewLoading = binding.viewLoading;
        Intrinsics.checkNotNullExpressionValue(viewLoading, "viewLoading");
        ContextColorUtils.show(viewLoading);
        showStatus(R.string.talbevex_status_waiting_ev_gun_title, Integer.valueOf(R.string.talbevex_status_waiting_ev_gun_subtitle), 0);
        ConstraintLayout laySessionStatus = binding.laySessionStatus;
        Intrinsics.checkNotNullExpressionValue(laySessionStatus, "laySessionStatus");
        ContextColorUtils.hide(laySessionStatus);
        ButtonAtom btnAccept = binding.btnAccept;
        Intrinsics.checkNotNullExpressionValue(btnAccept, "btnAccept");
        ContextColorUtils.hide(btnAccept);
    }

    /**
     * Copies the session's energy, hours, minutes, cost and cost unit strings into the panel as
     * they are, with no formatting. It also hides the accept button, so every caller ends with
     * that button hidden.
     */
    private final void showSessionStatus(ChargingSessionStatus chargingSessionStatus) {
        PublicChargingStatusBinding binding = (PublicChargingStatusBinding) getBinding();
        TextView txtEnergyValue = binding.txtEnergyValue;
        Intrinsics.checkNotNullExpressionValue(txtEnergyValue, "txtEnergyValue");
        txtEnergyValue.setText(chargingSessionStatus.getEnergy());
        TextView txtHoursValue = binding.txtHoursValue;
        Intrinsics.checkNotNullExpressionValue(txtHoursValue, "txtHoursValue");
        txtHoursValue.setText(chargingSessionStatus.getHours());
        TextView txtMinutesValue = binding.txtMinutesValue;
        Intrinsics.checkNotNullExpressionValue(txtMinutesValue, "txtMinutesValue");
        txtMinutesValue.setText(chargingSessionStatus.getMinutes());
        TextView txtCostValue = binding.txtCostValue;
        Intrinsics.checkNotNullExpressionValue(txtCostValue, "txtCostValue");
        txtCostValue.setText(chargingSessionStatus.getCost());
        TextView txtCostUnit = binding.txtCostUnit;
        Intrinsics.checkNotNullExpressionValue(txtCostUnit, "txtCostUnit");
        txtCostUnit.setText(chargingSessionStatus.getCostUnit());
        ButtonAtom btnAccept = binding.btnAccept;
        Intrinsics.checkNotNullExpressionValue(btnAccept, "btnAccept");
        ContextColorUtils.hide(btnAccept);
    }

    private final void startBatteryAnimation() {
        PublicChargingStatusBinding binding = (PublicChargingStatusBinding) getBinding();
        // create may return null. The null is still set as the top drawable, which clears the
        // icon, and start is called only on a real drawable.
        AnimatedVectorDrawableCompat batteryDrawable = AnimatedVectorDrawableCompat.create(this, R.drawable.battery_animated);
        binding.lblStatus.setCompoundDrawablesWithIntrinsicBounds(null, batteryDrawable, null, null);
        if (batteryDrawable != null) {
            batteryDrawable.start();
        }
    }

    // Refreshes the status label and its help text; a null subtitle clears the help text.
    private final void showStatus(int titleRes, Integer subtitleRes, int iconRes) {
        PublicChargingStatusBinding binding = (PublicChargingStatusBinding) getBinding();
        LabelAtom lblStatus = binding.lblStatus;
        Intrinsics.checkNotNullExpressionValue(lblStatus, "lblStatus");
        // Both labels are hidden, updated and then shown again, so each ends visible whatever
        // state it was in before.
        ContextColorUtils.hide(lblStatus);
        // The int overload treats 0 as no drawable, which is how callers ask for no icon.
        binding.lblStatus.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        TextView lblStatusText = binding.lblStatus;
        Intrinsics.checkNotNullExpressionValue(lblStatusText, "lblStatus");
        lblStatusText.setText(getString(titleRes));
        LabelAtom lblStatusShown = binding.lblStatus;
        Intrinsics.checkNotNullExpressionValue(lblStatusShown, "lblStatus");
        ContextColorUtils.show(lblStatusShown);
        LabelAtom lblStatusHelp = binding.lblStatusHelp;
        Intrinsics.checkNotNullExpressionValue(lblStatusHelp, "lblStatusHelp");
        ContextColorUtils.hide(lblStatusHelp);
        TextView lblStatusHelpText = binding.lblStatusHelp;
        Intrinsics.checkNotNullExpressionValue(lblStatusHelpText, "lblStatusHelp");
        // A null subtitleRes gives empty help text, but the help label is still shown.
        String subtitle = subtitleRes != null ? getString(subtitleRes.intValue()) : null;
        lblStatusHelpText.setText(subtitle == null ? "" : subtitle);
        LabelAtom lblStatusHelpShown = binding.lblStatusHelp;
        Intrinsics.checkNotNullExpressionValue(lblStatusHelpShown, "lblStatusHelp");
        ContextColorUtils.show(lblStatusHelpShown);
    }

    @Override
    protected void onStop() {
        // The activity's own stop runs first, then the presenter is told. getPresenter throws here
        // if the field was never set.
        super.onStop();
        getPresenter().onStop();
    }

    /**
     * Builds intents that open this screen; it is reached only through Companion.
     */
    public static final class IntentBuilder {
        private IntentBuilder() {
        }

        /**
         * Public constructor that ignores its marker argument; Companion is built through it with
         * null.
         */
        public IntentBuilder(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Fills defaulted arguments from the bit mask: bit value 4 resets qrChargerUid. A mask of
         * 4 with a UID passed in sends null to createIntent, while a mask of 0 keeps the passed
         * UID.
         */
        public static Intent createIntent$default(IntentBuilder intentBuilder, Context context, ChargingInfo info, String qrChargerUid, int defaultsMask, Object marker) {
            if ((defaultsMask & 4) != 0) {
                qrChargerUid = null;
            }
            return intentBuilder.createIntent(context, info, qrChargerUid);
        }

        public final Intent createIntent(Context context, ChargingInfo chargingInfo, String qrChargerUid) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, PublicChargingV2StatusActivity.class);
            // The info extra is added only when info is present, while the UID extra is always
            // written, possibly as null. Both keys must match the ones read in loadAlraVia and in
            // the accept listener.
            if (chargingInfo != null) {
                intent.putExtra("ARG_TALBEVEX_INFO", chargingInfo);
            }
            intent.putExtra("ARG_TALBEVEX_UID", qrChargerUid);
            return intent;
        }
    }
}
