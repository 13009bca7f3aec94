// Stand-in for PictureSelector 2.x (com.luck.picture.lib): no registry serves it; hands on to the system picker.
package com.luck.picture.lib;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** Keeps the options; forResult opens the system picker or camera for the chosen kind. */
public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int mimeType;
    private final boolean camera;
    private int themeStyleId, selectionMode = PictureConfig.MULTIPLE, maxSelectNum = 9, minSelectNum, imageSpanCount = 4;
    private int overrideWidth, overrideHeight, aspectRatioX, aspectRatioY, minimumCompressSize, videoQuality;
    private boolean previewImage, previewVideo, enablePreviewAudio, isCamera, zoomAnim, enableCrop, compress, synOrAsy;
    private boolean gif, freeStyleCropEnabled, circleDimmedLayer, showCropFrame, showCropGrid, openClickSound, previewEggs;
    private List<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel theme(int v) { themeStyleId = v; return this; }
    public PictureSelectionModel selectionMode(int v) { selectionMode = v; return this; }
    public PictureSelectionModel maxSelectNum(int v) { maxSelectNum = v; return this; }
    public PictureSelectionModel minSelectNum(int v) { minSelectNum = v; return this; }
    public PictureSelectionModel imageSpanCount(int v) { imageSpanCount = v; return this; }
    public PictureSelectionModel previewImage(boolean v) { previewImage = v; return this; }
    public PictureSelectionModel previewVideo(boolean v) { previewVideo = v; return this; }
    public PictureSelectionModel enablePreviewAudio(boolean v) { enablePreviewAudio = v; return this; }
    public PictureSelectionModel isCamera(boolean v) { isCamera = v; return this; }
    public PictureSelectionModel isZoomAnim(boolean v) { zoomAnim = v; return this; }
    public PictureSelectionModel enableCrop(boolean v) { enableCrop = v; return this; }
    public PictureSelectionModel compress(boolean v) { compress = v; return this; }
    public PictureSelectionModel synOrAsy(boolean v) { synOrAsy = v; return this; }
    public PictureSelectionModel glideOverride(int w, int h) { overrideWidth = w; overrideHeight = h; return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { aspectRatioX = x; aspectRatioY = y; return this; }
    public PictureSelectionModel isGif(boolean v) { gif = v; return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean v) { freeStyleCropEnabled = v; return this; }
    public PictureSelectionModel circleDimmedLayer(boolean v) { circleDimmedLayer = v; return this; }
    public PictureSelectionModel showCropFrame(boolean v) { showCropFrame = v; return this; }
    public PictureSelectionModel showCropGrid(boolean v) { showCropGrid = v; return this; }
    public PictureSelectionModel openClickSound(boolean v) { openClickSound = v; return this; }
    public PictureSelectionModel selectionMedia(List<LocalMedia> v) { selectionMedia = v; return this; }
    public PictureSelectionModel previewEggs(boolean v) { previewEggs = v; return this; }
    public PictureSelectionModel minimumCompressSize(int v) { minimumCompressSize = v; return this; }
    public PictureSelectionModel videoQuality(int v) { videoQuality = v; return this; }

    public void forResult(int requestCode) {
        Intent intent;
        if (camera && mimeType == 2) {
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoQuality);
        } else if (camera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            PictureSelector.cameraUri = selector.activity.getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, PictureSelector.cameraUri);
        } else {
            String type = mimeType == 1 ? "image/*" : mimeType == 2 ? "video/*" : mimeType == 3 ? "audio/*" : "*/*";
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE);
        }
        selector.activity.startActivityForResult(intent, requestCode);
    }
}
