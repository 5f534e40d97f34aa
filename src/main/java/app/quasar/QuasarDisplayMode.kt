package app.quasar

/**
 * Says which Quasar 2 variant the UI should show, if any.
 */
enum class QuasarDisplayMode {
    SHOW_QUASAR_2,

    SHOW_QUASAR_2_NA,

    /**
     * We don't need to show the quasar 2 component on the UI
     */
    NONE
}
