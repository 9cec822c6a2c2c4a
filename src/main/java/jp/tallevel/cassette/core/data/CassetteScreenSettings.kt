package jp.tallevel.cassette.core.data

/**
 * How a cassette page lays out its cassettes.
 *
 * @property isLazy cassettes are composed as they scroll into view (needed for video cassettes)
 * @property scrollable the page scrolls vertically
 */
data class CassetteScreenSettings private constructor(
    val isLazy: Boolean,
    val scrollable: Boolean
) {
    companion object {
        /**
         * The constructor is private, so every instance comes from here; both settings default to
         * true.
         */
        fun of(isLazy: Boolean = true, scrollable: Boolean = true): CassetteScreenSettings =
            CassetteScreenSettings(isLazy = isLazy, scrollable = scrollable)
    }
}
