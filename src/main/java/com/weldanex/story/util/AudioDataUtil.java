/*
 * Holds the free stories in one static list, which dealFile fills from the bundled file and every
 * getter reads. After each refill it posts code 888888 on RxBus, so subscribers can read the list
 * again. getTypeData filters the stories by category, and getSongInfosConvert turns the beans into
 * player SongInfo objects.
 */
package com.weldanex.story.util;

import com.weldanex.story.bean.MySongInfo;
import com.galtefen.basemoudle.BaseApplication;
import com.galtefen.basemoudle.rxbus.RxBus;
import com.galtefen.basemoudle.util.SimulateNetAPI;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费故事: the bundled stories of audio_story.json, kept after dealFile has run.
 */
public class AudioDataUtil {
    public static final String[] TYPES = {"格林童话", "经典故事", "成语故事", "动物故事", "故事汇", "十二生肖"};

    // Kotlin reads this field as AudioDataUtil.allData; Java calls getAllData().
    public static final List<MySongInfo> allData = new ArrayList<>();

    public static synchronized void dealFile() {
        List<MySongInfo> list = new Gson().fromJson(SimulateNetAPI.getOriginalFundData(BaseApplication.Companion.getInstance(), "audio_story.json"),
                new TypeToken<List<MySongInfo>>() {
                }.getType());
        // Clearing and refilling keeps the same list instance, so any reference already handed out
        // sees the new stories.
        allData.clear();
        allData.addAll(list);
        RxBus.getDefault().post(888888, "");
    }

    public static List<MySongInfo> getAllData() {
        return allData;
    }

    public static List<MySongInfo> getHomeData() {
        // Returns the shared list itself, not a copy.
        return allData;
    }

    public static List<MySongInfo> getBannerData() {
        // Returns a view backed by allData with at most three items: 10 stories give the first 3,
        // 2 stories give both, and none gives an empty list.
        return allData.subList(0, Math.min(3, allData.size()));
    }

    /**
     * Stories of one category, type being the index in TYPES.
     */
    public static List<MySongInfo> getTypeData(int type) {
        // Builds a new list on each call; a type outside 0..5 gives an empty list.
        List<MySongInfo> list = new ArrayList<>();
        for (MySongInfo info : allData) {
            if (info.category == type) {
                list.add(info);
            }
        }
        return list;
    }

    public static List<SongInfo> getSongInfos() {
        return getSongInfosConvert(getHomeData());
    }

    public static List<SongInfo> getSongInfosConvert(List<MySongInfo> list) {
        // Keeps the input order and builds a new SongInfo for each bean, so item i of the result
        // is story i of the input.
        List<SongInfo> songInfos = new ArrayList<>();
        for (MySongInfo info : list) {
            songInfos.add(info.getSongInfo());
        }
        return songInfos;
    }
}
