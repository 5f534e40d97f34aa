package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * Names the charger by uid, with the new owner's email and language code.
 */
internal data class InstallerToOwnerWelcomeEmailRequest(
    @c_2("charger_uid") val chargerUid: String,
    @c_2("owner_email") val newOwnerEmail: String,
    @c_2("language_code") val languageCode: String
)
