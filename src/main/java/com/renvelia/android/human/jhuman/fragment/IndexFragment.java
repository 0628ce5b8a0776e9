/*
 * Runs the home screen: it restores a saved login into App's static fields, fills an article
 * banner and polls a count request that shows or hides a red badge. On view setup it reads
 * preferences, then fires the banner request and one count request. Tapping a tile first clears
 * the visibility hint, then starts the target screen with optional type and id extras. Visibility
 * drives polling: becoming visible builds and schedules a fresh Timer and TimerTask, and becoming
 * hidden cancels both. The timer thread only posts a message to myHandler, which re-issues the
 * count request. Banner data goes into two static lists that loadBanner reads by position.
 */
package com.renvelia.android.human.jhuman.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.renvelia.android.human.jhuman.App;
import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.activity.AffairsActivity_;
import com.renvelia.android.human.jhuman.activity.ConsultationIndexActivity_;
import com.renvelia.android.human.jhuman.activity.EntrepreneurshipActivity_;
import com.renvelia.android.human.jhuman.activity.EntrepreneurshipServiceActivity_;
import com.renvelia.android.human.jhuman.activity.ExpertClassActivity_;
import com.renvelia.android.human.jhuman.activity.JoinTrainActivity_;
import com.renvelia.android.human.jhuman.activity.LowServiceActivity_;
import com.renvelia.android.human.jhuman.activity.PersonnelInfoActivity_;
import com.renvelia.android.human.jhuman.activity.PostInfoActivity_;
import com.renvelia.android.human.jhuman.activity.ProjectActivity_;
import com.renvelia.android.human.jhuman.activity.RecruitmentActivity_;
import com.renvelia.android.human.jhuman.activity.RecruitmentFabuActivity_;
import com.renvelia.android.human.jhuman.activity.TrainOnlineActivity_;
import com.renvelia.android.human.jhuman.activity.WebDetailActivity_;
import com.renvelia.android.human.jhuman.activity.XukeActivity_;
import com.renvelia.android.human.jhuman.bean.IndexBean;
import com.renvelia.android.human.jhuman.library.fragment.BaseFragment;
import com.renvelia.android.human.jhuman.netconnect.HttpConnection;
import com.renvelia.android.human.jhuman.netconnect.RequestListener;
import com.renvelia.android.human.jhuman.utils.ToastUtil;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_index)

public class IndexFragment extends BaseFragment implements XBanner.XBannerAdapter{
    @ViewById
    TextView tv_title,tv_red_zx;
    @ViewById
    RelativeLayout rel_cy_info,rel_gangw,rel_zx,rel_personnel;
    @ViewById
    LinearLayout lin_cy;
    @ViewById
    XBanner indexBanner;

    /**
     * These lists are static, so every instance shares them. updateBanner clears and refills both
     * in one loop, keeping them index-aligned with the bean list so a position means the same
     * article in loadBanner and in the click listener.
     */
    public static List<String> imagesUrl = new ArrayList<>();
    public static List<String> tit = new ArrayList<>();
    private SharedPreferences mySharedPreferences;
    private String userId, username, password,userAuthority;

    @AfterViews
    void init(){
        //从sharedpreference读取登录数据
        mySharedPreferences = getActivity().getSharedPreferences("userloction",
                Activity.MODE_PRIVATE);
        // getString falls back to the field's current value, which is null on the first init, so a
        // missing key leaves that field null.
        userId = mySharedPreferences.getString("userId", userId);
        username = mySharedPreferences.getString("username", username);
        password = mySharedPreferences.getString("password", password);
        userAuthority = mySharedPreferences.getString("userAuthority", userAuthority);

        // Only userId decides the logged-in state; when it exists, the other three values are
        // copied as they are, even if null.
        if (userId != null) {
            App.userId = userId;
            App.userName = username;
            App.userPass = password;
            App.userAuthority = userAuthority;
            App.isLogin = true;
        }
        // Both requests start here, so the badge is refreshed once before any timer runs; repeated
        // polling begins only when setUserVisibleHint(true) arrives.
        getData();
        getMessageData();
    }

