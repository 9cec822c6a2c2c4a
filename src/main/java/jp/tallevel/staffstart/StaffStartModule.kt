package jp.tallevel.staffstart

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

import jp.tallevel.core.MGReAppModule
import jp.tallevel.core.R
import jp.tallevel.core.TabModule
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.datamodel.StaffStartSetting
import jp.tallevel.staffstart.ui.detail.coordinates.StaffStartCoordinateDetailActivity
import jp.tallevel.staffstart.ui.list.container.StaffStartListContainerFragment

/**
 * スタッフスタート（コーディネート一覧）のタブとディープリンクを提供するモジュール
 */
class StaffStartModule : MGReAppModule, TabModule, UriModelListener {

    /**
     * 遷移予約されたタブの種類。読み出すと null に戻る。
     */
    var tabType: StaffStartSetting.TabType? = null
        get() = field.also { field = null }

    override fun getRootFragment(): Fragment = StaffStartListContainerFragment.newInstance()

    override fun getBottomNavigationMenuId(): Int = R.menu.bottom_menu_staffstart

    override fun getItemId(): Int = R.id.menu_staffstart

    override fun onAdvanceSelectTab(): Boolean = true

    override fun getTargetUriId(): Int = R.string.app_host_staffstart

    /**
     * <scheme>://staffstart?tab=<タブの種類> はタブを予約してスタッフスタートのタブへ、
     * coordinate_id=<ID> はコーディネート詳細へ移る。
     */
    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener, hostName: String, uri: Uri): Boolean {
        if (ResourceUtils.getString(targetUriId) != hostName) return false

        val coordinateId = uri.getQueryParameter(ResourceUtils.getString(R.string.staffstart_coordinate_param))
        if (!coordinateId.isNullOrEmpty()) {
            uriPageMoveListener.moveUriEvent(hostName, coordinateId, null, uri)
            return true
        }
        // スタッフスタートがボトムタブに無い場合は扱わない
        if (!UriPageMoveManager.containsBottomModules(javaClass)) return false

        tabType = uri.getQueryParameter(ResourceUtils.getString(R.string.staffstart_tab_param))
            ?.let { StaffStartSetting.TabType.of(it) }
        uriPageMoveListener.moveUriEvent(null, null, R.id.menu_staffstart, uri)
        return true
    }

    override fun getTargetDetailIntent(activity: Activity, hostName: String, detailId: String?): Intent? {
        if (ResourceUtils.getString(targetUriId) != hostName) return null
        return detailId?.toLongOrNull()?.let { StaffStartCoordinateDetailActivity.createIntent(it) }
    }

    companion object {
        private var instance: StaffStartModule? = null

        fun get(): StaffStartModule =
            instance ?: synchronized(this) {
                instance ?: StaffStartModule().also { instance = it }
            }
    }
}
