/*
 * Shows one consultation column's message thread, pages through it from newest to older, and lets
 * the user or a replier post into it. Each page is fetched on a worker thread; the parsed answer
 * and its message text are left in shared fields, and a code is posted to myHandler on the thread
 * that built the activity. The handler then either checks whether older pages remain and rebuilds
 * the list, shows a failure toast, or reloads the first page after a successful send.
 * App.userAuthority "0" selects the reply path, where the id extra names the user whose thread is
 * shown; other roles use their own App.userId.
 */
package com.renvelia.android.human.jhuman.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvelia.android.human.jhuman.App;
import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.adapter.MutiLayoutCyAdapter;
import com.renvelia.android.human.jhuman.bean.Book;
import com.renvelia.android.human.jhuman.bean.ConsultationBean;
import com.renvelia.android.human.jhuman.bean.UserAnswer;
import com.renvelia.android.human.jhuman.fragment.EmploymentFragment;
import com.renvelia.android.human.jhuman.library.activity.BaseActivity;
import com.renvelia.android.human.jhuman.netconnect.HttpConnection;
import com.renvelia.android.human.jhuman.netconnect.RequestListener;
import com.renvelia.android.human.jhuman.utils.HttpClientUtils;
import com.renvelia.android.human.jhuman.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 创业资源咨询列表
 *
 */
@SuppressLint("HandlerLeak") @EActivity(R.layout.activity_consultation_chat)
public class ConsultationZcChuangyActivity extends BaseActivity {
    @ViewById
    TextView title;
    @ViewById
    PtrClassicFrameLayout ptr_layout;
    @ViewById
    ListViewFinal lv_train;
    @ViewById
    RelativeLayout left_action;
    @ViewById
    TextView tv_ok;
    @ViewById
    EditText ed_message;
    /**
     * One-based page number sent as "p": reset to 1 on refresh, raised on load-more, and lowered
     * again when a load-more fails.
     */
    private int page = 1;

    private final static int TYPE_BOOK = 0;
    private final static int TYPE_APP = 1;

    /**
     * Rows per page, sent as "c" and also the threshold in judgeIsMore for deciding whether older
     * pages remain.
     */
    private final int LIMIT = 10;

    @Extra
    @SuppressWarnings("unused")
    String tit;
    @Extra
    @SuppressWarnings("unused")
    String name;
    @Extra
    @SuppressWarnings("unused")
    String id;

    /**
     * Static, so it holds the column title of the most recently initialised instance.
     */
    public static String titName = "";

    /**
     * Used both as the request type passed to getData and as the handler code meaning "reload
     * after a successful send".
     */
    public final int INIT_DATA = 291;
    /**
     * Used both as the load-more request type and as the handler code meaning "server reported
     * failure, show mssg".
     */
    public final int LOAD_MORE = 1110;

    private ArrayList<Object> mData = new ArrayList<>();
    private MutiLayoutCyAdapter myAdapter = null;

    /**
     * Request type of the last getData answer, kept so the success code 1929, which carries no
     * argument, can pass it to judgeIsMore.
     */
    private int msage;
    /**
     * Last parsed getMessageConsult answer, written on the worker thread and read later by
     * judgeIsMore and update.
     */
    private JSONObject jsonObject;
    private String mssg = "";
    /**
     * Message id sent to setIsSeeMessag; it stays "" until update finds a type "0" row.
     */
    private String mid = "";


    @SuppressWarnings("unused")
    @AfterViews
    protected void init() {
        title.setText(tit + "咨询");
        titName = tit;
        setListener();
    }

