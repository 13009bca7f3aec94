// Stand-in for PictureSelector 2.x (com.luck.picture.lib): no registry serves it; hands on to the system picker.
package com.luck.picture.lib;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/** Keeps the options forResult uses, ignores the rest; forResult opens the system picker or camera for the chosen kind. */
public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int mimeType;
    private final boolean camera;
    private int selectionMode = PictureConfig.MULTIPLE, videoQuality;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    /**
     * These options have no effect here, whereas the library's own picker applies them. Only
     * selectionMode and videoQuality reach forResult.
     */
    public PictureSelectionModel theme(int v) { return this; }
    public PictureSelectionModel selectionMode(int v) { selectionMode = v; return this; }
    public PictureSelectionModel maxSelectNum(int v) { return this; }
    public PictureSelectionModel minSelectNum(int v) { return this; }
    public PictureSelectionModel imageSpanCount(int v) { return this; }
    public PictureSelectionModel previewImage(boolean v) { return this; }
    public PictureSelectionModel previewVideo(boolean v) { return this; }
    public PictureSelectionModel enablePreviewAudio(boolean v) { return this; }
    public PictureSelectionModel isCamera(boolean v) { return this; }
    public PictureSelectionModel isZoomAnim(boolean v) { return this; }
    public PictureSelectionModel enableCrop(boolean v) { return this; }
    public PictureSelectionModel compress(boolean v) { return this; }
    public PictureSelectionModel synOrAsy(boolean v) { return this; }
    public PictureSelectionModel glideOverride(int w, int h) { return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }
    public PictureSelectionModel isGif(boolean v) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean v) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean v) { return this; }
    public PictureSelectionModel showCropFrame(boolean v) { return this; }
    public PictureSelectionModel showCropGrid(boolean v) { return this; }
    public PictureSelectionModel openClickSound(boolean v) { return this; }
    public PictureSelectionModel selectionMedia(List<LocalMedia> v) { return this; }
    public PictureSelectionModel previewEggs(boolean v) { return this; }
    public PictureSelectionModel minimumCompressSize(int v) { return this; }
    public PictureSelectionModel videoQuality(int v) { videoQuality = v; return this; }

    /**
     * Unlike the library, which opens its own gallery screen, this starts the system picker or
     * camera, so crop, compression and selection-count limits are never applied.
     */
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
