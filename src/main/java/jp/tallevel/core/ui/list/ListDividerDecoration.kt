package jp.tallevel.core.ui.list

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * 一覧の行の間に区切り線を引く
 *
 * @param orientation 一覧の向き（LinearLayoutManager の orientation）
 */
class ListDividerDecoration(context: Context, orientation: Int) : DividerItemDecoration(context, orientation)
