/*
 * Shows the signed-in teacher's honor-wall images in a three-column grid and lets them add or
 * delete images. The list always ends with a placeholder item whose id and picture are "-1", and
 * the adapter draws it as the "add" tile. onCreate builds the grid with only that tile, then
 * getData fetches the server list and refreshes the adapter. Tapping the tile leads through a
 * permission check and an action sheet to the camera or gallery; onActivityResult turns the chosen
 * bitmap into Base64 and AddHonor uploads it. The delete icon calls DelHonorImg, and both upload
 * and delete reload the whole list through getData on success.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.base.BaseActivity;
import com.selnolin.uututorteacher.beans.HonorWallBean;
import com.selnolin.uututorteacher.nohttp.CallServer;
import com.selnolin.uututorteacher.nohttp.CustomHttpListener;
import com.selnolin.uututorteacher.share.HttpIp;
import com.selnolin.uututorteacher.share.Params;
import com.selnolin.uututorteacher.utils.LUtils;
import com.selnolin.uututorteacher.utils.LgU;
import com.selnolin.uututorteacher.utils.PreferencesUtils;
import com.selnolin.uututorteacher.utils.jiami.DESUtil;
import com.selnolin.uututorteacher.utils.jiami.JiaMiUtils;
import com.selnolin.uututorteacher.widget.bigimage.ImagePagerActivity;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import hei.permission.PermissionActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HonorWall extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in onCreate, so it is null until that call has run.
     */
    @BindView(R.id.rlv_subphoto)
    RecyclerView rlvSubphoto;

    /**
     * Base64 text of the most recent image picked by the camera, gallery or crop path, which is
     * then passed to AddHonor.
     */
    private String str_imghead = "";

    /**
     * These request codes are passed to startActivityForResult and matched again in
     * onActivityResult to pick the branch that handles the result.
     */
    protected static final int TAKE_PICTURE = 0;
    protected static final int CHOOSE_PICTURE = 1;
    private static final int CROP_SMALL_PICTURE = 2;
    private ApplyAdapter_01 adapter_01;
    /**
     * The adapter receives this same list object, so clear and add here change what the grid shows
     * once notifyDataSetChanged runs. After each load the last element is the "-1" placeholder.
     */
    private List<HonorWallBean.DataBean.InfoBean> mList_imgs=new ArrayList<>();
    /**
     * Passed as the last argument to the list request; it is true only until the first list
     * response reaches onFinally.
     */
    private boolean isfirst =true;

    /**
     * Static, so it holds the Uri most recently sent to cropping, across activity instances.
     */
    protected static Uri tempUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_wall);
        // This must run before initView, because initView uses rlvSubphoto.
        ButterKnife.bind(this);
        initView();
        // Called after initView so that adapter_01 exists before the response callback calls
        // notifyDataSetChanged on it.
        getData();
    }

    private void getData() {

        long time = (SystemClock.elapsedRealtime()/1000);
        long sumTime = time+Params.Time_DIs;

        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The cache key includes the user id, so each user has a separate cached list; the cache
        // mode reads it only when the network request fails.
        mRequest_GetData.setCacheKey("User.Honer" + PreferencesUtils.getString(baseContext, "user_id"));
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "User.Honer");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");

        // The key comes from Params.S_TIME and APPKey, and the static JiaMiUtils.DESIV is
        // reassigned just before the uid is encoded. DelHonorImg and AddHonor repeat these same
        // steps.
        String key = JiaMiUtils.getkey(""+ Params.S_TIME, Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(""+ Params.S_TIME, Params.APP_Secret);
        // Only the uid is DES-encoded; the timestamp, appkey and appsecret are sent as plain
        // parameters.
        mRequest_GetData.add("uid", DESUtil.encode(key,str_uid));
        mRequest_GetData.add("timestamp",Params.S_TIME);
        mRequest_GetData.add("appkey",Params.APPKey);
        mRequest_GetData.add("appsecret",Params.APP_Secret);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<HonorWallBean.DataBean>(baseContext, true, HonorWallBean.DataBean.class) {
            @Override
            public void doWork(HonorWallBean.DataBean data, String code) {
                LgU.d("Up2QuanQuan  \n"+data.toString());
                // Server items replace the old list, and a placeholder is then appended so the add
                // tile comes last. For example, two server images give a list of three: two photos
                // followed by the add tile.
                mList_imgs.clear();
                mList_imgs.addAll(data.getInfo());
                HonorWallBean.DataBean.InfoBean infoBean = new HonorWallBean.DataBean.InfoBean();
                infoBean.setId("-1");
                infoBean.setPicture("-1");
                mList_imgs.add(infoBean);
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                isfirst =false;
                // If the request failed or the code is not "1", the list is cut down to the
                // placeholder alone, so the grid shows only the add tile.
                if (!code.equals("1")||!isSucceed){
                    mList_imgs.clear();
                    HonorWallBean.DataBean.InfoBean infoBean = new HonorWallBean.DataBean.InfoBean();
                    infoBean.setId("-1");
                    infoBean.setPicture("-1");
                    mList_imgs.add(infoBean);
                }
                // The only refresh for the list request; doWork changes the list without notifying
                // the adapter, so this line updates the grid on both success and failure.
                adapter_01.notifyDataSetChanged();
            }
        }, true, isfirst);
    }

    private void initView() {
        init_title("荣誉墙");
        // Three columns; convert sizes each image from one third of the screen width to match.
        GridLayoutManager layoutManager_01 = new GridLayoutManager(this, 3);
        rlvSubphoto.setLayoutManager(layoutManager_01);
        rlvSubphoto.setItemAnimator(new DefaultItemAnimator());
        // id 为 "-1" 的项是末尾的添加按钮
        HonorWallBean.DataBean.InfoBean infoBean = new HonorWallBean.DataBean.InfoBean();
        infoBean.setId("-1");
        infoBean.setPicture("-1");
        // Seeded before any data arrives, so the add tile is visible while the first request is
        // still pending.
        mList_imgs.add(infoBean);
        adapter_01=new ApplyAdapter_01(this, R.layout.item_honor_img, mList_imgs);
        rlvSubphoto.setAdapter(adapter_01);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PICTURE) {    // 拍照传值
            // The camera was started without an output Uri, so it returns only a small bitmap in
            // the "data" extra. The extras are null-checked because a cancelled capture can return
            // no Intent.
            Bundle extras = data != null ? data.getExtras() : null;
            if (extras != null) {
                Bitmap photo = extras.getParcelable("data");
                str_imghead = LUtils.bitmapToBase64(photo);
                Log.d("--lfc", "str_imghead\n" + str_imghead);
                if (!TextUtils.isEmpty(str_imghead)){
                    AddHonor(str_imghead);
                }
            }
        } else if (requestCode == CHOOSE_PICTURE) { // 从相册传值
            if (data != null && data.getData() != null) {
                // Glide decodes the picked Uri asynchronously, so the upload starts in
                // onResourceReady after onActivityResult has already returned.
                Glide.with(baseContext)
                        .load(data.getData())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                str_imghead = LUtils.bitmapToBase64(resource);
                                Log.d("--lfc", "str_imghead\n" + str_imghead);
                                if (!TextUtils.isEmpty(str_imghead)){
                                    AddHonor(str_imghead);
                                }
                            }
                        });
            }
        } else if (requestCode == CROP_SMALL_PICTURE) {   //返回裁剪后的照片
            if (data != null) {
                // A crop result carries its bitmap in the "data" extra because of return-data, and
                // setImageToView uploads it.
                setImageToView(data);
            }
        }
    }

    /**
     * Deletes one image on the server by its id. The placeholder's delete icon is INVISIBLE, and
     * an invisible view takes no clicks, so "-1" does not reach this method from that icon.
     */
    private void DelHonorImg(String id) {

        long time = (SystemClock.elapsedRealtime()/1000);
        long sumTime = time+Params.Time_DIs;

        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "User.DelHoner");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");

        String key = JiaMiUtils.getkey(""+ Params.S_TIME, Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(""+ Params.S_TIME, Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key,str_uid));
        mRequest_GetData.add("timestamp",Params.S_TIME);
        mRequest_GetData.add("appkey",Params.APPKey);
        mRequest_GetData.add("appsecret",Params.APP_Secret);
        mRequest_GetData.add("id",id);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject data, String code) {

                try {
                    String str_obj_code = data.getString("code");
                    String str_obj_msg = data.getString("msg");
                    if (str_obj_code.equals("1")) {
                        // On success the grid is refreshed by re-fetching the whole list, not by
                        // removing the item locally. The server message is shown as a toast
                        // whatever the code is.
                        getData();
                    }
                    LUtils.showToask(baseContext, str_obj_msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
            }
        }, true, true);
    }

    /**
     * 系统剪切图片
     */
    protected void startPhotoZoom(Uri uri) {
        if (uri == null) {
            Log.i("tag", "The uri is not exist.");
        }
        // Stored in the static field before the crop Intent is built.
        tempUri = uri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        //宽高
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //输出宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }

    /**
     * 将裁剪后的图片上传
     */
    protected void setImageToView(Intent data) {
        // Takes the same "data" extra as the camera path and follows the same rule: it uploads
        // only when the Base64 string is non-empty.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            str_imghead = LUtils.bitmapToBase64(photo);
            Log.d("--lfc", "str_imghead\n" + str_imghead);
            if (!TextUtils.isEmpty(str_imghead)){
                AddHonor(str_imghead);
            }
        }
    }

    private void TakePhoto(){
        //利用系统自带的相机应用:拍照
        Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(mIntent, TAKE_PICTURE);// 用户点击了从照相机获取
    }

    private void ActionSheetDialog() {

        final String[] stringItems = {"拍照", "从相册选择"};
        final ActionSheetDialog dialog = new ActionSheetDialog(baseContext, stringItems, null);
        dialog.title("请选择上传方式")
                .titleTextSize_SP(14.5f)
                .cancelText(getResources().getColor(R.color.base_org))
                .itemTextColor(getResources().getColor(R.color.bar_text))
                .show();
        dialog.setOnOperItemClickL(new  OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow stringItems: 0 is the camera, behind a CAMERA permission check,
                // and 1 is the gallery picker.
                switch (position) {
                    case 0:
                        checkPermission(new PermissionActivity.CheckPermListener() {
                            @Override
                            public void superPermission() {
                                TakePhoto();
                            }
                        }, R.string.camera, Manifest.permission.CAMERA);
                        break;
                    case 1:
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, CHOOSE_PICTURE);
                        break;
                }
                // Runs after either choice, so the sheet closes before the external activity
                // returns.
                dialog.dismiss();
            }
        });
    }

    /**
     * Binds each InfoBean to an item view, drawing the "-1" placeholder as the add tile and any
     * other item as a server image.
     */
    private class ApplyAdapter_01 extends CommonAdapter<HonorWallBean.DataBean.InfoBean> {

        ApplyAdapter_01(Context context, int layoutId, List<HonorWallBean.DataBean.InfoBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final HonorWallBean.DataBean.InfoBean info, final int position) {

            final ImageView iv_img = holder.getView(R.id.iv_item_apply_img);
            final ImageView iv_del = holder.getView(R.id.iv_item_apply_img_del);

            // The cast requires the parent of iv_item_apply_img in item_honor_img to be a
            // LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_img.getLayoutParams();
            int p_width = LUtils.getPhoneWidth(baseContext);
            params.weight = (p_width/3-5);
            // Integer division happens before the multiply. For example, a width of 1080 gives
            // 1080/3-5 = 355, and 355*0.65 = 230.75, cast to 230 px.
            params.height =(int) ((p_width/3-5)*0.65);
            iv_img.setLayoutParams(params);

            // The placeholder shows a local "add" icon and no delete icon; real items load through
            // Glide with logo_wait as placeholder and error image.
            if (TextUtils.equals("-1",info.getId())) {
                iv_del.setVisibility(View.INVISIBLE);
                iv_img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                iv_img.setImageResource(R.mipmap.teacher_photo_add);
            }else {
                iv_del.setVisibility(View.VISIBLE);
                iv_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The full image URL is BaseImgIp joined with the picture path from the server.
                Glide.with(mContext).load(HttpIp.BaseImgIp +info.getPicture()).placeholder(R.mipmap.logo_wait).error(R.mipmap.logo_wait).into(iv_img);
            }

            // Listeners are set again on every bind because holders are recycled, and each one
            // captures the info and position of the current binding.
            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DelHonorImg(info.getId());
                }
            });

            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.equals("-1",info.getId())) {
                        // The add tile checks the camera permission before showing the sheet, and
                        // choosing "拍照" checks it again.
                        checkPermission(new PermissionActivity.CheckPermListener() {
                            @Override
                            public void superPermission() {
                                ActionSheetDialog();
                            }
                        }, R.string.camera, Manifest.permission.CAMERA);
                    }else {
                        List<String> list_url = new ArrayList<>();
                        // The URL list leaves out the placeholder. Since the placeholder is last,
                        // a photo's adapter position equals its index here: for [A, B, -1],
                        // tapping B sends index 1 into [A, B].
                        for (int i = 0; i < mList_imgs.size(); i++) {
                            if (!mList_imgs.get(i).getId().equals("-1")) {
                                list_url.add(HttpIp.BaseImgIp + mList_imgs.get(i).getPicture());
                            }
                        }
                        Intent intent = new Intent(baseContext, ImagePagerActivity.class);
                        intent.putExtra("image_urls", list_url.toArray(new String[list_url.size()]));
                        intent.putExtra("image_index", position);
                        HonorWall.this.startActivity(intent);
                    }
                }
            });

        }
    }

    /**
     * Uploads one image as a Base64 string in the "picture" POST parameter, with the same encoded
     * uid and app parameters as the other requests.
     */
    private void AddHonor(String str_imghead) {

        long time = (SystemClock.elapsedRealtime()/1000);
        long sumTime = time+Params.Time_DIs;

        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "User.AddHoner");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");

        String key = JiaMiUtils.getkey(""+ Params.S_TIME, Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(""+ Params.S_TIME, Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key,str_uid));
        mRequest_GetData.add("timestamp",Params.S_TIME);
        mRequest_GetData.add("appkey",Params.APPKey);
        mRequest_GetData.add("appsecret",Params.APP_Secret);
        mRequest_GetData.add("picture",str_imghead);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject data, String code) {
                LgU.d("AddHonor  \n"+data.toString());
                try {
                    String str_obj_code = data.getString("code");
                    String str_obj_msg = data.getString("msg");
                    // Both branches show the server message, but only code "1" reloads the list,
                    // so a failed upload leaves the grid as it was.
                    if (str_obj_code.equals("1")) {
                        LUtils.showToask(baseContext, str_obj_msg);
                        getData();
                    } else {
                        LUtils.showToask(baseContext, str_obj_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
            }
        }, true, true);
    }
}
