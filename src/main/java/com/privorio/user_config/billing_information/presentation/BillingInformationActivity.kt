/*
 * Shows and edits billing details on an Android screen. Each user action goes to a
 * BillingInformationPresenter, and the presenter's callbacks are applied back onto the layout. The
 * frame holds one of two separately inflated containers: one has the name and surname fields, the
 * other has the company and cif fields. The address, city, zip code and phone fields and the
 * location picker are shared by both. Start-up runs onViewReady, then presenter.initialize, which
 * calls back setupViews and setBillingKinds. Later, onCountriesLoaded asks the presenter to load
 * stored data, and that load ends by choosing a kind, which the save button then reads.
 */
package com.privorio.user_config.billing_information.presentation

import android.animation.ObjectAnimator
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.country2.Country
import app.di5.R
import app.extensions.showWarningToast
import app.ui.binding.LocationPickerBinding
import com.privorio.commons.presentation.location_picker.PrivorioLocationPicker
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom
import com.privorio.user_config.billing_information.domain.model.BillingInfoUIModel
import com.privorio.user_config.billing_information.presentation.BillingInformationPresenter.BillingKind
import com.privorio.user_config.billing_information.presentation.BillingInformationPresenter.BillingKind.ENTERPRISE
import com.privorio.user_config.billing_information.presentation.BillingInformationPresenter.BillingKind.INDIVIDUAL

