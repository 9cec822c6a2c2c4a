package jp.tallevel.app.event

/**
 * ポップアップから画面を移った
 */
class TransitFromPopupDialogEvent
