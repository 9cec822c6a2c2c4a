package jp.tallevel.api.di.kotlin

/**
 * authorization ヘッダーの付け方。API のインターセプターが切り替える。
 */
enum class ApiTokenSetting {
    /** 現在のトークンが必須（無ければ送信せずに失敗） */
    NECESSARY,

    /** 現在のトークンがあれば付ける */
    OPTIONAL,

    /** 付けない */
    UNNECESSARY,

    /** 移行前の古いトークンが必須 */
    OLD_NECESSARY,

    /** 現在のトークン、無ければ古いトークンを付ける */
    OPTIONAL_OR_OLD
}
