/*
 * Screen where the user picks how long or until when to charge. It acts as the view for
 * ChargeTimeSelectionPresenter: the presenter drives it through the show, hide, enable and open
 * methods, and it passes picker changes, button clicks, dialog answers, card results and lifecycle
 * events back to the presenter. onStart calls onViewStarted and then startUpdates, and onStop
 * calls stopUpdates. From here the user can go on to AddCardActivity for a result or to
 * ChargePaymentSummaryActivity.
 */
package com.privorio.talbevex_v1.presentation.charge_time_selection;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.privorio.R;
import com.privorio.commons.presentation.LoadingDialog;
import com.privorio.commons.presentation.PopupConfig;
import com.privorio.core.domain.model.ChargePrice;
import com.privorio.core.extensions.ImageLoader;
import com.privorio.core.extensions.LabelStyler;
import com.privorio.common.toast.ToastHelper;
import com.privorio.databinding.ChargeTimeSelectionBinding;
import com.privorio.talbevex_v1.presentation.charge_time_selection.add_card.AddCardActivity;
import com.privorio.talbevex_v1.presentation.payment_summary.ChargePaymentSummaryActivity;
import com.privorio.ui.dialog.alert.AlertDialogBuilder;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.utils.helpers.CurrencyFormatter;
import com.privorio.core.helpers.Navigator;
import com.privorio.utils.extensions.ViewUtils;
import com.privorio.utils.time.TimeFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChargeTimeSelectionActivity extends ChargeBaseActivity implements ChargeTimeSelectionView {
    /**
     * Must be assigned before onStart, initView or any listener runs, because getPresenter returns
     * this field without checking it and every caller dereferences the result.
     */
    public ChargeTimeSelectionPresenter presenter;

    /**
     * Adapts the picker's Function1 callback to onTimeSelected; super(1) records that it takes one
     * argument.
     */
    final class TimePickerChangeListener extends Lambda<Unit> implements Function1<Long, Unit> {
        TimePickerChangeListener() {
            super(1);
        }

        public final void onTimeChanged(long timeMillis) {
            ChargeTimeSelectionActivity.this.getPresenter().onTimeSelected(timeMillis);
        }

        @Override
        public Unit invoke(Long timeMillis) {
            onTimeChanged(timeMillis.longValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Zero-argument action for the payment error dialog's primary button; it reports the
     * acceptance to the presenter.
     */
    final class PaymentErrorAction extends Lambda<Unit> implements Function0<Unit> {
        PaymentErrorAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            perform();
            return Unit.INSTANCE;
        }

        public final void perform() {
            ChargeTimeSelectionActivity.this.getPresenter().onPaymentErrorAccepted();
        }
    }

    private final void bindTimePickerListener() {
        ChargeTimeSelectionBinding chargeTimeSelectionBinding = (ChargeTimeSelectionBinding) getBinding();
        // Installs the listener only when none is present, so calling initView again does not
        // replace a listener that is already set.
        if (chargeTimeSelectionBinding.timePicker.getPrivorioTimePickerListener() == null) {
            chargeTimeSelectionBinding.timePicker.setPrivorioTimePickerListener(new TimePickerChangeListener());
        }
    }

    private final void hideChargeCost() {
        LabelAtom labelAtom = ((ChargeTimeSelectionBinding) getBinding()).lblChargeCost;
        LabelStyler.apply(labelAtom);
    }

    private final void playBackTransition() {
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
    }

    private final void playForwardTransition() {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private final void showSlideUpTransition() {
        overridePendingTransition(R.anim.slide_in_up, R.anim.no_change);
    }

    private final void tintLoadingIndicator() {
        ProgressBar progressBar = ((ChargeTimeSelectionBinding) getBinding()).pgbLoadingBradaTra;
        // SRC_IN recolours the spinner's indeterminate drawable while keeping its shape.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.body_onPrimary), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void animateCardIn() {
        ChargeTimeSelectionBinding chargeTimeSelectionBinding = (ChargeTimeSelectionBinding) getBinding();
        LinearLayout linearLayout = chargeTimeSelectionBinding.layLoading;
        ViewUtils.setGone(linearLayout);
        CardView cardView = chargeTimeSelectionBinding.cardSelectedCharger;
        ViewUtils.setVisible(cardView);
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(chargeTimeSelectionBinding.cardSelectedCharger);
        animator.alpha(1.0f);
        animator.translationX(0.0f);
        animator.translationY(0.0f);
        animator.setDuration(600L);
        animator.setInterpolator(new DecelerateInterpolator(1.2f));
        animator.start();
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void disableContinueButton() {
        Button button = ((ChargeTimeSelectionBinding) getBinding()).btnContinue;
        button.setEnabled(false);
    }

    @Override
    public void enableContinueButton() {
        Button button = ((ChargeTimeSelectionBinding) getBinding()).btnContinue;
        button.setEnabled(true);
    }

    @Override
    public void finish() {
        super.finish();
        playBackTransition();
    }

    @Override
    public void showChargeEndTimeFields() {
        ChargeTimeSelectionBinding chargeTimeSelectionBinding = (ChargeTimeSelectionBinding) getBinding();
        LabelAtom labelAtom = chargeTimeSelectionBinding.lblChargeEndTime;
        ViewUtils.setVisible(labelAtom);
        LabelAtom labelAtom2 = chargeTimeSelectionBinding.lblChargeEndTimeValue;
        ViewUtils.setVisible(labelAtom2);
    }

    @Override
    public void showCostLoading() {
        ChargeTimeSelectionBinding chargeTimeSelectionBinding = (ChargeTimeSelectionBinding) getBinding();
        ProgressBar progressBar = chargeTimeSelectionBinding.pgbLoadingCost;
        ViewUtils.setVisible(progressBar);
        LabelAtom labelAtom = chargeTimeSelectionBinding.lblChargeCostValue;
        ViewUtils.setInvisible(labelAtom);
    }

    @Override
    public void hidePhase() {
        LabelAtom labelAtom = ((ChargeTimeSelectionBinding) getBinding()).lblChargerCurrentPhase;
        ViewUtils.setInvisible(labelAtom);
    }

    @Override
    public void initView() {
        hideChargeCost();
        tintLoadingIndicator();
        bindTimePickerListener();
        ChargeTimeSelectionBinding chargeTimeSelectionBinding = (ChargeTimeSelectionBinding) getBinding();
        chargeTimeSelectionBinding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ChargeTimeSelectionActivity.this.getPresenter().onBackClicked();
            }
        });
        chargeTimeSelectionBinding.btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ChargeTimeSelectionActivity.this.getPresenter().onContinueClicked();
            }
        });
    }

    @Override
    public ChargeTimeSelectionBinding inflateBinding() {
        ChargeTimeSelectionBinding inflatedBinding = ChargeTimeSelectionBinding.inflate(getLayoutInflater());
        return inflatedBinding;
    }

    @Override
    public ChargeTimeSelectionPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1001 matches the request code used by openAddCard, and -1 is RESULT_OK, so cancelled or
        // unrelated results are ignored.
        if (requestCode == 1001 && resultCode == -1) {
            String stringExtra = intent != null ? intent.getStringExtra("last_4_card_digits") : null;
            // A null intent or a missing extra turns into an empty string, so onCardAdded never
            // receives null.
            if (stringExtra == null) {
                stringExtra = "";
            }
            getPresenter().onCardAdded(stringExtra);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onViewStarted runs before startUpdates each time the screen becomes visible; onStop
        // stops the updates again, so they run only while the screen is visible.
        getPresenter().onViewStarted();
        getPresenter().startUpdates();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getPresenter().stopUpdates();
    }

    @Override
    public void openAddCard() {
        Navigator.startForResult(this, AddCardActivity.class, 1001);
        showSlideUpTransition();
    }

    @Override
    public void openPaymentSummary(ChargePrice alraViaPrice, String last4CardDigits) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("talbevex_price", alraViaPrice);
        bundle.putString("last_4_card_digits", last4CardDigits);
        Navigator.start(this, ChargePaymentSummaryActivity.class, bundle);
        playForwardTransition();
    }

    @Override
    public void requestChargeStart() {
        getPresenter().requestChargeStart();
    }

    @Override
    public void setChargeEndTime(final long timeMillis) {
        // Wrapped in runOnUiThread so it can be called from any thread. The formatted time is
        // inserted into the end-time string resource.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                String endTime = TimeFormatter.Companion.formatTime(ChargeTimeSelectionActivity.this, timeMillis);
                TextView textView = ((ChargeTimeSelectionBinding) ChargeTimeSelectionActivity.this.getBinding()).lblChargeEndTimeValue;
                textView.setText(ChargeTimeSelectionActivity.this.getString(R.string.pc_time_selection_charging_end_time_value, new Object[]{endTime}));
            }
        });
    }

    @Override
    public void setChargerCurrent(int current) {
        ChargeTimeSelectionBinding chargeTimeSelectionBinding = (ChargeTimeSelectionBinding) getBinding();
        // Zero current shows "-". Any other value goes through the amperes string, so 16 is
        // formatted with 16 as its argument.
        if (current == 0) {
            TextView textView = chargeTimeSelectionBinding.lblChargerCurrent;
            textView.setText("-");
            return;
        }
        TextView textView2 = chargeTimeSelectionBinding.lblChargerCurrent;
        textView2.setText(getString(R.string.pc_time_selection_amperes_text, new Object[]{Integer.valueOf(current)}));
    }

    @Override
    public void showChargeCost(double cost, String currencyIsoCode) {
        ChargeTimeSelectionBinding chargeTimeSelectionBinding = (ChargeTimeSelectionBinding) getBinding();
        ProgressBar progressBar = chargeTimeSelectionBinding.pgbLoadingCost;
        ViewUtils.setInvisible(progressBar);
        LabelAtom labelAtom = chargeTimeSelectionBinding.lblChargeCostValue;
        ViewUtils.setVisible(labelAtom);
        TextView textView = chargeTimeSelectionBinding.lblChargeCostValue;
        // The cost and ISO code go to CurrencyFormatter together, so the symbol and number format
        // follow the code the presenter provides.
        textView.setText(CurrencyFormatter.format(Double.valueOf(cost), currencyIsoCode));
    }

    @Override
    public void hideChargeEndTimeFields() {
        ChargeTimeSelectionBinding chargeTimeSelectionBinding = (ChargeTimeSelectionBinding) getBinding();
        LabelAtom labelAtom = chargeTimeSelectionBinding.lblChargeEndTime;
        ViewUtils.setInvisible(labelAtom);
        LabelAtom labelAtom2 = chargeTimeSelectionBinding.lblChargeEndTimeValue;
        ViewUtils.setInvisible(labelAtom2);
    }

    @Override
    public void showChargerInUsePopup() {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.setImage(R.drawable.payment_connect);
        dialogBuilder.setTitle(getString(R.string.charger_in_use_popup_title));
        dialogBuilder.setMessage(getString(R.string.charger_in_use_popup_message));
        dialogBuilder.setPositiveText(getString(R.string.ok_button_text));
        dialogBuilder.setPositiveAction(new PopupOkAction(dialogBuilder, this));
        dialogBuilder.setNegativeText(getString(R.string.back_button_text));
        dialogBuilder.setNegativeAction(new PopupCancelAction(dialogBuilder, this));
        dialogBuilder.show();
    }

    @Override
    public void showBradaTra(String name, String imageUrl) {
        ChargeTimeSelectionBinding chargeTimeSelectionBinding = (ChargeTimeSelectionBinding) getBinding();
        // A null imageUrl skips the load, so the image view keeps whatever it already showed; the
        // name is set in every case.
        if (imageUrl != null) {
            AppCompatImageView appCompatImageView = chargeTimeSelectionBinding.imgCharger;
            ImageLoader.load(appCompatImageView, imageUrl);
        }
        TextView textView = chargeTimeSelectionBinding.lblCyraTra;
        textView.setText(name);
    }

    @Override
    public void showConnectError() {
        String string = getString(R.string.pc_time_selection_connecting_to_charger_error);
        ToastHelper.show(this, string, 1);
    }

    @Override
    public void showLoadingState() {
        ChargeTimeSelectionBinding chargeTimeSelectionBinding = (ChargeTimeSelectionBinding) getBinding();
        LinearLayout linearLayout = chargeTimeSelectionBinding.layLoading;
        // Inverse of animateCardIn: the loading layout is shown and the charger card is removed.
        ViewUtils.show(linearLayout);
        CardView cardView = chargeTimeSelectionBinding.cardSelectedCharger;
        ViewUtils.setGone(cardView);
    }

    @Override
    public void showMonoPhase() {
        ChargeTimeSelectionBinding chargeTimeSelectionBinding = (ChargeTimeSelectionBinding) getBinding();
        LabelAtom labelAtom = chargeTimeSelectionBinding.lblChargerCurrentPhase;
        ViewUtils.setVisible(labelAtom);
        TextView textView = chargeTimeSelectionBinding.lblChargerCurrentPhase;
        textView.setText(getString(R.string.talbevex_mono_phase));
    }

    @Override
    public void showPaymentError() {
        // 4194276 marks which constructor arguments take their default values
        PopupConfig popupConfig = new PopupConfig(R.drawable.payment_error, Integer.valueOf(R.string.payment_process_error_title_text), null, true, Integer.valueOf(R.string.charger_update_generic_error), null, false, null, null, null, null, null, null, null, null, 0, false, 0, false, 0, false, false, 4194276, null);
        // The dialog's primary action runs PaymentErrorAction, which hands the decision to
        // onPaymentErrorAccepted.
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setPopupConfig(popupConfig);
        loadingDialog.setOnPrimaryAction(new PaymentErrorAction());
        loadingDialog.show();
    }

    @Override
    public void showThreePhase() {
        ChargeTimeSelectionBinding chargeTimeSelectionBinding = (ChargeTimeSelectionBinding) getBinding();
        LabelAtom labelAtom = chargeTimeSelectionBinding.lblChargerCurrentPhase;
        ViewUtils.setVisible(labelAtom);
        TextView textView = chargeTimeSelectionBinding.lblChargerCurrentPhase;
        textView.setText(getString(R.string.talbevex_three_phase));
    }

    @Override
    public void showTimeSelection(long timeMillis) {
        ChargeTimeSelectionBinding chargeTimeSelectionBinding = (ChargeTimeSelectionBinding) getBinding();
        TextView textView = chargeTimeSelectionBinding.lblLoadingCost;
        textView.setText(TimeFormatter.Companion.format(timeMillis, "HH:mm", false));
        chargeTimeSelectionBinding.timePicker.setTimeMillis(timeMillis);
    }
}
