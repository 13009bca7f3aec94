/*
 * Handles a broadcast that carries a song and an optional bundle, and opens a page for that song.
 * It reads the target activity class from the bundle, then checks StarrySky's activity stack. When
 * the stack is null or empty, it starts the detail page with the target stacked above it.
 * Otherwise it starts only the target, in a new task.
 */
package com.weldanex.story

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.weldanex.story.activity.PlayDetailActivity
import com.galtefen.basemoudle.util.LOG
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.utils.getTargetClass

class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        val songInfo = intent?.getParcelableExtra<SongInfo>("songInfo")
        LOG.e(">>>>>>>>>>>>>>>>>>>>>>> songInfo  $songInfo")

        val bundleInfo = intent?.getBundleExtra("bundleInfo")
        // With no bundle, or no known targetClass string, the target is the detail page itself.
        val targetClass = if (bundleInfo != null) {
            bundleInfo.getString("targetClass")?.let { it.getTargetClass() } ?: PlayDetailActivity::class.java
        } else {
            PlayDetailActivity::class.java
        }

        LOG.e(">>>>>>>>>>>>>>>>>>>>>>> bundleInfo  $bundleInfo")
        LOG.e(">>>>>>>>>>>>>>>>>>>>>>> targetClass  $targetClass")

        val activityStack = StarrySky.getActivityStack()
        if (activityStack.isNullOrEmpty()) {
            //应用没有启动，跳转到详情页面
            val startTopIntent = Intent(context, PlayDetailActivity::class.java)
            startTopIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            val secondIntent = Intent(context, targetClass)
            // songId is null here when the broadcast carried no songInfo.
            secondIntent.putExtra("songId", songInfo?.songId)

            // startActivities launches these in order, so the target ends on top and Back returns
            // to the detail page. The new-task flag on the first intent lets this non-activity
            // context start the pair.
            val array = arrayOf(startTopIntent, secondIntent)

            context?.startActivities(array)
        } else {
            //应用已经启动，跳转到指定页面
            val targetIntent = Intent(context, targetClass)
            targetIntent.putExtra("songId", songInfo?.songId)
            targetIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(targetIntent)
        }
    }
}
