package jp.tallevel.app.delegate

import jp.tallevel.servicelocator.CustomLayoutLocator

/**
 * このアプリのネイティブタブのレイアウト（差し替えなし）
 */
object CustomLayoutLocatorDelegate : CustomLayoutLocator
