package app.altevel

/**
 * Altevel environment with its API base URL and map markers URL
 */
sealed class Environment(val baseUrl: String, val markersUrl: String) {
    data object Production : Environment(
            "https://www.altevel.com/mapi/v2/locations",
            "https://altevel.com/mapmarkers/v2/"
    )


    /**
     * Same paths as Production on the test host; select it with setEnvironment.
     */
    data object Test : Environment(
        "https://test.altevel.com/mapi/v2/locations",
        "https://test.altevel.com/mapmarkers/v2/"
    )

    /**
     * Another host serving the same paths: [host] is its URL ending in "/", as the debug setting gives it.
     */
    class Custom(host: String) : Environment("${host}mapi/v2/locations", "${host}mapmarkers/v2/")

}
