package jp.tallevel.app.event

/**
 * お知らせを読んだ
 */
class InformationReadEvent
