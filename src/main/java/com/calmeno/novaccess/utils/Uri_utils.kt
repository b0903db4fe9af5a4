package com.calmeno.novaccess.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.loader.content.CursorLoader

/**
 * Reads the file path from the MediaStore DATA column; returns null when no cursor comes back.
 */
fun Uri.getRealPath(context: Context) : String? {
    val projection = arrayOf(MediaStore.Images.Media.DATA)
    val cursorLoader = CursorLoader(context, this, projection, null, null, null)
    // loadInBackground runs synchronously on the calling thread.
    cursorLoader.loadInBackground()?.let { cursor ->
        val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        cursor.moveToFirst()
        return cursor.getString(columnIndex).also {
            cursor.close()
        }
    }
    return null
}
