/*
 * Activity base whose onCreate puts a single Fragment from createFragment into the container view.
 */
package jp.tallevel.core.ui.kotlin

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Fragmentを1つ載せるActivity
 *
 * 最初の生成時に [createFragment] のFragmentを [containerViewResourceId] に置く。
 * 再生成時はFragmentManagerが復元したものをそのまま使う。
 */
abstract class FragmentContainerActivity<B : ViewDataBinding> : ActivityBase<B>() {

    /**
     * Fragmentを置くViewのResource ID
     */
    protected abstract val containerViewResourceId: Int

    /**
     * 載せるFragmentを作る
     */
    protected abstract fun createFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the FragmentManager has already restored the earlier Fragment; replacing
        // it here would throw away its restored state.
        if (savedInstanceState == null) {
            // commit runs asynchronously, so the Fragment is attached after onCreate returns.
            supportFragmentManager.beginTransaction()
                .replace(containerViewResourceId, createFragment())
                .commit()
        }
    }
}
