/*
 * Plays the video at a URL full screen. createIntent stores the Uri under URL_KEY, and setupViews
 * reads it back through getUrl, which throws if it is missing. setupViews then builds the player,
 * prepares it, attaches an error listener and the player view, and starts playback. onPause only
 * stops playback; onDestroy releases the player. The toolbar is hidden in landscape and shown in
 * portrait.
 */
package jp.tallevel.app.ui.videoplayer

import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.VideoPlayerBinding
import jp.tallevel.core.toolkit.VideoPlayerUtils
import jp.tallevel.core.ui.kotlin.ActivityBase

/**
 * The same key is used for writing the extra in createIntent and reading it in getUrl.
 */
private const val URL_KEY = "url"

class VideoPlayerActivity : ActivityBase<VideoPlayerBinding>() {
  override val viewResourceId = R.layout.video_player
  /**
   * Set in setupViews; onPause and onDestroy expect that it has already run.
   */
  private lateinit var player: Player

  override fun setupViews() {
    // full screen
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      binding.root.windowInsetsController?.hide(WindowInsets.Type.statusBars())
    } else {
      @Suppress("DEPRECATION")
      window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    binding.closeBtn.setOnClickListener {
      finish()
    }

    player = VideoPlayerUtils.get().createVideoPlayer(this, getUrl(), false)
    player.prepare()
    player.addListener(object : Player.Listener {
      override fun onPlayerError(error: PlaybackException) {
        showPlayErrorDialog()
      }
    })

    val playerView = binding.playerView
    playerView.player = player
    player.playWhenReady = true
  }

  override fun onPause() {
    super.onPause()
    player.playWhenReady = false
  }

  override fun onDestroy() {
    // The player is released before the base class tears down the activity.
    player.release()
    super.onDestroy()
  }

  override fun onConfigurationChanged(configuration: Configuration) {
    super.onConfigurationChanged(configuration)
    // Ignores changes that arrive before the binding exists.
    if (!isBinding) return
    // Other orientation values leave the toolbar as it is.
    when (configuration.orientation) {
      Configuration.ORIENTATION_LANDSCAPE -> {
        binding.toolbar.visibility = View.GONE
      }
      Configuration.ORIENTATION_PORTRAIT -> {
        binding.toolbar.visibility = View.VISIBLE
      }
    }
  }

  private fun showPlayErrorDialog() {
    AlertDialog.Builder(this)
        .setCancelable(false)
        .setMessage(R.string.move_failure_message)
        .setNegativeButton(R.string.dialog_ok) { _, _ ->
          finish()
        }
        .show()
  }

  private fun getUrl(): Uri =
      intent.extras?.getParcelable(URL_KEY) ?: throw IllegalStateException("url must be set.")

  companion object {
    fun createIntent(url: Uri) = Intent().apply {
      setClass(MGReBaseApplication.appContext, VideoPlayerActivity::class.java)
      putExtra(URL_KEY, url)
    }
  }
}
