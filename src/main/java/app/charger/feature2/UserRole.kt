/*
 * Maps each role to a fixed integer code, from USER 0 to OPERATOR 3.
 */
package app.charger.feature2

public enum class UserRole(private val value: Int) {

    USER(0),
    ADMIN(1),
    SUPER_ADMIN(2),
    OPERATOR(3);

    public fun getValue(): Int = value
}
