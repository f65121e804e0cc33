/*
 * Verification screen that collects a real name and three photos. Tapping one of three areas
 * stores a slot number (1–3) in mark and offers camera or album. The chosen image's small
 * thumbnail is shown in that slot, an upload token is requested with the user id, and the original
 * file is uploaded. The key returned by the upload service is stored in qnKey under mark. The done
 * button needs a non-empty name and three stored keys before posting the keys, joined by ";", with
 * the name. mark, chooserType and mediaPath are shared across this asynchronous chain and survive
 * the activity being recreated.
 */
package com.taldedor.ui.activity.my;

import com.taldedor.utils.TMAPI;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dialog.tools.DialogUtils;
import com.kbeanie.imagechooser.api.ChooserType;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.taldedor.R;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.ui.dig.TMDig_ChoosePic;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人认证界面
 */
public class TMMy_UserAuthActivity extends TMBaseAactivity implements ImageChooserListener {

    @ViewInject(R.id.iv_back)
    private ImageButton iv_back;
    /**
     * Tappable area for photo slot 1, matched by id in onClick. The next two views serve slots 2
     * and 3.
     */
    @ViewInject(R.id.erqewqe)
    private View v_my_outh_01;
    @ViewInject(R.id.iv_my_outh_01)
    ImageView iv_my_outh_01;
    @ViewInject(R.id.erqewqe2)
    private View v_my_outh_02;
    @ViewInject(R.id.iv_my_outh_02)
    ImageView iv_my_outh_02;
    @ViewInject(R.id.erqewqe3)
    private View v_my_outh_03;
    @ViewInject(R.id.iv_my_outh_03)
    ImageView iv_my_outh_03;
    @ViewInject(R.id.tv_name)
    private EditText tv_name;
    @ViewInject(R.id.btn_done)
    private Button btn_done;

    /**
     * Most recent image from the chooser. The token callback reads it to find the file to upload.
     */
    ChosenImage selectImage;
    /**
     * Rebuilt on every camera or album choice, and again after restore if a result arrives without
     * one.
     */
    private ImageChooserManager imageChooserManager;
    /**
     * Request type the current chooser was built for. It is saved so an equivalent chooser can be
     * rebuilt after recreation.
     */
    private int chooserType;
    /**
     * Path returned by choose(). It is handed back through reinitialize so a pending result can
     * still be resolved.
     */
    private String mediaPath;
    /**
     * Slot being filled. It is read again when the upload finishes, so the key goes to whichever
     * slot mark holds at that moment.
     */
    int mark;
    // 图片位置 (1-3) -> 七牛上传后的 key
    Map<Integer, String> qnKey = new HashMap<Integer, String>();
    @Override
    protected int initContentView() {
        return R.layout.tm_activity_my_user_auth;
    }

    @Override
    protected void initData() {

        super.initData();

    }

    @Override
    protected void initViewEvents() {
        iv_back.setOnClickListener(this);
        v_my_outh_01.setOnClickListener(this);
        v_my_outh_02.setOnClickListener(this);
        v_my_outh_03.setOnClickListener(this);
        btn_done.setOnClickListener(this);

        // Makes sure a chooser exists before any activity result can arrive, even before the user
        // has picked anything.
        reinitializeImageChooser();
        super.initViewEvents();
    }

