package jp.tallevel.app.event

/**
 * マイブランドのお気に入りが変わった
 */
object FavoriteMyBrandChangeEvent
