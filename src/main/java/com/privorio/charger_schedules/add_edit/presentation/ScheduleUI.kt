/*
 * Holds an editable copy of a charging schedule for the add/edit screen and makes it Parcelable.
 * writeToParcel and the private Parcel constructor must use the same field order and encoding:
 * ints for the id and the seven day flags, strings for the two times and three enum names,
 * serializable objects for mode and target, and a presence flag before maxEnergyConsumption. Any
 * field added or moved must change both sides together, or later reads pick up the wrong values.
 */
package com.privorio.charger_schedules.add_edit.presentation

import android.os.Parcel
import android.os.Parcelable
import privorio.ChargingCurrent
import privorio.ChargingPower
import privorio.RecurrenceMode
import privorio.ScheduleStatus
import privorio.ScheduleType

data class ScheduleUI(
    val id: Int,
    var localStartTime: String,
    var localEndTime: String,
    var localMondays: Boolean,
    var localTuesdays: Boolean,
    var localWednesdays: Boolean,
    var localThursdays: Boolean,
    var localFridays: Boolean,
    var localSaturdays: Boolean,
    var localSundays: Boolean,
    var maxEnergyConsumption: Int?,
    var type: ScheduleType,
    var mode: ChargingCurrent,
    var target: ChargingPower,
    var enabled: ScheduleStatus,
    var repeat: RecurrenceMode
) : Parcelable {

    /**
     * Reads fields in write order; readString()!! throws if a null string comes back, and valueOf
     * throws IllegalArgumentException on an unknown enum name.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        ScheduleType.valueOf(parcel.readString()!!),
        parcel.readSerializable() as ChargingCurrent,
        parcel.readSerializable() as ChargingPower,
        ScheduleStatus.valueOf(parcel.readString()!!),
        RecurrenceMode.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeString(localStartTime)
            writeString(localEndTime)
            // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
            writeInt(if (localMondays) 1 else 0)
            writeInt(if (localTuesdays) 1 else 0)
            writeInt(if (localWednesdays) 1 else 0)
            writeInt(if (localThursdays) 1 else 0)
            writeInt(if (localFridays) 1 else 0)
            writeInt(if (localSaturdays) 1 else 0)
            writeInt(if (localSundays) 1 else 0)
            // Nullable value: a presence flag, followed by the value when present
            val maxEnergy = maxEnergyConsumption
            // Example: null writes the single int 0, while 42 writes 1 then 42; the reader checks
            // the first int and reads a second only when it is nonzero.
            if (maxEnergy == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(maxEnergy)
            }
            // Enums are stored by name, so renaming a constant breaks reading parcels written
            // under the old name.
            writeString(type.name)
            // Mode and target go through Java serialization and are cast back on read, so their
            // types must implement Serializable.
            writeSerializable(mode)
            writeSerializable(target)
            writeString(enabled.name)
            writeString(repeat.name)
        }
    }

    /**
     * Nothing in this class is a file descriptor, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ScheduleUI> {
        override fun createFromParcel(parcel: Parcel): ScheduleUI = ScheduleUI(parcel)
        /**
         * Creates arrays for Parcelable array reading; every slot starts as null.
         */
        override fun newArray(size: Int): Array<ScheduleUI?> = arrayOfNulls(size)
    }
}
