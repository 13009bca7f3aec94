/*
 * Mirrors the three levels of nesting in a music group file, so Gson can parse the whole file in
 * one call. A caller walks getData().getInfo().getData() to reach the group list. The fields are
 * private and have only getters, so Gson fills them by reflection. A key missing from the file
 * leaves its field null, or 0 for the ints.
 */
package com.weldanex.story.bean;

import java.util.List;

/**
 * 音乐分组文件 yinyue/*.json：data.info.data 是分组列表。
 */
public class YinYueBean {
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

            /**
             * One group exactly as read from the file; nothing here is derived or checked.
             */
            public static class DataBean1 {
                private int id;
                private String name;
                private String content;
                private int count;
                private String image;
                private String banner;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getContent() {
                    return content;
                }

                public int getCount() {
                    return count;
                }

                public String getImage() {
                    return image;
                }

                public String getBanner() {
                    return banner;
                }
            }
        }
    }
}
