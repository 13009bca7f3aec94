/*
 * Maps a StarrySky SongInfo to a LitePal row and back, so a favourite survives restarts. The
 * constructor copies the song's fields in, and songInfo() builds a player SongInfo from them
 * again.
 */
package com.weldanex.story.bean;

import com.lzx.starrysky.SongInfo;

import org.litepal.crud.LitePalSupport;

/** A favourite song, stored by LitePal; songId is the column the favourite checks query. */
public class MySongFacoritesSave extends LitePalSupport {
    private String songId;
    private String songUrl;
    private String songName;
    private String artist;
    private String songCover;
    private long duration;

    public MySongFacoritesSave() {
    }

    /**
     * A null duration is stored as 0, since the column is a primitive long.
     */
    public MySongFacoritesSave(SongInfo songInfo, Long duration) {
        songId = songInfo.getSongId();
        songUrl = songInfo.getSongUrl();
        songName = songInfo.getSongName();
        artist = songInfo.getArtist();
        songCover = songInfo.getSongCover();
        this.duration = duration == null ? 0 : duration;
    }

    /**
     * Each call returns a new SongInfo, so changing it does not change this row.
     */
    public SongInfo songInfo() {
        SongInfo info = new SongInfo();
        info.setSongId(songId);
        info.setSongUrl(songUrl);
        info.setSongName(songName);
        info.setArtist(artist);
        info.setSongCover(songCover);
        info.setDuration(duration);
        return info;
    }
}
