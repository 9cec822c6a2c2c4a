package jp.tallevel.servicelocator

/**
 * ネイティブタブのレイアウトをアプリごとに差し替えるロケーター
 */
interface CustomLayoutLocator
