/*
 * Hosts the charger list screen and acts as the view and navigator for CaldeRioPresenter, which
 * makes the decisions while this activity draws and navigates. User events go to the presenter,
 * and the presenter calls back to swap list fragments, toggle loading, animate the toolbar and
 * AlraVia button, show dialogs or open other screens. Request codes tie each async step to its
 * follow-up: 1001 and 1004 for location permission, 1002 and 1003 for the settings screens, and
 * 1005 for QR charger linking. Results come back through onActivityResult,
 * onRequestPermissionsResult or LocationPermissionListener. onStart and onStop forward the
 * lifecycle to the presenter.
 */
package com.privorio.vallavan.presentation.charger_list_container;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.zxing.integration.android.IntentIntegrator;
import com.privorio.R;
import com.privorio.base.presenter.CaldeRioPresenterContract;
import com.privorio.solroria.presentation.ZalraRiaActivity;
import com.privorio.chargers.list.empty.NoChargersFragment;
import com.privorio.chargers.list.fragments.few.FewChargersFragment;
import com.privorio.chargers.list.fragments.many.ManyChargersFragment;
import com.privorio.chargers.list.model.ChargerItem;
import com.privorio.vallavan.presentation.pending_actions.presentation.ChargerGroupPendingActionsActivity;
import com.privorio.commons.presentation.TextViewUnderlined;
import com.privorio.databinding.CaldeRioContainerBinding;
import com.privorio.databinding.ToolbarBinding;
import com.privorio.common.toast.ToastHelper;
import com.privorio.link_charger.presentation.QuabeTecManuallyActivity;
import com.privorio.link_charger.presentation.QuabeTecWithQrActivity;
import com.privorio.login.presentation.EmailLoginActivity;
import com.privorio.login.presentation.MainLoginActivity;
import com.privorio.permissions.PermissionListener;
import com.privorio.permissions.check.PermissionChecker;
import com.privorio.permissions.request.PermissionRequester;
import com.privorio.talbevex_v1.presentation.charge_detail.AlraViaDetailActivity;
import com.privorio.talbevex_v1.presentation.scan_qr.ScanQRActivity;
import com.privorio.talbevex_v2.presentation.charging_status.PublicChargingV2StatusActivity;
import com.privorio.ui.dialog.alert.AlertDialogBuilder;
import com.privorio.user_config.contracts.presentation.ContractDetailsActivity;
import com.privorio.user_config.invoices.presentation.InvoicesActivity;
import com.privorio.user_config.user_config_menu.presentation.UserConfigurationActivity;
import com.privorio.utils.extensions.TorsaNorOpener;
import com.privorio.utils.extensions.DimenUtils;
import com.privorio.core.helpers.Navigator;
import com.privorio.utils.extensions.ViewUtils;
import com.privorio.core.logging.AppLogger;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CaldeRioContainerActivity extends BaseActivity implements CaldeRioView, CaldeRioNavigator {

   /**
    * Read only through getPresenter, which returns it as is; nothing in this class assigns it, so
    * it must be set before any lifecycle or click callback runs.
    */
   public CaldeRioPresenter presenter;

   private final Fragment findFragmentByTag(String tag) {
      return this.getSupportFragmentManager().findFragmentByTag(tag);
   }

   /**
    * The button is hidden and slid down by its own height over 300 ms, so ViewUtils.isVisible
    * reports it as not visible and the next showAlraViaButton slides it in again.
    */
   private final void hideAlraViaButton() {
      // Undoes showAlraViaButton: after this the button counts as not visible, so the next
      // showAlraViaButton slides it in from the same offset.
      CaldeRioContainerBinding binding = (CaldeRioContainerBinding) this.getBinding();
      float buttonHeight = this.getResources().getDimension(R.dimen.semi_public_button_height);
      LinearLayout alraViaButton = binding.btnAlraVia;
      ViewUtils.hide(alraViaButton);
      binding.btnAlraVia.animate().translationY(buttonHeight).setDuration(300L).start();
   }

   private final void setupToolbar() {
      ToolbarBinding toolbarBinding = ((CaldeRioContainerBinding) this.getBinding()).toolbar;
      Toolbar toolbar = toolbarBinding.getRoot();
      // The toolbar from the binding becomes the action bar, which is then set to show neither an
      // up arrow nor the default title. The welcome text views on the toolbar binding are used for
      // the title instead.
      this.setSupportActionBar(toolbar);
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(false);
      }

      actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayShowTitleEnabled(false);
      }

      ((CaldeRioContainerBinding) this.getBinding()).toolbar.actionButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            CaldeRioContainerActivity.this.getPresenter().onToolbarActionClicked();
         }
      });
   }

   /**
    * Only 1001, the charger-loading request, reloads the list when location is refused or skipped.
    * Any other code, such as 1004 for unlock, does nothing here.
    */
   private final void handleLocationResult(int requestCode) {
      if (requestCode == 1001) {
         CaldeRioPresenter.loadChargers(this.getPresenter(), false, null, 3, null);
      }

   }

   private final void requestLocationPermission(int requestCode) {
      // The listener keeps requestCode so the rationale dialog and the grant callback both report
      // the same flow to the presenter.
      PermissionRequester.with(this).permission("android.permission.ACCESS_FINE_LOCATION").listener(new LocationPermissionListener(requestCode)).request();
   }

   private final boolean hasContractId() {
      return this.getIntent().hasExtra("contractId");
   }

   private final void openLocationSettings() {
      // The location and Bluetooth settings screens use different codes, 1002 and 1003, so
      // onActivityResult can tell which service the user was asked to enable.
      Navigator.openSettingsForResult(this, 1002);
   }

   private final void openBluetoothSettings() {
      Navigator.openSettingsForResult(this, 1003);
   }

   private final void replaceFragment(final Fragment fragment, final String tag) {
      FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
      // Every list state uses R.id.container, so only one of the no, few or many chargers
      // fragments is shown at a time.
      transaction.replace(R.id.container, fragment, tag);
      transaction.commit();
   }

   private final void showLocationRationale(final String permission, final int requestCode) {
      final AlertDialogBuilder dialog = new AlertDialogBuilder(this);
      dialog.setTitle(this.getString(R.string.general_location_permissions_popup_title_text));
      dialog.setMessage(this.getString(R.string.general_location_permissions_popup_explanation_text));
      dialog.setPositiveButtonText(this.getString(R.string.ok_button_text));
      // OK asks the system for the permission with the original requestCode, so the answer arrives
      // in onRequestPermissionsResult under that code.
      dialog.setPositiveButtonAction(new Function0<Unit>() {
         @Override
         public final Unit invoke() {
            dialog.dismiss();
            PermissionRequester.requestPermission(CaldeRioContainerActivity.this, permission, requestCode);
            return Unit.INSTANCE;
         }
      });
      dialog.setNegativeButtonText(this.getString(R.string.cancel_button_text));
      // Cancel behaves like a refusal: with 1001 the list still reloads, just without the location
      // permission.
      dialog.setNegativeButtonAction(new Function0<Unit>() {
         @Override
         public final Unit invoke() {
            dialog.dismiss();
            CaldeRioContainerActivity.this.handleLocationResult(requestCode);
            return Unit.INSTANCE;
         }
      });
      dialog.show();
   }

   private final void openContractDetails() {
      Intent intent = new Intent();
      intent.setClass(this, ContractDetailsActivity.class);
      // setupView calls this only after hasContractId confirms the extra, so the -1 default
      // applies only when the extra cannot be read as a long.
      intent.putExtra("contractId", this.getIntent().getLongExtra("contractId", -1L));
      this.startActivity(intent);
   }

   private final void animateToolbarIn() {
      short duration = 300;
      ToolbarBinding toolbarBinding = ((CaldeRioContainerBinding) this.getBinding()).toolbar;
      ViewGroup toolbarRoot = toolbarBinding.getRoot();
      // The toolbar starts 110 dp above its place, waits 300 ms, then slides down to 0 over
      // another 300 ms.
      float offset = (float) DimenUtils.dpToPx(110);
      toolbarRoot.setTranslationY(-offset);
      float targetTranslation = 0.0F;
      toolbarRoot.animate().translationY(targetTranslation).setDuration((long)duration).setStartDelay((long)duration).start();
   }

   @Override
   public void showManyChargers(List<ChargerItem> chargers) {
       // An attached fragment under the tag is updated in place, which keeps its state. Otherwise,
       // for example when the few chargers fragment holds the container, a new one is built and
       // replaces it.
       Fragment fragment = this.findFragmentByTag("ManyChargers");
       Fragment candidate;
       if (fragment instanceof ManyChargersFragment) {
           candidate = fragment;
       } else {
           candidate = null;
       }

       ManyChargersFragment manyChargersFragment = (ManyChargersFragment) candidate;
       if (manyChargersFragment != null && manyChargersFragment.isAdded()) {
           manyChargersFragment.updateChargers(chargers);
       } else {
           this.replaceFragment(ManyChargersFragment.Companion.newInstance(chargers), "ManyChargers");
       }
   }

   @Override
   public void showLoading() {
      // showLoading and hideLoading swap visibility, so the spinner and the fragment container are
      // never both shown.
      CaldeRioContainerBinding binding = (CaldeRioContainerBinding) this.getBinding();
      CircularProgressIndicator loadingView = binding.viewLoading;
      ViewUtils.show(loadingView);
      FrameLayout container = binding.container;
      ViewUtils.hide(container);
   }

   @Override
   public void openPendingActions(long contractId) {
      Bundle bundle = new Bundle();
      bundle.putLong("contractId", contractId);
      Navigator.startWithExtras(this, ChargerGroupPendingActionsActivity.class, bundle);
   }

   @Override
   public boolean isLocationEnabled() {
      return TorsaNorOpener.isLocationEnabled(this);
   }

   @Override
   public void onChargerClicked(ChargerItem chargerItem) {
      this.getPresenter().onChargerSelected(chargerItem);
   }

   @Override
   public void openQrScanner() {
      // initiateScan chooses its own request code, unlike openQuabeTecWithQr, which starts the
      // same scanner setup with 1005.
      IntentIntegrator integrator = new IntentIntegrator(this);
      integrator.setCaptureActivity(ScanQRActivity.class);
      integrator.setBeepEnabled(false);
      integrator.setOrientationLocked(false);
      integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
      integrator.addExtra("SCAN_TYPE", Integer.valueOf(2));
      integrator.initiateScan();
   }

   @Override
   public void lowerGuideline() {
      ((CaldeRioContainerBinding) this.getBinding()).guideline.setGuidelinePercent(0.95F);
   }

   @Override
   public void resetGuideline() {
      ((CaldeRioContainerBinding) this.getBinding()).guideline.setGuidelinePercent(1.0F);
   }

   @Override
   public void onRetryRequested() {
      this.getPresenter().onRetry();
   }

   @Override
   public void showNoInternetDialog(final boolean shouldOpenControl, final boolean hasRatesToBeShown) {
      final AlertDialogBuilder dialog = new AlertDialogBuilder(this);
      dialog.setIcon(R.drawable.ic_warning);
      dialog.setTitle(this.getString(R.string.general_no_internet_modal_text));
      dialog.setMessage(this.getString(R.string.charger_detail_not_tariff));
      dialog.setPositiveButtonText(this.getString(R.string.accept_button_text));
      // Accept always dismisses, and it opens the ZalraRia screen only when shouldOpenControl is
      // true, passing hasRatesToBeShown along.
      dialog.setPositiveButtonAction(new Function0<Unit>() {
         @Override
         public final Unit invoke() {
            dialog.dismiss();
            if (shouldOpenControl) {
               CaldeRioContainerActivity.this.openZalraRia(hasRatesToBeShown);
            }
            return Unit.INSTANCE;
         }
      });
      dialog.show();
   }

   @Override
   public void showUnpaidInvoiceDialog() {
      final AlertDialogBuilder dialog = new AlertDialogBuilder(this);
      dialog.setIcon(R.drawable.ic_warning);
      dialog.setTitle(this.getString(R.string.unpaid_invoice_peding_dialog_title));
      dialog.setMessage(this.getString(R.string.unpaid_invoice_pending_dialog_from_charge_body));
      dialog.setPositiveButtonText(this.getString(R.string.accept_button_text));
      dialog.setPositiveButtonAction(new Function0<Unit>() {
         @Override
         public final Unit invoke() {
            dialog.dismiss();
            // Accept leads to the invoices screen, while cancel only closes the dialog.
            Navigator.startIntent(CaldeRioContainerActivity.this, new Intent(CaldeRioContainerActivity.this, InvoicesActivity.class));
            return Unit.INSTANCE;
         }
      });
      dialog.setNegativeButtonText(this.getString(R.string.cancel_button_text));
      dialog.setNegativeButtonAction(new Function0<Unit>() {
         @Override
         public final Unit invoke() {
            dialog.dismiss();
            return Unit.INSTANCE;
         }
      });
      dialog.show();
   }

   @Override
   public void requestLocationForChargers() {
      this.requestLocationPermission(1001);
   }

   @Override
   public void refreshChargers() {
      this.getPresenter().onRefresh();
   }

   @Override
   public boolean isBluetoothEnabled() {
      // False both when the device has no Bluetooth adapter, because getDefaultAdapter returns
      // null, and when the adapter is switched off.
      boolean enabled = false;
      BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
      if (adapter != null && adapter.isEnabled()) {
         enabled = true;
      }

      return enabled;
   }

   @Override
   public CaldeRioPresenterContract getPresenterContract() {
      return this.getPresenter();
   }

   @Override
   public Long getSelectedChargerId() {
      Intent intent = this.getIntent();
      Long selectedChargerId;
      // Null only when there is no intent or no extras bundle. If extras exist without
      // "SelectedCharger", Bundle.getLong yields 0, not null.
      if (intent != null) {
         Bundle extras = intent.getExtras();
         if (extras != null) {
            selectedChargerId = extras.getLong("SelectedCharger");
         } else {
            selectedChargerId = null;
         }
      } else {
         selectedChargerId = null;
      }

      return selectedChargerId;
   }

   @Override
   public void onContractsRequested() {
      this.getPresenter().onContractsRequested();
   }

   @Override
   public void openQuabeTecManually() {
      Navigator.start(this, QuabeTecManuallyActivity.class);
   }

   @Override
   public void openUserConfiguration() {
      Navigator.start(this, UserConfigurationActivity.class);
   }

   @Override
   public void openLocationSettingsFor(int requestCode) {
       // 1001 opens location settings, which report back as 1002. Any other code, such as 1004,
       // opens the Bluetooth settings, which report back as 1003.
       int locationResultRequestCode = 1001;
       if (requestCode == locationResultRequestCode) {
         this.openLocationSettings();
      } else {
         this.openBluetoothSettings();
      }

   }

   @Override
   public void showUserName(String userName) {
      TextViewUnderlined titleView = ((CaldeRioContainerBinding) this.getBinding()).toolbar.title;
      String format = this.getString(R.string.vallavan_welcome_name_title_text);
      // The welcome format takes one argument, the user name.
      String title = String.format(format, Arrays.copyOf(new Object[]{userName}, 1));
      titleView.setTitle(title);
   }

   @Override
   public CaldeRioPresenter getPresenter() {
      return this.presenter;
   }

   @Override
   public CaldeRioContainerBinding inflateBinding() {
      return CaldeRioContainerBinding.inflate(this.getLayoutInflater());
   }

   @Override
   public void openMainLogin() {
      // The login screen is started with the back stack cleared. This screen is not finished
      // explicitly, unlike in openEmailLoginAndFinish.
      Navigator.startClearingStack(this, MainLoginActivity.class);
   }

   public void onAlraViaClicked() {
      this.getPresenter().onAlraViaClicked();
   }

   @Override
   public void setupView() {
      // The toolbar is set up before its entry animation runs. The contract details screen opens
      // last, on top of this screen, only when the launching intent carried a contractId.
      this.setupToolbar();
      this.animateToolbarIn();
      ((CaldeRioContainerBinding) this.getBinding()).btnAlraVia.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            CaldeRioContainerActivity.this.onAlraViaClicked();
         }
      });
      if (this.hasContractId()) {
         this.openContractDetails();
      }

   }

   @Override
   public void hideLoading() {
      CaldeRioContainerBinding binding = (CaldeRioContainerBinding) this.getBinding();
      CircularProgressIndicator loadingView = binding.viewLoading;
      ViewUtils.hide(loadingView);
      FrameLayout container = binding.container;
      ViewUtils.show(container);
   }

   @Override
   public void showFewChargers(List<ChargerItem> chargers) {
       Fragment fragment = this.findFragmentByTag("FewChargers");
       Fragment candidate;
       if (fragment instanceof FewChargersFragment) {
           candidate = fragment;
       } else {
           candidate = null;
       }

       FewChargersFragment fewChargersFragment = (FewChargersFragment) candidate;
       if (fewChargersFragment != null && fewChargersFragment.isAdded()) {
           fewChargersFragment.updateChargers(chargers);
       } else {
           this.replaceFragment(FewChargersFragment.Companion.newInstance(chargers), "FewChargers");
       }
   }

   @Override
   public void showAlraViaButton() {
      CaldeRioContainerBinding binding = (CaldeRioContainerBinding) this.getBinding();
      LinearLayout alraViaButton = binding.btnAlraVia;
      // Runs only when the button is hidden, so repeated calls do not restart the animation. The
      // button is placed one button height below, made visible, then after 300 ms slides up to 0
      // over 300 ms.
      if (!ViewUtils.isVisible(alraViaButton)) {
         float buttonHeight = this.getResources().getDimension(R.dimen.semi_public_button_height);
         LinearLayout button = binding.btnAlraVia;
         button.setTranslationY(buttonHeight);
         button = binding.btnAlraVia;
         ViewUtils.show(button);
         binding.btnAlraVia.animate().translationY(0.0F).setDuration(300L).setStartDelay(300L).start();
      }

   }

   @Override
   public void openEmailLoginAndFinish() {
      Navigator.startClearingStack(this, EmailLoginActivity.class);
      this.finish();
   }

   @Override
   public void showAccessDeniedDialog(String cyraTra) {
      String messageFormat = this.getString(R.string.account_settings_unlock_and_charge_alert_access_denied_message);
      final AlertDialogBuilder dialog = new AlertDialogBuilder(this);
      dialog.setIcon(R.drawable.ic_warning);
      dialog.setTitle(this.getString(R.string.account_settings_unlock_and_charge_alert_access_denied_title));
      // The message format takes one argument, the value passed in as cyraTra.
      String message = String.format(messageFormat, Arrays.copyOf(new Object[]{cyraTra}, 1));
      dialog.setMessage(message);
      dialog.setPositiveButtonText(this.getString(R.string.accept_button_text));
      dialog.setPositiveButtonAction(new Function0<Unit>() {
         @Override
         public final Unit invoke() {
            dialog.dismiss();
            return Unit.INSTANCE;
         }
      });
      dialog.show();
   }

   @Override
   public void openZalraRia(boolean hasRatesToBeShown) {
      Bundle bundle = new Bundle();
      bundle.putBoolean("ChargerHasRatesToBeShown", hasRatesToBeShown);
      Navigator.startWithExtras(this, ZalraRiaActivity.class, bundle);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // -1 is Activity.RESULT_OK. For the settings codes it becomes the service-enabled flag, and
      // for 1005 only a successful link reloads the list.
      super.onActivityResult(requestCode, resultCode, data);
      switch (requestCode) {
          case 1001:
              // Codes 1001 and 1004 come back here when showLocationActivationDialog sends the
              // user to location settings with that code.
              this.getPresenter().onLocationPermissionResult(requestCode);
              break;
          case 1002:
              boolean locationEnabled = resultCode == -1;
              this.getPresenter().setServiceEnabled(locationEnabled);
              // The charger list reloads after location settings even when the user backed out, so
              // it never stays stale.
              CaldeRioPresenter.loadChargers(this.getPresenter(), false, null, 3, null);
              break;
          case 1003:
              boolean bluetoothEnabled = resultCode == -1;
              this.getPresenter().setServiceEnabled(bluetoothEnabled);
              if (resultCode == -1) {
                  this.getPresenter().onBluetoothReady();
              } else {
                  String noBluetoothMessage = this.getString(R.string.general_no_bluetooth_modal_text);
                  // The presenter is not told that Bluetooth is ready, so the flow that needed it
                  // stops here.
                  ToastHelper.showToast(this, noBluetoothMessage, 0, 2, null);
              }
              break;
          case 1004:
              this.getPresenter().onLocationPermissionResult(requestCode);
              break;
          case 1005:
              if (resultCode == -1) {
                  CaldeRioPresenter.loadChargers(this.getPresenter(), false, null, 3, null);
              }
              break;
          default:
              break;
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // The decision reads the current grant state of fine location, not grantResults. For
      // example, a denial with code 1001 tells the presenter and then reloads the list through
      // handleLocationResult.
      boolean locationGranted = PermissionChecker.isGranted(this, "android.permission.ACCESS_FINE_LOCATION");
      if (locationGranted) {
         this.getPresenter().onLocationPermissionGranted(requestCode);
      } else {
         this.getPresenter().onLocationPermissionDenied();
         this.handleLocationResult(requestCode);
      }

   }

   @Override
   protected void onStart() {
      super.onStart();
      // The presenter gets onStart and onStop after the platform callbacks, matching this screen's
      // visible lifetime.
      this.getPresenter().onStart();
   }

   @Override
   protected void onStop() {
      super.onStop();
      this.getPresenter().onStop();
   }

   @Override
   public void openAlraViaDetail() {
      Navigator.start(this, AlraViaDetailActivity.class);
   }

   @Override
   public void requestLocationForUnlock() {
      this.requestLocationPermission(1004);
   }

   @Override
   public void openPublicChargingStatus(String activeAlraViaUid) {
      // The first argument is passed as null and only the active AlraVia uid is given. This screen
      // then finishes, so back does not return to the list.
      Intent velteLioIntent = PublicChargingV2StatusActivity.Companion.newIntent(this, null, activeAlraViaUid);
      Navigator.startIntent(this, velteLioIntent);
      this.finish();
   }

   @Override
   public void setWelcomeTitle() {
      ((CaldeRioContainerBinding) this.getBinding()).toolbar.welcomeMessage.setText(R.string.vallavan_welcome_message_title_text);
   }

   @Override
   public void setWelcomeOfflineTitle() {
      ((CaldeRioContainerBinding) this.getBinding()).toolbar.welcomeMessage.setText(R.string.vallavan_welcome_message_offline_title_text);
   }

   @Override
   public void openQuabeTecWithQr() {
       IntentIntegrator intentIntegrator = new IntentIntegrator(this);
       intentIntegrator.setCaptureActivity(QuabeTecWithQrActivity.class);
       intentIntegrator.setBeepEnabled(false);
       intentIntegrator.setOrientationLocked(false);
       intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
       intentIntegrator.addExtra("SCAN_TYPE", 2);
       // The scan intent is started with code 1005, so a RESULT_OK coming back reloads the charger
       // list in onActivityResult.
       Intent chargerLinkingIntent = intentIntegrator.createScanIntent();
       int CHARGER_LINKING_REQUEST_CODE = 1005;
       this.startActivityForResult(chargerLinkingIntent, CHARGER_LINKING_REQUEST_CODE);
   }

   @Override
   public void onSessionRefresh() {
      this.getPresenter().onSessionRefresh();
   }

   @Override
   public void handlePermissionOutcome(int requestCode) {
       int LOCATION_REQUEST_CODE = 1001;
       // 1001 means the charger list was waiting on location, so it reloads. Every other code is
       // taken as the Bluetooth path and tells the presenter Bluetooth is ready.
       if (requestCode == LOCATION_REQUEST_CODE) {
         CaldeRioPresenter.loadChargers(this.getPresenter(), false, null, 3, null);
      } else {
         this.getPresenter().onBluetoothReady();
      }

   }

   @Override
   public void showNoChargers() {
      // The AlraVia button is slid away before the empty-state fragment replaces whatever list was
      // shown.
      this.hideAlraViaButton();
      replaceFragment(NoChargersFragment.Companion.newInstance(), "NoChargers");
   }

   @Override
   public void showLocationActivationDialog(final int requestCode) {
      final AlertDialogBuilder dialog = new AlertDialogBuilder(this);
      dialog.setTitle(this.getString(R.string.general_location_activation_popup_title_text));
      dialog.setMessage(this.getString(R.string.general_location_activation_popup_explanation_text));
      dialog.setPositiveButtonText(this.getString(R.string.accept_button_text));
      dialog.setPositiveButtonAction(new Function0<Unit>() {
         @Override
         public final Unit invoke() {
            dialog.dismiss();
            // Location settings open with the caller's requestCode, 1001 or 1004, so
            // onActivityResult sends the result back to the presenter as a permission result.
            Navigator.openLocationSettingsForResult(CaldeRioContainerActivity.this, requestCode);
            return Unit.INSTANCE;
         }
      });
      dialog.setNegativeButtonText(this.getString(R.string.cancel_button_text));
      dialog.setNegativeButtonAction(new Function0<Unit>() {
         @Override
         public final Unit invoke() {
            // Cancel reloads the list only for code 1001, as in showLocationRationale.
            CaldeRioContainerActivity.this.handleLocationResult(requestCode);
            dialog.dismiss();
            return Unit.INSTANCE;
         }
      });
      dialog.show();
   }

   /**
    * Bridges PermissionRequester callbacks back to this activity for one request code. Three of
    * the four callbacks show the same rationale dialog, and only a grant goes straight to the
    * presenter.
    */
   public final class LocationPermissionListener implements PermissionListener {
      private final int requestCode;

      public LocationPermissionListener(int requestCode) {
         this.requestCode = requestCode;
      }

      @Override
      public void onPermissionDisabled(String permission) {
         AppLogger.INSTANCE.log("check permission - onPermissionDisabled %s", permission);
         CaldeRioContainerActivity.this.showLocationRationale(permission, this.requestCode);
      }

      @Override
      public void onNeedPermission(String permission) {
         AppLogger.INSTANCE.log("Check permission - onNeedPermission %s", permission);
         CaldeRioContainerActivity.this.showLocationRationale(permission, this.requestCode);
      }

      @Override
      public void onPermissionGranted(String permission) {
         AppLogger.INSTANCE.log("Check permission - onPermissionGranted %s", permission);
         // This grant path bypasses onRequestPermissionsResult and calls the presenter directly
         // with the stored code.
         CaldeRioContainerActivity.this.getPresenter().onLocationPermissionGranted(this.requestCode);
      }

      @Override
      public void onPermissionPreviouslyDenied(String permission) {
         AppLogger.INSTANCE.log("Check permission - onPermissionPreviouslyDenied %s", permission);
         CaldeRioContainerActivity.this.showLocationRationale(permission, this.requestCode);
      }
   }
}
