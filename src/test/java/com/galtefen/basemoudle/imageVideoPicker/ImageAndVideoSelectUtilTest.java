/*
 * Drives the image-and-video picker on a Robolectric activity. A grid cell click, once camera and
 * storage permissions are granted, launches a GET_CONTENT chooser. The result intent fed back
 * through onActivityResult becomes a LocalMedia list that is handed to the callback and shown as
 * grid cells. setUp builds a fresh activity and util for each test, and the callback writes into
 * selected, which stays null until a result is accepted.
 */
package com.galtefen.basemoudle.imageVideoPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageAndVideoSelectUtilTest {
    private FragmentActivity activity;
    private RecyclerView rv;
    private ImageAndVideoSelectUtil util;
    /**
     * Holds the last list passed to the util's callback; null means the callback never ran, which
     * otherCodeOrCancelChangesNothing relies on.
     */
    private List<LocalMedia> selected;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        rv = new RecyclerView(activity);
        activity.setContentView(rv);
        util = new ImageAndVideoSelectUtil(activity, 9, new ArrayList<>(), rv, 4, list -> selected = list);
    }

    /**
     * Grants camera and both storage permissions on the shadow application; without this the click
     * only asks for permissions, as withoutPermissionsNothingOpens shows.
     */
    private void grant() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * A RecyclerView creates no child views until it is measured and laid out, so this forces a
     * 480 by 800 pass and returns how many cells are attached. Before any selection that is 1;
     * after two picks it is 3, the two media plus the trailing cell.
     */
    private int layoutCells() {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.getChildCount();
    }

    /**
     * Builds a result like the one a multi-select chooser returns: two file URIs in ClipData,
     * a.jpg then b.mp4, and no single data URI. The test expects their order to be kept, the path
     * taken from each file URI and a MIME type derived from each extension.
     */
    private static Intent result() {
        ClipData clip = ClipData.newRawUri("媒体", Uri.parse("file:///sdcard/DCIM/a.jpg"));
        clip.addItem(new ClipData.Item(Uri.parse("file:///sdcard/DCIM/b.mp4")));
        Intent data = new Intent();
        data.setClipData(clip);
        return data;
    }

    @Test
    public void addCellOpensGalleryAndResultFillsGrid() {
        grant();
        assertEquals(1, layoutCells());
        rv.getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        assertEquals("image/*", started.intent.getType());
        assertTrue(started.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        assertEquals(PictureConfig.CHOOSE_REQUEST, started.requestCode);

        util.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, result());
        assertEquals(2, selected.size());
        assertEquals("/sdcard/DCIM/a.jpg", selected.get(0).getPath());
        assertEquals("image/jpeg", selected.get(0).getPictureType());
        assertEquals("video/mp4", selected.get(1).getPictureType());
        assertEquals(3, layoutCells());

        // 点视频格：交给系统播放
        rv.getChildAt(1).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
    }

    @Test
    public void typeConstructorOpensSingleGallery() {
        grant();
        new ImageAndVideoSelectUtil(activity, 1, list -> selected = list);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, started.getAction());
        // With a default of true this fails unless EXTRA_ALLOW_MULTIPLE is explicitly false; no
        // cell click is needed because this constructor opens the gallery itself.
        assertFalse(started.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
    }

    @Test
    public void otherCodeOrCancelChangesNothing() {
        // A foreign request code and a cancelled result are both ignored: the callback never runs
        // and the grid keeps its single cell.
        util.onActivityResult(1234, Activity.RESULT_OK, result());
        util.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_CANCELED, result());
        assertNull(selected);
        assertEquals(1, layoutCells());
    }

    @Test
    public void withoutPermissionsNothingOpens() {
        layoutCells();
        rv.getChildAt(0).performClick();
        // 只弹出权限申请，不打开相册
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // An empty queue after the permission request shows that no gallery intent followed it.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
