// Stand-in for the StarrySky audio library (com.lzx.starrysky): no registry serves it.
package com.lzx.starrysky;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/** One song of a play queue. */
public class SongInfo implements Parcelable {
    private String songId = "";
    private String songUrl = "";
    private String songName = "";
    private String artist = "";
    private String songCover = "";
    private Long duration = -1L;
    private Bitmap coverBitmap;

    public SongInfo() {
    }

    protected SongInfo(Parcel in) {
        songId = in.readString();
        songUrl = in.readString();
        songName = in.readString();
        artist = in.readString();
        songCover = in.readString();
        duration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(songId);
        dest.writeString(songUrl);
        dest.writeString(songName);
        dest.writeString(artist);
        dest.writeString(songCover);
        dest.writeLong(duration == null ? -1L : duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SongInfo> CREATOR = new Creator<SongInfo>() {
        @Override
        public SongInfo createFromParcel(Parcel in) {
            return new SongInfo(in);
        }

        @Override
        public SongInfo[] newArray(int size) {
            return new SongInfo[size];
        }
    };

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getSongCover() {
        return songCover;
    }

    public void setSongCover(String songCover) {
        this.songCover = songCover;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    /**
     * Nothing in this stub sets the bitmap, so it is always null and is not written to the parcel,
     * unlike the library, where a song's cover bitmap can be set.
     */
    public Bitmap getCoverBitmap() {
        return coverBitmap;
    }
}
