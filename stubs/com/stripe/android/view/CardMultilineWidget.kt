// Stand-in for Stripe's CardMultilineWidget and StripeEditText (com.stripe.android.view): three plain fields
// (number, expiry MM/YY, CVC) that are valid when filled; the params they give hold the card's last four digits
// and expiry (no card data is sent anywhere here).
package com.stripe.android.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import com.stripe.android.model.CardBrand
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams

open class StripeEditText(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs) {
    private var listener: AfterTextChangedListener? = null

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                listener?.onTextChanged(s.toString())
            }
        })
    }

    fun setAfterTextChangedListener(listener: AfterTextChangedListener?) {
        this.listener = listener
    }

    fun interface AfterTextChangedListener {
        fun onTextChanged(text: String)
    }
}

class CardMultilineWidget(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val cardNumberEditText = StripeEditText(context)
    val expiryDateEditText = StripeEditText(context)
    val cvcEditText = StripeEditText(context)
    /**
     * Always Unknown in this stub, whereas Stripe's widget works out the brand from the number
     * typed.
     */
    val brand = CardBrand.Unknown
    private var cardValidCallback: CardValidCallback? = null

    val paymentMethodCreateParams: PaymentMethodCreateParams?
        get() = if (invalidFields().isEmpty()) PaymentMethodCreateParams(card()) else null

    private fun card(): PaymentMethod.Card {
        val expiry = expiryDateEditText.text.toString().split('/')
        return PaymentMethod.Card(
            brand, cardNumberEditText.text.toString().filter { it.isDigit() }.takeLast(4),
            expiry.getOrNull(0)?.trim()?.toIntOrNull(), expiry.getOrNull(1)?.trim()?.toIntOrNull()?.let { if (it < 100) 2000 + it else it },
        )
    }

    init {
        orientation = VERTICAL
        listOf(cardNumberEditText, expiryDateEditText, cvcEditText).forEach { field ->
            addView(field)
            field.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val invalid = invalidFields()
                    cardValidCallback?.onInputChanged(invalid.isEmpty(), invalid)
                }
            })
        }
    }

    /**
     * A field counts as valid here once it holds any text, whereas Stripe's widget checks the
     * number, the expiry date and the CVC themselves.
     */
    private fun invalidFields(): Set<CardValidCallback.Fields> = buildSet {
        if (cardNumberEditText.text.isNullOrEmpty()) add(CardValidCallback.Fields.Number)
        if (expiryDateEditText.text.isNullOrEmpty()) add(CardValidCallback.Fields.Expiry)
        if (cvcEditText.text.isNullOrEmpty()) add(CardValidCallback.Fields.Cvc)
    }

    fun validateAllFields() = invalidFields().isEmpty()

    /**
     * Does nothing here because this stub has no postal code field, whereas Stripe's widget shows
     * and checks one.
     */
    fun setPostalCodeRequired(isPostalCodeRequired: Boolean) {}

    fun setShouldShowPostalCode(shouldShowPostalCode: Boolean) {}

    fun setCardValidCallback(callback: CardValidCallback?) {
        cardValidCallback = callback
    }
}

fun interface CardValidCallback {
    fun onInputChanged(isValid: Boolean, invalidFields: Set<Fields>)

    enum class Fields { Number, Expiry, Cvc }
}
