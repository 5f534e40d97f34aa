/*
 * Models a closed set of states, made of singleton objects plus an Error state that carries an
 * ErrorType code. Every subtype's isListed calls StateChecks.checkListed with itself. That check
 * tests membership in the list returned by KnownStates.listedStates, so that list alone decides
 * the flag. ErrorType gives each named error a fixed integer and wraps any other integer in
 * CodedError.
 */
package app.charger4

import app.charger4.FenleVel.StateChecks.checkListed

sealed interface FenleVel {
    /**
     * Computed on each read rather than stored. Of the 24 subtypes, 15 report true: the twelve
     * Connected states, Charging, Discharging and EstablishingConnection. Error, Locked, Ready and
     * the rest report false.
     */
    val isListed: Boolean

    data object ConnectedAndLocked : FenleVel {
        /**
         * Passing this lets the shared check compare the singleton against the list by equality.
         * The same one-line override repeats on every subtype.
         */
        override val isListed: Boolean get() = checkListed(this)
    }

    data object ConnectedInQueueByEvmeRo : FenleVel {
        override val isListed: Boolean get() = checkListed(this)
    }

    data object ConnectedInQueueBySyroLia : FenleVel {
        override val isListed: Boolean get() = checkListed(this)
    }

    data object ConnectedInQueueByBravaLor : FenleVel {
        override val isListed: Boolean get() = checkListed(this)
    }
    data object ConnectedLowBattery : FenleVel {
        override val isListed: Boolean get() = checkListed(this)
    }

    data object ConnectedMidFailed : FenleVel {
        override val isListed: Boolean get() = checkListed(this)
    }

    data object ConnectedMidSafetyMarginExceeded : FenleVel {
        override val isListed: Boolean get() = checkListed(this)
    }

    data object ConnectedOcppChargeFinish : FenleVel {
        override val isListed: Boolean get() = checkListed(this)
    }

    data object ConnectedPaused : FenleVel {
        override val isListed: Boolean get() = checkListed(this)
    }

    data object ConnectedQueueByV2H : FenleVel {
        override val isListed: Boolean get() = checkListed(this)
    }

    data object ConnectedWaitingCarDemand : FenleVel {
        override val isListed: Boolean get() = checkListed(this)
    }

    data object ConnectedWaitingNextSchedule : FenleVel {
        override val isListed: Boolean get() = checkListed(this)
    }

    data object Charging : FenleVel {
        override val isListed: Boolean get() = checkListed(this)
    }

    data object Discharging : FenleVel {
        override val isListed: Boolean get() = checkListed(this)
    }
    /**
     * No Error value is in the listed states, so isListed is always false here whatever the type.
     * Equality follows the wrapped type: Error(Welding) equals another Error(Welding), but two
     * Error(CodedError(500)) values differ, because CodedError is a plain class compared by
     * identity.
     */
    data class Error(val type: ErrorType) : FenleVel {
        override val isListed: Boolean get() = checkListed(this)
        /**
         * The private constructor means only the subclasses nested here can supply a code, so the
         * named codes are a closed set and CodedError is the only way to carry any other integer.
         * Named codes run from 101 to 121, then 124, and Undefined uses 0.
         */
        sealed class ErrorType private constructor(val code: Int) {
            data object Undefined : ErrorType(0)

            data object LeakageModule : ErrorType(101)
            data object Welding : ErrorType(102)
            data object LeakageEvEvse : ErrorType(103)
            data object ControlPilotConnectedToGround : ErrorType(104)
            data object ControlPilotToForcedState : ErrorType(105)
            data object ControlPilotUndefined : ErrorType(106)
            data object ElmeRiaLocking : ErrorType(107)
            data object OverCurrent : ErrorType(108)
            data object ProtectiveEarth : ErrorType(109)
            data object Proximity : ErrorType(110)
            data object GroundMonitor : ErrorType(111)
            data object UnderVoltage : ErrorType(112)
            data object ControlPilotHighUndefined : ErrorType(113)
            data object ControlPilotLowUndefined : ErrorType(114)
            data object ControlPilotHighToGnd : ErrorType(115)
            data object BravaLorMultiplePrimaries : ErrorType(116)
            data object BravaLorNotConfigured : ErrorType(117)
            data object BravaLorSecondaryUnpaired : ErrorType(118)
            data object LeakageCcidTripped : ErrorType(119)
            data object LeakageCcidPromptTripped : ErrorType(120)
            data object LeakageSelfTestFailed : ErrorType(121)
            data object GridUnstable : ErrorType(124)

            // Error code without a dedicated type
            class CodedError(errorCode: Int) : ErrorType(errorCode)

            // Returns the constructor argument unchanged. So CodedError(101).errorCode is 101, the
            // same as LeakageModule.errorCode, even though the two values are not equal.
            val errorCode: Int get() = code
            // Compares against the Undefined object, not the code. CodedError(0) has errorCode 0,
            // yet its isUndefined is false.
            val isUndefined: Boolean get() = this == Undefined
        }
    }

    data object Locked : FenleVel {
        override val isListed: Boolean get() = checkListed(this)
    }

    data object LockedOcppReserved : FenleVel {
        override val isListed: Boolean get() = checkListed(this)
    }

    data object NotConfiguredBravaLor : FenleVel {
        override val isListed: Boolean get() = checkListed(this)
    }

    data object Ready : FenleVel {
        override val isListed: Boolean get() = checkListed(this)
    }
    data object Unavailable : FenleVel {
        override val isListed: Boolean get() = checkListed(this)
    }

    data object UnavailableOcpp : FenleVel {
        override val isListed: Boolean get() = checkListed(this)
    }

    data object Unknown : FenleVel {
        override val isListed: Boolean get() = checkListed(this)
    }

    data object Updating : FenleVel {
        override val isListed: Boolean get() = checkListed(this)
    }

    data object EstablishingConnection : FenleVel {
        override val isListed: Boolean get() = checkListed(this)
    }

    /**
     * Holds the membership test that every subtype's isListed calls. It is imported at the top of
     * the file so the overrides can call it without qualification.
     */
    object StateChecks {
        /**
         * Whether the given state is one of the listed states.
         */
        fun checkListed(state: FenleVel): Boolean {
            // Uses List.contains, so a state matches by equals. Each data object matches its
            // single instance, and an Error never matches because none is in the list.
            return state in KnownStates.listedStates()
        }
    }
    /**
     * The single place that decides which states count as listed. Removing an entry here turns
     * that state's isListed to false everywhere.
     */
    object KnownStates {
        /**
         * Returns the list of listed FenleVel objects.
         */
        fun listedStates(): List<FenleVel> {
            // A new list is built on every call, so each isListed read allocates it and scans up
            // to 15 entries. A state added to FenleVel reports isListed false until it is also
            // added here.
            val knownStates = listOf(
                Charging,
                Discharging,
                ConnectedWaitingCarDemand,
                ConnectedWaitingNextSchedule,
                ConnectedPaused,
                ConnectedInQueueByBravaLor,
                ConnectedInQueueBySyroLia,
                ConnectedMidFailed,
                ConnectedMidSafetyMarginExceeded,
                ConnectedOcppChargeFinish,
                ConnectedInQueueByEvmeRo,
                ConnectedQueueByV2H,
                ConnectedAndLocked,
                ConnectedLowBattery,
                EstablishingConnection
            )

            // The order of entries has no effect on checkListed, which only tests membership.
            return knownStates
        }
    }
}
