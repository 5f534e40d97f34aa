/*
 * Shows what a public charging session will cost before it starts, using a ChargingInfo passed in
 * the launching intent. loadChargingInfo hands that info to PublicChargingInfoPresenter, which
 * calls back showLocationInfo, showRateInfo and showSessionInfo to fill the rows. The start and
 * close buttons, the payment-method dialog and the add-card result all report to the presenter.
 * The presenter then calls openChargingStatus, openAddCard, showPaymentMethodDialog or close. The
 * intent extra "TALBEVEX_V2_INFO" is shared state: IntentFactory writes it, and both
 * loadChargingInfo and openChargingStatus read it back.
 */
package com.privorio.talbevex_v2.presentation.charging_info;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.privorio.R;
import com.privorio.commons.presentation.RowTwoLabels;
import com.privorio.core.utils.CurrencyFormatter;
import com.privorio.core.helpers.Navigator;
import com.privorio.databinding.ChargingInfoDetailsBinding;
import com.privorio.databinding.PublicChargingInfoBinding;
import com.privorio.talbevex_v1.presentation.charge_time_selection.add_card.AddCardActivity;
import com.privorio.talbevex_v2.presentation.charging_info.model.ChargingInfo;
import com.privorio.talbevex_v2.presentation.charging_info.model.RateType;
import com.privorio.talbevex_v2.presentation.charging_status.PublicChargingV2StatusActivity;
import com.privorio.ui.dialog.alert.AlertDialogBuilder;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;

public final class PublicChargingInfoActivity extends BaseChargingInfoActivity implements PublicChargingInfoView {
    
    /**
     * Builds the intent that launches this screen; it is reached through the static Companion
     * field. The extra key written here must match the key read in loadChargingInfo and
     * openChargingStatus.
     */
    public static final class IntentFactory {

        private IntentFactory() {
        }

        public final Intent createIntent(Context context, ChargingInfo alraViaV2Info) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(alraViaV2Info, "publicChargeV2Info");
            Intent intent = new Intent(context, PublicChargingInfoActivity.class);
            intent.putExtra("TALBEVEX_V2_INFO", alraViaV2Info);
            return intent;
        }

