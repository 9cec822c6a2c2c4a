/*
 * Marker interface with no members; implementing it adds no behaviour.
 */
package jp.tallevel.webview.datamodel

interface MGReWebViewTag {}
