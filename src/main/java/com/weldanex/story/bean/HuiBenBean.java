/*
 * Gson target for picture-book data: result holds one entry per book, with name, image, brief,
 * content and resource URL. The snake_case field names are the JSON keys themselves, so renaming
 * one leaves it null after parsing.
 */
package com.weldanex.story.bean;

import java.util.List;

/**
 * 绘本列表（HuiBen.json）
 */
public class HuiBenBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String books_name;
        private String books_img;
        private String brief;
        private String books_content;
        private String resource_url;

        public String getBooks_name() {
            return books_name;
        }

        public String getBooks_img() {
            return books_img;
        }

        public String getBrief() {
            return brief;
        }

        public String getBooks_content() {
            return books_content;
        }

        public String getResource_url() {
            return resource_url;
        }
    }
}
