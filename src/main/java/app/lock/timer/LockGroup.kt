/*
 * Marker interfaces that group lock commands and lock results under LockGroup.
 */
package app.lock.timer

interface LockGroup {

    interface LockCommandGroup : LockGroup

    interface LockResultGroup : LockGroup
}
