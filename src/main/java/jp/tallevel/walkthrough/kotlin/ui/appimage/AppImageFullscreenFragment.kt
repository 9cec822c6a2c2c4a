/*
 * Shows a full-screen walkthrough image page in the same way as the regular image page, but with
 * an AppImageFullscreenPageConfig and its own layout. The config travels in the arguments Bundle,
 * which createBundle builds, and the lazy config property reads it back. onViewCreated binds
 * config.page to the layout. Page start and next-page events go to an AppImagePresenter, and a
 * screen view is set only when the page defines one.
 */
package jp.tallevel.walkthrough.kotlin.ui.appimage

import android.os.Bundle
import android.view.View

import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentAppImageFullscreenBinding
import jp.tallevel.walkthrough.kotlin.domain.model.AppImageFullscreenPageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughFragmentBase

/**
 * ウォークスルー全画面画像ページ。
 *
 */
class AppImageFullscreenFragment : WalkThroughFragmentBase<AppImageContract.View, AppImageContract.Presenter, FragmentAppImageFullscreenBinding>(),
        AppImageContract.View {
    /* Properties */

    private val config by lazy {
        val bundle = arguments ?: throw IllegalStateException("bundle must be set")
        // getParcelable returns null when the entry is missing or the key differs, and either case
        // ends in IllegalStateException on the first read of config.
        bundle.getParcelable<AppImageFullscreenPageConfig>(CONFIG_KEY)
                ?: throw IllegalStateException("config must be set")
    }

    override val viewResourceId = R.layout.fragment_app_image_fullscreen

    /* Events */

    override fun onPageStart() {
        presenter.onPageStart()

        // スクリーンビュー設定
        val screenView = config.page.screenView ?: return
        // Reached only when screenView is non-null, because the elvis return above exits first.
        setScreen(screenView)
    }

    override fun onNextPage() {
        presenter.onClickNext()
    }

    // region: アプリイメージ表示 (AppImageContract.View)
    /* Events */


    /**
     * {@inheritDoc}
     */
    override fun createPresenter(): AppImageContract.Presenter {
        return AppImagePresenter(this)
    }
    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // View生成と初期値設定
        setupViews()
    }

    /**
     * View生成と初期値設定。
     */
    private fun setupViews() {
        binding.page = config.page
    }

    /**
     * AppImageFullscreen のFragmentとして初期化し、返す。
     * @param appImageFullscreenPageConfig ウォークスルーページのコンテンツ
     */
    companion object {
        // Data Key
        private const val CONFIG_KEY = "config"

        fun newInstance(appImageFullscreenPageConfig: AppImageFullscreenPageConfig): AppImageFullscreenFragment {
            val fragment = AppImageFullscreenFragment()
            val args = createBundle(appImageFullscreenPageConfig)
            fragment.arguments = args
            return fragment
        }

        /**
         * This is public, so callers can build the same arguments without creating the fragment.
         * newInstance uses it so that both paths write under the one CONFIG_KEY the lazy config
         * reads.
         */
        fun createBundle(appImageFullscreenPageConfig: AppImageFullscreenPageConfig): Bundle {
            val args = Bundle()
            args.putParcelable(CONFIG_KEY, appImageFullscreenPageConfig)
            return args
        }
    }
}
