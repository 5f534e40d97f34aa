package app.charger.ownership

/**
 * Holds an email address until it is cleared.
 */
class EmailHolder {
    /**
     * Null until setEmail is called, and null again after clearEmail.
     */
    private var email: String? = null

    fun getEmail() = email

    fun clearEmail() {
        email = null
    }

    fun setEmail(email: String) {
        this.email = email
    }
}
