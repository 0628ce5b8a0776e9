/*
 * A job-seeker profile form: the user fills in personal fields, picks a sex and a job-intent
 * category from a server-loaded list, turns on an agreement toggle and sets an avatar, then saves
 * everything to the server. At startup, init loads the categories through getDataClass, which
 * hands the list to update for display and to listener for selection. The avatar follows a chain
 * of activity results: the permission check, then ShowPickDialog, then the album or camera, then
 * the crop in startPhotoZoom, then setPicToView and saveBitmap, which record the saved file's path
 * in filename. setData sends the fields and that file as a form upload on a worker thread, and
 * myHandler shows the server's message on the main thread.
 */
package com.renvelia.android.human.jhuman.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvelia.android.human.jhuman.App;
import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.adapter.CommAdapter;
import com.renvelia.android.human.jhuman.bean.PersonnelBean;
import com.renvelia.android.human.jhuman.library.fragment.BaseFragment;
import com.renvelia.android.human.jhuman.netconnect.HttpConnection;
import com.renvelia.android.human.jhuman.netconnect.RequestListener;
import com.renvelia.android.human.jhuman.utils.HttpClientUtils;
import com.renvelia.android.human.jhuman.utils.SelfDialog;
import com.renvelia.android.human.jhuman.utils.ToastUtil;
import com.renvelia.android.human.jhuman.view.CircleImageView;
import com.renvelia.android.human.jhuman.view.ListViewForScrollView;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_job_duties)
public class JobDutiesFragment extends BaseFragment {
    @ViewById
    ListViewForScrollView lv_entr;
    @ViewById
    TextView tv_qz_type;
    /**
     * Drop-down list of job-intent categories; rel_type toggles it open and closed, and picking an
     * item closes it.
     */
    @ViewById
    ListViewForScrollView lv_job_yx;
    @ViewById
    EditText ed_job_name, ed_job_age, ed_job_jk, ed_job_mz, ed_job_wh, ed_job_time, ed_job_year, ed_job_xx, ed_job_code,
            ed_job_phone, ed_job_gr, ed_job_dy, ed_job_ms, ed_job_js;
    @ViewById
    TextView tv_boy, tv_girl;
    @ViewById
    Button left;
    @ViewById
    TextView right_action, title, tv_type;
    @ViewById
    ImageView img_info_on;

    /**
     * The literal label sent as udSex; it starts on the first option and only tv_boy or tv_girl
     * changes it.
     */
    private String sex = "男";
    //添加文件存储
    private String filename = "";
    private String pathes = "";
    /**
     * Set only by saveBitmap, together with a non-empty filename, so a non-empty filename means f
     * is also set when setData logs its path.
     */
    private File f;
    private byte[] datas;
    private String cutnameString;
    /**
     * Timestamp name of the camera's output file, set before the camera launches and read again in
     * onActivityResult case 2 to rebuild the same path.
     */
    private String timeString;
    @ViewById
    CircleImageView userImage;
    private SelfDialog selfDialog;

