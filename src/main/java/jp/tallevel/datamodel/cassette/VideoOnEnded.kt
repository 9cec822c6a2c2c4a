package jp.tallevel.datamodel.cassette

/**
 * Simple class for video ending event.
 */
data class VideoOnEnded(val videoRuntime: VideoRuntime?)
