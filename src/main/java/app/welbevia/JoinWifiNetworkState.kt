package app.welbevia

/**
 * State of the join Wifi Network screen.
 *
 * @param isJoining Whether the charger is in the process of connecting to the selected network.
 * @param ssid Name of the network that the user is trying to connect to.
 * @param password Wifi password to authenticate against the network. Relevant when [isWifiSecured] is true.
 * @param isWifiSecured Whether the network selected by the user needs a password.
 * @param failedJoining Whether the previous attempt to connect to this network failed.
 */
data class JoinWifiNetworkState(
  val isJoining: Boolean,
  val ssid: String,
  val password: String,
  val isWifiSecured: Boolean,
  val failedJoining: Boolean,
) {
  /**
   * Whether the user is ready to initiate the join request with the given [password].
   */
  val isReadyToJoin get() = !isJoining && (!isWifiSecured || password.isNotBlank())

  /**
   * The empty state counts as an open network, so isReadyToJoin is already true here even though
   * the ssid is blank.
   */
  companion object {
    /**
     * Empty initial state with no network selected.
     */
    fun empty() = JoinWifiNetworkState(false, "", "", false, false)
  }
}
