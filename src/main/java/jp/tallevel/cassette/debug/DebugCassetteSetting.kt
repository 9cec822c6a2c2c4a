package jp.tallevel.cassette.debug

/**
 * Layout ids the debug cassette tabs show, one entry per debug tab (DebugCassetteModule1..5 read
 * index 0..4). Stored as JSON in the shared preferences.
 */
data class DebugCassetteSetting(
    val settings: List<Setting>
) {
    /**
     * One debug tab's chosen layout; 0 means none is chosen yet.
     */
    data class Setting(
        val layoutId: Long
    )

    companion object {
        /**
         * Five tabs, none with a layout chosen yet (0).
         */
        val DEFAULT = DebugCassetteSetting(List(5) { Setting(0L) })
    }
}
