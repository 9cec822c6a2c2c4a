/*
 * Reads app resources through MGReBaseApplication's application context, so callers need no
 * Context of their own. Each getter fetches the Resources object again on every call.
 */
package jp.tallevel.core.toolkit.str

import android.content.res.Resources
import androidx.annotation.ArrayRes
import androidx.annotation.BoolRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import jp.tallevel.core.MGReBaseApplication

/**
 * アプリのリソースを読む
 */
object ResourceUtils {

    /**
     * This is a getter, not a stored value, so Resources comes from the application context at
     * each use.
     */
    private val resources: Resources
        get() = MGReBaseApplication.appContext.resources

    fun getString(@StringRes id: Int): String = resources.getString(id)

    /**
     * formatArgs are spread into Resources.getString, which formats the string as String.format
     * does.
     */
    fun getString(@StringRes id: Int, vararg formatArgs: Any?): String = resources.getString(id, *formatArgs)

    fun getStringArray(@ArrayRes id: Int): Array<String> = resources.getStringArray(id)

    fun getBoolean(@BoolRes id: Int): Boolean = resources.getBoolean(id)

    fun getInteger(@IntegerRes id: Int): Int = resources.getInteger(id)

    /**
     * Goes through ContextCompat, which resolves the color with the context's theme on platforms
     * that support it.
     */
    @ColorInt
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(MGReBaseApplication.appContext, id)

    fun getDimensionPixelSize(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)
}
