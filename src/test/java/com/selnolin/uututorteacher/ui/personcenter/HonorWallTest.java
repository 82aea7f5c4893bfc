/*
 * Drives the honour wall screen for job J10 against the test server. The helpers read the photo
 * grid's cells by position, wait for a given cell count and count the server's honour rows whose
 * uid is 1001. The single test checks three things: the grid shows the pictures plus a trailing
 * add tile, a picture opens in the full-size pager, and pictures can be added by camera and by
 * gallery through the action sheet and then deleted. After each step it compares the grid size
 * with the server count.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.JsonElement;
import com.selnolin.uututorteacher.JobTest;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.widget.bigimage.ImagePagerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

public class HonorWallTest extends JobTest {

    static View cell(HonorWall wall, int i, int id) {
        RecyclerView grid = (RecyclerView) wall.findViewById(R.id.rlv_subphoto);
        // i counts only the children the grid has laid out, so it can address only cells that are
        // already bound.
        return grid.getChildAt(i).findViewById(id);
    }

    static int cells(HonorWall wall) {
        return ((RecyclerView) wall.findViewById(R.id.rlv_subphoto)).getChildCount();
    }

    /** Waits until the grid shows n cells (it is laid out a frame after the list arrives). */
    static void awaitCells(final HonorWall wall, final int n) {
        // Polls until the count matches, because the list reaches the grid from the server
        // asynchronously.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return cells(wall) == n;
            }
        });
    }

    static int honours() {
        int n = 0;
        // Only rows with uid 1001 are counted, so other users' honours in the server state do not
        // change the number.
        for (JsonElement h : server.state().getAsJsonArray("honours")) if ("1001".equals(h.getAsJsonObject().get("uid").getAsString())) n++;
        return n;
    }

    /** Taps the add tile, picks the sheet's item and returns the Intent the app sent for a result. */
    static ShadowActivity.IntentForResult add(HonorWall wall, int item) {
        // The add tile is the grid's last cell, at cells(wall) - 1.
        click(cell(wall, cells(wall) - 1, R.id.iv_item_apply_img));
        // item is the sheet row's position; in the test below, 0 leads to the camera and 1 to the
        // gallery.
        shadowOf((ListView) PerCenterTest.dialog(ActionSheetDialog.class).findViewById(android.R.id.list)).performItemClick(item);
        return PersonInfoTest.sent(wall);
    }

    /** J10: two pictures and the add tile; view one large; add by camera and by gallery; delete one. */
    @Test
    public void honourWallListsAddsViewsAndDeletes() throws Exception {
        // Camera permission is granted first, so a permission check does not stop the camera path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(PersonInfoTest.profile(), R.id.lay_honor_pinfo);
        final HonorWall wall = follow(HonorWall.class);
        // Three cells: the two seeded pictures and the add tile.
        awaitCells(wall, 3);
        // The add tile at index 2 keeps its delete badge invisible.
        assertEquals(View.INVISIBLE, cell(wall, 2, R.id.iv_item_apply_img_del).getVisibility());

        click(cell(wall, 1, R.id.iv_item_apply_img));
        ImagePagerActivity pager = follow(ImagePagerActivity.class);
        // "2/2" is the second of two pictures, which matches the tapped index 1.
        assertEquals("2/2", PerCenterTest.text(pager, R.id.tv_indicator_pager));
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.vp_image_pager)).getCurrentItem());
        assertEquals(server.baseUrl() + "/data/upload/honor/4001.png", pager.getIntent().getStringArrayExtra("image_urls")[1]);

        ShadowActivity.IntentForResult camera = add(wall, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The camera result carries the bitmap in the "data" extra; a 60 by 40 red bitmap is
        // enough for the upload.
        shadowOf(wall).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        awaitServer();
        // The server count goes from 2 to 3, and the grid goes from 3 to 4 cells.
        assertEquals(3, honours());
        awaitCells(wall, 4);

        ShadowActivity.IntentForResult gallery = add(wall, 1);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File picture = new File(wall.getFilesDir(), "honour.png");
        ImageIO.write(new BufferedImage(50, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        Uri picked = Uri.parse("content://media/external/images/media/31");
        // The content Uri is mapped to the PNG's bytes, so the app reads a real image when it
        // opens the picked Uri.
        shadowOf(wall.getContentResolver()).registerInputStream(picked, new FileInputStream(picture));
        shadowOf(wall).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Five cells: four pictures plus the add tile.
        awaitCells(wall, 5);
        assertEquals(4, honours());

        // Deleting the first picture lowers both the server count and the grid by one.
        click(cell(wall, 0, R.id.iv_item_apply_img_del));
        assertEquals("删除成功", toast());
        assertEquals(3, honours());
        awaitCells(wall, 4);
    }
}
