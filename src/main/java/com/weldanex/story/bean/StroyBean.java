/*
 * Holds one story of an album as read from its JSON file, and turns it into the SongInfo the
 * player queues.
 */
package com.weldanex.story.bean;

import com.lzx.starrysky.SongInfo;

/**
 * 专辑里的一个故事。
 */
public class StroyBean {
    private String id;
    private String name;
    private String url;
    private String cover;

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public SongInfo getSongInfo() {
        SongInfo songInfo = new SongInfo();
        songInfo.setSongId(id);
        songInfo.setSongName(name);
        songInfo.setSongUrl(url);
        songInfo.setSongCover(cover);
        // Artist is set to an empty string rather than left unset, since these entries carry no
        // artist.
        songInfo.setArtist("");
        return songInfo;
    }
}