    public void setListener() {
        // autoRefresh below fires onRefreshBegin at once, so the first page loads as soon as the
        // views are bound.
        ptr_layout.setLastUpdateTimeRelateObject(this);
        ptr_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 刷新列表头操作
                page = 1;
                getData(page, INIT_DATA);

                // The refresh indicator closes as soon as the request thread starts, not when the
                // answer arrives.
                frame.onRefreshComplete();
            }
        });
        // 主动刷新调用
        ptr_layout.autoRefresh();

        lv_train.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() { // 加载更多操作
                page++;
                getData(page, LOAD_MORE);

            }
        });
    }

    private void getData(int page, final int msg) {
        final Map<String, String> map = new HashMap<>();
        map.put("c", LIMIT + "");
        map.put("p", page + "");

        // On the reply path a null id means there is no thread to show, so no request is made.
        if (App.userAuthority.equals("0")) {
            if (id == null) {
                return;
            }
            map.put("uid", id);
        } else {
            map.put("uid", App.userId);
        }
        map.put("columnName", tit);
        new Thread() {
            @Override
            public void run() {
                // formUpload is a blocking network call, which is why it runs on this thread and
                // not the main one.
                jsonObject = JSON.parseObject(HttpClientUtils.formUpload("http://consult-api.example/mescon/getMessageConsult.html?", map, null).toString());
                Integer state = jsonObject.getInteger("state");
                mssg = jsonObject.getString("message");
                // Stored before the handler is signalled, so the handler sees the type of this
                // request.
                msage = msg;
                // Only state 0 counts as success; a missing or other state goes to the failure
                // branch with the request type in arg1.
                if (state != null && state == 0) {
                    myHandler.sendEmptyMessage(1929);
                } else {
                    myHandler.obtainMessage(LOAD_MORE, msg, 0).sendToTarget();
                }
                Log.e("--------data", jsonObject.toString());
                Log.e("------------", "http://consult-api.example/mescon/getMessageConsult.html?" + map.toString());
            }
        }.start();

    }

    /**
     * Created without a Looper argument, so it uses the thread that builds the activity, and
     * handleMessage may touch views.
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clearing the input and reloading page 1 makes the message just sent appear.
            if (msg.what == INIT_DATA) {
                ed_message.setText("");
                page = 1;
                getData(page, INIT_DATA);
            } else if (msg.what == LOAD_MORE) {
                ToastUtil.show(mssg);
                // Only getData puts a request type in arg1; the send methods use sendEmptyMessage,
                // so arg1 is 0 and page stays unchanged for them.
                if (msg.arg1 == LOAD_MORE) {
                    // A failed load-more asks for the same page when the end is reached again.
                    page--;
                    lv_train.onLoadMoreComplete();
                }
            } else if (msg.what == 1929) {
                judgeIsMore(mData, msage);
            }
        }
    };

    public void judgeIsMore(ArrayList<Object> datas, int msg) {
        // The answer's page decides: fewer than LIMIT messages, or none, is the oldest page.
        JSONArray rows = jsonObject.getJSONObject("result").getJSONArray("t");
        if (rows == null || rows.size() < LIMIT) {
            lv_train.setHasLoadMore(false);
            lv_train.setNoLoadMoreHideView(true);
        } else {
            lv_train.setHasLoadMore(true);
        }
        update(mData, msg);
    }

    @UiThread
    void update(ArrayList<Object> datas, int msg) {
        switch (msg) {
            case INIT_DATA:
            case LOAD_MORE:
                // A refresh shows the newest page alone; a load-more puts the older page above the rows shown.
                if (msg == INIT_DATA && mData != null && !mData.isEmpty()) {
                    mData.clear();
                }
                // datas is the same list as mData when called from judgeIsMore, so the list
                // cleared above is the one filled below.
                mData = datas;
                // Insertion index: rows go in at 0, 1, 2… so the page keeps server order ahead of
                // older rows; e.g. [A,B] plus page [x,y] gives [x,y,A,B].
                int at = 0;
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // The same answer is parsed again with Gson into the typed bean whose getters
                // build the rows.
                ConsultationBean callBack = gson.fromJson(jsonObject.toString(), ConsultationBean.class);
                Log.e("---------------callback", String.valueOf(callBack.getResult().getT()));
                if (callBack.getResult().getT() != null) {
                    for (int i = 0; i < callBack.getResult().getT().size(); i++) {
                        // Type "1" becomes a Book with the admin id, type "0" a UserAnswer with
                        // the admin log; rows of any other type are skipped.
                        if (callBack.getResult().getT().get(i).getMcMesType().equals("1")) {
                            // The reply role is shown mcOrderDate, other roles mcDatetime.
                            if (App.userAuthority.equals("0")) {
                                mData.add(at++, new Book(callBack.getResult().getT().get(i).getMcMessage(), callBack.getResult().getT().get(i).getMcAdminId(), callBack.getResult().getT().get(i).getMcOrderDate()));
                            } else {
                                mData.add(at++, new Book(callBack.getResult().getT().get(i).getMcMessage(), callBack.getResult().getT().get(i).getMcAdminId(), callBack.getResult().getT().get(i).getMcDatetime()));
                            }
                        } else if (callBack.getResult().getT().get(i).getMcMesType().equals("0")) {
                            if (App.userAuthority.equals("0")) {
                                mData.add(at++, new UserAnswer(callBack.getResult().getT().get(i).getMcAdminlog(), callBack.getResult().getT().get(i).getMcMessage(), callBack.getResult().getT().get(i).getMcOrderDate()));
                            } else {
                                mData.add(at++, new UserAnswer(callBack.getResult().getT().get(i).getMcAdminlog(), callBack.getResult().getT().get(i).getMcMessage(), callBack.getResult().getT().get(i).getMcDatetime()));
                            }
                            // Takes the id of the page's last row, not row i, and is set only when
                            // a type "0" row is met, so a page without one keeps the earlier mid.
                            mid = callBack.getResult().getT().get(callBack.getResult().getT().size() - 1).getMcId();
                            Log.e("---------------mid", mid);
                        }
                    }
                    // Marks messages seen before the list is drawn; its answer does not change the
                    // list.
                    getMessageData();
                    // A new adapter is built over the whole list each time, and selecting the last
                    // item scrolls to the bottom of the thread.
                    myAdapter = new MutiLayoutCyAdapter(this, mData);
                    lv_train.setAdapter(myAdapter);
                    lv_train.setSelection(myAdapter.getCount() - 1);
                } else if (myAdapter != null) {
                    myAdapter.setList(mData);
                }
                break;
        }
    }

    private void getMessageData() {
        Map<String, Object> map = new HashMap<>();
        map.put("mid", mid);
        HttpConnection.CommonRequest(false, "http://consult-api.example/mescon/setIsSeeMessag.html?", map, null, new RequestListener<org.json.JSONObject>() {
            @Override
            public void onSuccess(org.json.JSONObject jsonObject) throws JSONException {
                Log.e("---------------massage--------", jsonObject.toString());
                // onError below is empty, so a network failure here shows nothing.
                if (jsonObject.optInt("state") != 0) {
                    ToastUtil.show(jsonObject.opt("message").toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    @Click({R.id.tv_ok, R.id.left_action})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // A null or empty authority means no one is logged in, so a login prompt is shown
                // instead of sending.
                if (App.userAuthority == null || App.userAuthority.equals("")) {
                    ToastUtil.show("请登录");
                    return;
                }
                if (App.userAuthority.equals("0")) {
                    setAMessage();
                } else {
                    setUMessage();
                }
                break;
            case R.id.left_action:
                // finish leads to onDestroy, which calls upData again.
                if (EmploymentFragment.instance != null) {
                    EmploymentFragment.instance.upData();
                }
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * 用户发送
     */
    private void setUMessage() {
        final Map<String, String> map = new HashMap<>();
        map.put("columnName", tit);
        map.put("uname", App.userName);
        map.put("uid", App.userId);
        // Empty input shows a prompt and sends nothing.
        if (!ed_message.getText().toString().equals("")) {
            map.put("content", ed_message.getText().toString());
        } else {
            ToastUtil.show("请输入消息");
            return;
        }
        new Thread() {
            @Override
            public void run() {
                JSONObject jsonObject = JSON.parseObject(HttpClientUtils.formUpload("http://consult-api.example/mescon/addMessageCont.html?", map, null).toString());
                // With no state in the answer the handler is not signalled, so neither a toast nor
                // a reload follows.
                if (jsonObject.getInteger("state") != null) {
                    int state = jsonObject.getInteger("state");
                    mssg = jsonObject.getString("message");
                    if (state == 0) {
                        myHandler.sendEmptyMessage(INIT_DATA);
                    } else {
                        myHandler.sendEmptyMessage(LOAD_MORE);
                    }
                    Log.e("------------", "http://consult-api.example/mescon/addMessageCont.html?" + map.toString());
                }
            }
        }.start();
    }

    /**
     * 管理员回复
     */
    private void setAMessage() {
        final Map<String, String> map = new HashMap<>();
        map.put("columnName", tit);
        // Without the id extra no reply is sent and no prompt is shown.
        if (id != null) {
            map.put("uname", name);
            map.put("uid", id);
            map.put("aid", App.userId);
            map.put("aname", App.userName);
            if (!ed_message.getText().toString().equals("")) {
                map.put("content", ed_message.getText().toString());
            } else {
                ToastUtil.show("请输入消息");
                return;
            }
            new Thread() {
                @Override
                public void run() {
                    JSONObject jsonObject = JSON.parseObject(HttpClientUtils.formUpload("http://consult-api.example/mescon/addAdminReply.html?", map, null).toString());
                    Integer state = jsonObject.getInteger("state");
                    mssg = jsonObject.getString("message");
                    if (state != null && state == 0) {
                        myHandler.sendEmptyMessage(INIT_DATA);
                    } else {
                        myHandler.sendEmptyMessage(LOAD_MORE);
                    }
                    Log.e("------------", "http://consult-api.example/mescon/addAdminReply.html?" + map.toString());
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the fragment refresh whenever this screen is destroyed, whatever the way out.
        if (EmploymentFragment.instance != null) {
            EmploymentFragment.instance.upData();
        }
    }
}
