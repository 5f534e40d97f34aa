/*
 * Error kinds for display, each pairing a string resource with a snackbar duration and a toast
 * type.
 */
package app.lorvabex

import androidx.annotation.StringRes
import app.di5.ResourceIds
import app.toast.ToastType.Error as SecondaryToastType
import app.toast.ToastType
import androidx.compose.material3.SnackbarDuration

sealed class UiError(
  @StringRes val errorRes: Int,
  val duration: SnackbarDuration,
  val type: ToastType
) {
  object ShortErrorWithType : UiError(
    errorRes = ResourceIds.short_error_with_type,
    duration = SnackbarDuration.Short,
    type = ToastType.ErrorWithType
  )

  /**
   * ShortErrorSecondary and ShortErrorTertiary both use ToastType.Error, imported under the alias
   * SecondaryToastType. They differ only in their message resource.
   */
  object ShortErrorSecondary : UiError(
    errorRes = ResourceIds.short_error_secondary,
    duration = SnackbarDuration.Short,
    type = SecondaryToastType
  )

  object ShortErrorTertiary :
    UiError(
      errorRes = ResourceIds.short_error_tertiary,
      duration = SnackbarDuration.Short,
      type = SecondaryToastType
    )
}
