package app.security

import android.content.Context
import app.di5.ResourceIds
import app.extensions.showWarningToast

/** Tells the user that the PIN code entered was wrong. */
fun Context.showPinCodeIncorrectMessage() = showWarningToast(getString(ResourceIds.pinCodeIncorrect))
