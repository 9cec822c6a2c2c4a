/*
 * A content page implements this to be told that its side tab was selected.
 */
package jp.tallevel.contents.ui

interface ContentsPageInterface {
	fun onSideTabSelected()
}
