package com.weldanex.story.bean;

import com.lzx.starrysky.SongInfo;

/**
 * One education story as stored in audio_jiaoyu.json (keys are the field names).
 */
public class MyJiaoYuSongInfo {
    public String id;
    public String name;
    public String url;
    public String cover;
    // 启蒙 0, 教育 1, 儿童 2, 经典 3
    public int type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public SongInfo getSongInfo() {
        SongInfo songInfo = new SongInfo();
        songInfo.setSongId(id);
        songInfo.setSongUrl(url);
        songInfo.setSongName(name);
        songInfo.setSongCover(cover);
        return songInfo;
    }
}
