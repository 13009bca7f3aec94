// Stand-in for the StarrySky audio library (com.lzx.starrysky): no registry serves it.
package com.lzx.starrysky.cache

import android.content.Context
import com.lzx.starrysky.SongInfo
import java.io.File

/** Where songs are played from when caching is on. */
interface ICache {
    fun getProxyUrl(url: String, songInfo: SongInfo): String?

    fun isOpenCache(): Boolean

    fun isCache(url: String): Boolean

    fun getCacheDirectory(context: Context, destFileDir: String?): File?
}
