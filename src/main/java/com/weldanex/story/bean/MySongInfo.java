package com.weldanex.story.bean;

import com.lzx.starrysky.SongInfo;

/**
 * One story or video as stored in the bundled JSON (keys are the field names).
 */
public class MySongInfo {
    public String objectId;
    public String songName;
    public String songUrl;
    public String songCover;
    public String artist;
    // 免费故事的分类 0..5，见 AudioDataUtil.TYPES
    public int category;

    public String getObjectId() {
        return objectId;
    }

    public String getSongName() {
        return songName;
    }

    public String getSongCover() {
        return songCover;
    }

    public String getArtist() {
        return artist;
    }

    public SongInfo getSongInfo() {
        SongInfo songInfo = new SongInfo();
        songInfo.setSongId(objectId);
        songInfo.setSongUrl(songUrl);
        songInfo.setSongName(songName);
        songInfo.setArtist(artist);
        songInfo.setSongCover(songCover);
        return songInfo;
    }
}
