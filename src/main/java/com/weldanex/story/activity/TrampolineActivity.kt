/*
 * Reads a SongInfo and an optional bundle from its intent, opens the target screen with the song
 * id, and finishes itself so it does not stay on the back stack.
 */
package com.weldanex.story.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.utils.getTargetClass

class TrampolineActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val info = intent?.getParcelableExtra<SongInfo>("songInfo")
        val bundleInfo = intent?.getBundleExtra("bundleInfo")

        // With no bundle, or no known targetClass string, the target is the detail page itself.
        var targetClass: Class<*>? = null
        bundleInfo?.getString("targetClass")?.let {
            targetClass = getTargetClass(it)
        }
        targetClass = targetClass ?: PlayDetailActivity::class.java

        // The song id is null when no SongInfo arrived, and CLEAR_TOP closes any activities above
        // an existing instance of the target in the task.
        startActivity(Intent(this, targetClass).apply {
            putExtra("songId", info?.songId)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        })
        finish()
    }

}
