package jp.tallevel.api.repository.core

import io.reactivex.Single

import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.stampcard.StampCardPostResult

/**
 * スタンプカード [id] に [token] のスタンプを押す
 */
fun postStamps(
    api: StampCardApi,
    id: Long,
    token: String,
    checkIn: Boolean,
    deeplink: Boolean
): Single<ApiResponse<StampCardPostResult>> =
    api.postStamps(id, StampCardApi.PostStampParameter(token, checkIn, deeplink))

/**
 * スタンプカード [id] の [token] のスタンプを取り消す
 */
fun cancelStamps(api: StampCardApi, id: Long, token: String): Single<ApiResponse<StampCardPostResult>> =
    api.cancelStamps(id, StampCardApi.CancelStampParameter(token))
