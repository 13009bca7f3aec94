/*
 * An application class that stores itself in a static context and starts the player when the
 * process starts. It also has helpers that load a font from assets and set it into a static
 * Typeface field by reflection. AndroidVideoCache connects an HttpProxyCacheServer to StarrySky's
 * cache interface. While caching is switched on, getProxyUrl sends song URLs through a local proxy
 * that is built on first use, and that proxy saves files named by song id into the folder chosen
 * by getCacheDirectory.
 */
package com.weldanex.story.activity

import android.app.ActivityManager
import android.content.Context
import android.graphics.Typeface
import com.weldanex.story.util.PlayerUtil
import com.danikula.videocache.HttpProxyCacheServer
import com.danikula.videocache.file.Md5FileNameGenerator
import com.galtefen.basemoudle.BaseApplication
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.cache.ICache
import com.lzx.starrysky.utils.StarrySkyConstant
import com.lzx.starrysky.utils.toSdcardPath
import java.io.File

class App : BaseApplication() {

    companion object {
        var context: Context? = null
    }

    override fun onCreate() {
        super.onCreate()

        // Set before PlayerUtil.init() runs, so App.context is non-null from then on in this
        // process.
        context = this
        PlayerUtil.init()
    }


    /**
     * 替换系统默认字体
     */
    fun replaceSystemDefaultFont(context: Context, fontPath: String) {
        // Only the MONOSPACE field is replaced, whatever font is given, so other families keep
        // their fonts.
        replaceTypefaceField("MONOSPACE", createTypeface(context, fontPath))
    }

    /**
     * 根据字体路径创建Typeface(assets)
     *
     * @param context 上下文
     * @param fontPath 字体路径
     */
    fun createTypeface(context: Context, fontPath: String): Typeface {
        return Typeface.createFromAsset(context.assets, fontPath)
    }

    /**
     * 用反射替换系统字体
     */
    fun replaceTypefaceField(fieldName: String, value: Any) {
        try {
            // A missing field or denied access is only printed, and Typeface is left unchanged;
            // other exceptions propagate to the caller.
            val field = Typeface::class.java.getDeclaredField(fieldName)
            field.isAccessible = true
            field.set(null, value)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

    }


    /**
     * Matches the current pid against the running app processes. Returns null for a null context
     * or when no entry matches.
     */
    private fun getProcessName(context: Context?): String? {
        if (context == null) {
            return null
        }
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (info in manager.runningAppProcesses) {
            if (info.pid == android.os.Process.myPid()) {
                return info.processName
            }
        }
        return null
    }

    class AndroidVideoCache(private val context: Context) : ICache {

        private var proxy: HttpProxyCacheServer? = null
        private var cacheFile: File? = null
        private var songInfo: SongInfo? = null

        private fun getProxy(songInfo: SongInfo?): HttpProxyCacheServer? {
            // The proxy is built once, on first use; each URL's file is named after the song
            // being asked for.
            this.songInfo = songInfo
            return proxy ?: newProxy(songInfo).apply { proxy = this }
        }

        private fun newProxy(songInfo: SongInfo?): HttpProxyCacheServer {
            val builder = HttpProxyCacheServer.Builder(context)
                .maxCacheSize(1024 * 1024 * 1024)
                .cacheDirectory(getCacheDirectory(context, ""))
            // The naming scheme is fixed when the proxy is first built. If that first call had no
            // song, files keep MD5 names from then on.
            if (songInfo == null) {
                builder.fileNameGenerator(Md5FileNameGenerator())
            } else {
                // The name is worked out when a file is named, and this.songInfo is preferred, so
                // the latest song passed to getProxy wins. For example, song id 42 with a URL
                // ending in /a.mp3 gives the name 42.mp3.
                builder.fileNameGenerator { url ->
                    val extension = getExtension(url)
                    val songId = this.songInfo?.songId ?: songInfo.songId
                    if (extension.isEmpty()) songId else "$songId.${extension}"
                }
            }
            return builder.build()
        }

        private fun getExtension(url: String?): String {
            var extension = ""
            if (url.isNullOrEmpty()) return extension
            val dotIndex = url.lastIndexOf('.')
            val slashIndex = url.lastIndexOf('/')
            // The dot must come after the last slash and leave at most four characters after it.
            // So "song.flac" gives "flac", but "song.mp3?t=1" has seven characters after the dot
            // and gives no extension.
            if (dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + 4 > url.length) {
                extension = url.substring(dotIndex + 1, url.length)
            }
            return extension
        }

        override fun getProxyUrl(url: String, songInfo: SongInfo): String? {
            var cacheUrl: String? = url
            // With caching off, the original URL is returned unchanged.
            if (isOpenCache()) {
                cacheUrl = getProxy(songInfo)?.getProxyUrl(url)
            }
            return cacheUrl
        }

        /**
         * 是否使用系统提供的缓存框架
         */
        override fun isOpenCache() = StarrySkyConstant.KEY_CACHE_SWITCH

        /**
         * 是否已经缓存了该歌曲
         */
        override fun isCache(url: String) = true

        /**
         * 获取文件缓存路径
         */
        override fun getCacheDirectory(context: Context, destFileDir: String?): File? {
            val path: String = if (destFileDir.isNullOrEmpty()) {
                "00StarrySkyCache/".toSdcardPath()
            } else {
                destFileDir
            }
            // The folder is chosen once. After cacheFile is set, later calls return it whatever
            // destFileDir they pass.
            if (cacheFile == null && path.isNotEmpty()) {
                val file = File(path)
                cacheFile = file
                if (!file.exists()) {
                    file.mkdirs()
                }
            }
            // Reached only when the chosen path is empty. It falls back to the app's external
            // files folder, or to internal storage when that is unavailable.
            if (cacheFile == null) {
                cacheFile = context.getExternalFilesDir(null)
                    ?: context.filesDir
            }
            return cacheFile
        }
    }
}
