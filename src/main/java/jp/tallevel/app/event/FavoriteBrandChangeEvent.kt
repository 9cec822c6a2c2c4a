package jp.tallevel.app.event

/**
 * お気に入りブランドが変わった
 */
class FavoriteBrandChangeEvent
