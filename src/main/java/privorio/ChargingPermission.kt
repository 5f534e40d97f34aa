/*
 * Lists whether charging is allowed, with a separate refusal for disabled V2H.
 */
package privorio

enum class ChargingPermission {
  ALLOWED, NOT_ALLOWED, NOT_ALLOWED_V2H_DISABLED
}