    @Click({R.id.lin_zc,R.id.tv_zp_baod,R.id.lin_zw, R.id.lin_jc, R.id.lin_rc, R.id.rel_join_px,R.id.rel_train_online,R.id.rel_personnel,
            R.id.lin_ld,R.id.rel_gangw,R.id.rel_zhuanj,R.id.rel_zx,R.id.lin_sh,R.id.tv_zp_fab,R.id.lin_xuke,R.id.rel_xiangm,R.id.lin_low,R.id.lin_cy,R.id.rel_cy_info})
    void click(View view) {
        // Each case calls setUserVisibleHint(false) before starting a screen, which stops polling
        // while that screen covers this one. The six lin_ affairs cases differ only in the type
        // code and id they pass.
        switch (view.getId()) {
            case R.id.lin_zc:
                setUserVisibleHint(false);
                AffairsActivity_.intent(getActivity()).type("zc").id("402881e550c7331e0150c7376ac70001").start();
                break;
            case R.id.lin_zw:
                setUserVisibleHint(false);
                AffairsActivity_.intent(getActivity()).type("zw").id("402881e550c7331e0150c73595780000").start();
                break;
            case R.id.lin_sh:
                setUserVisibleHint(false);
                AffairsActivity_.intent(getActivity()).type("sh").id("402881e550c7331e0150c738c78e0003").start();
                break;
            case R.id.lin_ld:
                setUserVisibleHint(false);
                AffairsActivity_.intent(getActivity()).type("ld").id("402881e550c7331e0150c738fb5c0004").start();
                break;
            case R.id.lin_rc:
                setUserVisibleHint(false);
                AffairsActivity_.intent(getActivity()).type("rc").id("402881e550c7331e0150c737d9a20002").start();
                break;
            case R.id.lin_jc:
                setUserVisibleHint(false);
                AffairsActivity_.intent(getActivity()).type("jc").id("402881e750b879ce0150b888b85a0000").start();
                break;
            case R.id.rel_cy_info:
                setUserVisibleHint(false);
                //创业指导
                EntrepreneurshipActivity_.intent(getActivity()).start();
                break;
            case R.id.rel_zx:
                //咨询
                if(App.userAuthority.equals("2")){
                    setUserVisibleHint(false);
                    ConsultationIndexActivity_.intent(getActivity()).start();
                }else {
                    ToastUtil.show("请注册创业者");
                }
                break;
            case R.id.rel_train_online:
                //在线培训
                setUserVisibleHint(false);
                TrainOnlineActivity_.intent(getActivity()).id("402881e95d4515ea015d45323a190333").start();
                break;
            case R.id.rel_join_px:
                //入驻培训
                setUserVisibleHint(false);
                JoinTrainActivity_.intent(getActivity()).start();
                break;
            case R.id.tv_zp_baod:
                //招聘报到展示
                setUserVisibleHint(false);
                RecruitmentActivity_.intent(getActivity()).id("402881e95d4515ea015d45323a190111").start();
                break;
            case R.id.tv_zp_fab:
                //招聘发布
                setUserVisibleHint(false);
                RecruitmentFabuActivity_.intent(getActivity()).id("402881e95d4515ea015d45323a190222").start();
                break;
            case R.id.rel_gangw:
                //岗位信息
                setUserVisibleHint(false);
                PostInfoActivity_.intent(getActivity()).start();
                break;
            case R.id.rel_personnel:
                //人才对接
                setUserVisibleHint(false);
                PersonnelInfoActivity_.intent(getActivity()).start();
                break;
            case R.id.rel_xiangm:
                //项目对接
                setUserVisibleHint(false);
                ProjectActivity_.intent(getActivity()).start();
                break;
            case R.id.rel_zhuanj:
                //专家课堂
                setUserVisibleHint(false);
                ExpertClassActivity_.intent(getActivity()).start();
                break;
            case R.id.lin_xuke:
                //行政许可
                setUserVisibleHint(false);
                XukeActivity_.intent(getActivity()).start();
                break;
            case R.id.lin_low:
                //低保
                setUserVisibleHint(false);
                LowServiceActivity_.intent(getActivity()).start();
                break;
            case R.id.lin_cy:
                //创业服务
                setUserVisibleHint(false);
                EntrepreneurshipServiceActivity_.intent(getActivity()).start();
                break;

        }
    }

    public Timer timer;
    TimerTask task;

    /**
     * This is the polling period in milliseconds: 1500 * 10 = 15000, so after a 1-second first
     * delay the count is fetched every 15 seconds.
     */
    private int time = 1500 * 10;