    /**
     * Category id sent as udQiuzhiTypeId; empty until the list loads, then the first entry's id
     * until the user picks another.
     */
    private String udQiuzhiTypeId = "";
    private String udJobName = "";
    /**
     * State of the agreement toggle behind img_info_on; saving is allowed only while it is true.
     */
    private boolean imgIs = false;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment,
     * normally the main thread, so the upload thread can show toasts through it; both codes
     * display mssg, with 291 sent on state 0 and 1110 otherwise.
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 291) {
                ToastUtil.show(mssg);
            } else if (msg.what == 1110) {
                ToastUtil.show(mssg);
            }
        }
    };
    /**
     * Written by the upload thread just before it sends the message, and read in handleMessage.
     */
    private String mssg = "";

    /**
     * Runs after view injection: it hides the back button, sets the title and the save action
     * text, then starts loading the categories.
     */
    @AfterViews
    void init() {
        left.setVisibility(View.GONE);
        title.setText("求职者");
        right_action.setText("保存");
        getDataClass();
    }


    @Click({R.id.tv_boy, R.id.tv_girl, R.id.right_action, R.id.userImage, R.id.rel_type, R.id.img_info_on})
    void click(View v) {
        switch (v.getId()) {
            // The two sex cases swap text colours and backgrounds, so the chosen option looks
            // filled and the other looks outlined.
            case R.id.tv_boy:
                sex = "男";
                tv_boy.setTextColor(getResources().getColor(R.color.white));
                tv_girl.setTextColor(getResources().getColor(R.color.bg_blue));
                tv_boy.setBackground(getResources().getDrawable(R.drawable.fillet_shape_text_blue_shi));
                tv_girl.setBackground(getResources().getDrawable(R.drawable.fillet_shape_text_blue_soild));
                break;
            case R.id.tv_girl:
                sex = "女";
                tv_girl.setTextColor(getResources().getColor(R.color.white));
                tv_boy.setTextColor(getResources().getColor(R.color.bg_blue));
                tv_boy.setBackground(getResources().getDrawable(R.drawable.fillet_shape_text_blue_soild));
                tv_girl.setBackground(getResources().getDrawable(R.drawable.fillet_shape_text_blue_shi));
                break;
            // Saving requires the agreement toggle; setData then applies its own checks.
            case R.id.right_action:
                if (imgIs) {

                    setData();
                } else {
                    ToastUtil.show("请同意责任描述");
                }
                break;
            case R.id.userImage:
                // From API 23 on, both grants are read through PackageManager for a fixed package
                // name. The first missing combination sets dialogMsg, shows the warning and breaks
                // out of the switch. For example, camera granted and storage denied passes the
                // first two tests and stops at the storage one. Below API 23, permissions are
                // granted at install, so the picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PackageManager pm = getActivity().getPackageManager();
                    boolean permission_CAMERA = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.CAMERA", "com.renvelia.android.human.jhuman"));
                    boolean permission_WRITE_EXTERNAL_STORAGE = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", "com.renvelia.android.human.jhuman"));

                    if (!permission_CAMERA && !permission_WRITE_EXTERNAL_STORAGE) {
                        dialogMsg = "请到设置-权限管理-綦江人社-打开“存储”和“相机”";
                        showDialog();
                        break;
                    } else if (!permission_CAMERA) {
                        Log.e("-----------------------CAMERA", "木有这个权限");

                        dialogMsg = "请到设置-权限管理-綦江人社-打开“相机”";
                        showDialog();
                        break;
                    } else {
                        Log.e("-----------------------CAMERA", "有这个权限");
                    }

                    if (!permission_WRITE_EXTERNAL_STORAGE) {
                        Log.e("-----------------------", "木有这个权限");

                        dialogMsg = "请到设置-权限管理-綦江人社-打开“存储”";
                        showDialog();
                        break;
                    } else {
                        Log.e("-----------------------", "有这个权限");
                    }

                    // This is reached only with both grants, because each missing case breaks out
                    // above.
                    if (permission_CAMERA && permission_WRITE_EXTERNAL_STORAGE) {
                        ShowPickDialog();
                    }
                } else {
                    ShowPickDialog();
                }
                break;
            case R.id.rel_type:
                if (lv_job_yx.getVisibility() == View.VISIBLE) {
                    lv_job_yx.setVisibility(View.GONE);
                } else {
                    lv_job_yx.setVisibility(View.VISIBLE);
                }
                break;
            // Flips the icon and imgIs together, so the icon always matches the saving gate.
            case R.id.img_info_on:
                if (!imgIs) {
                    img_info_on.setImageDrawable(getResources().getDrawable(R.mipmap.icon_on));
                    imgIs = true;
                } else {
                    img_info_on.setImageDrawable(getResources().getDrawable(R.mipmap.icon_off));
                    imgIs = false;
                }
                break;
            default:
                break;
        }
    }

    //提示缺少权限
    public void showDialog() {
        // A new SelfDialog is built on every call, showing whatever dialogMsg the caller set
        // beforehand; both buttons dismiss it and reset its type.
        selfDialog = new SelfDialog(getActivity());
        selfDialog.setTitle("警告");
        selfDialog.setMessage(dialogMsg);
        selfDialog.setType("1");
        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                selfDialog.setType("");
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
                selfDialog.setType("");
            }
        });

        selfDialog.show();
    }

    private String dialogMsg = "";


    /**
     * List positions in lv_job_yx match indexes here, because the adapter is built from this same
     * list.
     */
    private List<PersonnelBean.ResultBean.TBean> tBeanList;

    /**
     * A GET with no parameters. On state 0, Gson maps the whole response onto PersonnelBean. Any
     * other state toasts the server's message. onError does nothing, so after a failure the list
     * stays unset and udQiuzhiTypeId stays empty.
     */
    private void getDataClass() {
        HttpConnection.CommonRequest(false, "http://jobs-app.example/jobtype/getjobtypeList.html?", null, null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject tResult) throws JSONException {
                if (tResult.optInt("state") == 0) {
                    Gson gson = new Gson();
                    PersonnelBean callBack = gson.fromJson(tResult.toString(), PersonnelBean.class);
                    if (callBack.getResult().getT() != null) {
                        tBeanList = callBack.getResult().getT();
                        // The first category becomes the default id before the user chooses.
                        udQiuzhiTypeId = tBeanList.get(0).getJcId();
                        // update is @UiThread, so the adapter is attached on the main thread
                        // whatever thread this callback runs on.
                        update(tBeanList);
                        listener();
                    }
                } else {
                    ToastUtil.show(tResult.opt("message").toString());
                }
            }

            @Override
            public void onError(String errMsg) {

            }
        });
    }


    /**
     * A tap copies the category name into both text views, records its id, and collapses the list.
     */
    private void listener() {
        lv_job_yx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_qz_type.setText(tBeanList.get(position).getJcTypeName());
                tv_type.setText(tBeanList.get(position).getJcTypeName());
                udQiuzhiTypeId = tBeanList.get(position).getJcId();
                lv_job_yx.setVisibility(View.GONE);
            }
        });
    }

    private CommAdapter<PersonnelBean.ResultBean.TBean> commAdapter;

    @UiThread
    void update(final List<PersonnelBean.ResultBean.TBean> list) {
        if (list != null && !list.isEmpty()) {
            commAdapter = new CommAdapter<PersonnelBean.ResultBean.TBean>(getActivity(), list, R.layout.item_textview_left) {
                @Override
                public void convert(ViewHolder helper, PersonnelBean.ResultBean.TBean item, int position) {
                    helper.setText(R.id.text_coutent, item.getJcTypeName());
                }
            };
            lv_job_yx.setAdapter(commAdapter);
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and stops: login, then age, then
     * avatar. Age is the only text field that is required. On success the fields go as form
     * parameters, and the avatar path goes under the file key filelog.
     */
    private void setData() {
        Map<String, String> map = new HashMap<String, String>();
        if ((App.userId).equals("")) {
            ToastUtil.show("请登录！");
        } else if (ed_job_age.getText().toString().equals("")) {
            ToastUtil.show("年龄不能为空！");
        } else if (filename.equals("")) {
            ToastUtil.show("请选择头像！");
        } else {
            map.put("uid", App.userId);//用户id
            map.put("udName", ed_job_name.getText().toString());//用户姓名
            map.put("udSex", sex);//用户性别
            map.put("udIdCard", ed_job_code.getText().toString());//用户身份证
            map.put("udAger", ed_job_age.getText().toString());//用户年龄
            map.put("udJiangkuagnstate", ed_job_jk.getText().toString());//用户健康状况
            map.put("udWenhua", ed_job_wh.getText().toString());//用户文化程度
            map.put("udTel", ed_job_phone.getText().toString());//用户电话
            map.put("udAddreess", ed_job_xx.getText().toString());//用户详细地址
            map.put("udJishudengji", ed_job_js.getText().toString());//用户技术等级
            // udJobName is taken from the text of tv_type, not from the udJobName field.
            map.put("udJobName", tv_type.getText().toString());//用户作业小类别
            map.put("udQiuzhiTypeId", udQiuzhiTypeId);//用户求职意向id
            map.put("udDaozhiTime", ed_job_time.getText().toString());//到职时间
            map.put("udDaiyu", ed_job_dy.getText().toString());//心仪待遇
            map.put("udGongzuonianxian", ed_job_year.getText().toString());//工作年限
            map.put("udGognzuoContent", "");//工作经历
            map.put("udGerenContent", ed_job_gr.getText().toString());//个人简介
            map.put("udLog", "");
            HashMap<String, String> mapFile = new HashMap<String, String>();
            mapFile.put("filelog", filename);
            Log.e("------------", f.getPath() + "");
            // formUpload is called synchronously, so it runs off the main thread; results come
            // back only through myHandler.
            new Thread() {
                @Override
                public void run() {
                    com.alibaba.fastjson.JSONObject result = JSON.parseObject(HttpClientUtils.formUpload("https://jobs-app.example/userdetail/updateUserDetailedInfo.html", map, mapFile).toString());
                    int state = result.getInteger("state");
                    // mssg must be set before the message is sent, because the handler reads it
                    // when it runs.
                    mssg = result.getString("message");
                    if (state == 0) {
                        myHandler.sendEmptyMessage(291);
                    } else {
                        myHandler.sendEmptyMessage(1110);
                    }
                    Log.e("------------", "https://jobs-app.example/userdetail/updateUserDetailedInfo.html" + map.keySet());
                }
            }.start();
        }
    }

    /**
     * The negative button opens the album with request 1; the positive button opens the camera
     * with request 2, writing to DCIM/Camera/<timeString>.jpg.
     */
    private void ShowPickDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("上传图片")
                .setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(
                                Intent.ACTION_PICK, null);
                        intent.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        startActivityForResult(intent, 1);
                    }
                })
                .setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        Date date = new Date(System.currentTimeMillis());
                        // The quoted IMG is literal, so names look like IMG_ followed by 14 digits
                        // from year to second; two shots in the same second share a name.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMddHHmmss");
                        timeString = dateFormat.format(date);
                        // The target directory is created before the camera needs to write into
                        // it.
                        createSDCardDir();
                        Intent intent = new Intent(
                                "android.media.action.IMAGE_CAPTURE");

                        intent.putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(Environment
                                        .getExternalStorageDirectory() + "/DCIM/Camera", timeString + ".jpg")));

                        startActivityForResult(intent, 2);
                    }
                }).show();
    }

    /**
     * Acts only when external storage is mounted; mkdirs also creates any missing parent
     * directories.
     */
    public void createSDCardDir() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            String path = sdcardDir.getPath() + "/DCIM/Camera";
            File path1 = new File(path);
            if (!path1.exists()) {
                path1.mkdirs();
            }

        }
    }

    public Uri imageUriFromCamera;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK continues the chain, so a cancel at any step keeps the previous avatar.
        // Requests 1 and 2 both lead to the crop with request 3, and 3 ends in setPicToView.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    startPhotoZoom(data.getData());
                    break;
                case 2:
                    // With EXTRA_OUTPUT the camera returns the image in the file, not in the
                    // Intent, so the path is rebuilt from timeString.
                    File temp = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + timeString
                            + ".jpg");
                    startPhotoZoom(Uri.fromFile(temp));
                    break;
                case 3:
                    if (data != null) {
                        try {
                            setPicToView(data);

                        } catch (Exception e) {
                            // Any failure, including the IllegalStateException from saveBitmap,
                            // clears filename so that setData blocks the upload until a new avatar
                            // succeeds.
                            filename = "";
                            ToastUtil.show("头像设置失败");
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void startPhotoZoom(Uri uri) {
        // Asks for a square crop scaled to 300 by 300 pixels. return-data makes the cropper put
        // the bitmap into the result extras under the key data, which setPicToView reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Without extras nothing changes. Otherwise the bitmap is saved first, setting filename, then
     * shown in userImage, then encoded into datas.
     */
    private void setPicToView(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            Bitmap photo = bundle.getParcelable("data");
            Drawable drawable = new BitmapDrawable(photo);
            saveBitmap(photo);
            userImage.setImageDrawable(drawable);
            getBitmapByte(photo);
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 in memory. toByteArray returns a new array on each
     * call, so datas and the return value are separate arrays with the same bytes.
     */
    public byte[] getBitmapByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        datas = out.toByteArray();
        return out.toByteArray();
    }

    /**
     * Each call makes a new timestamped file at the root of external storage and overwrites
     * filename, pathes and f. A failure to create or open the file is rethrown unchecked, which
     * onActivityResult catches.
     */
    public void saveBitmap(Bitmap photo) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMddHHmmss");
        cutnameString = dateFormat.format(date);
        filename = Environment.getExternalStorageDirectory().getPath() + "/" + cutnameString + ".jpg";
        pathes = filename;
        f = new File(filename);
        FileOutputStream fOut = null;
        try {
            f.createNewFile();
            fOut = new FileOutputStream(f);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
        photo.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        try {
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a File with a fixed name under the activity's external cache directory; no file is
     * created on disk.
     */
    public File createImagePathFile(Activity context) {
        File path = new File(context.getExternalCacheDir(), "image.jng");
        Uri.fromFile(path);
        return path;
    }
}
