/*
 * Callback receiving the media list once a selection is finished.
 */
package com.galtefen.basemoudle.imageVideoPicker;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface OnSelectedFinishListener {
    void onSelected(List<LocalMedia> list);
}
