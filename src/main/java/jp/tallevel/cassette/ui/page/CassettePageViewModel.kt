/*
 * Keeps one MutableStateFlow of CassetteGroup for each layout and tab pair, and turns it into
 * CassetteScreenData for the page. The first call for a key creates its flow, whether that call is
 * initLayout, updateLayout or getCassetteGroupStateFlow. Later calls only change the value inside
 * that flow. Entries are never removed, and clearLayoutFlow swaps in an invalid group instead.
 * This lets collectors stay attached to the same flow, and layoutFlow caches its mapped flow the
 * same way.
 */
package jp.tallevel.cassette.ui.page

import android.os.Parcel
import android.os.Parcelable

import androidx.lifecycle.ViewModel
import androidx.navigation.NavController

import jp.tallevel.cassette.core.data.CassetteContainerState
import jp.tallevel.cassette.core.data.CassetteScreenData
import jp.tallevel.cassette.repository.CassetteLayoutRepository
import jp.tallevel.datamodel.cassette.CassetteGroup

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize

class CassettePageViewModel(private val repository: CassetteLayoutRepository = CassetteLayoutRepository) :
    ViewModel() {

    var navController: NavController? = null
    var isShowWebView = false

    private val layoutIdStack = mutableListOf<Long>()

    @Parcelize
    data class Id(val layoutId: Long, val tabIdx: Int) : Parcelable {
        companion object {
            fun get(layoutId: Long, tabIdx: Int): Id {
                return Id(layoutId, tabIdx)
            }
        }
    }

    /**
     * Each key keeps the same flow object for the life of the ViewModel, so anything collecting it
     * sees every later update.
     */
    private val cassetteGroupStateFlow = mutableMapOf<Id, MutableStateFlow<CassetteGroup>>()

    /**
     * Only the first call for a key sets the group. A later call, or a call after
     * getCassetteGroupStateFlow created a placeholder, changes nothing.
     */
    fun initLayout(layoutId: Long, tabIdx: Int, cassetteGroup: CassetteGroup) {
        val key = Id.get(layoutId, tabIdx)
        if (!cassetteGroupStateFlow.contains(key)) {
            cassetteGroupStateFlow[key] = MutableStateFlow(cassetteGroup)
        }
    }

    /**
     * Writing into the existing flow reaches current collectors. A StateFlow skips a value equal
     * to the one it holds.
     */
    fun updateLayout(layoutId: Long, tabIdx: Int, cassetteGroup: CassetteGroup) {
        val key = Id.get(layoutId, tabIdx)
        if (cassetteGroupStateFlow.contains(key)) {
            cassetteGroupStateFlow[key]?.value = cassetteGroup
        } else {
            cassetteGroupStateFlow[key] = MutableStateFlow(cassetteGroup)
        }
    }

    /**
     * Keys with no flow yet are left absent rather than created.
     */
    fun clearLayoutFlow(layoutId: Long, tabIdx: Int) {
        val key = Id.get(layoutId, tabIdx)
        if (cassetteGroupStateFlow.contains(key)) {
            cassetteGroupStateFlow[key]?.value = CassetteGroup.createInvalidGroup()
        }
    }

    /**
     * If the key is missing, it creates the flow holding an invalid group, so the page can collect
     * before any data arrives. updateLayout then sets the real group.
     */
    fun getCassetteGroupStateFlow(layoutId: Long, tabIdx: Int = 0): StateFlow<CassetteGroup> {
        val key = Id.get(layoutId, tabIdx)
        if (!cassetteGroupStateFlow.contains(key)) {
            cassetteGroupStateFlow[key] = MutableStateFlow(CassetteGroup.createInvalidGroup())
        }
        return cassetteGroupStateFlow[key]!!
    }

    /**
     * The key includes the container state flow instance, so the same layout and tab collected
     * under a different container flow gets its own mapped flow.
     */
    private val screenDataFlows = mutableMapOf<Pair<Id, StateFlow<CassetteContainerState>>, Flow<CassetteScreenData>>()

    /**
     * The group of the layout and tab as the page shows it, rebuilt each time the group changes.
     * One flow per key, so a recomposition that asks again keeps collecting the same one.
     */
    fun layoutFlow(
        layoutId: Long,
        tabIdx: Int = 0,
        containerStateFlow: StateFlow<CassetteContainerState>,
        cassettePageInterface: CassettePageInterface? = null
    ): Flow<CassetteScreenData> =
        screenDataFlows.getOrPut(Id.get(layoutId, tabIdx) to containerStateFlow) {
            // The lambda captures cassettePageInterface from the first call for this key. Later
            // calls with the same key reuse it.
            getCassetteGroupStateFlow(layoutId, tabIdx).map {
                CassetteScreenData.toCassetteScreenData(
                    cassetteGroup = it,
                    containerStateFlow = containerStateFlow,
                    cassettePageInterface = cassettePageInterface
                )
            }
        }
}
