/*
 * Gson target for a story list in which each item can turn itself into a StarrySky SongInfo for
 * playback. The field names must equal the JSON keys.
 */
package com.weldanex.story.bean;

import com.lzx.starrysky.SongInfo;

import java.util.List;

/**
 * story.json：items 是故事列表。
 */
public class BaoBaoGuShiBean {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String id;
        private String title;
        private String cover;
        private String url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        /**
         * Builds a new SongInfo on each call, mapping id, title, url and cover and leaving the
         * artist empty.
         */
        public SongInfo getSongInfo() {
            SongInfo songInfo = new SongInfo();
            songInfo.setSongId(id);
            songInfo.setSongName(title);
            songInfo.setSongUrl(url);
            songInfo.setSongCover(cover);
            songInfo.setArtist("");
            return songInfo;
        }
    }
}
