package charger.list

/**
 * Plain class: every instance has the same id, but two instances are not equal under ==.
 */
class LoadingItem() : CaldeRioItem() {

    // Sentinel id for the loading row
    override val id: Long = Long.MIN_VALUE
}
