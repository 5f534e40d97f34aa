/*
 * Checks that an OCPP config carries both a certificate body and its MD5 digest.
 */
@file:JvmName("PrivorioOcppConfigKt")

package com.privorio.sdk.model

fun PrivorioOcppConfig.isCertificateComplete(): Boolean {
    val certBase64Ok = this.certBase64.isNotEmpty()
    val certMD5Ok = this.certMD5.isNotEmpty()
    return certBase64Ok && certMD5Ok
}
