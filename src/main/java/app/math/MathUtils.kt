/*
 * Empty class whose private constructor prevents instantiation outside it, inheriting MathBase.
 */
package app.math

class MathUtils private constructor() : MathBase() {

}
