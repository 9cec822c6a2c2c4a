package jp.tallevel.app.event

/**
 * ポイントを統合した
 */
class PointMergeEvent
