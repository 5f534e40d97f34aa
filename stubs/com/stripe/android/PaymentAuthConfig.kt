// Stand-in for Stripe's PaymentAuthConfig (com.stripe.android): the 3DS2 look builders; no 3DS2 screens run here,
// so the settings are taken and dropped.
package com.stripe.android

class PaymentAuthConfig {
    class Builder {
        fun set3ds2Config(config: Stripe3ds2Config) = this
        fun build() = PaymentAuthConfig()
    }

    class Stripe3ds2Config {
        class Builder {
            fun setTimeout(timeout: Int) = this
            fun setUiCustomization(uiCustomization: Stripe3ds2UiCustomization) = this
            fun build() = Stripe3ds2Config()
        }
    }

    class Stripe3ds2ButtonCustomization {
        class Builder {
            fun setBackgroundColor(hexColor: String) = this
            fun build() = Stripe3ds2ButtonCustomization()
        }
    }

    class Stripe3ds2ToolbarCustomization {
        class Builder {
            fun setBackgroundColor(hexColor: String) = this
            fun build() = Stripe3ds2ToolbarCustomization()
        }
    }

    class Stripe3ds2UiCustomization {
        enum class ButtonType { SUBMIT, CONTINUE, NEXT, CANCEL, RESEND, SELECT }

        class Builder {
            fun setButtonCustomization(buttonCustomization: Stripe3ds2ButtonCustomization, buttonType: ButtonType) = this
            fun setToolbarCustomization(toolbarCustomization: Stripe3ds2ToolbarCustomization) = this
            fun setAccentColor(hexColor: String) = this
            fun build() = Stripe3ds2UiCustomization()
        }
    }

    companion object {
        fun init(config: PaymentAuthConfig) {}
    }
}
