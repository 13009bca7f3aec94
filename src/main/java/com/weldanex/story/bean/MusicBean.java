/*
 * Gson target for a nested track file, reached as getData().getInfo().getData(). Each level is a
 * nested class for one key. A level missing from the JSON makes its getter return null, so callers
 * walking the chain must handle that.
 */
package com.weldanex.story.bean;

import java.util.List;

/**
 * 一个分组的曲目文件 yinyue/<id>.json：data.info.data 是曲目列表。
 */
public class MusicBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private List<DataBean1> data;

            public List<DataBean1> getData() {
                return data;
            }

            public static class DataBean1 {
                private int id;
                private String url;
                private String title;
                /**
                 * Kept as the raw string from the JSON; nothing here parses it into a duration.
                 */
                private String time_len;

                public int getId() {
                    return id;
                }

                public String getUrl() {
                    return url;
                }

                public String getTitle() {
                    return title;
                }

                public String getTime_len() {
                    return time_len;
                }
            }
        }
    }
}
