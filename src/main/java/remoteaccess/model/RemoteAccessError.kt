/*
 * Exception that carries the partner IDs whose remote access setting failed, and lists them in its
 * message.
 */
package remoteaccess.model

import app.error4.AppException

class RemoteAccessError(
    val failedPartnerIds: List<String>
) : AppException.MessageException("Error setting remote access to partners: $failedPartnerIds")
