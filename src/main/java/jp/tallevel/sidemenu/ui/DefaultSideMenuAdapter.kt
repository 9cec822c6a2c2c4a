package jp.tallevel.sidemenu.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.tallevel.core.databinding.CellNavigationAccountConnectionBinding
import jp.tallevel.core.databinding.CellNavigationItemBinding
import jp.tallevel.core.databinding.CellNavigationLabelBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.image.MGReImageLoaderInterface
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.sidemenu.domain.entity.SideMenuAccountConnection
import jp.tallevel.sidemenu.domain.entity.SideMenuHeadline
import jp.tallevel.sidemenu.domain.entity.SideMenuItem
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuItemIdCase
import jp.tallevel.sidemenu.domain.model.SideMenuItemViewTypeCase
import jp.tallevel.sidemenu.domain.model.SideMenuPosition
import jp.tallevel.sidemenu.domain.model.ACCOUNT_CONNECTION
import jp.tallevel.sidemenu.domain.model.CUSTOM
import jp.tallevel.sidemenu.domain.model.HEADLINE
import jp.tallevel.sidemenu.domain.model.INFORMATION_INDEX
import jp.tallevel.sidemenu.domain.model.ITEM
import jp.tallevel.sidemenu.domain.model.UNKNOWN
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils

open class DefaultSideMenuAdapter(
    context: Context,
    items: MutableList<SideMenuInterface>,
    clickListener: SideMenuClickListenerInterface = DefaultSideMenuClickListener(context)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SideMenuClickListenerInterface {

    private val clickListeners: MutableList<SideMenuClickListenerInterface> = ArrayList()
    protected val items: MutableList<SideMenuInterface> = items
    protected val positions: MutableList<SideMenuPosition> = ArrayList()

    private var unreadCountStr: String? = null

    init {
        clickListeners.add(clickListener)
        updatePositions()
        setUnReadCount()
        prefetchImages(context)
    }

    override fun onClick(item: SideMenuInterface) {
        for (smcli in clickListeners) {
            smcli.onClick(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            SideMenuItemViewTypeCase.HEADLINE.ordinal -> SideMenuHeadlineViewHolderListener(
                CellNavigationLabelBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                this
            )
            SideMenuItemViewTypeCase.ITEM.ordinal -> SideMenuItemViewHolderListener(
                CellNavigationItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                this
            )
            SideMenuItemViewTypeCase.ACCOUNT_CONNECTION.ordinal -> SideMenuAccountConnectionViewHolderListener(
                CellNavigationAccountConnectionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                this
            )
            else -> error("未定義")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < 0) {
            MGReLogger.w("invalid position: $position")
            return
        }

        if (position >= items.size || position >= positions.size) {
            MGReLogger.w("invalid position: $position")
            return
        }

        val smi = items[position]
        val pos = positions[position]

        when (holder) {
            is SideMenuHeadlineViewHolderListener -> {
                holder.onBindViewHolder(holder, smi, pos)
            }
            is SideMenuItemViewHolderListener -> {
                holder.onBindViewHolder(holder, smi, pos)
                if (pos.inSection.isTop() && position > 0) {
                    when (items[position - 1]) {
                        // ヘッドラインのテキストがない場合だけ、罫線を表示する
                        is SideMenuHeadline -> {
                            if ((items[position - 1] as SideMenuHeadline).headline == null) {
                                holder.showHeaderBorder(holder)
                            }
                        }
                    }
                }
            }
            is SideMenuAccountConnectionViewHolderListener -> {
                holder.onBindViewHolder(holder, smi, pos)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].getItemViewType().ordinal
    }

    fun addOnClickListener(listenerInterface: SideMenuClickListenerInterface) {
        clickListeners.add(listenerInterface)
    }

    fun removeOnClickListener(listenerInterface: SideMenuClickListenerInterface) {
        clickListeners.remove(listenerInterface)
    }

    @Synchronized
    fun setUnReadCount(countStr: String? = unreadCountStr) {
        unreadCountStr = countStr

        @Suppress("USELESS_CAST")
        val oldItem =
            items.find { it as? SideMenuInterface is SideMenuItem && (it as SideMenuItem).attribute.itemType == SideMenuItemIdCase.INFORMATION_INDEX && (it).badgeText != countStr }
                ?.let { it as? SideMenuItem } ?: return
        var changedIndex = -1
        val newItems = items.mapIndexed { index, it ->
            if (it == oldItem) {
                changedIndex = index
                oldItem.copy(badgeText = countStr)
            } else {
                it
            }
        }.toMutableList()

        if (changedIndex >= 0) {
            items.clear()
            items.addAll(newItems)
            notifyItemChanged(changedIndex, null)
        }
    }

    /**
     * カスタム項目の状態の更新
     */
    protected fun updateCustomSettings() {
        val newItems = items.map { i ->
            (i as? SideMenuItem)?.let { item ->
                when (item.attribute.itemType) {
                    SideMenuItemIdCase.CUSTOM -> item.copy(isAcceptCustomItem = isAcceptCustomItem(item.attribute.code))
                    SideMenuItemIdCase.UNKNOWN -> item.copy(isAcceptCustomItem = false)
                    else -> item
                }
            } ?: i
        }.toMutableList()

        items.clear()
        items.addAll(newItems)
        updatePositions()
    }

    /**
     * サイドメニュー情報の更新
     */
    fun updateIfModified(list: List<SideMenuInterface>) {
        val newItems = list.map { i ->
            (i as? SideMenuItem)?.let { item ->
                when (item.attribute.itemType) {
                    SideMenuItemIdCase.INFORMATION_INDEX -> item.copy(badgeText = getUnReadCount())
                    SideMenuItemIdCase.CUSTOM -> item.copy(isAcceptCustomItem = isAcceptCustomItem(item.attribute.code))
                    SideMenuItemIdCase.UNKNOWN -> item.copy(isAcceptCustomItem = false)
                    else -> item
                }
            } ?: i
        }.toMutableList()

        // 変更があるか判定する
        if (!isModified(items, newItems)) {
            return
        }

        items.clear()
        items.addAll(newItems)
        updatePositions()
        setUnReadCount()
        notifyDataSetChanged()
    }

    private fun updatePositions() {
        positions.clear()
        positions.addAll(SideMenuDataUtils.getSideMenuPositions(items))
    }

    private fun isModified(old: List<SideMenuInterface>, list: List<SideMenuInterface>): Boolean {
        if (old.size != list.size) {
            return true
        }

        val zip = old.zip(list)
        for (item in zip) {
            when {
                item.first is SideMenuItem -> {
                    if ((item.first as? SideMenuItem)?.attribute != (item.second as? SideMenuItem)?.attribute) return true
                }
                item.first is SideMenuHeadline -> {
                    if ((item.first as? SideMenuHeadline)?.headline != (item.second as? SideMenuHeadline)?.headline) return true
                }
                item.first is SideMenuAccountConnection -> {
                    if ((item.first as? SideMenuAccountConnection)?.attribute != (item.second as? SideMenuAccountConnection)?.attribute) {
                        return true
                    }
                }
                else -> {
                    return true
                }
            }
        }
        return false
    }

    private fun getUnReadCount(): String? {
        @Suppress("USELESS_CAST")
        return items.find { (it as? SideMenuInterface) is SideMenuItem && (it as SideMenuItem).attribute.itemType == SideMenuItemIdCase.INFORMATION_INDEX }
            ?.let { it as? SideMenuItem }?.badgeText
    }

    private fun prefetchImages(context: Context) {
        items.filterIsInstance<SideMenuItem>().mapNotNull { it.attribute.image }.map {
            MGReImageLoader.fetch(context, it, object : MGReImageLoaderInterface.Callback {
                override fun onFailure() {}
                override fun onSuccess() {}
            })
        }
    }

    open fun isAcceptCustomItem(code: String): Boolean {
        return false
    }
}
