/*
 * Lets the user enter a charger's serial number and PUK by hand and choose its location, country
 * and time zone. On start, the charger model and skip flag are read from the intent and passed to
 * the presenter. Submit sends the trimmed field text to the presenter. The presenter then calls
 * back into this activity to lock or unlock the inputs, set field errors, change the help text,
 * request location permission or leave the screen. Location permission results reconfigure the
 * picker. The picker reports the chosen country, time zone and geolocation back through the three
 * listener interfaces, which pass them on to the presenter.
 */
package com.privorio.link_charger.presentation

import app.base2.BaseActivity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.privorio.commons.presentation.location_picker.PrivorioLocationPicker
import com.privorio.main.container.presentation.MainActivity
import com.privorio.permissions.BluetoothPermissions
import com.privorio.permissions.Permission
import com.privorio.sdk.model.PrivorioCountryState
import databinding.AddChargerManuallyBinding
import dialog.InfoDialog
import extensions.disable
import extensions.enable
import location.GeolocationSelection
import location.TimeZoneSelection
import model.AddChargerModel
import permission.PermissionResult
import res.R
import app.util5.doNothing
import utils.startWithParent
import java.lang.ref.WeakReference

/**
 * Screen for entering a charger's serial number and PUK by hand, plus its location. Every user
 * action goes to the presenter, which drives the screen back through the QuabeTecManuallyView
 * methods.
 */
