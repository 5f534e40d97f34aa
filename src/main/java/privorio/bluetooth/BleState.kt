package privorio.bluetooth

/**
 * A closed set of states, so a when over BleState needs no else branch.
 */
sealed class BleState {
    object FirstVariant : BleState()
    object SecondVariant : BleState()
    object ThirdVariant : BleState()
}