    // 相机打开时界面可能被系统回收重建: 选图方式、拍照文件路径和图片位置要保存下来
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("chooser_type", chooserType);
        outState.putString("media_path", mediaPath);
        outState.putInt("mark", mark);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // These keys match the ones written in onSaveInstanceState. The chooser is rebuilt from
        // the restored values so a camera or album result can still be delivered.
        chooserType = savedInstanceState.getInt("chooser_type");
        mediaPath = savedInstanceState.getString("media_path");
        mark = savedInstanceState.getInt("mark");
        reinitializeImageChooser();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed results are handled, so cancelling the camera or album changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ChooserType.REQUEST_PICK_PICTURE:
                    // The chooser can be missing after recreation, so it is rebuilt from the saved
                    // type and path. submit then reports to onImageChosen or onError.
                    if (imageChooserManager == null) {
                        reinitializeImageChooser();
                    }
                    imageChooserManager.submit(requestCode, data);
                    break;
                case ChooserType.REQUEST_CAPTURE_PICTURE:
                    if (imageChooserManager == null) {
                        reinitializeImageChooser();
                    }
                    imageChooserManager.submit(requestCode, data);
                    break;
            }
        }
    }


    @Override
    protected void initViews() {

        super.initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.erqewqe:
                TMLog.action("点击了 换图1");
                // The slot is set before the dialog opens because the chooser and upload callbacks
                // depend on it.
                mark = 1;
                showChoosePicDialog();
                break;
            case R.id.erqewqe2:
                mark = 2;
                TMLog.action("点击了 换图2");
                showChoosePicDialog();
                break;
            case R.id.erqewqe3:
                TMLog.action("点击了 换图3");
                mark  = 3;
                showChoosePicDialog();
                break;
            case R.id.btn_done:
                // The name is checked before the photos, so a missing name is reported first.
                if (TextUtils.isEmpty(""+tv_name.getText()))
                {
                    Map<String, String> buttons = new HashMap<String, String>();
                    buttons.put("sure", "确定");
                    buttons.put("cancal", "");
                    buttons.put("msg", "用户真是姓名不能为空");
                    buttons.put("phone", "");
                    DialogUtils.showMyDialog(mContext, buttons, 0,null);
                    return;
                }
                // qnKey is keyed by slot and a re-upload replaces that slot's entry. Since mark is
                // set only to 1, 2 or 3 before a chooser opens, three entries mean each slot has a
                // successful upload.
                if (qnKey.size() == 3)
                {
                    doSubmit();
                }else
                {
                    Map<String, String> buttons = new HashMap<String, String>();
                    buttons.put("sure", "确定");
                    buttons.put("cancal", "");
                    buttons.put("msg", "请完善您的照片信息");
                    buttons.put("phone", "");
                    DialogUtils.showMyDialog(mContext, buttons, 0,null);
                    return;
                }
                break;
            default:

                break;
        }
    }

    private void reinitializeImageChooser() {
        // Binds a chooser to the current chooserType and this listener, then restores the saved
        // mediaPath into it.
        imageChooserManager = new ImageChooserManager(this, chooserType, true);
        imageChooserManager.setImageChooserListener(this);
        imageChooserManager.reinitialize(mediaPath);
    }

    private void doSubmit()
    {

        showProgress();
        BaseRequest request = new BaseRequest(TMAPI.API_USER_APPROVE);
        Map<String, String> maps = new HashMap<String, String>();

        // Each slot defaults to "" before the loop fills it from qnKey. For example, {1:"a",
        // 2:"b", 3:"c"} becomes "a;b;c", always in slot order whatever the map's iteration order.
        String imageKey1 = "";
        String imageKey2 = "";
        String imageKey3 = "";
        for (Map.Entry<Integer, String> entry : qnKey.entrySet()) {
            int markId = entry.getKey();
            String qiniuKey  = ""+ entry.getValue();
            switch (markId)
            {
                case 1:
                    imageKey1 = qiniuKey;
                    break;
                case 2:
                    imageKey2  = qiniuKey;
                    break;
                case 3:
                    imageKey3  = qiniuKey;
                    break;
            }
        }
        maps.put("approveimage", imageKey1+";"+imageKey2+";"+imageKey3);
        maps.put("username", tv_name.getText()+"");
        // The ID number is always sent as an empty string.
        maps.put("idnumber", "");
        request.setEntity(maps);

        HttpManager.post(request, new BaseCallback<JSONObject>() {
            @Override
            public void onStart() {

                super.onStart();
            }

            @Override
            public void onFailedResult(String result) {
                hideProgress();
            }

            @Override
            public void onSuccess(BaseResponse<JSONObject> result) {
                // On success a toast is shown and the screen closes. Any exception still hides the
                // indicator so the form is usable again.
                try {
                    TMLog.request("认证提交ok : " + result.toString());
                    hideProgress();
                    TMLog.showToast("提交成功");
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgress();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

                error.printStackTrace();
                System.out.println(msg);
                hideProgress();
            }
        });
    }


    private void showChoosePicDialog() {

        // Camera and album each build their own chooser. The dialog only routes the user's choice.
        new TMDig_ChoosePic(TMMy_UserAuthActivity.this, R.style.MyDialog, new TMDig_ChoosePic.TMDig_ChoosePicListener() {
            @Override
            public void onChooseCameraBtnClick() {
                TMLog.action("选择了相机");
                takePicture();
            }

            @Override
            public void onChooseAlbumBtnClick() {
                TMLog.action("选择了相册");
                chooseImage();
            }
        }).show();
    }


    final void takePicture() {
        // chooserType is set before choose() so a later state save records it. The returned path
        // is kept for restoring after recreation.
        chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
        imageChooserManager = new ImageChooserManager(this,
                ChooserType.REQUEST_CAPTURE_PICTURE, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            mediaPath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            // If choose() throws, mediaPath keeps its old value and no image callback follows.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    final void chooseImage() {
        // Same as takePicture but picks from the album, with its own request type.
        chooserType = ChooserType.REQUEST_PICK_PICTURE;
        imageChooserManager = new ImageChooserManager(this,
                ChooserType.REQUEST_PICK_PICTURE, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            mediaPath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        // Glide and ImageView updates must run on the UI thread, so the body is posted there.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Log.i("action", "Chosen Image: O - " + image.getFilePathOriginal());
                Log.i("action", "Chosen Image: T - " + image.getFileThumbnail());
                Log.i("action", "Chosen Image: Ts - " + image.getFileThumbnailSmall());
                if (image != null) {
                    Log.i("action", "Chosen Image: Is not null");
                    // The small thumbnail is used only as the preview. The original file path is
                    // what gets uploaded.
                    Uri imageUri = Uri.fromFile(new File(image.getFileThumbnailSmall()));

                    switch (mark) {
                        case 1:
                            Glide.with(TMMy_UserAuthActivity.this).load(imageUri).into(iv_my_outh_01);
                            break;
                        case 2:
                            Glide.with(TMMy_UserAuthActivity.this).load(imageUri).into(iv_my_outh_02);
                            break;
                        case 3:
                            Glide.with(TMMy_UserAuthActivity.this).load(imageUri).into(iv_my_outh_03);
                            break;
                    }

                    selectImage = image;
                    // A fresh token is requested after every choice, and the progress indicator
                    // shown here stays up until the upload finishes.
                    requestQiniuToken();
                } else {
                    Log.i("action", "Chosen Image: Is null");
                }
            }
        });
    }

    @Override
    public void onError(String reason) {
        TMLog.action("选择图片出错" + reason);
    }

    /**
     * Posts the user id for an upload token. On success it starts updateImage without hiding the
     * indicator. Every failure path hides it, and no upload happens.
     */
    final void requestQiniuToken() {

        showProgress();
        BaseRequest request = new BaseRequest(TMAPI.API_QINIU_TOKEN);
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("userid", TMUserDefault.getInstance().getUserid());
        request.setEntity(maps);

        HttpManager.post(request, new BaseCallback<JSONObject>() {
            @Override
            public void onStart() {
                TMLog.request("开始请求七牛token列表");
                super.onStart();
            }

            @Override
            public void onFailedResult(String result) {
                hideProgress();
            }

            @Override
            public void onSuccess(BaseResponse<JSONObject> result) {
                try {
                    // The data string must be a JSON object containing "token". A parse error or
                    // missing key lands in the catch, which hides the indicator.
                    String reportJson = result.getDataString();
                    JSONObject jsonObject = new JSONObject(reportJson);
                    String token = jsonObject.getString("token");
                    TMLog.request("七牛token请求ok : " + result.toString());

                    updateImage( selectImage.getFilePathOriginal(), token);
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgress();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

                error.printStackTrace();
                System.out.println(msg);
                hideProgress();
            }
        });
    }


    final void updateImage(String filePath, String token) {
        UploadManager uploadManager = new UploadManager(TMAPI.uploadConfiguration());
        TMLog.action("开始上传");

        // A null key leaves naming to the upload service, so the stored key is read back from the
        // response.
        uploadManager.put(filePath, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // 上传失败时 response 为 null
                if (response != null) {
                    Log.e("hh", response.optString("key"));
                    // If the upload fails, the slot keeps any key from an earlier upload. The
                    // indicator is hidden in both cases.
                    qnKey.put(mark,response.optString("key"));
                }
                hideProgress();
            }
        }, null);

    }
}
