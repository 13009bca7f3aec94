/*
 * Keeps the education stories in one private static list, which dealFile fills from the bundled
 * file. Each of the four named getters filters that list by one type value through getTypeData.
 * getSongInfosConvert maps the beans to player SongInfo objects in order. Unlike
 * AudioDataUtil.dealFile, no bus event is posted after a refill.
 */
package com.weldanex.story.util;

import com.weldanex.story.bean.MyJiaoYuSongInfo;
import com.galtefen.basemoudle.BaseApplication;
import com.galtefen.basemoudle.util.SimulateNetAPI;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 教育故事: the bundled stories of audio_jiaoyu.json, kept after dealFile has run.
 */
public class AudioJaioYuDataUtil {
    private static final List<MyJiaoYuSongInfo> allList = new ArrayList<>();

    public static synchronized void dealFile() {
        List<MyJiaoYuSongInfo> list = new Gson().fromJson(SimulateNetAPI.getOriginalFundData(BaseApplication.Companion.getInstance(), "audio_jiaoyu.json"),
                new TypeToken<List<MyJiaoYuSongInfo>>() {
                }.getType());
        // Clearing and then refilling keeps the same list object that getHomeData hands out.
        allList.clear();
        allList.addAll(list);
    }

    public static List<MyJiaoYuSongInfo> getHomeData() {
        // Returns the internal list itself, so a caller holding it sees later refills.
        return allList;
    }

    public static List<MyJiaoYuSongInfo> getQiMeng() {
        return getTypeData(0);
    }

    public static List<MyJiaoYuSongInfo> getJiaoYuData() {
        return getTypeData(1);
    }

    public static List<MyJiaoYuSongInfo> getErTongData() {
        return getTypeData(2);
    }

    public static List<MyJiaoYuSongInfo> getJingDianData() {
        return getTypeData(3);
    }

    private static List<MyJiaoYuSongInfo> getTypeData(int type) {
        // Builds a new list each time, in file order; a type with no stories gives an empty list.
        List<MyJiaoYuSongInfo> list = new ArrayList<>();
        for (MyJiaoYuSongInfo info : allList) {
            if (info.type == type) {
                list.add(info);
            }
        }
        return list;
    }

    public static List<SongInfo> getSongInfosConvert(List<MyJiaoYuSongInfo> list) {
        List<SongInfo> songInfos = new ArrayList<>();
        for (MyJiaoYuSongInfo info : list) {
            songInfos.add(info.getSongInfo());
        }
        return songInfos;
    }
}
