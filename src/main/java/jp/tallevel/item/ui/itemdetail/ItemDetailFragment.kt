/*
 * Shows one item's detail screen: a swipeable image pager with indicator dots, a title block with
 * prices and labels, a description with a read-all button, and a spec list. onCreate reads the
 * Item from the arguments and records a screen view. setupViews builds the adapters and listeners
 * once, and it must run before onDidLoad because the adapters are lateinit. onDidLoad binds a
 * loaded ItemDetail and refills every adapter. Taps and refreshes go to the presenter, which calls
 * back through the View methods; the media viewer returns the last viewed index so the pager can
 * jump to it.
 */
package jp.tallevel.item.ui.itemdetail

import android.app.Activity
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.ui.mediaviewer.MediaViewerActivity
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentItemDetailBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.Item
import jp.tallevel.datamodel.ItemDetail
import jp.tallevel.datamodel.Media
import jp.tallevel.item.ui.searchresults.ItemSearchResultsLabelAdapter

class ItemDetailFragment: FragmentBase<ItemDetailContract.View, ItemDetailContract.Presenter, FragmentItemDetailBinding>(),
    ItemDetailContract.View {

  companion object {
    private const val KEY_ITEM = "key_item"
    private val REQUEST_CODE = R.layout.fragment_item_detail % 0xFFFF

    /**
     * The item goes into the arguments rather than a constructor, so it survives re-creation;
     * onCreate throws if it is missing.
     */
    fun newInstance(item: Item): ItemDetailFragment {
        val fragment = ItemDetailFragment()
        val args = Bundle()
        args.putParcelable(KEY_ITEM, item)
        fragment.arguments = args
        return fragment
    }
  }

  /**
   * Reading this before onCreate assigns it throws, because the getter uses !! on the backing
   * field. Each assignment also reports a screen view named after the item, with its id.
   */
  override var item:Item
    get() = _item!!
    set(value) {
      _item = value
      val screenView = ScreenView(ResourceUtils.getString(R.string.ea_item_detail),
          value.name, value.id.toString())
      setScreen(screenView)
    }

  private var _item:Item? = null
  private lateinit var imageAdapter: ItemDetailImageAdapter
  private lateinit var labelAdapter:ItemSearchResultsLabelAdapter
  private lateinit var specAdapter:ItemDetailSpecAdapter

  /**
   * This is registered as a property initializer so the launcher exists before the fragment is
   * created. It jumps the pager only on RESULT_OK and only when the returned intent carries an
   * index.
   */
  private val resultLauncher =
    registerForActivityResult(
      ActivityResultContracts.StartActivityForResult(),
    ) {
      if (it?.resultCode == Activity.RESULT_OK) {
        it.data?.let { intent ->
          MediaViewerActivity.getLastViewedIndex(intent)?.let { index ->
            showImage(index)
          }
        }
      }
    }

  override fun createPresenter(): ItemDetailContract.Presenter {
    return ItemDetailPresenter(this)
  }

  override val viewResourceId = R.layout.fragment_item_detail

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val args = arguments
    checkNotNull(args) { "arguments must be set." }

    item = args.getParcelable<Item>(KEY_ITEM)
        ?: throw IllegalStateException("item must be set.")
  }

  override fun onStart() {
    super.onStart()
    // When the base class reports a restored view, the presenter is not started again, so content
    // that is already shown is not reloaded.
    if(!isViewRestored) {
      presenter.onStart()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    presenter.onViewCreated()
  }

  override fun setupViews() {
    // The same restored-view check stops the listeners and adapters from being built a second
    // time.
    if(isViewRestored) {
      return
    }

    // The description is reset to its initial line limit before reloading, so the read-all check
    // runs again on the collapsed text.
    binding.swipeRefreshLayout.setOnRefreshListener {
      resetViews()
      presenter.onRefresh()
    }

    setupImageViews()
    setupTitleViews()
    setupDescriptionViews()
    setupSpecViews()
  }

  override fun onDidLoad(itemDetail:ItemDetail) {
    // A load can finish after the fragment is detached, and then the binding must not be touched.
    if(!isAdded) {
      return
    }

    // The listener is added before the new text is bound, so it catches the layout pass that the
    // binding triggers.
    val vto = binding.itemDetailDescription.descriptionText.viewTreeObserver
    vto.addOnGlobalLayoutListener(
      object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
          // The ellipsis state is only known once the description has been laid out.
          if(binding.itemDetailDescription.descriptionText.layout == null) {
            return
          }
          if(vto.isAlive) {
            vto.removeOnGlobalLayoutListener(this)
          }
          if(isDescriptionEllipsized()) showReadAllButton() else hideReadAllButton()
        }
      }
    )

    binding.item = itemDetail
    binding.itemDetailImages.item = itemDetail

    // The aspect ratio is applied before the images because it sets imageAdapter.height, which the
    // adapter needs before it is filled.
    setImageAspectRatio(itemDetail)
    setImages(itemDetail.media)

    setTitles(itemDetail)

    setDescriptions(itemDetail)

    setSpecs(itemDetail.spec)
  }

  override fun setRefreshing(refreshing:Boolean) {
    binding.swipeRefreshLayout.isRefreshing = refreshing
  }

  override fun showOldPrice(oldPrice:String) {
    binding.itemDetailTitle.oldPriceLayout.visibility = View.VISIBLE
    binding.itemDetailTitle.oldPrice.text = oldPrice
  }

  override fun hideOldPrice() {
    binding.itemDetailTitle.oldPriceLayout.visibility = View.GONE
  }

  override fun showPrice(price:String, isSale:Boolean) {
    binding.itemDetailTitle.mainPrice.text = price
    if(isSale) {
      binding.itemDetailTitle.mainPrice.setTextColor(ContextCompat.getColor(requireContext(), R.color.item_sale_price_color))
      binding.itemDetailTitle.mainPrice.setTypeface(null, Typeface.BOLD)
    } else {
      binding.itemDetailTitle.mainPrice.setTextColor(ContextCompat.getColor(requireContext(), R.color.app_text_color))
      binding.itemDetailTitle.mainPrice.setTypeface(null, Typeface.NORMAL)
    }
  }

  /**
   * Reports whether the last laid-out line was cut off. For example, with a limit of 3 lines and
   * longer text, line index 2 has an ellipsis count above 0. It needs a non-null layout, which
   * onDidLoad's listener checks first.
   */
  override fun isDescriptionEllipsized():Boolean {
    val layout: Layout = binding.itemDetailDescription.descriptionText.layout
    val lines = layout.lineCount
    return if(lines < 0) {
      false
    } else {
      layout.getEllipsisCount(lines - 1) > 0
    }
  }

  override fun showReadAllButton() {
    binding.itemDetailDescription.readAll.visibility = View.VISIBLE
  }

  override fun hideReadAllButton() {
    binding.itemDetailDescription.readAll.visibility = View.GONE
  }

  override fun showDescriptionAll() {
    // Lifting the line limit shows the whole text; resetViews restores the initial limit on
    // refresh.
    binding.itemDetailDescription.descriptionText.maxLines = Int.MAX_VALUE
  }

  override fun showImage(pos:Int) {
    // Indexes outside the adapter's current list are ignored, and the jump happens without
    // animation.
    if(pos >= 0 && pos < imageAdapter.images.size) {
      binding.itemDetailImages.viewpager.setCurrentItem(pos, false)
    }
  }

  override fun moveToOnlineStore(uri:Uri) {
    // An analytics event carrying the store URI is sent before the site is opened.
    val event = Event(
        ResourceUtils.getString(R.string.ea_item_ecstore_category),
        getString(R.string.ea_item_ecstore_action), uri.toString())
    sendEvent(event)
    openWebSite(uri)
  }

  override fun moveToPhotoView(
      itemDetail: ItemDetail,
      initialPos: Int
  ) {
    // Launching through resultLauncher lets the viewer's last viewed index come back to showImage.
    resultLauncher.launch(
      MediaViewerActivity.createIntent(
        ItemDetailMediaVieweeModel(itemDetail),
        initialPos
      )
    )
  }

  private fun resetViews() {
    binding.itemDetailDescription.descriptionText.maxLines = ResourceUtils.getInteger(R.integer.item_detail_initial_description_lines)
  }

  private fun setupImageViews() {
    // The adapter gets the screen width in pixels, and each image tap is passed to the presenter
    // with its position.
    imageAdapter = ItemDetailImageAdapter(requireContext(), resources.displayMetrics.widthPixels).apply {
      setOnClickListener(object: ItemDetailImageAdapter.ImageClickListener {
        override fun onClick(pos:Int) {
          presenter.onClickImage(pos)
        }
      })
    }
  }

  /**
   * Sizes the pager from the first media's width/height ratio. For example, a 1200x800 image gives
   * a ratio of 1.5; on a 1080 px wide window the height becomes 1080 / 1.5 = 720. API R and later
   * read the window bounds, and older versions read the default display size.
   */
  private fun setImageAspectRatio(item:ItemDetail) {
    item.media.firstOrNull()?.also { image ->
      val ratio = image.width.toFloat() / image.height.toFloat()
      // A ratio that is not positive, or NaN when both sides are 0, leaves the layout params as
      // they are. The adapter height is still copied from them below.
      if(ratio > 0) {
        val point = Point()
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          point.x = requireActivity().windowManager.currentWindowMetrics.bounds.width()
          point.y = requireActivity().windowManager.currentWindowMetrics.bounds.height()
        } else {
          requireActivity().windowManager.defaultDisplay.getSize(point)
        }
        val lp = binding.itemDetailImages.viewpager.layoutParams
        lp.width = point.x
        lp.height = (lp.width / ratio).toInt()
        binding.itemDetailImages.viewpager.layoutParams = lp
      }

    } ?: return
    imageAdapter.height = binding.itemDetailImages.viewpager.layoutParams.height
  }

  private fun setImages(images:List<Media>) {
    if(images.isEmpty()) {
      // With no media the whole image block is hidden and the pager is left as it is.
      binding.itemDetailImages.imageLayout.visibility = View.GONE
      return
    } else {
      binding.itemDetailImages.imageLayout.visibility = View.VISIBLE
    }

    binding.itemDetailImages.viewpager.also {
      it.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
          // Mark only the indicator of the current page as selected.
          for(i in images.indices) {
            // getChildAt returns null for a missing dot, so any mismatch between the dots and the
            // images is skipped.
            binding.itemDetailImages.imageIndicator.getChildAt(i)?.isSelected = i == position
          }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
      })
    }
    // The dots are rebuilt from scratch, one per image, and the first one is selected to match
    // page 0.
    binding.itemDetailImages.imageIndicator.apply {
      removeAllViews()
      for(i in images.indices) {
        val imageView = ImageView(requireContext())
        val margin = this@ItemDetailFragment.resources.getDimensionPixelSize(R.dimen.default_mini_margin)
        imageView.setImageResource(R.drawable.page_indicator)
        imageView.setPadding(margin, 0, margin, 0)
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.gravity = android.view.Gravity.BOTTOM
        imageView.layoutParams = lp
        imageView.isSelected = i == 0
        addView(imageView)
      }
    }

    // The adapter's contents are replaced, then it is notified so the pager redraws its pages.
    binding.itemDetailImages.viewpager.adapter = imageAdapter
    imageAdapter.clear()
    imageAdapter.append(images)
    imageAdapter.notifyDataSetChanged()
  }

  private fun setupTitleViews() {
    labelAdapter = ItemSearchResultsLabelAdapter(requireContext())
    binding.itemDetailTitle.recyclerView.apply {
      adapter = labelAdapter
      layoutManager = LinearLayoutManager(this@ItemDetailFragment.context, RecyclerView.HORIZONTAL, false)
    }
    binding.itemDetailTitle.oldPrice.paint.apply {
      // The strike-through flag is ORed onto the existing paint flags, so the other flags are
      // kept.
      flags = binding.itemDetailTitle.oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
      isAntiAlias = true
    }
  }

  private fun setTitles(item:ItemDetail) {
    binding.itemDetailTitle.item = item
    // The subtext shows only when the resource flag allows it and the item's subText is non-empty.
    val showSubText = resources.getBoolean(R.bool.item_display_subtext) && !TextUtils.isEmpty(item.subText)
    binding.itemDetailTitle.subText.visibility = if(showSubText) View.VISIBLE else View.GONE

    // Reset before append keeps labels from a previous load from piling up on refresh.
    labelAdapter.reset()
    labelAdapter.append(item.labels)
  }

  private fun setupDescriptionViews() {
    binding.itemDetailDescription.readAll.setOnClickListener {
      presenter.onClickReadAll()
    }

    binding.itemDetailDescription.onlineStoreButton.setOnClickListener {
      presenter.onClickStore()
    }
  }

  private fun setDescriptions(item:ItemDetail) {
    binding.itemDetailDescription.item = item
  }

  private fun setupSpecViews() {
    specAdapter = ItemDetailSpecAdapter(requireContext())
    binding.itemDetailSpec.recyclerView.apply {
      adapter = specAdapter
      layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this@ItemDetailFragment.context, RecyclerView.VERTICAL, false)
      addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
      setHasFixedSize(true)
      // Nested scrolling is turned off on the spec list.
      this@apply.isNestedScrollingEnabled = false
    }
  }

  private fun setSpecs(spec:ItemDetail.Spec?) {
    binding.itemDetailSpec.spec = spec

    // With a null spec, or a null spec list, the adapter keeps whatever rows it already had; only
    // the bound spec changes.
    if(spec != null) {
      val specList = spec.list
      if(specList != null) {
        specAdapter.reset()
        specAdapter.append(specList)
        specAdapter.notifyDataSetChanged()
      }
    }
  }
}
