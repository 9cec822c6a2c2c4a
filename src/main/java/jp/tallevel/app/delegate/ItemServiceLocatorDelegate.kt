package jp.tallevel.app.delegate

import jp.tallevel.servicelocator.ItemServiceLocator

/**
 * このアプリの商品検索（既定の動作）
 */
object ItemServiceLocatorDelegate : ItemServiceLocator
