/*
 * A search bar that wraps an AppCompat SearchView together with filter and cancel buttons and a
 * filter-count badge. It forwards submit, focus and button events to a single OnTextListener.
 * Construction inflates the layout and wires the listeners. When the view is created from XML, it
 * also applies styled attributes for the background, hint, text size and color, and which buttons
 * show. The public setters change the same parts later, reaching the SearchView's inner text field
 * and icons through AppCompat's view ids.
 */
package jp.tallevel.store.ui.map.kotlin

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StoreSearchViewBinding
import jp.tallevel.core.toolkit.str.ResourceUtils

open class StoreSearchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * The largest count the badge shows; higher counts are displayed as "99".
         */
        private const val MAX_DISPLAY_FILTER_COUNT = 99
    }

    /**
     * Protected so that subclasses overriding init can reach the inflated views.
     */
    protected var binding: StoreSearchViewBinding

    /**
     * Implemented by the owner of the bar; all four calls do nothing while textListener is null.
     */
    interface OnTextListener {
        fun onTextSubmitted(queryString: String): Boolean
        fun onTextFocused(hasFocus: Boolean)
        fun onClickFilterButton()
        fun onClickCancelButton()
    }

    var textListener: OnTextListener? = null
    var resourceUtils = ResourceUtils

    init {
        binding = StoreSearchViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.storeSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Without a listener this returns false, which lets SearchView perform its default
                // submit action.
                return textListener?.onTextSubmitted(query) ?: false
            }
            override fun onQueryTextChange(newText: String): Boolean {
                // Text changes are not reported; only submission and focus reach the listener.
                return false
            }
        })
        // Focus changes come from the inner text field, not from the SearchView itself.
        binding.storeSearchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            textListener?.onTextFocused(hasFocus)
        }
        binding.filter.setOnClickListener {
            textListener?.onClickFilterButton()
        }
        binding.cancel.setOnClickListener {
            textListener?.onClickCancelButton()
        }
        // The badge shows "0" until setFilterCount is called.
        binding.count = "0"
        binding.notZero = true

        // Styled attributes are applied only when the view is built from XML; a view created in
        // code keeps the layout defaults.
        if (attrs != null) {
            init(attrs)
        }
    }

    protected open fun init(attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.StoreSearchView)
        val bgDrawable = array.getDrawable(R.styleable.StoreSearchView_store_search_bg_drawable)
        val queryHint =
            array.getString(R.styleable.StoreSearchView_store_search_query_hint)
        // A value of -1 means the attribute was not set, so the text size check below skips it.
        val textSize = array.getDimension(R.styleable.StoreSearchView_store_search_text_size, -1f)
        val textColor =
            array.getColor(
                R.styleable.StoreSearchView_store_search_text_color,
                ContextCompat.getColor(context, R.color.app_header_title)
            )
        val isVisibleFilter =
            array.getBoolean(R.styleable.StoreSearchView_store_search_show_filter, false)
        val isVisibleClear =
            array.getBoolean(R.styleable.StoreSearchView_store_search_show_clear, false)
        val isVisibleCancel =
            array.getBoolean(R.styleable.StoreSearchView_store_search_show_cancel, false)

        // Every value is read before recycling, because the TypedArray must not be used
        // afterwards.
        array.recycle()

        // Keeps the RGB of textColor and sets alpha to 127 (255 * 0.5, truncated); for example,
        // opaque 0xFF333333 becomes 0x7F333333. The hint text and the close icon both use this
        // color.
        val colorHint = (textColor and 0x00FFFFFF) or (((255 * 0.5f).toInt()) shl 24)

        //set background
        binding.container.background = bgDrawable
        //set text
        binding.storeSearchView.queryHint = queryHint
        // The text color and hint color are applied only when an explicit text size is given;
        // without one, the field keeps its default look.
        if (textSize > 0f) {
            binding.storeSearchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)?.let {
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                it.setTextColor(textColor)
                it.setHintTextColor(colorHint)
            }
        }

        //set close btn icon color
        binding.storeSearchView.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
            ?.setColorFilter(
                colorHint, PorterDuff.Mode.SRC_IN
            )
        //set mag icon alpha
        binding.storeSearchView.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)
            ?.alpha = 0.5f
        //set other
        binding.filter.visibility = if (isVisibleFilter) View.VISIBLE else View.GONE
        // Missing boolean attributes default to false, so the filter, cancel and clear buttons are
        // hidden unless enabled.
        binding.cancel.visibility = if (isVisibleCancel) View.VISIBLE else View.GONE
        binding.storeSearchView.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
            ?.let { closeBtn ->
                closeBtn.visibility = if (isVisibleClear) View.VISIBLE else View.GONE
            }
    }

    private fun setIconColor(color: Int) {
        // Each listed SearchView icon is tinted, and ids with no matching view in the bar are
        // skipped.
        val ids = intArrayOf(
            R.id.search_button,
            R.id.search_close_btn,
            R.id.search_go_btn,
            R.id.search_mag_icon,
            R.id.search_go_btn,
            R.id.search_voice_btn
        )

        ids.forEach {
            binding.storeSearchView.findViewById<ImageView>(it)?.let {icon->
                icon.setColorFilter(color)
            }
        }
    }

    /**
     * Each null argument leaves that part unchanged; a non-null colorHints tints both the icons
     * and the hint text.
     */
    fun setTextAndIcon(colorHints: Int?, textSize: Float?, hint: String?) {
        colorHints?.let {
            setIconColor(it)
        }
        binding.storeSearchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
            ?.let { queryTextId ->
                hint?.let {
                    queryTextId.hint = it
                }
                colorHints?.let {
                    queryTextId.setHintTextColor(it)
                }
                textSize?.let {
                    queryTextId.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
                }
            }
    }

    fun setFilterCount(count: Int) {
        // Example: 150 shows "99", 7 shows "7", and 0 shows "0" with notZero false.
        binding.count = if (count > MAX_DISPLAY_FILTER_COUNT) "99" else count.toString()
        binding.notZero = count > 0
    }

    fun setVisibleFilter(isVisible: Boolean) {
        binding.filter.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setVisibleClear(isVisible: Boolean) {
        binding.storeSearchView.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn).visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    fun setVisibleCancel(isVisible: Boolean) {
        binding.cancel.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * true requests focus on the inner text field and false clears it; the focus listener set in
     * init reports either change.
     */
    fun setFocusEditText(isFocus: Boolean) {
        binding.storeSearchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
            ?.let {
                if (isFocus) {
                    it.requestFocus()
                } else {
                    it.clearFocus()
                }
            }
    }

    fun clearCurrentSearchQuery() {
        // Passing false replaces the text without submitting it, so onTextSubmitted is not called.
        binding.storeSearchView.setQuery("", false)
        // Removes focus once the query is cleared.
        binding.storeSearchView.clearFocus()
    }
}