class BillingInformationActivity : BaseBillingInformationActivity<LocationPickerBinding>(),
    PrivorioLocationPicker.LocationPickerListener, BillingInformationView {

    /**
     * Must be assigned before onViewReady runs, because that method and every click handler read
     * it without a check.
     */
    override lateinit var presenter: BillingInformationPresenter
    /**
     * Both containers are inflated once, with no parent. At most one of them sits inside
     * binding.frame at a time, so id lookups in the frame find only the fields of the kind on
     * screen.
     */
    private lateinit var individualFieldsContainer: View
    private lateinit var enterpriseFieldsContainer: View

    /**
     * The containers must be inflated here, before the presenter calls showIndividualKind or
     * showEnterpriseKind, because those methods read the lateinit container fields.
     */
    override fun setupViews() {
        setupBackButton()
        setupLocationPicker()
        inflateFieldContainers()
        setupSaveButton()
    }

    override fun inflateBinding(): LocationPickerBinding {
        return LocationPickerBinding.inflate(layoutInflater)
    }

    override fun onViewReady() {
        presenter.initialize()
    }

    private fun inflateFieldContainers() {
        individualFieldsContainer = View.inflate(this, R.layout.bui2_texts_par, null)
        enterpriseFieldsContainer = View.inflate(this, R.layout.bui2_texts_comp, null)
    }

    private fun setupLocationPicker() {
        // Gives the picker the activity's lifecycleScope, which is cancelled when the activity is
        // destroyed.
        binding.locationPicker.attachScope(lifecycleScope)
        // This activity is registered as the picker's listener, and states are enabled alongside
        // countries.
        binding.locationPicker.configure(
            PrivorioLocationPicker.Configuration(
                withStates = true,
                countryListener = this
            )
        )
    }

    private fun setupSaveButton() {
        binding.button.setOnClickListener {
            // currentBillingKind is lateinit in the presenter, so a click before its first
            // selectKind throws UninitializedPropertyAccessException. The when covers every
            // BillingKind, so a new kind needs its own builder here.
            val billingInfo: BillingInfoUIModel = when (presenter.currentBillingKind) {
                INDIVIDUAL -> buildIndividualBillingInfo()
                ENTERPRISE -> buildEnterpriseBillingInfo()
            }
            // The presenter clears old marks and checks required fields first, and it sends
            // nothing while any field is missing.
            presenter.saveBillingInfo(billingInfo)
        }
    }

    private fun setupBackButton() {
        binding.appBar.setStartButtonClick { presenter.closeView() }
    }

    private fun clearFieldErrors(
        name: TextFieldAtom,
        surname: TextFieldAtom
    ) {
        // Calls clear on the two kind-specific fields passed in and on all four shared fields.
        name.clear()
        surname.clear()
        binding.firstField.clear()
        binding.secondField.clear()
        binding.fourthField.clear()
        binding.thirdField.clear()
    }

    private fun showContainer(containerToBeShown: View, containerToBeHided: View) {
        // Emptying the frame first leaves only the shown container inside it. The other
        // container's fields then cannot be found by requireViewById on the frame.
        binding.frame.removeAllViews()
        binding.frame.addView(containerToBeShown)

        // Each switch fades the shown container from alpha 0 to 1.
        val fadeIn =
            ObjectAnimator.ofFloat(containerToBeShown, View.ALPHA, 0f, 1f)
        val fadeOut =
            ObjectAnimator.ofFloat(containerToBeHided, View.ALPHA, 1f, 0f)
        fadeIn.start()
        fadeOut.start()
    }

    private fun buildIndividualBillingInfo(): BillingInfoUIModel.Individual {
        // requireViewById throws IllegalArgumentException when the id is not in the frame. This
        // builder therefore only works while the individual container is shown, which is the case
        // whenever currentBillingKind is INDIVIDUAL.
        val name =
            binding.frame
                .requireViewById<com.privorio.uikit.atoms.atom_textfield.TextFieldAtom>(R.id.bui2_name)
                .getText()
        val surname =
            binding.frame
                .requireViewById<com.privorio.uikit.atoms.atom_textfield.TextFieldAtom>(R.id.bui2_surname)
                .getText()
        val address = binding.firstField.getText()
        val city = binding.secondField.getText()
        val state = binding.locationPicker.getSelectedState()
        // requireNotNull throws IllegalArgumentException when no country is selected in the
        // picker. The state, by contrast, may be null.
        val country = requireNotNull(binding.locationPicker.getSelectedCountry())
        val zipCode = binding.thirdField.getText()
        val phone = binding.fourthField.getText()
        return BillingInfoUIModel.Individual(
            name = name,
            surname = surname,
            address = address,
            city = city,
            state = state,
            country = country,
            zipCode = zipCode,
            phone = phone
        )
    }

    /**
     * Same shape as the individual builder, except that company and cif are read from the
     * enterprise container, which must be the one in the frame.
     */
    private fun buildEnterpriseBillingInfo(): BillingInfoUIModel.Enterprise {
        val company =
            binding.frame
                .requireViewById<com.privorio.uikit.atoms.atom_textfield.TextFieldAtom>(R.id.bui2_company)
                .getText()
        val cif =
            binding.frame
                .requireViewById<com.privorio.uikit.atoms.atom_textfield.TextFieldAtom>(R.id.bui2_cif)
                .getText()
        val address = binding.firstField.getText()
        val city = binding.secondField.getText()
        val state = binding.locationPicker.getSelectedState()
        val country = requireNotNull(binding.locationPicker.getSelectedCountry())
        val zipCode = binding.thirdField.getText()
        val phone = binding.fourthField.getText()
        return BillingInfoUIModel.Enterprise(
            company = company,
            cif = cif,
            address = address,
            city = city,
            state = state,
            country = country,
            zipCode = zipCode,
            phone = phone
        )
    }

    /**
     * Shared field mapping, also used by the builders and the error setters: firstField is the
     * address, secondField the city, thirdField the zip code and fourthField the phone. Country
     * and state are not set here; they arrive through setCountryAndState.
     */
    private fun showBillingInfo(billingInfo: BillingInfoUIModel) {
        binding.firstField.text = billingInfo.address
        binding.secondField.text = billingInfo.city
        binding.fourthField.text = billingInfo.phone
        binding.thirdField.text = billingInfo.zipCode
    }

    override fun onCountrySelected(country: Country) {
        super.onCountrySelected(country)
    }

    override fun setCountryAndState(countryCode: String?, stateCode: String?) {
        // The presenter passes the country's ISO3 code value and the state's ISO2 code, and either
        // may be null.
        binding.locationPicker.setCurrentSelection(countryCode, stateCode)
    }

    override fun clearPhoneError() {
        binding.fourthField.error = null
    }

    override fun clearZipCodeError() {
        binding.thirdField.error = null
    }

    override fun clearCompanyError() {
        binding.frame.requireViewById<com.privorio.uikit.atoms.atom_textfield.TextFieldAtom>(R.id.bui2_company).error =
            null
    }

    override fun setCityError() {
        binding.secondField.error =
            getString(R.string.bui2_mandatory_field)
    }

    override fun clearSurnameError() {
        binding.frame.requireViewById<com.privorio.uikit.atoms.atom_textfield.TextFieldAtom>(R.id.bui2_surname).error =
            null
    }

    /**
     * Starts presenter.loadBillingInfo, so stored data is requested only after this callback.
     * Every branch of that load except the offline-fetch error ends in selectKind, which sets
     * currentBillingKind.
     */
    override fun onCountriesLoaded() {
        presenter.loadBillingInfo()
    }

    override fun setZipCodeError() {
        binding.thirdField.error =
            getString(R.string.bui2_mandatory_field)
    }

    /**
     * index is the kind's position in the list given to setBillingKinds, so the dropdown matches a
     * kind the presenter picks on its own.
     */
    override fun showIndividualKind(index: Int) {
        binding.dropdown.selectIndex(index)
        showContainer(individualFieldsContainer, enterpriseFieldsContainer)
        // The ids are looked up after showContainer, because before the swap the name and surname
        // fields are not inside the frame.
        clearFieldErrors(
            binding.frame.requireViewById(R.id.bui2_name),
            binding.frame.requireViewById(R.id.bui2_surname)
        )
    }

    override fun showIndividualBillingInfo(billingInfo: BillingInfoUIModel.Individual) {
        // Fills the kind-specific fields first, then the shared ones through showBillingInfo.
        binding.frame.requireViewById<com.privorio.uikit.atoms.atom_textfield.TextFieldAtom>(R.id.bui2_name).text =
            billingInfo.name
        binding.frame.requireViewById<com.privorio.uikit.atoms.atom_textfield.TextFieldAtom>(R.id.bui2_surname).text =
            billingInfo.surname
        showBillingInfo(billingInfo)
    }

    override fun clearCityError() {
        binding.secondField.error = null
    }

    override fun setCifError() {
        // Uses the invalid_cif text instead of the mandatory-field text. The presenter also calls
        // this when saving fails with InvalidCifError.
        binding.frame.requireViewById<com.privorio.uikit.atoms.atom_textfield.TextFieldAtom>(R.id.bui2_cif).error =
            getString(R.string.invalid_cif)
    }

    override fun setBillingKinds(kindOfBillings: List<BillingKind>) {
        // Labels keep the order of kindOfBillings, so dropdown index i maps back to
        // kindOfBillings[i]. With the presenter's list [INDIVIDUAL, ENTERPRISE], picking index 1
        // calls selectKind(ENTERPRISE).
        val items: List<String> = kindOfBillings.map { kindOfBilling ->
            when (kindOfBilling) {
                INDIVIDUAL -> getString(R.string.bui2_individuals)
                ENTERPRISE -> getString(R.string.bui2_comp)
            }
        }

        binding.dropdown.setItems(items)
        binding.dropdown.onSelectedItemListener = { index ->
            presenter.selectKind(kindOfBillings[index])
        }
    }

    override fun setPhoneError() {
        binding.fourthField.error =
            getString(R.string.bui2_mandatory_field)
    }

    /**
     * Both error callbacks ignore the throwable and show the same message.
     */
    override fun onError(throwable: Throwable) {
        showErrorMessage()
    }

    override fun onStateError(throwable: Throwable) {
        showErrorMessage()
    }

    override fun onBillingSaved() {
        // The screen closes right after the success toast is shown.
        Toast.makeText(this, R.string.bui2_saved_successfully, Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun setAddressError() {
        binding.firstField.error = getString(R.string.bui2_mandatory_field)
    }

    override fun close() {
        finish()
    }

    override fun setNameError() {
        binding.frame.requireViewById<com.privorio.uikit.atoms.atom_textfield.TextFieldAtom>(R.id.bui2_name).error =
            getString(R.string.bui2_mandatory_field)
    }

    override fun setCompanyError() {
        binding.frame.requireViewById<com.privorio.uikit.atoms.atom_textfield.TextFieldAtom>(R.id.bui2_company).error =
            getString(R.string.bui2_mandatory_field)
    }

    override fun showEnterpriseKind(index: Int) {
        binding.dropdown.selectIndex(index)
        showContainer(enterpriseFieldsContainer, individualFieldsContainer)
        // As in showIndividualKind, the company and cif ids are looked up only after the
        // enterprise container is in the frame.
        clearFieldErrors(
            binding.frame.requireViewById(R.id.bui2_company), binding.frame.requireViewById(R.id.bui2_cif)
        )
    }

    override fun clearAddressError() {
        binding.firstField.error = null
    }

    override fun clearNameError() {
        binding.frame.requireViewById<com.privorio.uikit.atoms.atom_textfield.TextFieldAtom>(R.id.bui2_name).error =
            null
    }

    override fun clearCifError() {
        binding.frame.requireViewById<com.privorio.uikit.atoms.atom_textfield.TextFieldAtom>(R.id.bui2_cif).error =
            null
    }

    override fun showMessage() {
        val message = getString(R.string.bui2_no_connection_billing_info)
        // The presenter shows this from loadBillingInfo when it skips the fetch.
        showWarningToast(message, 1)
    }

    override fun setSurnameError() {
        binding.frame.requireViewById<com.privorio.uikit.atoms.atom_textfield.TextFieldAtom>(R.id.bui2_surname).error =
            getString(R.string.bui2_mandatory_field)
    }

    override fun showEnterpriseBillingInfo(billingInfo: BillingInfoUIModel.Enterprise) {
        binding.frame.requireViewById<com.privorio.uikit.atoms.atom_textfield.TextFieldAtom>(R.id.bui2_company).text =
            billingInfo.company
        binding.frame.requireViewById<com.privorio.uikit.atoms.atom_textfield.TextFieldAtom>(R.id.bui2_cif).text =
            billingInfo.cif
        showBillingInfo(billingInfo)
    }
}
