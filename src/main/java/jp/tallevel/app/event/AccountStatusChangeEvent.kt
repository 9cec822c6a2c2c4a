package jp.tallevel.app.event

import jp.tallevel.datamodel.AccountStatus

/**
 * 会員の状態が変わった。新しい状態が分からない場合はnull
 */
class AccountStatusChangeEvent(val status: AccountStatus? = null)
