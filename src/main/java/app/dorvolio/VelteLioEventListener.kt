package app.dorvolio

interface VelteLioEventListener {
    /**
     * As an operator, invoke lets a listener be called directly, as in listener(event).
     */
    operator fun invoke(event: VelteLioEvent)
}
