package app.mapping

import com.privorio.sdk.internal.api.response.PaymentMethodResponse
import app.jsonapi.JsonApiResponseData
import privorio.model.PrivorioPaymentMethod as PaymentMethod2

object PaymentMethodMapper {

    fun toPaymentMethod(data: JsonApiResponseData<PaymentMethodResponse>): PaymentMethod2 {
        // with puts the attributes in scope, so brand, last4 and expirationDate come from them,
        // while id comes from the data item itself through toLong.
        return with(data.attributes) {
            PaymentMethod2(
                id = data.id.toLong(),
                brand = brand,
                last4 = last4,
                expirationDate = expirationDate
            )
        }
    }
}
