/*
 * Shows a list of stores passed in through an intent and opens a store's detail screen when a row
 * is tapped. createIntent puts the list under one extra key, and createFromIntent copies that list
 * into a new fragment's arguments. storeList reads the list back lazily. Lifecycle callbacks go to
 * the presenter, which calls setupViews from onViewCreated. setupViews builds the adapter and
 * fills it, so that is where storeList is first read.
 */
package jp.tallevel.store.ui.map.kotlin.storelist

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import java.security.InvalidParameterException
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStoreListBinding
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.core.ui.list.ListDividerDecoration
import jp.tallevel.store.ui.detail.kotlin.StoreDetailActivity

/**
 * 店舗一覧画面
 */
class StoreListFragment : FragmentBase<StoreListContract.View, StoreListContract.Presenter, FragmentStoreListBinding>(), StoreListContract.View {
    override fun createPresenter(): StoreListContract.Presenter = StoreListPresenter(this)
    override val viewResourceId = R.layout.fragment_store_list
    /**
     * Lazy, so the arguments are read only on first use, after createFromIntent has set them. A
     * missing arguments bundle or missing key throws IllegalStateException instead of showing an
     * empty list.
     */
    override val storeList: List<StoreListItem> by lazy {
        val args = arguments ?: throw IllegalStateException("arguments must be set.")
        if (!args.containsKey(STORE_LIST_KEY)) {
            throw IllegalStateException("STORE_LIST_KEY must be set in arguments.")
        }
        // API 33 (TIRAMISU) adds the class-typed getter; older versions fall back to the
        // deprecated untyped one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelableArrayList(STORE_LIST_KEY, StoreListItem::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            args.getParcelableArrayList<StoreListItem>(STORE_LIST_KEY)!!
        }
    }
    /**
     * Assigned only in setupViews; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: StoreListAdapter

    companion object {
        private const val STORE_LIST_KEY = "STORE_LIST_KEY"
        /**
         * Intentを取得する
         * @param storeList 店舗リスト
         */
        fun createIntent(storeList: ArrayList<StoreListItem>): Intent {
            return Intent().apply {
                putParcelableArrayListExtra(STORE_LIST_KEY, storeList)
            }
        }

        /**
         * createIntentで生成したIntentからFragmentを生成する
         * @param intent createIntentで生成したIntent
         * @return パラメータの店舗リスト画面を表示するFragment
         */
        fun createFromIntent(intent: Intent): StoreListFragment {
            // The extras!! throws NullPointerException when the intent has no extras at all;
            // InvalidParameterException covers extras that lack the key.
            if (!intent.extras!!.containsKey(STORE_LIST_KEY)) {
                throw InvalidParameterException("STORE_LIST_KEY must be put in intent")
            }
            // The list is copied into arguments because Android restores a fragment's arguments
            // when it recreates the fragment, and storeList reads from there.
            return StoreListFragment().apply {
                arguments = Bundle().apply {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        putParcelableArrayList(
                            STORE_LIST_KEY,
                            intent.extras!!.getParcelableArrayList(
                                STORE_LIST_KEY,
                                StoreListItem::class.java
                            )
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        putParcelableArrayList(
                            STORE_LIST_KEY,
                            intent.extras!!.getParcelableArrayList(STORE_LIST_KEY)
                        )
                    }
                }
            }
        }
    }

    /**
     * ViewのonViewCreated
     * @param view View
     * @param savedInstanceState Bundle
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    /**
     * onStart
     */
    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    /**
     * 初期設定をする
     */
    override fun setupViews() {
        adapter = StoreListAdapter(requireContext(), object : StoreListAdapter.OnClickListener {
            override fun onDataClick(data: StoreListItem, position: Int) {
                moveToStoreDetail(data)
            }
        })
        binding.recyclerView.adapter = adapter
        // The divider takes its orientation from a new LinearLayoutManager, which defaults to
        // vertical and so matches the layout manager set on the next line.
        binding.recyclerView.addItemDecoration(ListDividerDecoration(requireContext(), LinearLayoutManager(activity).orientation))
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.isNestedScrollingEnabled = false
        // Fixed size lets the RecyclerView skip relayout when adapter contents change; this fits
        // here because the list is filled only once.
        binding.recyclerView.setHasFixedSize(true)
        // Items are appended once per call. Since each call also creates a new adapter, a
        // recreated view gets the full list again, with no duplicates.
        adapter.append(storeList)
    }

    /**
     * 店舗詳細へ遷移する
     * @param store 店舗情報
     */
    override fun moveToStoreDetail(store: StoreListItem) {
        // Only the item's id is put into the detail screen's intent.
        startActivity(StoreDetailActivity.createIntent(store.id))
    }
}
