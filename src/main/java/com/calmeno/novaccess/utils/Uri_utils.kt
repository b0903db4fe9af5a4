package com.calmeno.novaccess.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.loader.content.CursorLoader

/**
 * Reads the file path from the MediaStore DATA column; returns null when no cursor or no row comes
 * back. The cursor is closed in every case.
 */
fun Uri.getRealPath(context: Context) : String? {
    val projection = arrayOf(MediaStore.Images.Media.DATA)
    val cursorLoader = CursorLoader(context, this, projection, null, null, null)
    // loadInBackground runs synchronously on the calling thread.
    cursorLoader.loadInBackground()?.use { cursor ->
        val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        if (!cursor.moveToFirst()) return null
        return cursor.getString(columnIndex)
    }
    return null
}
