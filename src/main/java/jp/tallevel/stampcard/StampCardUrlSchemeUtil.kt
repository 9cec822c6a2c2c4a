/*
 * Classifies stamp-card deep links by host and rewrites the app's own scheme into the stamp-card
 * prefix. toDeeplinkType parses the URL once to get its host. For the launch host, it asks
 * isPostStampDeeplink whether a token query parameter is present.
 */
package jp.tallevel.stampcard

import android.net.Uri

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils

object StampCardUrlSchemeUtil {

  fun convertStampCardUrlScheme(targetUrl: String): String? {
    return if (targetUrl.startsWith(StampCardModule.urlScheme)) {
      // replace changes every occurrence of the scheme-with-slashes text, not only the leading
      // one; URLs outside the module's scheme return null.
      targetUrl.replace(
          UrlSchemeUtil.getSchemeWithSlashes(),
          ResourceUtils.getString(R.string.stampcard_url_scheme_prefix),
      )
    } else {
      null
    }
  }

  fun toDeeplinkType(url: String?): DeeplinkType {
    url ?: return DeeplinkType.UNDEFINED
    if (url.isBlank()) {
      return DeeplinkType.UNDEFINED
    }

    val host = Uri.parse(url).host

    val deeplinkType: DeeplinkType =
        when (host) {
          // POST_STAMP is never matched by its own host here; it is reached only through the
          // launch host plus a non-blank token, for example a launch URL ending in ?token=abc.
          DeeplinkType.LAUNCH_STAMPCARD.host -> {
            if (isPostStampDeeplink(url)) {
              DeeplinkType.POST_STAMP
            } else {
              DeeplinkType.LAUNCH_STAMPCARD
            }
          }
          DeeplinkType.LAUNCH_QR_READER.host -> {
            DeeplinkType.LAUNCH_QR_READER
          }
          else -> {
            MGReLogger.w("identifyDeeplinkType: undefined DeeplinkType detected. url: $url")
            DeeplinkType.UNDEFINED
          }
        }

    return deeplinkType
  }

  private fun isPostStampDeeplink(url: String): Boolean {
    if (url.isBlank()) {
      return false
    }

    val isPostStampDeeplink = Uri.parse(url).getQueryParameter("token")
    return !isPostStampDeeplink.isNullOrBlank()
  }

  enum class DeeplinkType(val host: String) {
    /**
     * The host strings are read from resources once, when the enum class is first initialised.
     */
    LAUNCH_STAMPCARD(
        ResourceUtils.getString(R.string.stampcard_url_scheme_host_launch_stampcard)
    ),
    POST_STAMP(
        ResourceUtils.getString(R.string.stampcard_url_scheme_host_post_stamp)
    ),
    LAUNCH_QR_READER(
        ResourceUtils.getString(R.string.stampcard_url_scheme_host_launch_qr)
    ),
    UNDEFINED("undefined"),
  }
}
