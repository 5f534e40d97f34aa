package dto

import kotlinx.serialization.Serializable

/**
 * Body attributes of PUT v4/assets/ev/connections/{uid}. Nothing builds one yet, so it has no fields.
 */
@Serializable
class ConnectionRequest
