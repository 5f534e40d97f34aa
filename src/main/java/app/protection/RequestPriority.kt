package app.protection

/** How long a charger stays protected from new connections after a request of this kind. */
enum class RequestPriority(val timeInSeconds: Long) {
    SHORT(30),
    MEDIUM(60),
    LARGE(120),
}
