/*
 * Holds one album's display data in five private string fields that only getters read; nothing in
 * this class assigns them, so each getter returns null until something outside fills the fields.
 */
package com.weldanex.story.bean;

/**
 * 一个专辑：封面、名称、副标题、简介，from 是它的故事文件（xq_content/ 下的文件名）。
 */
public class StroyMoreBean {
    private String albumName;
    private String albumSubTitle;
    private String albumIntroduction;
    private String albumCover;
    private String from;

    public String getAlbumName() {
        return albumName;
    }

    public String getAlbumSubTitle() {
        return albumSubTitle;
    }

    public String getAlbumIntroduction() {
        return albumIntroduction;
    }

    public String getAlbumCover() {
        return albumCover;
    }

    public String getFrom() {
        return from;
    }
}
