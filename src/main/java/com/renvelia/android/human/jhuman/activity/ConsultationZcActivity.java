/*
 * Shows a chat-style consultation thread for one column, pulling pages of messages from a server
 * and letting a user or an admin post to it. Requests run on plain threads and report back through
 * myHandler, which runs on the main thread. The worker threads leave the parsed reply in
 * jsonObject, the server text in mssg and the request mode in msage before posting, and the
 * handler reads them afterwards. A successful fetch goes from the handler to judgeIsMore and then
 * update, which turns the rows into UserAnswer and Book items. A successful send clears the input
 * and reloads page 1.
 */
package com.renvelia.android.human.jhuman.activity;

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
import com.renvelia.android.human.jhuman.adapter.MutiLayoutAdapter;
import com.renvelia.android.human.jhuman.bean.Book;
import com.renvelia.android.human.jhuman.bean.ConsultationBean;
import com.renvelia.android.human.jhuman.bean.UserAnswer;
import com.renvelia.android.human.jhuman.fragment.EmploymentFragment;
import com.renvelia.android.human.jhuman.library.activity.BaseActivity;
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

@EActivity(R.layout.activity_consultation_chat)
public class ConsultationZcActivity extends BaseActivity {
    private static final int TYPE_BOOK = 0;
    private static final int TYPE_APP = 1;
    /**
     * Current page, starting at 1: a refresh resets it, a load-more raises it before the request,
     * and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Page size, sent as "c" and compared with the row count in judgeIsMore.
     */
    private final int LIMIT = 10;

    @ViewById
    ListViewFinal lv_train;
    @ViewById
    PtrClassicFrameLayout ptr_layout;
    @ViewById
    TextView title;
    @ViewById
    TextView tv_ok;
    @ViewById
    RelativeLayout left_action;
    @ViewById
    EditText ed_message;
    /**
     * Column name, used in the title and sent as columnName with every request.
     */
    @Extra
    String tit;
    /**
     * Id of the user whose thread an admin (authority "0") views or answers; without it an admin
     * neither loads nor sends.
     */
    @Extra
    String id;
    /**
     * That user's name, sent as uname with an admin reply.
     */
    @Extra
    String name;
    public static String titName = "";
    /**
     * INIT_DATA and LOAD_MORE serve both as the getData mode and as handler message codes.
     */
    public final int INIT_DATA = 291;
    public final int LOAD_MORE = 1110;
    private ArrayList<Object> mData = new ArrayList<>();
    private MutiLayoutAdapter myAdapter = null;
    /**
     * Last fetched reply, written on a worker thread and read later on the main thread by
     * judgeIsMore and update.
     */
    private JSONObject jsonObject;
    /**
     * Server message text from the latest request, shown as a toast when a request fails.
     */
    private String mssg = "";
    /**
     * Mode of the latest getData call, kept so the success message can carry it on to update.
     */
    private int msage;

    @AfterViews
    protected void init() {
        title.setText(tit + "咨询");
        titName = tit;
        setListener();
    }

