// Stand-in for PictureSelector 2.x (com.luck.picture.lib): no registry serves it; hands on to the system picker.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    static Context appContext;
    /** Where the camera writes its photo (the camera's result carries no uri). */
    static Uri cameraUri;
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** mimeType: 0 all, 1 image, 2 video, 3 audio. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /**
     * Builds LocalMedia from the returned content uris, or from the camera's output uri. The
     * library instead reads a ready-made list from the intent, so paths here may be content uris
     * rather than file paths.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        } else if (cameraUri != null) {
            uris.add(cameraUri);
        }
        cameraUri = null;
        List<LocalMedia> list = new ArrayList<>();
        for (Uri uri : uris) {
            LocalMedia media = new LocalMedia();
            media.setPath("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
            String type = appContext == null ? null : appContext.getContentResolver().getType(uri);
            media.setPictureType(type != null ? type : typeOf(media.getPath()));
            list.add(media);
        }
        return list;
    }

    /** "image/jpeg"-style type from the file extension. */
    static String typeOf(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "mp4": case "3gp": case "mkv": case "webm": case "avi":
                return "video/" + ext;
            case "mp3": case "aac": case "amr": case "m4a": case "wav": case "ogg":
                return "audio/" + ext;
            case "png": case "gif": case "webp": case "bmp":
                return "image/" + ext;
            default:
                return "image/jpeg";
        }
    }

    /**
     * Hands the item to an outside viewer app, whereas the library opens its own preview screen.
     */
    public void externalPicturePreview(int position, List<LocalMedia> list) {
        view(list.get(position).getPath(), list.get(position).getPictureType());
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    private void view(String path, String type) {
        Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
