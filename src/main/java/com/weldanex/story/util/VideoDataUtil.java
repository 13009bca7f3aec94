/*
 * Loads five lists of `MySongInfo` entries from JSON and caches each one in its own static field
 * so other code can fetch it later. Each `deal…` method parses either the given file or, when the
 * file is missing or too small, a bundled JSON asset read through `SimulateNetAPI`. It stores the
 * result, and the matching getter returns whatever the last `deal…` call stored. Until a `deal…`
 * method has run, its getter returns an empty list.
 */
package com.weldanex.story.util;

import com.weldanex.story.bean.MySongInfo;
import com.galtefen.basemoudle.BaseApplication;
import com.galtefen.basemoudle.util.SimulateNetAPI;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class VideoDataUtil {

    /**
     * Holds the result of the latest `dealFile`; `getAllData` returns this same object, not a
     * copy.
     */
    private static List<MySongInfo> dataBeanList = new ArrayList<>();
    private static List<MySongInfo> erGeList = new ArrayList<>();
    private static List<MySongInfo> aqjyList = new ArrayList<>();
    private static List<MySongInfo> cygsList = new ArrayList<>();
    private static List<MySongInfo> jdgsList = new ArrayList<>();

    /**
     * Parses the main list, preferring `file` over the bundled `th.json`, and returns the list it
     * stored.
     */
    public static List<MySongInfo> dealFile(File file) {
        // Empties the list object returned by the previous call, so a caller still holding it sees
        // it become empty before the field is replaced.
        dataBeanList.clear();
        Gson gson = new Gson();
        // `File.length()` returns 0 for a file that does not exist, so a missing path, like any
        // file under 2000 bytes, falls back to the bundled asset.
        if (file == null || file.length() < 2000) {
            dataBeanList = gson.fromJson(SimulateNetAPI.getOriginalFundData(BaseApplication.Companion.getInstance(), "th.json"), new TypeToken<List<MySongInfo>>() {
            }.getType());
        } else {
            try {
                // The field is replaced by the new list Gson builds, not filled in place.
                dataBeanList = gson.fromJson(SimulateNetAPI.convertStreamToString(new FileInputStream(file)), new TypeToken<List<MySongInfo>>() {
                }.getType());
            } catch (FileNotFoundException e) {
                // If the file cannot be opened, the field keeps the list that was just cleared, so
                // this call and `getAllData` both return an empty list.
                e.printStackTrace();
            }
        }
        return dataBeanList;
    }

    public static List<MySongInfo> getAllData() {
        return dataBeanList;
    }

    /**
     * Same pattern as `dealFile`, caching into `erGeList` with fallback asset `txb_eg.json`.
     */
    public static List<MySongInfo> dealErGeFile(File file) {
        erGeList.clear();
        Gson gson = new Gson();
        if (file == null || file.length() < 2000) {
            erGeList = gson.fromJson(SimulateNetAPI.getOriginalFundData(BaseApplication.Companion.getInstance(), "txb_eg.json"), new TypeToken<List<MySongInfo>>() {
            }.getType());
        } else {
            try {
                erGeList = gson.fromJson(SimulateNetAPI.convertStreamToString(new FileInputStream(file)), new TypeToken<List<MySongInfo>>() {
                }.getType());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return erGeList;
    }

    public static List<MySongInfo> getErGeData() {
        return erGeList;
    }

    /**
     * Same pattern as `dealFile`, caching into `aqjyList` with fallback asset `txb_aqjy.json`.
     */
    public static List<MySongInfo> dealAqjyListFile(File file) {
        aqjyList.clear();
        Gson gson = new Gson();
        if (file == null || file.length() < 2000) {
            aqjyList = gson.fromJson(SimulateNetAPI.getOriginalFundData(BaseApplication.Companion.getInstance(), "txb_aqjy.json"), new TypeToken<List<MySongInfo>>() {
            }.getType());
        } else {
            try {
                aqjyList = gson.fromJson(SimulateNetAPI.convertStreamToString(new FileInputStream(file)), new TypeToken<List<MySongInfo>>() {
                }.getType());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return aqjyList;
    }

    public static List<MySongInfo> getAqjyListData() {
        return aqjyList;
    }

    /**
     * Same pattern as `dealFile`, caching into `cygsList` with fallback asset `txb_cygs.json`.
     */
    public static List<MySongInfo> dealCygsListListFile(File file) {
        cygsList.clear();
        Gson gson = new Gson();
        if (file == null || file.length() < 2000) {
            cygsList = gson.fromJson(SimulateNetAPI.getOriginalFundData(BaseApplication.Companion.getInstance(), "txb_cygs.json"), new TypeToken<List<MySongInfo>>() {
            }.getType());
        } else {
            try {
                cygsList = gson.fromJson(SimulateNetAPI.convertStreamToString(new FileInputStream(file)), new TypeToken<List<MySongInfo>>() {
                }.getType());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return cygsList;
    }

    public static List<MySongInfo> getCygsListData() {
        return cygsList;
    }

    /**
     * Like dealFile, but it keeps jdgsList and falls back to txb_gs.json.
     */
    public static List<MySongInfo> dealJdgsListFile(File file) {
        jdgsList.clear();
        Gson gson = new Gson();
        if (file == null || file.length() < 2000) {
            jdgsList = gson.fromJson(SimulateNetAPI.getOriginalFundData(BaseApplication.Companion.getInstance(), "txb_gs.json"), new TypeToken<List<MySongInfo>>() {
            }.getType());
        } else {
            try {
                jdgsList = gson.fromJson(SimulateNetAPI.convertStreamToString(new FileInputStream(file)), new TypeToken<List<MySongInfo>>() {
                }.getType());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return jdgsList;
    }

    /**
     * Returns the list from the latest `dealJdgsListFile` call, or the initial empty list if it
     * has not run.
     */
    public static List<MySongInfo> getJdgsListData() {
        return jdgsList;
    }
}
