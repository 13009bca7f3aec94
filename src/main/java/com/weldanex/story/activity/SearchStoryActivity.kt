/*
 * Builds a search screen with a query box, a tag cloud of ten shuffled song names from
 * AudioDataUtil.allData, and a list of past searches stored through SPUtil under "search_history".
 * Submitting text, tapping a tag or tapping a history row each opens SearchResultActivity with the
 * chosen text in the "search" extra. Typed queries and tapped tags are added to history only when
 * not already present. After each change the whole list is saved and the RecyclerView adapter is
 * refreshed, which keeps the in-memory list, the stored list and the view in step. The refresh
 * icon reshuffles the names and shows a new ten.
 */
package com.weldanex.story.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldanex.story.R
import com.weldanex.story.adapter.SearchHistoryAdapter
import com.weldanex.story.util.AudioDataUtil
import com.galtefen.basemoudle.base.BaseActivity
import com.galtefen.basemoudle.gdt.OnDialogOnclikListener
import com.galtefen.basemoudle.gdt.UtilDialog
import com.galtefen.basemoudle.util.SPUtil
import com.galtefen.basemoudle.util.Titlebar
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import java.util.ArrayList
import java.util.Collections

class SearchStoryActivity : BaseActivity() {
    /**
     * The tag adapter is built on this same list, so it is changed in place and then
     * notifyDataChanged is called rather than being replaced.
     */
    var flowData = ArrayList<String>()
    var history = ArrayList<String>()
    lateinit var flowAdapter: TagAdapter<*>

    lateinit var back_btn :ImageView
    lateinit var et_search:EditText
    lateinit var tv_btn_search:TextView
    lateinit var iv_refresh : ImageView
    lateinit var mFlowLayout:TagFlowLayout
    lateinit var rc_history :RecyclerView
    lateinit var clean_all:TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        Titlebar.initTitleBar(this)

        back_btn=findViewById(R.id.back_btn)
        et_search=findViewById(R.id.et_search)
        tv_btn_search=findViewById(R.id.tv_btn_search)
        iv_refresh=findViewById(R.id.iv_refresh)
        mFlowLayout=findViewById(R.id.id_flowlayout)
        rc_history=findViewById(R.id.rc_history)
        clean_all=findViewById(R.id.clean_all)

        // SearchHistoryAdapter receives this same list object, so later adds and clears in the
        // handlers appear after notifyDataSetChanged.
        history.addAll(SPUtil.getDataList("search_history"))
        val historyAdapter=SearchHistoryAdapter(history)
        rc_history.adapter=historyAdapter
        historyAdapter.setOnItemClickListener { adapter, view, position ->
            val intent=Intent(this,SearchResultActivity::class.java)
            intent.putExtra("search",history.get(position))
            startActivity(intent)
        }

        tv_btn_search.setOnClickListener {
            // Trimming means space-only input is ignored, and "cat " and "cat" count as one
            // history entry.
            val searchText = et_search.text.toString().trim()
            if (!TextUtils.isEmpty(searchText)) {
                if (!history.contains(searchText)) {
                    history.add(searchText)
                    SPUtil.saveDataList("search_history", history)
                    historyAdapter.notifyDataSetChanged()
                }
                val intent=Intent(this,SearchResultActivity::class.java)
                intent.putExtra("search",searchText)
                startActivity(intent)
            }
        }

        val nameList= ArrayList<String>()
        val result = AudioDataUtil.allData
        for (data in result){
            nameList.add(data.songName)
        }
        Collections.shuffle(nameList)
        // nameList is kept for the refresh handler, which reshuffles it and copies the first ten
        // again; addAll copies the entries, so clearing flowData leaves nameList intact.
        flowData.addAll(nameList.subList(0,10))

        back_btn.setOnClickListener { finish() }

        // flowAdapter is assigned below, before any click can reach this handler.
        iv_refresh.setOnClickListener {
            Collections.shuffle(nameList)
            flowData.clear()
            flowData.addAll(nameList.subList(0,10))
            flowAdapter.notifyDataChanged()
        }

        flowAdapter = object :TagAdapter<String>(flowData){
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val tv = LayoutInflater.from(this@SearchStoryActivity).inflate(R.layout.flowlayout_textview, mFlowLayout, false) as TextView
                tv.text = s
                return tv
            }
        }
        mFlowLayout.adapter = flowAdapter
        mFlowLayout.setOnTagClickListener{ view,  position,  parent ->
            val string = flowData.get(position)
            if (!history.contains(string)) {
                history.add(string)
                SPUtil.saveDataList("search_history", history)
                historyAdapter.notifyDataSetChanged()
            }
            val intent=Intent(this,SearchResultActivity::class.java)
            intent.putExtra("search",flowData.get(position))
            startActivity(intent)
            // Returning true reports the tag click as handled.
            true
        }

        clean_all.setOnClickListener {
            // Only the confirm callback acts: it empties the list and saves the empty list, so the
            // stored history is cleared as well.
            UtilDialog.showWarningDialog(this, "取消", "确定", "你确定要清空搜索历史吗？", object: OnDialogOnclikListener() {
                override fun confirm() {
                    history.clear()
                    SPUtil.saveDataList("search_history", history)
                    historyAdapter.notifyDataSetChanged()
                }
            })
        }
    }
}
