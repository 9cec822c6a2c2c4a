/*
 * Posts a test notification built from the title, body and URL scheme typed into a developer
 * dialog. onCreateDialog inflates the layout and wires the button to testNotify. testNotify reads
 * the fields, registers the channel, points the main activity intent at the scheme and posts the
 * notification. The binding is set in onCreateDialog, so testNotify depends on the dialog having
 * been created first.
 */
package jp.tallevel.app.develop.notificationtest

import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.app.NotificationCompat
import androidx.databinding.DataBindingUtil
import jp.tallevel.app.R
import jp.tallevel.app.databinding.DevelopFragmentNotificationTestBinding
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.util.setOnDebounceClickListener
import kotlin.random.Random

class NotificationTestDialogFragment : AppCompatDialogFragment() {

    companion object {
        fun newInstance() =
            NotificationTestDialogFragment()
    }

    private lateinit var binding: DevelopFragmentNotificationTestBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(dialog.context),
            R.layout.develop_fragment_notification_test,
            null,
            false
        )

        // Prefills the scheme field with the value from UrlSchemeUtil, so the user edits it rather
        // than typing it whole.
        binding.schemeLayout.editText?.setText(UrlSchemeUtil.getSchemeWithSlashes())

        binding.button.setOnDebounceClickListener {
            testNotify()
        }
        dialog.setContentView(binding.root)
        return dialog
    }

    private fun testNotify() {
        // Returns quietly when the fragment is detached, since both the service lookup and the
        // toast need a context.
        val ctx = context ?: return
        val nManager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // paramsを取得
        val title = binding.titleLayout.editText?.text?.toString()
        val body = binding.bodyLayout.editText?.text?.toString()
        // Trimmed so that whitespace alone counts as no scheme below.
        val scheme = binding.schemeLayout.editText?.text.toString().trim()

        // ch1の作成
        val channel1Id = getString(R.string.notification_channel_1_id)
        val channel1Name = getString(R.string.notification_channel_1_name)
        val notificationChannel =
            NotificationChannel(channel1Id, channel1Name, NotificationManager.IMPORTANCE_DEFAULT)
        notificationChannel.enableLights(true)
        notificationChannel.enableVibration(true)
        // Re-creating an existing channel id does not change its importance, light or vibration
        // settings, so repeated presses are harmless.
        nManager.createNotificationChannel(notificationChannel)

        // intentを作成
        val intent = MGReBaseApplication.getInstance().activityLocator.mainActivityIntent
        // schemeが入力されてたらuriを設定
        if (scheme.isNotBlank()) {
            try {
                intent.data = Uri.parse(scheme)
            } catch (e: Exception) {
                // The notification is still posted, just without the URI.
                Toast.makeText(ctx, "given invalid scheme: $scheme", Toast.LENGTH_LONG).show()
            }
        }

        val pendingIntent =
            PendingIntent.getActivity(ctx, 100, intent, PendingIntent.FLAG_IMMUTABLE)

        val builder = NotificationCompat.Builder(ctx, getString(R.string.notification_channel_1_id))
        builder.apply {
            setContentTitle(title)
            setContentText("$body\n\n$scheme")
            setSmallIcon(R.drawable.notify)
            setContentIntent(pendingIntent)
            setAutoCancel(true)
        }
        val notification = builder.build()
        // A random id keeps each test notification separate instead of replacing the previous one.
        nManager.notify(Random.nextInt(), notification)
    }
}
