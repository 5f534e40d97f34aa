/*
 * Gson body that names a charger uid, the new owner's email and a language code for the welcome
 * email.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class InstallerToOwnerWelcomeEmailRequest(
    @SerializedName("charger_uid") val chargerUid: String,
    @SerializedName("owner_email") val newOwnerEmail: String,
    @SerializedName("language_code") val languageCode: String
)
