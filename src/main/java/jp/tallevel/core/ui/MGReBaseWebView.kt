/*
 * An abstract WebView base that applies one shared set of settings while it is being constructed.
 * Every constructor calls init. init saves the WebView's default user agent string and then calls
 * configure, which enables JavaScript, DOM storage, zoom and geolocation. configure also sets the
 * user agent that subclasses build from the saved default through getUserAgent.
 */
package jp.tallevel.core.ui

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import jp.tallevel.core.R
import jp.tallevel.core.debug.DevelopDebugBuildConfig
import jp.tallevel.core.toolkit.str.ResourceUtils

abstract class MGReBaseWebView : WebView {
    var resourceUtils = ResourceUtils
    protected var existUserAgent: String? = null

    constructor(context: Context) : super(context) {
        init(context, null, -1)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        init(context, attrs, -1)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs, defStyleRes)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // In the layout editor preview nothing is configured, and existUserAgent stays null.
        if (isInEditMode) {
            return
        }

        // This must be read before configure overwrites userAgentString; otherwise getUserAgent
        // would receive the already replaced value.
        this.existUserAgent = settings.userAgentString

        // configure and getUserAgent run from the superclass constructor, so subclass overrides
        // must not rely on the subclass's own property initializers, which have not run yet.
        configure()
    }

    protected abstract fun getUserAgent(existUserAgent: String?): String

    @SuppressLint("SetJavaScriptEnabled")
    open fun configure() {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.userAgentString = getUserAgent(this.existUserAgent)
        settings.setGeolocationEnabled(true)
        // When the resource flag is true, text zoom is fixed at 100 percent.
        if (resourceUtils.getBoolean(R.bool.mgre_fix_text_size)) {
            settings.textZoom = 100
        }

        if (DevelopDebugBuildConfig.DEBUG) {
            // This is a static WebView call, so debugging is enabled for every WebView in the
            // process, not just this one.
            setWebContentsDebuggingEnabled(true)
        }
    }
}
