/*
 * Holds a set of charge-point search filters and carries them between Android components as a
 * Parcelable. The filters are three flags, a minimum speed, a favourite flag and three maps from
 * enum constants to true or false. writeToParcel writes the fields in a fixed order, and
 * ChargePointFiltersCreator reads them back in that same order, so the two must always change
 * together. equals and hashCode use every field, including the full map contents. toString only
 * reports how many map entries are true.
 */
package app.events3

import android.os.Parcel
import android.os.Parcelable
import java.util.EnumMap

class ChargePointFilters : Parcelable {
    var realtimeFlag: Boolean = true
    var mobileFlag: Boolean = true
    var rfidFlag: Boolean = true
    var minimumSpeedCharge: Float = 0f
    /**
     * Every map starts empty. hasActiveFilters and toString treat a missing key like false. equals
     * does not: an empty map and a map holding only false values count as different.
     */
    var connectorTypes: EnumMap<ConnectorType, Boolean> = EnumMap<ConnectorType, Boolean>(
        ConnectorType::class.java
    )
    var locationTypes: EnumMap<LocationType, Boolean> = EnumMap(LocationType::class.java)
    var privateType: EnumMap<LocationType, Boolean> = EnumMap(LocationType::class.java)
    var favouriteFlag: Boolean = false

    /**
     * The three maps are assigned as given, so later changes the caller makes to them show up in
     * this object.
     */
    constructor(
        realtimeFlag: Boolean,
        mobileFlag: Boolean,
        rfidFlag: Boolean,
        minimumSpeedCharge : Float,
        connectorTypes: EnumMap<ConnectorType, Boolean>,
        locationTypes: EnumMap<LocationType, Boolean>,
        privateType: EnumMap<LocationType, Boolean>,
        favouriteFlag: Boolean
    ) {
        this.realtimeFlag = realtimeFlag
        this.mobileFlag = mobileFlag
        this.rfidFlag = rfidFlag
        this.minimumSpeedCharge = minimumSpeedCharge
        this.connectorTypes = connectorTypes
        this.locationTypes = locationTypes
        this.privateType = privateType
        this.favouriteFlag = favouriteFlag
    }

    /**
     * Uses the same defaults as the property initializers: the three flags on, speed 0, empty maps
     * and not favourite.
     */
    constructor() {
        this.realtimeFlag = true
        this.mobileFlag = true
        this.rfidFlag = true
        this.minimumSpeedCharge = 0f
        this.connectorTypes = EnumMap<ConnectorType, Boolean>(ConnectorType::class.java)
        this.locationTypes = EnumMap(LocationType::class.java)
        this.privateType = EnumMap(LocationType::class.java)
        this.favouriteFlag = false
    }

    override fun describeContents() = 0

    /**
     * The defaults return true because realtimeFlag starts on. The result is false only when all
     * four flags are off, the speed is 0 or less, and no map holds a true entry.
     */
    fun hasActiveFilters(): Boolean {
        return realtimeFlag ||
                mobileFlag ||
                rfidFlag ||
                minimumSpeedCharge > 0 ||
                this.favouriteFlag ||
                connectorTypes.values.any { it } ||
                locationTypes.values.any { it } ||
                privateType.values.any { it }
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other == null || other !is ChargePointFilters) {
            false
        } else {
            val otherFilters: ChargePointFilters = other
            return if (this.realtimeFlag != otherFilters.realtimeFlag) false
            else if (this.mobileFlag != otherFilters.mobileFlag) false
            else if (this.rfidFlag != otherFilters.rfidFlag) false
            else if (this.minimumSpeedCharge.compareTo(otherFilters.minimumSpeedCharge) != 0) false
            else if (this.connectorTypes != otherFilters.connectorTypes) false
            else if (this.locationTypes != otherFilters.locationTypes) false
            else if (this.privateType != otherFilters.privateType) false
            else this.favouriteFlag == otherFilters.favouriteFlag
        }
    }

    override fun hashCode(): Int {
        // Each Boolean is folded in as 1 or 0, with the usual multiplier of 31, over the same
        // fields that equals checks. With the defaults, the value goes 1, 32, 993 after the three
        // flags, and any overflow wraps silently.
        var result = if (realtimeFlag) 1 else 0
        result = result * 31 + if (mobileFlag) 1 else 0
        result = result * 31 + if (rfidFlag) 1 else 0
        result = result * 31 + minimumSpeedCharge.hashCode()
        result = result * 31 + connectorTypes.hashCode()
        result = result * 31 + locationTypes.hashCode()
        result = result * 31 + privateType.hashCode()
        result = result * 31 + if (favouriteFlag) 1 else 0
        return result
    }

    /**
     * Each map shows only its count of true entries. For example, {CCS2=true, TYPE2=false} prints
     * connectorTypes:1.
     */
    override fun toString() =
        """ChargePointFilters(realtimeFlag:$realtimeFlag, mobileFlag:$mobileFlag, rfidFlag:$rfidFlag, favouriteFlag:$favouriteFlag, minimumSpeedCharge:$minimumSpeedCharge, connectorTypes:${connectorTypes.count{ it.value }}, locationTypes:${locationTypes.count{ it.value }}, privateType:${privateType.count{ it.value }})"""

    class ChargePointFiltersCreator : Parcelable.Creator<ChargePointFilters> {
        /**
         * Reads back in exactly the order writeToParcel wrote: three ints, a float, three
         * serialized maps and a final int. Any nonzero int becomes true. The unchecked casts only
         * hold for a parcel that writeToParcel produced.
         */
        override fun createFromParcel(source: Parcel): ChargePointFilters {
            return ChargePointFilters(
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readFloat(),
                source.readSerializable() as EnumMap<ConnectorType, Boolean>,
                source.readSerializable() as EnumMap<LocationType, Boolean>,
                source.readSerializable() as EnumMap<LocationType, Boolean>,
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<out ChargePointFilters?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Booleans are written as 1 or 0, and favouriteFlag goes last, after the maps, to match the
     * reading order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (this.realtimeFlag) 1 else 0)
        dest.writeInt(if (this.mobileFlag) 1 else 0)
        dest.writeInt(if (this.rfidFlag) 1 else 0)
        dest.writeFloat(this.minimumSpeedCharge)
        dest.writeSerializable(this.connectorTypes)
        dest.writeSerializable(this.locationTypes)
        dest.writeSerializable(this.privateType)
        dest.writeInt(if (this.favouriteFlag) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChargePointFilters> = ChargePointFiltersCreator()
    }
}
