/*
 * Shows the media of a MediaVieweeModel in a full-screen pager, starting at an optional index
 * passed in the launch intent. The current index is kept in the activity's own intent. Each media
 * change reported by the adapter writes it back and sets an OK result carrying it, so the caller
 * can read it with getLastViewedIndex. Adapter callbacks update the counter, send screen and play
 * tracking, open the video player, toggle the information layer, fade the content while flinging
 * and finish the activity after a fling-out.
 */
package jp.tallevel.app.ui.mediaviewer

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.annotation.VisibleForTesting
import jp.tallevel.app.domain.model.MediaVieweeModel
import jp.tallevel.app.ui.videoplayer.VideoPlayerActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.MediaViewerBinding
import jp.tallevel.core.ui.kotlin.BasicActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.datamodel.Media

class MediaViewerActivity : BasicActivity<MediaViewerBinding>(), StartupCancelSetting {

    companion object {
        private const val VIEWEE_MODEL_KEY = "viewee"
        private const val MEDIA_INDEX_KEY = "media_index"

        /**
         * メディアビュアーのAvtivityをStartするためのIntentを生成する
         * @param viewee 展開する画像のデータなどの
         * @param index 最初に開く画像のIndex
         */
        fun createIntent(viewee: MediaVieweeModel<*>, index: Int? = null):  Intent {

            // The target class is set against the application context, so any context can start
            // the intent. A null index adds no extra, and the viewer then opens at 0.
            return Intent().apply {
                setClass(MGReBaseApplication.appContext, MediaViewerActivity::class.java)
                putExtra(VIEWEE_MODEL_KEY, viewee)

                index?.let {
                    putExtra(MEDIA_INDEX_KEY, it)
                }
            }

        }

        @SuppressWarnings("MagicNumber")
        fun getLastViewedIndex(intent: Intent) : Int? {
            // The string literal matches MEDIA_INDEX_KEY. The result is null when the extra is
            // absent, so a caller can tell "no result" from index 0.
            return when (intent.hasExtra("media_index")) {
                true -> intent.extras?.getInt(MEDIA_INDEX_KEY)
                else -> null
            }
        }
    }

    override val viewResourceId: Int
        get() = R.layout.media_viewer

    /**
     * Resolved on first access; it throws when the extra is missing or is not a MediaVieweeModel.
     */
    val viewee by lazy {
        intent.extras?.getParcelable<Parcelable>(VIEWEE_MODEL_KEY) as? MediaVieweeModel<*>
                ?: throw IllegalStateException("viewee must be set.")
    }
    /**
     * The index is read from the intent on every access, falling back to 0 when no extra exists.
     */
    private var index: Int
       get() {
           return when (intent.hasExtra("media_index")) {
                    true -> intent.extras?.getInt(MEDIA_INDEX_KEY) ?: 0
                    else -> 0
                }

       }
       set(idx) {
           // Writing into the intent keeps later reads of index in step. The separate result
           // intent returns the same value to the caller.
           intent.putExtra(MEDIA_INDEX_KEY, idx)
           val intentResult = Intent()
           intentResult.putExtra(MEDIA_INDEX_KEY, idx)
           setResult(Activity.RESULT_OK, intentResult)
       }

    override fun onStart() {
        super.onStart()
        // The information layer is shown again on every start, for example after coming back from
        // the video player, even if a tap had hidden it.
        binding.mediaInfo.visibility = View.VISIBLE
    }

    override fun setupViews() {

        // From Android R the status bar is hidden through the insets controller; older versions
        // use the full-screen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding.root.windowInsetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        binding.run {

            viewee = this@MediaViewerActivity.viewee

            closeBtn.setOnClickListener { finish() }

            playerView.adapter = MediaViewPagerAdapter(
                this@MediaViewerActivity.viewee,
                object : MediaViewPagerAdapter.OnViewEventListener {
                    override fun onMediaChange(media: Media, index: Int) {

                        this@MediaViewerActivity.index = index

                        // カウントレイヤーの画像番号更新
                        imageCountText.text = getString(R.string.content_image_count, index + 1, this@MediaViewerActivity.viewee.media.size)

                        // The screen label is joined as screenName/label_value, so "a", "b" and
                        // "c" give "a/b_c".
                        this@MediaViewerActivity.viewee.getScreenView(media, index)?.run {
                            val screenLabel = "${screenName}/${label}_${value}"
                            sendScreen(this, screenLabel)
                        }

                    }

                    override fun onPlayVideoCue(media: Media, index: Int) {

                        this@MediaViewerActivity.viewee.getPlayEvent(media, index)?.run {
                            sendEvent(this)
                        }

                        // The video file itself is played, not the thumbnail shown on the page.
                        startActivity(VideoPlayerActivity.createIntent(media.file))
                    }

                    override fun onToggleInformationVisibilityCue() {
                        mediaInfo.visibility = when (mediaInfo.visibility) {
                            View.VISIBLE -> View.GONE
                            else -> View.VISIBLE
                        }
                    }

                    override fun onFlinging(flingingRate: Float, isFlingingOut: Boolean) {
                        // Content fades as the fling proceeds; a rate of 0.3 gives an alpha of
                        // 0.7.
                        contentPhoto.alpha = 1f - flingingRate
                    }

                    override fun onFlingOut() {
                        finish()
                    }
                })

            // The counter appears only when there is more than one item, since a single item has
            // nothing to count.
            if(this@MediaViewerActivity.viewee.media.size > 1) {
                imageCount.visibility = View.VISIBLE
                imageCountText.visibility = View.VISIBLE
            } else {
                imageCount.visibility = View.GONE
                imageCountText.visibility = View.GONE
            }

            // The jump happens without animation. The primary item the pager then sets makes the
            // adapter report onMediaChange, which fills the counter and the result.
            playerView.setCurrentItem(index, false)

        }
    }

    /**
     * Returns the listener the adapter holds, or null before setupViews has set the adapter.
     */
    @VisibleForTesting
    val onViewEventListenerForTesting : MediaViewPagerAdapter.OnViewEventListener?
        get() = (binding.playerView.adapter as? MediaViewPagerAdapter)?.listener
}