    /**
     * Builds but does not schedule a new Timer and task; the caller must schedule the task once. A
     * TimerTask cannot be scheduled twice, so each restart needs a fresh one. Cancelling the old
     * pair first keeps two timers from polling in parallel.
     */
    public void Time() {
        //定时刷新消息统计
        if (timer != null) {
            timer.cancel();  //将原任务从队列中移除

            // task is never null here, because it is assigned together with timer in this method.
            task.cancel();
        }

        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {

                Log.e("------------------iiiiii", time + "");
                // run() executes on the Timer's background thread, so it only posts a message and
                // leaves the network call and view updates to the handler.
                myHandler.sendEmptyMessage(0x123);
            }
        };
    }



    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
     * handleMessage runs there.
     */
    public Handler myHandler = new Handler() {
        //定义一个Handler，用于处理定时线程与UI间通讯

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only the polling tick is handled; other message codes fall through and are ignored.
            if (msg.what == 0x123) {
                getMessageData();
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each visible call restarts polling with a new timer: first tick after 1000 ms, then
        // every time ms.
        if (isVisibleToUser) {
            Time();
            timer.schedule(task, 1000, time);
            Log.e("========index=====", "继续---------");
        } else {
            if (timer != null) {
                timer.cancel();

                task.cancel();
            }
            myHandler.removeMessages(0x123); // a tick already posted would poll after the stop, and after destroy reach no views
            Log.e("========index=====", "tingzhi---------");
        }
    }


    //获取首页轮播用图
    private void getData() {
        // The request sends c as "5" and p as "1", together with the column id, to the
        // article-list endpoint.
        Map<String, Object> map = new HashMap();
        map.put("c", "5");
        map.put("p", "1");
        map.put("columnId", "402881e750b879ce0150b888b85a0005");
        HttpConnection.CommonRequest(false, "http://hrapp.example/article/getArticleListToClicentShow.html?", map, null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                // A state of 0 counts as success; any other value shows the server's message as a
                // toast.
                if (jsonObject.optInt("state") == 0) {
                    Gson gson = new Gson();
                    IndexBean callBack = gson.fromJson(jsonObject.toString(), IndexBean.class);

                    // A null or empty list returns early, so the banner keeps whatever it showed
                    // before.
                    if (callBack.getResult().getT() == null || callBack.getResult().getT().isEmpty()) {
                        return;
                    }
                    updateBanner(callBack.getResult().getT());

                } else {
                    ToastUtil.show(jsonObject.opt("message").toString());

                }
            }

            @Override
            public void onError(String errorMsg) {


            }
        });
    }

    //获取消息统计
    private void getMessageData() {
        Map<String, Object> map = new HashMap();
        // uid is null when no saved login was found in init.
        map.put("uid", App.userId);

        HttpConnection.CommonRequest(false, "http://hrapp.example/mescon/getTotalCount.html?", map, null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                if (jsonObject.optInt("state") == 0) {
                    // result arrives as a JSON string and is parsed again with fastjson. Any t
                    // other than "0" shows the badge, so "3" makes it visible and "0" hides it.
                    if (!JSON.parseObject(jsonObject.optString("result")).getString("t").equals("0")) {
                        tv_red_zx.setVisibility(View.VISIBLE);
                    } else {
                        tv_red_zx.setVisibility(View.GONE);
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

    //轮播用的更新
    public void updateBanner(List<IndexBean.ResultBean.TBean> beanList) {
        // Clearing first keeps stale entries from a previous load out of the lists and out of the
        // positions.
        imagesUrl.clear();
        tit.clear();
        for (IndexBean.ResultBean.TBean bean : beanList) {
            imagesUrl.add(bean.getArticleComment());
            tit.add(bean.getArticleTitle());
        }
        indexBanner.setData(imagesUrl,tit);//第二个参数为提示文字资源集合
        // The adapter is set after the data; XBanner then calls loadBanner for each page.
        indexBanner.setmAdapter(this);
        indexBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                // position indexes the beanList captured by this listener, which has the same
                // order as imagesUrl.
                IndexBean.ResultBean.TBean item = beanList.get(position);
                String id=item.getArticleId();
                // Items with no article id do nothing on tap.
                if (id == null || id.isEmpty()) {
                    return ;
                }
                // The article id goes into the "href" extra with type "1", and the article title
                // becomes the screen title.
                WebDetailActivity_.intent(getContext()).title_(item.getArticleTitle()).extra("href", id).type("1").start();
            }
        });
    }

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        // Each page view is cast to ImageView and gets the value read from getArticleComment,
        // loaded through Glide by position.
        Glide.with(this).load(imagesUrl.get(position)).into((ImageView) view);
    }
}
