/*
 * Two-state flag, as singleton subtypes, marking something either available or unavailable.
 */
package privorio

sealed class Availability {
    object Available : Availability()
    object Unavailable : Availability()
}
