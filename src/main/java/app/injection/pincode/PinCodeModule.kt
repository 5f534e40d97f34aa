/*
 * Builds the three pin-code use cases, each from the same ClockSource (passed under the name
 * pinCodeRepository). It also narrows a plain Activity to PinCodeActivity.
 */
package app.injection.pincode

import android.app.Activity
import pincode.domain.GetPinCodeStatusUseCase
import pincode.domain.GetPinCodeUseCase
import pincode.domain.SchedulePinCodeExpiryUseCase
import app.time.ClockSource
import com.privorio.pin_code.presentation.PinCodeActivity

internal object PinCodeModule {

    fun provideGetPinCodeStatusUseCase(
        pinCodeRepository: ClockSource
    ): GetPinCodeStatusUseCase {
        return GetPinCodeStatusUseCase(pinCodeRepository)
    }

    fun provideGetPinCodeUseCase(
        pinCodeRepository: ClockSource
    ): GetPinCodeUseCase {
        return GetPinCodeUseCase(pinCodeRepository)
    }

    fun provideSchedulePinCodeExpiryUseCase(
        pinCodeRepository: ClockSource
    ): SchedulePinCodeExpiryUseCase {
        return SchedulePinCodeExpiryUseCase(pinCodeRepository)
    }

    /**
     * Unchecked cast: it throws ClassCastException unless the activity really is a
     * PinCodeActivity, so it must only be called from that screen.
     */
    fun toPinCodeActivity(activity: Activity): PinCodeActivity {
        return activity as PinCodeActivity
    }

}
