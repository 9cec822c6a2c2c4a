package jp.tallevel.cassette.ui.component.memberscard

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * One client shared by every load, created on first use.
 */
private val client by lazy { OkHttpClient() }

/**
 * Downloads and decodes the image (the barcode image of the members card). Blocking: call it off
 * the main thread. Null when the download or the decoding fails.
 */
fun Uri.loadImageBitmap(): Bitmap? = runCatching {
    client.newCall(Request.Builder().url(toString()).build()).execute().use { response ->
        if (!response.isSuccessful) return@use null
        // A missing body also gives null; use() closes the response once decoding ends.
        response.body?.byteStream()?.let { BitmapFactory.decodeStream(it) }
    }
}.getOrNull()
