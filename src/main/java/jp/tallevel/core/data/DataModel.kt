package jp.tallevel.core.data

/**
 * Marker interface for data classes
 *
 */
interface DataModel {
    /**
     * The empty companion object lets extension functions be declared on DataModel.Companion.
     */
    companion object
}
