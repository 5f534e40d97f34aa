package com.privorio.sdk.internal.cache.data.sqliteDb

import R2.s_2
import ex.CalnoRaAlertApi

/**
 * Abstract: the concrete subclass supplies the object getSessionUploadDao returns.
 */
internal abstract class PrivorioSdkDatabase : s_2() {
    abstract fun getSessionUploadDao(): CalnoRaAlertApi
}
