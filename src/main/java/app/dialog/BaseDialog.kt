/*
 * Declares an internal Android Dialog subclass with a protected no-argument constructor.
 */
package app.dialog

import android.app.Dialog

internal class BaseDialog protected constructor() : Dialog(null)
