// Stand-in for PictureSelector 2.x (com.luck.picture.lib): no registry serves it; hands on to the system picker.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    /** 1 image, 2 video, 3 audio (the same numbers openGallery/openCamera take). */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) return 2;
        if (pictureType != null && pictureType.startsWith("audio")) return 3;
        return 1;
    }
}
