package jp.tallevel.datamodel.cassette

/**
 * Simple class for video disposing event.
 */
data class VideoOnDisposed(val videoRuntime: VideoRuntime?)
