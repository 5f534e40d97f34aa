/*
 * The basis of a rate row's fee: time, energy or unknown.
 */
package contractdetail

enum class FeeType {
    TIME,
    ENERGY,
    UNKNOWN
}
