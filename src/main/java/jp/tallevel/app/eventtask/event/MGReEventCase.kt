package jp.tallevel.app.eventtask.event

/**
 * ログイン時Preイベント
 */
val MGReEventCase.loginPreEvent get() = MGReEventKey(1)

/**
 * ログイン時Postイベント
 */
val MGReEventCase.loginPostEvent get() = MGReEventKey(2)

/**
 * ログアウト時Preイベント
 */
val MGReEventCase.logoutPreEvent get() = MGReEventKey(3)

/**
 * ログアウト時Postイベント
 */
val MGReEventCase.logoutPostEvent get() = MGReEventKey(4)

/**
 * 会員登録完了時Preイベント
 */
val MGReEventCase.registerCompletedPreEvent get() = MGReEventKey(5)

/**
 * 初回メイン画面起動イベント
 */
val MGReEventCase.firstMainScreenStartup get() = MGReEventKey(7)

/**
 * 会員登録完了時Postイベント
 */
val MGReEventCase.registerCompletedPostEvent get() = MGReEventKey(6)

/**
 * 店舗お気に入り登録完了Preイベント
 */
val MGReEventCase.favoriteStorePreEvent get() = MGReEventKey(11)

/**
 * 店舗お気に入り登録完了Postイベント
 */
val MGReEventCase.favoriteStorePostEvent get() = MGReEventKey(12)

/**
 * 単一店舗お気に入り解除完了Preイベント
 */
val MGReEventCase.unfavoriteStorePreEvent get() =  MGReEventKey(17)

/**
 * 単一店舗お気に入り解除完了Postイベント
 */
val MGReEventCase.unfavoriteStorePostEvent get() =  MGReEventKey(18)

/**
 * 複数店舗お気に入り解除完了Preイベント
 */
val MGReEventCase.multipleUnfavoriteFavoriteStoresPreEvent get() =  MGReEventKey(19)

/**
 * 複数店舗お気に入り解除完了Postイベント
 */
val MGReEventCase.multipleUnfavoriteFavoriteStoresPostEvent get() =  MGReEventKey(20)

/**
 * クーポン利用完了Preイベント
 */
val MGReEventCase.useCouponPreEvent get() = MGReEventKey(13)

/**
 * クーポン利用完了Postイベント
 */
val MGReEventCase.useCouponPostEvent get() = MGReEventKey(14)

/**
 * お気に入りブランド変更完了Preイベント
 */
val MGReEventCase.updateFavoriteBrandsPreEvent get() = MGReEventKey(22)

/**
 * お気に入りブランド変更完了Postイベント
 */
val MGReEventCase.updateFavoriteBrandsPostEvent get() = MGReEventKey(23)

/**
 * Bottom tab選択change Preイベント
 */
fun MGReEventCase.BottomTabSelectedPreEvent(menuId: Int) = MGReEventBottomTabKey(15, menuId)

/**
 * Bottom tab選択change Postイベント
 */
fun MGReEventCase.BottomTabSelectedPostEvent(menuId: Int) = MGReEventBottomTabKey(16, menuId)

/**
 * スプラッシュ終了イベント
 */
val MGReEventCase.finishSplashEvent: MGReEventKey get() = MGReEventKey(21)
