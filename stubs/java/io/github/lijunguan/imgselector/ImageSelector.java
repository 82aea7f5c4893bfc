// A small working stand-in for the ImageSelector library (io.github.lijunguan.imgselector): only the members this app calls.
// startSelect opens album.AlbumActivity for result REQUEST_SELECT_IMAGE (4132); it answers RESULT_OK with the
// chosen file paths in the ArrayList<String> extra SELECTED_RESULT ("selected_result").
package io.github.lijunguan.imgselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.github.lijunguan.imgselector.album.AlbumActivity;

/**
 * The shared instance keeps settings across calls. startSelect sends the latest ones, with a limit
 * of 1 outside MULTI_MODE and at least 1 within it, and casts the context to Activity.
 */
public class ImageSelector {

    public static final int REQUEST_SELECT_IMAGE = 4132;
    public static final String SELECTED_RESULT = "selected_result";
    public static final int MULTI_MODE = 1;

    private static ImageSelector instance;

    private int selectModel = MULTI_MODE;
    private int maxCount = 9;
    private int gridColumns = 3;
    private boolean showCamera = true;
    private int toolbarColor = 0xff333333;

    public static ImageSelector getInstance() {
        if (instance == null)
            instance = new ImageSelector();
        return instance;
    }

    public void setSelectModel(int selectModel) {
        this.selectModel = selectModel;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setGridColumns(int gridColumns) {
        this.gridColumns = gridColumns;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setToolbarColor(int toolbarColor) {
        this.toolbarColor = toolbarColor;
    }

    public void startSelect(Context context) {
        Intent intent = new Intent(context, AlbumActivity.class)
                .putExtra(AlbumActivity.EXTRA_MAX, selectModel == MULTI_MODE ? Math.max(1, maxCount) : 1)
                .putExtra(AlbumActivity.EXTRA_SINGLE, selectModel != MULTI_MODE)
                .putExtra(AlbumActivity.EXTRA_COLUMNS, gridColumns)
                .putExtra(AlbumActivity.EXTRA_CAMERA, showCamera)
                .putExtra(AlbumActivity.EXTRA_COLOR, toolbarColor);
        ((Activity) context).startActivityForResult(intent, REQUEST_SELECT_IMAGE);
    }
}
