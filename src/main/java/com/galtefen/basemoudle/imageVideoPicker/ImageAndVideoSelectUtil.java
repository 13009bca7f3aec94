/*
 * Wraps the PictureSelector library so a user can pick or shoot photos and videos, and shows the
 * chosen media in a RecyclerView grid. A constructor stores the picker options and either wires a
 * GridImageAdapter to the given RecyclerView or, in the three-argument form, opens the picker at
 * once with no grid. Tapping the add cell asks for camera and storage permissions, then opens the
 * gallery or camera with the stored options. The result arrives only when the host forwards
 * onActivityResult here, which replaces the selection, tells the listener and refreshes the grid.
 */
package com.galtefen.basemoudle.imageVideoPicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtefen.basemoudle.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageAndVideoSelectUtil {

    /**
     * Set only by initRecyclerViewAdapter; it stays null after the three-argument constructor,
     * which is why onActivityResult checks it.
     */
    private GridImageAdapter adapter;
    private Activity activity;
    /**
     * Current selection; it starts as the list the caller hands in and is replaced wholesale by
     * onActivityResult.
     */
    private List<LocalMedia> mSelectList;
    private boolean mIsMultiple;
    /**
     * Passed unchanged to openGallery or openCamera; the first and third constructors fix it at 1.
     */
    private int mChooseMode;
    private int mMaxSelectNum;
    /**
     * Only the full constructor sets this; otherwise it stays false, which gives videoQuality 0.
     */
    private boolean mIsHighQuality;
    private boolean mIsCamera;
    private boolean mIsCompress;
    /**
     * True turns cropping on with a 1:1 ratio, a dimmed circle and no frame; false turns cropping
     * off, while a 16:9 ratio is still passed.
     */
    private boolean mIsCropCircle;
    private int mColumns;
    private RecyclerView mRecyclerView;
    private OnSelectedFinishListener mListener;

    /**
     * Grid form with fixed defaults: mode 1, camera cell on, compression on and no circle crop.
     * Multi-select follows the limit, so maxSelectNum 1 gives single mode and 9 gives multiple.
     * selectList and the RecyclerView must be non-null, because the adapter setup and item clicks
     * use them.
     */
    public ImageAndVideoSelectUtil( FragmentActivity activity, int maxSelectNum, List<LocalMedia> selectList, RecyclerView mRecyclerView, int columns, OnSelectedFinishListener listener) {
        this.activity = activity;
        this.mChooseMode = 1;
        this.mMaxSelectNum = maxSelectNum;
        this.mIsMultiple = maxSelectNum > 1;
        this.mIsCamera = true;
        this.mIsCropCircle = false;
        this.mIsCompress = true;
        this.mSelectList = selectList;
        this.mRecyclerView = mRecyclerView;
        this.mListener = listener;
        this.mColumns = columns;

        initRecyclerViewAdapter();
    }

    /**
     * Full form: each picker option, including video quality, comes from the caller, and the grid
     * is then wired the same way as in the first form.
     */
    public ImageAndVideoSelectUtil(FragmentActivity activity, int mChooseMode, int chooseType, int maxSelectNum, boolean isMultiple, boolean isCamera, boolean isCropCircle, boolean isCompress, List<LocalMedia> selectList, RecyclerView mRecyclerView, boolean mIsHighQuality, int columns, OnSelectedFinishListener listener) {

        this.activity = activity;
        this.mChooseMode = mChooseMode;
        this.mMaxSelectNum = maxSelectNum;
        this.mIsMultiple = isMultiple;
        this.mIsCamera = isCamera;
        this.mIsCropCircle = isCropCircle;
        this.mIsCompress = isCompress;
        this.mSelectList = selectList;
        this.mRecyclerView = mRecyclerView;
        this.mListener = listener;
        this.mIsHighQuality = mIsHighQuality;
        this.mColumns = columns;

        initRecyclerViewAdapter();

    }

    /**
     * Direct form with no grid: single selection, a fresh empty list, then an immediate permission
     * request and picker for type (1 gallery, 0 camera). This works because field initializers,
     * including onAddPicClickListener, run before the constructor body.
     */
    public ImageAndVideoSelectUtil(Activity activity, int type, OnSelectedFinishListener listener) {
        this.activity = activity;
        this.mChooseMode = 1;
        this.mMaxSelectNum = 2;
        this.mIsMultiple = false;
        this.mIsCamera = true;
        this.mIsCropCircle = false;
        this.mIsCompress = true;
        this.mSelectList = new ArrayList<>();
        this.mListener = listener;
        this.mColumns = 5;

        onAddPicClickListener.onAddPicClick(type);
    }

    /**
     * Tries the compressed path, then the crop path, checking each with isImageFile, and otherwise
     * returns the original path unchecked. A null media gives an empty string.
     */
    public static String getImagePath(LocalMedia image) {
        if (image == null) {
            return "";
        }
        String path = image.getCompressPath();

        if (!isImageFile(path)) {
            path = image.getCutPath();
        }

        if (!isImageFile(path)) {
            path = image.getPath();
        }
        return path;
    }

    /**
     * Decodes only the bounds, so no pixel memory is allocated; a file that cannot be decoded
     * leaves outWidth at -1 and gives false. Null, paths ending in "0" and strings starting with
     * "content" are rejected before any file access.
     */
    public static boolean isImageFile(String file) {
        if (file == null) return false;
        if (file.endsWith("0")) return false;
        if (file.startsWith("content")) return false;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        return options.outWidth != -1;
    }

    /**
     * Needs activity, mRecyclerView and mSelectList set first. The adapter gets the same list
     * object, caps the grid at mMaxSelectNum, and sends add-cell taps to onAddPicClickListener.
     */
    public void initRecyclerViewAdapter() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(activity, mColumns, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(activity, onAddPicClickListener);
        adapter.setList(mSelectList);
        adapter.setSelectMax(mMaxSelectNum);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The empty check guards get(position), where position comes from the adapter. The
                // mapped type picks an image preview over the whole list at that index (1), video
                // playback (2) or audio playback (3); any other value does nothing.
                if (mSelectList.size() > 0) {
                    LocalMedia media = mSelectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(activity).externalPicturePreview(position, mSelectList);
                            break;
                        case 2:
                            PictureSelector.create(activity).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(activity).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    /**
     * Builds PictureSelector/image/ under external storage, creates any missing folders and
     * returns the path with its trailing slash.
     */
    private String getCompressPath() {
        String compressPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PictureSelector/image/";
        File compressFile = new File(compressPath);
        compressFile.mkdirs();
        return compressPath;
    }

    /**
     * Used both by the adapter's add cell and by the direct constructor. Once permissions are
     * granted, type 1 opens the gallery, 0 opens the camera, and any other value does nothing.
     */
    private GridImageAdapter.OnAddPicClickListener onAddPicClickListener = new GridImageAdapter.OnAddPicClickListener() {

        @Override
        public void onAddPicClick(final int type) {

            RxPermissions rxPermission = new RxPermissions(activity);
            // All three permissions are requested together and the consumer gets true only if
            // every one is granted; on false no picker opens and no callback is made.
            rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                            if (aBoolean) {
                                // Both branches preselect mSelectList and use CHOOSE_REQUEST,
                                // which onActivityResult matches. The gallery branch allows
                                // free-style cropping and previewEggs; the camera branch turns
                                // both off.
                                if (type == 1) {
                                    // 相册
                                    PictureSelector.create(activity)
                                            .openGallery(mChooseMode)
                                            .theme(R.style.picture_default_style)
                                            .selectionMode(!mIsMultiple ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                                            .maxSelectNum(mMaxSelectNum)
                                            .minSelectNum(1)
                                            .imageSpanCount(4)
                                            .previewImage(true)
                                            .previewVideo(true)
                                            .enablePreviewAudio(true)
                                            .isCamera(mIsCamera)
                                            .isZoomAnim(true)
                                            .enableCrop(mIsCropCircle)
                                            .compress(mIsCompress)
                                            .synOrAsy(true)
                                            .glideOverride(160, 160)
                                            .withAspectRatio(mIsCropCircle ? 1 : 16, mIsCropCircle ? 1 : 9)
                                            .isGif(true)
                                            .freeStyleCropEnabled(true)
                                            .circleDimmedLayer(mIsCropCircle)
                                            .showCropFrame(!mIsCropCircle)
                                            .showCropGrid(false)
                                            .openClickSound(false)
                                            .selectionMedia(mSelectList)
                                            .previewEggs(true)
                                            .minimumCompressSize(100)
                                            .videoQuality(mIsHighQuality ? 1 : 0)
                                            .forResult(PictureConfig.CHOOSE_REQUEST);
                                } else if (type == 0) {
                                    // 单独拍照
                                    PictureSelector.create(activity)
                                            .openCamera(mChooseMode)
                                            .theme(R.style.picture_default_style)
                                            .maxSelectNum(mMaxSelectNum)
                                            .minSelectNum(1)
                                            .selectionMode(!mIsMultiple ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                                            .previewImage(true)
                                            .previewVideo(true)
                                            .enablePreviewAudio(true)
                                            .isCamera(mIsCamera)
                                            .enableCrop(mIsCropCircle)// 是否裁剪
                                            .compress(mIsCompress)// 是否压缩
                                            .glideOverride(160, 160)
                                            .isGif(true)// 是否显示gif图片
                                            .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                                            .circleDimmedLayer(mIsCropCircle)// 是否圆形裁剪
                                            .showCropFrame(!mIsCropCircle)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                            .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                            .openClickSound(false)// 是否开启点击声音
                                            .selectionMedia(mSelectList)// 是否传入已选图片
                                            .previewEggs(false)
                                            .minimumCompressSize(100)
                                            .videoQuality(mIsHighQuality ? 1 : 0)
                                            .forResult(PictureConfig.CHOOSE_REQUEST);
                                }
                            }
                        }
                    });
        }
    };

    /**
     * Must be forwarded from the host's onActivityResult, or picks are lost. Only RESULT_OK with
     * CHOOSE_REQUEST is handled: the new list replaces mSelectList, goes to the listener first,
     * then to the adapter when one exists.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    // The list from obtainMultipleResult is passed on as is; a null result still
                    // reaches the listener, while the adapter refresh below is skipped.
                    if (mListener != null) mListener.onSelected(mSelectList);
                    if (adapter != null && mSelectList != null) {
                        adapter.setList(mSelectList);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

}