class QuabeTecManuallyActivity : 
    BaseActivity<AddChargerManuallyBinding>(), 
    QuabeTecManuallyView,
    PrivorioLocationPicker.OnGeolocationSelectedListener,
    PrivorioLocationPicker.OnCountrySelectedListener,
    PrivorioLocationPicker.OnTimeZoneSelectedListener
{

    // Assigned from outside this class and used by almost every method, so it must be set before
    // any view callback or user action runs.
    override lateinit var presenter: QuabeTecManuallyPresenter

    override fun createBinding() = AddChargerManuallyBinding.inflate(layoutInflater)

    // Built when the activity is constructed and asks only for fine location; the weak reference
    // keeps the requester from holding the activity alive on its own.
    private val permissionRequester = BluetoothPermissions
        .forActivity(WeakReference(this))
        .permission(Permission.Location.FINE_LOCATION)
        .create(false)

    // Both extras may be absent. createDefaultIntent adds none, so the model arrives as null and
    // the flag falls back to false.
    override fun handleIntentExtras() {
        // API 33 and later use the typed lookup; older versions use the untyped call, where the
        // safe cast yields null if the extra is missing or has another type.
        val quabeTecModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(ARG_ADD_CHARGER_MODEL, AddChargerModel::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(ARG_ADD_CHARGER_MODEL) as? AddChargerModel
        }
        val hasSkippedQrView = intent.getBooleanExtra(ARG_HAS_SKIPPED_QR_VIEW, false)
        presenter.onInitialized(quabeTecModel, hasSkippedQrView)
    }

    override fun setupView() {
        bindBackButton()
        bindSubmitButton()
        binding.locationPicker.initialize(lifecycleScope)
    }

    override fun close() {
        finish()
    }

    // Reverses disableInput step by step, including ending the submit button's loading state, so
    // the two calls should stay paired.
    override fun enableInput() {
        binding.locationPicker.setIsEnabled(true)
        binding.txfSerialNumber.enable()
        binding.txfPuk.enable()
        binding.btnSubmit.stopLoading()
    }

    override fun disableInput() {
        binding.locationPicker.setIsEnabled(false)
        binding.txfSerialNumber.disable()
        binding.txfPuk.disable()
        binding.btnSubmit.startLoading()
    }

    override fun showSerialRequiredError() {
        binding.txfSerialNumber.setError(getString(R.string.all_required_field_error))
    }

    override fun showSerialInvalidError() {
        binding.txfSerialNumber.setError(getString(R.string.add_charger_with_qr_serial_number_invalid))
    }

    // Passing null removes the error message from the field.
    override fun clearSerialError() {
        binding.txfSerialNumber.setError(null)
    }
    override fun showPukRequiredError() {
        binding.txfPuk.setError(getString(R.string.all_required_field_error))
    }

    override fun showPukError() {
        binding.txfPuk.setError(getString(R.string.add_charger_with_qr_puk_format))
    }

    override fun clearPukError() {
        binding.txfPuk.setError(null)
    }

    override fun setPuk(puk: String) {
        binding.txfPuk.setText(puk)
    }
    override fun setSerialNumber(serialNumber: String) {
        binding.txfSerialNumber.setText(serialNumber)
    }

    override fun showHelpTextOne() {
        binding.helpText.setText(getString(R.string.add_charger_manual_flow_subtitle_step_1))
    }

    override fun showHelpTextTwo() {
        binding.helpText.setText(getString(R.string.add_charger_manual_flow_subtitle_step_2))
    }

    override fun showHelpTextThree() {
        binding.helpText.setText(getString(R.string.add_charger_manual_flow_subtitle_step_3))
    }

    // Forwards only a time zone that has been selected; if the picker returns null, the presenter
    // is not called.
    override fun submitTimeZone() {
        val selectedTimeZone = binding.locationPicker.getSelectedTimeZone()
        selectedTimeZone?.let { selection ->
            this.presenter.onTimeZoneSelected(selection)
        }
    }
    // Unlike submitTimeZone, this passes both values to the presenter as read, with no null
    // filtering here.
    override fun submitGeolocation() {
        val selectedCountry = binding.locationPicker.getSelectedCountry()
        val geolocationStatus = binding.locationPicker.getGeolocationStatus()
        presenter.onGeolocationSubmitted(selectedCountry, geolocationStatus)
    }

    // Only GRANTED and DECLINED reach the presenter; NEVER_ASK_AGAIN and DISMISSED are ignored
    // there. For every result, the picker is then reconfigured, and its disclaimer shows only when
    // access was granted.
    override fun requestLocationPermission() {
        permissionRequester.request { grantedPermission ->
            when (grantedPermission) {
                PermissionResult.GRANTED -> {
                    presenter.onLocationGranted()
                }
                PermissionResult.DECLINED -> {
                    presenter.onLocationDenied()
                }
                PermissionResult.NEVER_ASK_AGAIN -> {
                    doNothing()
                }
                PermissionResult.DISMISSED -> {
                    doNothing()
                }
            }
            configureLocationPicker(grantedPermission == PermissionResult.GRANTED)
        }
    }

    override fun showSerialFormatError() {
        binding.txfSerialNumber.setError(getString(R.string.add_charger_with_qr_serial_number_format))
    }

    // The positive button opens the support email draft and then closes the dialog; the negative
    // button only closes it.
    override fun showChargerTypeDialog() {
        InfoDialog(this).apply {
            setTitle(getString(R.string.add_charger_manual_flow_chargerTypesTitle))
            setIcon(R.drawable.ic_sdk_chargers_expanded_location_with_transparent_background)
            setItems(
                listOf(
                    getString(R.string.add_charger_manual_flow_chargerTypesP20AcEyaSwitch),
                    getString(R.string.add_charger_manual_flow_chargerTypesP30XSwitch),
                    getString(R.string.add_charger_manual_flow_chargerTypesCommercialSwitch),
                    getString(R.string.add_charger_manual_flow_chargerTypesPulsarSwitch)
                )
            )
            setPositiveButtonText(getString(R.string.add_charger_manual_flow_button_view_models))
            setOnPositiveClick {
                openSupportEmail()
                dismiss()
            }
            setNegativeButtonText(getString(R.string.commons_label_dialog_positive_cancel))
            setOnNegativeClick {
                dismiss()
            }
            show()
        }
    }

    override fun onCountrySelected(selection: PrivorioCountryState) {
        presenter.onCountrySelected(selection)
    }
    override fun onTimeZoneSelected(selection: TimeZoneSelection) {
        presenter.onTimeZoneSelected(selection)
    }

    override fun onGeolocationSelected(selection: GeolocationSelection) {
        presenter.onGeolocationSelected(selection)
    }

    // Starts the next screen with MainActivity as its parent, then finishes this one so Back does
    // not come back to the manual entry form.
    override fun navigateToQuasaRix() {
        startWithParent(
            this, 
            QuasaRixActivity.createIntent(this),
            MainActivity::class.java
        )
        finish()
    }

    // Builds an ACTION_SENDTO intent whose data is a mailto: URI for the given address, so only
    // apps that handle mailto are offered.
    fun sendEmail(email: String, subject: String) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:$email")
        }
        startActivity(intent)
    }

    private fun onCancelClick() {
        presenter.onBackPressed()
    }

    private fun onSubmitClick() {
        presenter.onSubmit(readChargerInput())
    }

    private fun openSupportEmail() {
        sendEmail(
            getString(R.string.add_charger_support_email_recipient),
            getString(R.string.add_charger_support_email_subject)
        )
    }

    // Leading and trailing whitespace is trimmed, so " AB12 " reaches the presenter as "AB12".
    private fun readChargerInput(): AddChargerModel =
        AddChargerModel(
            serialNumber = binding.txfSerialNumber.getText().trim(),
            puk = binding.txfPuk.getText().trim()
        )

    private fun bindSubmitButton() {
        binding.btnSubmit.setOnClickListener { onSubmitClick() }
    }

    // Every setting except disclaimer visibility is fixed, and this activity is registered as all
    // three selection callbacks.
    private fun configureLocationPicker(isPermissionGranted: Boolean) {
        binding.locationPicker.configure(
            PrivorioLocationPicker.Configuration(
                isLocationEnabled = true,
                isLocationPermissionsDisclaimerVisible = isPermissionGranted,
                isLocationPermissionsButtonVisible = true,
                timeZoneSelectionCallback = this,
                geoLocationSelectionCallback = this,
                countrySelectionCallback = this
            )
        )
    }

    private fun bindBackButton() {
        binding.toolbar.setStartButtonClick { onCancelClick() }
    }

    // Enabled from construction, so system Back goes to the presenter instead of finishing the
    // activity directly; the toolbar start button uses the same path.
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onCancelClick()
        }
    }

    companion object {
        private const val ARG_ADD_CHARGER_MODEL = "ADD_CHARGER_MODEL"
        private const val ARG_HAS_SKIPPED_QR_VIEW = "ARG_HAS_SKIPPED_QR_VIEW"

        fun createIntent(
            context: Context,
            quabeTecModel: AddChargerModel?,
            hasSkippedQrView: Boolean
        ): Intent {
            // The model key is written only when a model is given, so a null model is read back as
            // null in handleIntentExtras.
            val bundle = Bundle().apply {
                quabeTecModel?.let { putParcelable(ARG_ADD_CHARGER_MODEL, it) }
                putBoolean(ARG_HAS_SKIPPED_QR_VIEW, hasSkippedQrView)
            }
            return Intent(context, QuabeTecManuallyActivity::class.java).apply {
                putExtras(bundle)
                // Passes the caller's result target on to this activity, so a result set here goes
                // to whichever activity started the caller for a result.
                addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            }
        }

        fun createDefaultIntent(context: Context): Intent {
            return Intent(context, QuabeTecManuallyActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with this activity as lifecycle owner removes the callback automatically
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

}