    public void setListener() {
        ptr_layout.setLastUpdateTimeRelateObject(this);
        ptr_layout.setOnRefreshListener(new OnDefaultRefreshListener() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData(page, INIT_DATA);
                // The refresh indicator closes as soon as the request thread starts, not when the
                // rows arrive.
                frame.onRefreshComplete();
            }

        });
        // Starts the first load, through onRefreshBegin.
        ptr_layout.autoRefresh();
        lv_train.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void loadMore() {
                page++;
                getData(page, LOAD_MORE);
            }

        });
    }

    /**
     * Code INIT_DATA means a send succeeded, and LOAD_MORE means any request failed, with arg1
     * holding the getData mode. Code 1929 means a fetch succeeded.
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == INIT_DATA) {
                ed_message.setText("");
                page = 1;
                getData(page, INIT_DATA);
            } else if (msg.what == LOAD_MORE) {
                    ToastUtil.show(mssg);
                    // Only a failed getData in load-more mode sets arg1 to LOAD_MORE; failed sends
                    // post with arg1 0, and failed refreshes carry INIT_DATA, so both only toast.
                    if (msg.arg1 == LOAD_MORE) {
                        // A failed load-more asks for the same page when the end is reached again.
                        page--;
                        lv_train.onLoadMoreComplete();
                    }
            }else if (msg.what == 1929) {
                judgeIsMore(mData, msage);
            }
        }
    };

    /**
     * @category 获取网络数据
     */
    private void getData(int page, final int msg) {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("c", LIMIT + "");
        map.put("p", page + "");
        // An admin fetches the thread of the user in id, and anyone else fetches their own.
        if (App.userAuthority.equals("0")) {
            if(id==null) return;
            map.put("uid", id);
        } else {
            map.put("uid", App.userId);
        }
        map.put("columnName", tit);
        new Thread() {
            public void run() {
                String json = HttpClientUtils.formUpload("http://api.example/mescon/getMessageConsult.html?", map, null).toString();
                jsonObject = JSON.parseObject(json);
                // State 0 is success; a missing or other state goes to the failure branch.
                Integer state = jsonObject.getInteger("state");
                mssg = jsonObject.getString("message");
                // Set before posting, so the handler sees the mode of this request.
                msage = msg;
                if (state != null && state == 0) {
                    myHandler.sendEmptyMessage(1929);
                } else {
                    myHandler.obtainMessage(LOAD_MORE, msg, 0).sendToTarget();
                }
                Log.e("--------data", jsonObject.toString());
                Log.e("------------","http://api.example/mescon/getMessageConsult.html?" + map.toString());
            }
        }.start();
    }

    public void judgeIsMore(ArrayList<Object> datas, int msg) {
        // The answer's page decides: fewer than LIMIT messages, or none, is the oldest page.
        JSONArray rows = jsonObject.getJSONObject("result").getJSONArray("t");
        // With LIMIT 10, a page of 7 rows ends paging, while a full page of 10 keeps it on even if
        // the next page turns out empty.
        if (rows == null || rows.size() < LIMIT) {
            lv_train.setHasLoadMore(false);
            lv_train.setNoLoadMoreHideView(true);
        } else {
            lv_train.setHasLoadMore(true);
        }
        // Passes mData itself, so in update datas and mData are the same list.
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
                mData = datas;
                // Insertion index: each row goes at the next front slot, so the page keeps its own
                // order ahead of older rows, e.g. [a,b] plus page [x,y] gives [x,y,a,b].
                int at = 0;
                Gson gson = new Gson();
                // Parses the same reply a second time with Gson, into the typed bean.
                ConsultationBean callBack = gson.fromJson(jsonObject.toString(), ConsultationBean.class);
                if(callBack.getResult().getT()!=null){
                    for (int i = 0; i < callBack.getResult().getT().size(); i++) {
                        // Type "1" becomes a UserAnswer and type "0" a Book, and any other type is
                        // left out. Admins see mcOrderDate as the time, and others see mcDatetime.
                        if (callBack.getResult().getT().get(i).getMcMesType().equals("1")) {
                            if (App.userAuthority.equals("0")) {
                                mData.add(at++, new UserAnswer(callBack.getResult().getT().get(i).getMcAdminlog(), callBack.getResult().getT().get(i).getMcMessage(), callBack.getResult().getT().get(i).getMcOrderDate()));
                            } else {
                                mData.add(at++, new UserAnswer(callBack.getResult().getT().get(i).getMcAdminlog(), callBack.getResult().getT().get(i).getMcMessage(), callBack.getResult().getT().get(i).getMcDatetime()));
                            }
                        } else if (callBack.getResult().getT().get(i).getMcMesType().equals("0")) {
                            if (App.userAuthority.equals("0")) {
                                mData.add(at++, new Book(callBack.getResult().getT().get(i).getMcMessage(), callBack.getResult().getT().get(i).getMcAdminId(), callBack.getResult().getT().get(i).getMcOrderDate()));
                            } else {
                                mData.add(at++, new Book(callBack.getResult().getT().get(i).getMcMessage(), callBack.getResult().getT().get(i).getMcAdminId(), callBack.getResult().getT().get(i).getMcDatetime()));
                            }
                        }
                    }
                    // A new adapter is built for every page, and the list jumps to its last row,
                    // load-more included.
                    myAdapter = new MutiLayoutAdapter(ConsultationZcActivity.this, mData);
                    lv_train.setAdapter(myAdapter);
                    lv_train.setSelection(myAdapter.getCount() - 1);
                }
                else if (myAdapter != null) {
                    myAdapter.setList(mData);
                }
                break;
        }
    }

    @Click({R.id.tv_ok, R.id.left_action})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                // Tells the employment fragment, if one exists, to reload and become visible
                // before this screen closes.
                if(EmploymentFragment.instance!=null){
                    EmploymentFragment.instance.upData();
                    EmploymentFragment.instance.setUserVisibleHint(true);
                }
                finish();
                break;
            case R.id.tv_ok:
                // A null or empty authority means nobody is logged in; "0" sends an admin reply,
                // and any other value sends a user message.
                if(App.userAuthority!=null&&!App.userAuthority.equals("")) {
                    if (App.userAuthority.equals("0")) {
                        setAMessage();
                    } else {
                        setUMessage();
                    }
                }else {
                    ToastUtil.show("请登录");
                }
                break;
        }
    }

    /**
     * Posts the logged-in user's message under their own id and name. Empty input toasts and
     * returns before any request. Success reloads page 1, a failure toasts through LOAD_MORE, and
     * a reply with no state posts nothing.
     */
    private void setUMessage() {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("columnName", tit);
        map.put("uname", App.userName);
        map.put("uid", App.userId);
        if (!ed_message.getText().toString().equals("")) {
            map.put("content", ed_message.getText().toString());
        } else {
            ToastUtil.show("请输入消息");
            return;
        }
        new Thread() {
            public void run() {
                String json = HttpClientUtils.formUpload("http://api.example/mescon/addMessageCont.html?", map, null).toString();
                JSONObject jsonObject = JSON.parseObject(json);
                if (jsonObject.getInteger("state") != null) {
                    int state = jsonObject.getInteger("state");
                    mssg = jsonObject.getString("message");
                    if (state == 0) {
                        myHandler.sendEmptyMessage(INIT_DATA);
                    } else {
                        myHandler.sendEmptyMessage(LOAD_MORE);
                    }
                    Log.e("------------","http://api.example/mescon/addMessageCont.html?" + map.toString());
                }
            }
        }.start();

    }

    /**
     * Posts an admin reply into the thread of the user in id, naming both sides. If id is null,
     * nothing is sent and nothing is shown.
     */
    private void setAMessage() {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("columnName", tit);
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
                public void run() {
                    String json = HttpClientUtils.formUpload("http://api.example/mescon/addAdminReply.html?", map, null).toString();
                    JSONObject jsonObject = JSON.parseObject(json);

                    Integer state = jsonObject.getInteger("state");
                    mssg = jsonObject.getString("message");
                    if (state != null && state == 0) {
                        myHandler.sendEmptyMessage(INIT_DATA);
                    } else {
                        myHandler.sendEmptyMessage(LOAD_MORE);
                    }
                    Log.e("------------","http://api.example/mescon/addAdminReply.html?" + map.toString());
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the fragment reload for every way this screen closes, the system back included.
        if(EmploymentFragment.instance!=null){
            EmploymentFragment.instance.upData();
            EmploymentFragment.instance.setUserVisibleHint(true);
        }
    }
}
