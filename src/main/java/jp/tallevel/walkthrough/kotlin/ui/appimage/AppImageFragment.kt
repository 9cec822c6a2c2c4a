/*
 * Builds and shows one walkthrough image page from an AppImagePageConfig. newInstance stores the
 * config in the arguments Bundle, and the lazy config property reads it back under the same key.
 * onViewCreated binds the config's page to the layout. onPageStart notifies the presenter, then
 * sets the screen view if the page has one, and onNextPage passes the advance to the presenter.
 */
package jp.tallevel.walkthrough.kotlin.ui.appimage

import android.os.Bundle
import android.view.View

import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentAppImageBinding
import jp.tallevel.walkthrough.kotlin.domain.model.AppImagePageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughFragmentBase

/**
 * ウォークスルー画像ページを表すFragment。
 *
 */
class AppImageFragment : WalkThroughFragmentBase<AppImageContract.View, AppImageContract.Presenter, FragmentAppImageBinding>(),
        AppImageContract.View {
    /* Properties */

    private val config by lazy {
        // The lazy block runs once, on first access, so creating the fragment any way but
        // newInstance makes that first access throw IllegalStateException.
        val bundle = arguments ?: throw IllegalStateException("bundle must be set")
        bundle.getParcelable<AppImagePageConfig>(CONFIG_KEY)
                ?: throw IllegalStateException("config must be set")
    }

    override val viewResourceId = R.layout.fragment_app_image

    /* Events */

    override fun onPageStart() {
        // The presenter is notified before the null check, so a page with no screenView still
        // reaches the presenter and only skips setScreen.
        presenter.onPageStart()

        // スクリーンビュー設定
        val screenView = config.page.screenView ?: return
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
     * AppImage のFragmentとして初期化し、返す。
     * @param appImagePageConfig ウォークスルーページのコンテンツ
     */
    companion object {
        // Data Key
        private const val CONFIG_KEY = "config"

        fun newInstance(appImagePageConfig: AppImagePageConfig): AppImageFragment {
            val fragment = AppImageFragment()
            val args = Bundle()
            args.putParcelable(CONFIG_KEY, appImagePageConfig)
            fragment.arguments = args
            return fragment
        }
    }
}