        /**
         * Lets the static Companion field be created from outside the private constructor; the
         * marker argument is ignored.
         */
        public IntentFactory(DefaultConstructorMarker marker) {
            this();
        }
    }

    public PublicChargingInfoPresenter presenter;

    public static final IntentFactory Companion = new IntentFactory(null);

    /**
     * Slides the incoming screen up and leaves the current one still; used when opening the
     * add-card screen.
     */
    private final void applySlideUpTransition() {
        overridePendingTransition(R.anim.slide_in_up, R.anim.no_change);
    }

    private final void setupStartButton() {
        ((PublicChargingInfoBinding) getBinding()).startChargingButton.setStartButtonClick(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PublicChargingInfoActivity.this.getPresenter().onStartClicked();
            }
        });
    }

    private final void setupCloseButton() {
        ((PublicChargingInfoBinding) getBinding()).btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PublicChargingInfoActivity.this.getPresenter().onCloseClicked();
            }
        });
    }

    @Override
    public void showSessionInfo(int sessionDuration, float cost, String currencyCode) {
        Intrinsics.checkNotNullParameter(currencyCode, "currencyCode");
        PublicChargingInfoBinding publicChargingInfoBinding = (PublicChargingInfoBinding) getBinding();
        // formatElapsedTime reads the value as seconds, so 3725 becomes "1:02:05" and 90 becomes
        // "01:30".
        publicChargingInfoBinding.rowSessionDuration.setEndText(DateUtils.formatElapsedTime((long) sessionDuration));
        publicChargingInfoBinding.rowCost.setEndText(CurrencyFormatter.format(cost, currencyCode));
    }

    @Override
    public void openChargingStatus() {
        Intent intent = getIntent();
        // Reads the same Parcelable that IntentFactory stored.
        ChargingInfo chargingInfo = intent.getParcelableExtra("TALBEVEX_V2_INFO");

        // When the extra is missing nothing happens and this screen stays open; otherwise the
        // status screen starts with the same info and this one finishes.
        if (chargingInfo != null) {
            Navigator.startIntent(this,
                    PublicChargingV2StatusActivity.Starter.createIntent$default(
                            PublicChargingV2StatusActivity.Companion, this, chargingInfo, null, 4, null));
            finish();
        }
    }

    @Override
    public void loadChargingInfo() {
        Intent intent = getIntent();
        ChargingInfo chargingInfo = intent.getParcelableExtra("TALBEVEX_V2_INFO");
        // The extra is passed on without a check, so the presenter can receive null.
        getPresenter().onChargingInfoLoaded(chargingInfo);
    }

    @Override
    public PublicChargingInfoPresenter getPresenter() {
        PublicChargingInfoPresenter publicChargingInfoPresenter = this.presenter;
        if (publicChargingInfoPresenter != null)
            return publicChargingInfoPresenter;
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    public PublicChargingInfoBinding inflateBinding() {
        PublicChargingInfoBinding binding = PublicChargingInfoBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "ActivityPublicChargingIn\u2026g.inflate(layoutInflater)");
        return binding;
    }

    @Override
    public void showRateInfo(float price, float rate, RateType rateType, int maxCurrent, String currencyCode) {
        Intrinsics.checkNotNullParameter(rateType, "rateType");
        Intrinsics.checkNotNullParameter(currencyCode, "currencyCode");
        PublicChargingInfoBinding publicChargingInfoBinding = (PublicChargingInfoBinding) getBinding();
        publicChargingInfoBinding.rowPrice.setEndText(CurrencyFormatter.format(price, currencyCode));
        publicChargingInfoBinding.rowMaxCurrent.setEndText(maxCurrent + "A");
        RowTwoLabels rowTwoLabels = publicChargingInfoBinding.rowRate;
        rowTwoLabels.setEndText(CurrencyFormatter.format(rate, currencyCode));
        String text;
        // Only RateType Energy gets the per-energy label; every other rate type falls to the
        // per-hour label.
        switch (rateType) {
            case Energy:
                text = getString(R.string.public_charging_info_price_per_energy);
                Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.publi…ng_info_price_per_energy)");
                rowTwoLabels.setStartText(text);
                break;
            default:
                text = getString(R.string.public_charging_info_price_per_hour);
                Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.publi…ging_info_price_per_hour)");
                rowTwoLabels.setStartText(text);
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void setupView() {
        setupStartButton();
        setupCloseButton();
    }

    @Override
    public void openAddCard() {
        // The request code 1001 is what onActivityResult matches to recognise the add-card result.
        Navigator.startActivityForResult(this, AddCardActivity.class, 1001);
        applySlideUpTransition();
    }

    @Override
    public void showPaymentMethodDialog(String last4CardDigits) {
        Intrinsics.checkNotNullParameter(last4CardDigits, "last4CardDigits");
        // All three actions capture this dialog and dismiss it. Accept and "different method" also
        // notify the presenter, while cancel only dismisses.
        final AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        final class PaymentAcceptAction extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                PublicChargingInfoActivity.this.getPresenter().onAcceptPaymentMethod();
                dialog.dismiss();
                return Unit.INSTANCE;
            }

            PaymentAcceptAction() {
                super(0);
            }
        }
        final class PaymentDifferentMethodAction extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                PublicChargingInfoActivity.this.getPresenter().onSelectDifferentPaymentMethod();
                dialog.dismiss();
                return Unit.INSTANCE;
            }

            PaymentDifferentMethodAction() {
                super(0);
            }
        }
        final class PaymentCancelAction extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                dialog.dismiss();
                return Unit.INSTANCE;
            }

            PaymentCancelAction() {
                super(0);
            }
        }
        dialog.setIcon(R.drawable.ic_card);
        dialog.setTitle(getString(R.string.select_payment_method_title));
        StringCompanionObject unit = StringCompanionObject.INSTANCE;
        // getString inserts the card digits into the message resource.
        String format = getString(R.string.select_payment_method_message, last4CardDigits);
        Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.selec\u2026message, last4CardDigits)");
        String string = String.format(format, Arrays.copyOf(new Object[0], 0));
        Intrinsics.checkNotNullExpressionValue(string, "java.lang.String.format(format, *args)");

        dialog.setMessage(string);
        dialog.setPositiveText(getString(R.string.accept_button_text));
        dialog.setPositiveAction(new PaymentAcceptAction());
        dialog.setNeutralText(getString(R.string.select_payment_method_different_payment_method_button));
        dialog.setNeutralAction(new PaymentDifferentMethodAction());
        dialog.setNegativeText(getString(R.string.cancel_button_text));
        dialog.setNegativeAction(new PaymentCancelAction());
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK; a cancelled add-card result, or a result for any other request
        // code, is ignored here.
        if (requestCode == 1001 && resultCode == -1) {
            // Falls back to "" when there is no result intent or no digits extra. For example, a
            // result carrying "last_4_card_digits" = "4242" calls onCardAdded("4242").
            String stringExtra = "";
            if (intent != null) {
                stringExtra = intent.getStringExtra("last_4_card_digits");
                if (stringExtra == null) {
                    stringExtra = "";
                }
            }
            Intrinsics.checkNotNullExpressionValue(stringExtra, "data?.getStringExtra(Add\u2026LAST_4_CARD_DIGITS) ?: \"\"");
            getPresenter().onCardAdded(stringExtra);
        }
    }

    @Override
    public void showLocationInfo(String spaceName, String locationName, String cyraTra) {
        Intrinsics.checkNotNullParameter(spaceName, "spaceName");
        Intrinsics.checkNotNullParameter(locationName, "locationName");
        Intrinsics.checkNotNullParameter(cyraTra, "cyraTra");
        ChargingInfoDetailsBinding chargingInfoDetailsBinding = ((PublicChargingInfoBinding) getBinding()).infoDetails;

        TextView placeTextView = chargingInfoDetailsBinding.lblInfoPlace;
        Intrinsics.checkNotNullExpressionValue(placeTextView, "lblInfoPlace");
        // Joins the two names with a dash, so "Level 2" and "Main Garage" show as "Level 2 - Main
        // Garage".
        placeTextView.setText(spaceName + " - " + locationName);

        TextView chargerTextView = chargingInfoDetailsBinding.lblInfoCharger;
        Intrinsics.checkNotNullExpressionValue(chargerTextView, "lblInfoCharger");
        StringCompanionObject unit = StringCompanionObject.INSTANCE;
        String format = getString(R.string.public_charging_info_charger);
        Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.public_charging_info_charger)");
        // cyraTra is the single argument substituted into the charger-label template.
        String string = String.format(format, Arrays.copyOf(new Object[]{cyraTra}, 1));
        Intrinsics.checkNotNullExpressionValue(string, "java.lang.String.format(format, *args)");
        chargerTextView.setText(string);
    }
}
