/*
 * Empty open base class with no members, extended by MathUtils.
 */
package app.math

open class MathBase {

}
