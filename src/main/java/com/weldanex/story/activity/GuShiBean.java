/*
 * Holds one parsed record as three nested levels: the top object carries item-level fields and one
 * ListBean, ListBean carries paging fields and a list of DataBean entries, and each DataBean can
 * carry a list of PlistBean entries. Every class here only stores values through plain getters and
 * setters, with no checks or defaults. Numbers are boxed Integer, so a missing value stays null,
 * and reading one into an int without a null check throws NullPointerException.
 */
package com.weldanex.story.activity;

import java.util.List;

public class GuShiBean {
    private Integer id;
    private String name;
    private Integer method;
    private String tvYear;
    private String score;
    private String area;
    private String desc;
    private String cattype;
    private Integer tracks;
    private Integer playcnt;
    private Integer isend;
    private String pic_v;
    private String pic;
    private String cdnhost;
    /**
     * A single ListBean object, not a collection; the entries themselves are in its data field.
     */
    private ListBean list;

    @Override
    public String toString() {
        // ListBean does not override toString, so the list part prints as a class name and hash,
        // not its contents.
        return "GuShiBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", method=" + method +
                ", tvYear='" + tvYear + '\'' +
                ", score='" + score + '\'' +
                ", area='" + area + '\'' +
                ", desc='" + desc + '\'' +
                ", cattype='" + cattype + '\'' +
                ", tracks=" + tracks +
                ", playcnt=" + playcnt +
                ", isend=" + isend +
                ", pic_v='" + pic_v + '\'' +
                ", pic='" + pic + '\'' +
                ", cdnhost='" + cdnhost + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * Returns null when the id was never set, for example when a source left it out.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getMethod() {
        return method;
    }

    public void setMethod(Integer method) {
        this.method = method;
    }

    public String getTvYear() {
        return tvYear;
    }

    public void setTvYear(String tvYear) {
        this.tvYear = tvYear;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCattype() {
        return cattype;
    }

    public void setCattype(String cattype) {
        this.cattype = cattype;
    }

    public Integer getTracks() {
        return tracks;
    }

    public void setTracks(Integer tracks) {
        this.tracks = tracks;
    }

    public Integer getPlaycnt() {
        return playcnt;
    }

    public void setPlaycnt(Integer playcnt) {
        this.playcnt = playcnt;
    }

    public Integer getIsend() {
        return isend;
    }

    public void setIsend(Integer isend) {
        this.isend = isend;
    }

    public String getPic_v() {
        return pic_v;
    }

    public void setPic_v(String pic_v) {
        this.pic_v = pic_v;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCdnhost() {
        return cdnhost;
    }

    public void setCdnhost(String cdnhost) {
        this.cdnhost = cdnhost;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * Paging information sits next to the page's entries; hasmore and curpage are Integers, so
     * checking whether more pages exist needs a null check and a value comparison, not a boolean
     * test.
     */
    public static class ListBean {
        private String listtype;
        private Integer curpage;
        private Integer hasmore;
        /**
         * May be null when no entries were given, so callers should check before iterating.
         */
        private List<DataBean> data;

        public String getListtype() {
            return listtype;
        }

        public void setListtype(String listtype) {
            this.listtype = listtype;
        }

        public Integer getCurpage() {
            return curpage;
        }

        public void setCurpage(Integer curpage) {
            this.curpage = curpage;
        }

        public Integer getHasmore() {
            return hasmore;
        }

        public void setHasmore(Integer hasmore) {
            this.hasmore = hasmore;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One entry on a page; it has its own id and name separate from the enclosing GuShiBean's.
         */
        public static class DataBean {
            private Integer id;
            private String restype;
            private Integer method;
            private String artist;
            private String name;
            private String pic;
            private Integer playcnt;
            private Integer aid;
            /**
             * Kept as a String exactly as received; nothing here checks its format.
             */
            private String audio;
            private Integer acolid;
            /**
             * Null when the entry has no PlistBean list; the list is stored as given, with no
             * copy.
             */
            private List<PlistBean> plist;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getRestype() {
                return restype;
            }

            public void setRestype(String restype) {
                this.restype = restype;
            }

            public Integer getMethod() {
                return method;
            }

            public void setMethod(Integer method) {
                this.method = method;
            }

            public String getArtist() {
                return artist;
            }

            public void setArtist(String artist) {
                this.artist = artist;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public Integer getPlaycnt() {
                return playcnt;
            }

            public void setPlaycnt(Integer playcnt) {
                this.playcnt = playcnt;
            }

            public Integer getAid() {
                return aid;
            }

            public void setAid(Integer aid) {
                this.aid = aid;
            }

            public String getAudio() {
                return audio;
            }

            public void setAudio(String audio) {
                this.audio = audio;
            }

            public Integer getAcolid() {
                return acolid;
            }

            public void setAcolid(Integer acolid) {
                this.acolid = acolid;
            }

            public List<PlistBean> getPlist() {
                return plist;
            }

            public void setPlist(List<PlistBean> plist) {
                this.plist = plist;
            }

            /**
             * Each PlistBean pairs two Integer values, vc and vq, with a url String; none of the
             * three is checked or required.
             */
            public static class PlistBean {
                private Integer vc;
                private Integer vq;
                private String url;

                public Integer getVc() {
                    return vc;
                }

                public void setVc(Integer vc) {
                    this.vc = vc;
                }

                public Integer getVq() {
                    return vq;
                }

                public void setVq(Integer vq) {
                    this.vq = vq;
                }

                /**
                 * May be null or empty; this class enforces nothing about the value.
                 */
                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
