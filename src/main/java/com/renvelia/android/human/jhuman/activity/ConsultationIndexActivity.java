package com.renvelia.android.human.jhuman.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelia.android.human.jhuman.App;
import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.bean.ZixMessageBean;
import com.renvelia.android.human.jhuman.library.activity.BaseActivity;
import com.renvelia.android.human.jhuman.netconnect.HttpConnection;
import com.renvelia.android.human.jhuman.netconnect.RequestListener;
import com.renvelia.android.human.jhuman.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线咨询页面
 *
 */
@EActivity(R.layout.activity_consultation)
public class ConsultationIndexActivity extends BaseActivity {

    @ViewById
    TextView title; //顶部标题
    @ViewById
    TextView tv_red_zc; //政策小红点
    @ViewById
    TextView tv_red_fg; //法规小红点
    @ViewById
    TextView tv_red_fa; //方案小红点
    @ViewById
    TextView tv_red_fd; //辅导小红点
    @ViewById
    RelativeLayout left_action; //左上角返回按钮

    private int time = 15000;
    public Timer timer;
    TimerTask task;
    public Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 291){
                getMessageData();
            }
        }
    };

    @AfterViews
    protected void init() {
        title.setText("在线咨询");

        getMessageData();

        Time();
        timer.schedule(task, 1000, time);
        // 初始延时1000毫秒, time:任务执行间隔


    }

    /**
     * 按钮点击事件
     *
     * @param view 被点击的View
     */
    @Click({R.id.left_action, R.id.lin_zc, R.id.lin_fg, R.id.lin_fa, R.id.lin_fd})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.lin_zc:
                ConsultationZcChuangyActivity_.intent(this).tit("创业政策").start();
                break;
            case R.id.lin_fg:
                ConsultationZcChuangyActivity_.intent(this).tit("创业法规").start();
                break;
            case R.id.lin_fa:
                ConsultationZcChuangyActivity_.intent(this).tit("创业方案").start();
                break;
            case R.id.lin_fd:
                ConsultationZcChuangyActivity_.intent(this).tit("创业辅导").start();
                break;
        }
    }

    private void getMessageData() {
        Map<String, Object> map = new HashMap<String, Object>();
        //用户id
        map.put("uid", App.userId);
        HttpConnection.CommonRequest(false, "http://app-server.example/mescon/getTotalCountToWapIndex.html?", map, null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                Log.e("----------------zixun massage--------",jsonObject.toString());
                if (jsonObject.optInt("state") == 0) {
                    Gson gson = new Gson();
                    ZixMessageBean callBack = gson.fromJson(jsonObject.toString(), ZixMessageBean.class);

                    for (ZixMessageBean.ResultBean.TBean bean : callBack.getResult().getT()) {
                        if (bean.getMcTitle().equals("创业政策")){
                            if (!bean.getMcId().equals("0")){
                                tv_red_zc.setVisibility(View.VISIBLE);
                            }else {
                                tv_red_zc.setVisibility(View.GONE);
                            }
                        }else if (bean.getMcTitle().equals("创业法规")){
                            if (!bean.getMcId().equals("0")){
                                tv_red_fg.setVisibility(View.VISIBLE);
                            }else {
                                tv_red_fg.setVisibility(View.GONE);
                            }
                        }else if (bean.getMcTitle().equals("创业方案")){
                            if (!bean.getMcId().equals("0")){
                                tv_red_fa.setVisibility(View.VISIBLE);
                            }else {
                                tv_red_fa.setVisibility(View.GONE);
                            }
                        }else if (bean.getMcTitle().equals("创业辅导")){
                            if (!bean.getMcId().equals("0")){
                                tv_red_fd.setVisibility(View.VISIBLE);
                            }else {
                                tv_red_fd.setVisibility(View.GONE);
                                Log.e("-----------fudao","======================");
                                Log.e("-----------fudao",bean.getMcId());
                            }
                        }
                    }

                } else {
                    ToastUtil.show(jsonObject.opt("message").toString());
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    public void Time() {
        //取消已有的定时器
        if (timer != null) {
            timer.cancel();
            task.cancel();
        }

        timer = new Timer();

        task = new TimerTask() {
            @Override
            public void run() {
                Log.e("------------------iiiiii",time+++"");
                myHandler.sendEmptyMessage(291);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        Time();
        timer.schedule(task, 1000, time);
        // 初始延时1000毫秒, time:任务执行间隔
        Log.e("------------------zx jixu",time+++"");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 结束掉定时器
        if (timer != null) {
            timer.cancel();
            task.cancel();
        }
        Log.e("------------------zx tingzhi",time+++"");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
            task.cancel();
        }
        Log.e("------------------zx tingzhi",time+++"");
    }



}
