/*
 * Shows the current user's training records in a pull-to-refresh list that loads 10 items per page
 * from a remote endpoint, with an edit mode for selecting and deleting entries. A refresh sets
 * page back to 1 and calls getDataList with INIT_DATA. Scrolling to the end moves page forward and
 * calls it with LOAD_MORE. Each response is parsed by Gson into JoinTrainBean; judgeIsMore decides
 * whether more pages exist, and update replaces or extends tBeanList, the list MyAdapter displays.
 * Edit mode toggles myAdapter.flag, and the selection methods build the comma-separated ids string
 * that setDelete sends. After a delete, or after returning from the publish screen, nonull
 * triggers a reload from page 1.
 */
package com.renvelia.android.human.jhuman.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.renvelia.android.human.jhuman.App;
import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.activity.FaBuTrainActivity_;
import com.renvelia.android.human.jhuman.activity.JoinTrainDetailActivity_;
import com.renvelia.android.human.jhuman.adapter.CommAdapter;
import com.renvelia.android.human.jhuman.adapter.MyAdapter;
import com.renvelia.android.human.jhuman.bean.JoinTrainBean;
import com.renvelia.android.human.jhuman.library.fragment.BaseFragment;
import com.renvelia.android.human.jhuman.netconnect.HttpConnection;
import com.renvelia.android.human.jhuman.netconnect.RequestListener;
import com.renvelia.android.human.jhuman.utils.SelfDialog;
import com.renvelia.android.human.jhuman.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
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

/**
 * 培训信息
 */
@EFragment(R.layout.fragment_train)
public class TrainFragment extends BaseFragment
{
    /**
     * Pull-to-refresh container; its refresh listener drives every reload from page 1.
     */
    @ViewById
    PtrClassicFrameLayout ptr_layout;
    @ViewById
    ListViewFinal lv_train;
    @ViewById
    Button left;
    @ViewById
    TextView title;
    @ViewById
    TextView right_action;
    @ViewById
    TextView right_edit;
    @ViewById
    TextView left_edit;
    @ViewById
    TextView tv_detele;
    private CommAdapter<JoinTrainBean.ResultBean.TBean> commAdapter;

    /**
     * List shown by the adapter; update replaces it on INIT_DATA and appends to it on LOAD_MORE,
     * and item clicks and the selection methods index into it by position.
     */
    private List<JoinTrainBean.ResultBean.TBean> tBeanList;

    /**
     * Page number sent as "p", starting at 1; it is raised before a load-more request and lowered
     * again if that request fails, so the failed page is requested again next time.
     */
    private int page = 1;
    /**
     * Page size, sent as "c"; a response with fewer items than this is treated as the last page.
     */
    private final int LIMIT = 10;
    /**
     * Tags passed through getDataList to update, choosing between replacing the list and appending
     * to it.
     */
    public final int INIT_DATA = 0x123;
    public final int LOAD_MORE = 0x456;

    /**
     * Runs once the views are injected: sets the header texts, hides the left button, then calls
     * setListener, whose autoRefresh triggers the first load.
     */
    @AfterViews
    protected void init()
    {
        onCerat ="1";
        left.setVisibility(View.GONE);
        title.setText("培训信息");
        right_action.setText("发布培训");
        right_edit.setText("编辑");
        setListener();
    }

    public void setListener()
    {
        ptr_layout.setLastUpdateTimeRelateObject(this);
        ptr_layout.setOnRefreshListener(new OnDefaultRefreshListener()
        {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                page = 1;
                getDataList(page, INIT_DATA);
                // getDataList only starts the request, so the refresh indicator closes at once,
                // not when the response arrives.
                frame.onRefreshComplete();
            }
        });
        // Fires onRefreshBegin, which performs the initial page-1 load.
        ptr_layout.autoRefresh();
        lv_train.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void loadMore()
            {
                // Raised before the request; onError rolls it back if the request fails.
                page++;
                getDataList(page, LOAD_MORE);
            }
        });
    }

    private String onCerat = "";

    /**
     * Sends p, c and uid. On state 0 it parses the whole JSON with Gson and hands result.t to
     * judgeIsMore; on any other state it shows the server's message. The page parameter hides the
     * field, which is why onError writes TrainFragment.this.page.
     */
    private void getDataList(final int page, final int msg)
    {
        Map<String, Object> map = new HashMap<>();
        map.put("p", page);
        map.put("c", LIMIT + "");
        map.put("uid", App.userId);
        HttpConnection.CommonRequest(false,"http://training-app.example/traproInfo/getTraProInfoListByUid.html?", map,
                null, new RequestListener<JSONObject>()
                {
                    @Override
                    public void onSuccess(JSONObject jsonObject) throws JSONException
                    {
                        if (jsonObject.optInt("state") == 0)
                        {
                            Gson gson = new Gson();
                            JoinTrainBean callBack = gson.fromJson(jsonObject.toString(), JoinTrainBean.class);
                            judgeIsMore(callBack.getResult().getT(), msg);
                            // Sets the item click listener again on each success; it reads
                            // tBeanList when a click happens, so it always sees the current list.
                            listener();
                        } else
                        {
                            ToastUtil.show(jsonObject.opt("message").toString());
                        }
                    }

                    @Override
                    public void onError(String errorMsg)
                    {
                        ToastUtil.show(errorMsg);
                        // Only load-more failures roll back page and end the load-more footer; a
                        // failed refresh just shows the toast.
                        if (msg == LOAD_MORE)
                        {
                            TrainFragment.this.page--;
                            lv_train.onLoadMoreComplete();
                        }
                    }
                });
    }

    private MyAdapter myAdapter;
    /**
     * Selected tpIds, each followed by a comma; selecting items 3 and 7 gives "3,7,", which
     * setDelete sends unchanged.
     */
    String ids = "";

    /**
     * Sends ids. On success it leaves edit mode (flag off, labels reset, select-all and delete
     * hidden), clears ids and the list, sets nonull, and reloads page 1.
     */
    private void setDelete()
    {
        Map<String, Object> map = new HashMap<>();
        Log.e("--------------ids", ids);
        map.put("ids", ids);
        HttpConnection.CommonRequest(false,"http://training-app.example/traproInfo/deleteTrainingProduct.html?", map,
                null, new RequestListener<JSONObject>()
                {
                    @Override
                    public void onSuccess(JSONObject jsonObject) throws JSONException
                    {
                        if (jsonObject.optInt("state") == 0)
                        {
                            left_edit.setVisibility(View.GONE);
                            ids = "";
                            tv_detele.setVisibility(View.GONE);
                            myAdapter.flag = false;
                            right_edit.setText("编辑");
                            left_edit.setVisibility(View.GONE);
                            tv_detele.setVisibility(View.GONE);
                            if (tBeanList != null)
                                tBeanList.clear();
                            // Makes the next INIT_DATA update build a new MyAdapter instead of
                            // reusing the current one.
                            nonull = "1";
                            page = 1;
                            getDataList(page, INIT_DATA);
                            // Called right after the clear, so the list shows empty until the
                            // reload's update runs.
                            myAdapter.notifyDataSetChanged();
                        } else
                        {
                            ToastUtil.show(jsonObject.opt("message").toString());
                        }
                    }

                    @Override
                    public void onError(String errorMsg)
                    {
                        ToastUtil.show(errorMsg);
                    }
                });
    }

    /**
     * A null list or fewer than LIMIT items turns load-more off and hides its footer. For example,
     * 7 items ends paging, while 10 keeps it on; a last page of exactly 10 therefore costs one
     * more request that comes back short.
     */
    public void judgeIsMore(List<JoinTrainBean.ResultBean.TBean> list, int msg)
    {
        if (list == null || list.size() < LIMIT)
        {
            lv_train.setHasLoadMore(false);
            lv_train.setNoLoadMoreHideView(true);
        } else
        {
            lv_train.setHasLoadMore(true);
        }
        update(list, msg);
    }

    private void listener()
    {
        lv_train.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                JoinTrainDetailActivity_.intent(getContext()).
                        uid(tBeanList.get(position).getTpUserId()).
                        extra("id", tBeanList.get(position).getTpId()).
                        start();
            }

        });
    }

    @UiThread
    void update(List<JoinTrainBean.ResultBean.TBean> list, int msg)
    {
        switch (msg)
        {
        case INIT_DATA:
            if (tBeanList != null && !tBeanList.isEmpty())
            {
                tBeanList.clear();
            }

            // The old list is cleared first, then the field points at the response list, or at a
            // new empty list when none came, so later appends never meet null.
            tBeanList = list != null ? list : new ArrayList<JoinTrainBean.ResultBean.TBean>();
            // On the first load the adapter is created; when nonull is "1" it is rebuilt and the
            // flag cleared; otherwise the existing adapter gets the new list.
            if (myAdapter == null)
            {
                myAdapter = new MyAdapter(getActivity(), tBeanList);
                lv_train.setAdapter(myAdapter);
                Log.e("-----null----------list", tBeanList.toString());
            } else if (nonull.equals("1") && myAdapter != null)
            {
                myAdapter = null;
                myAdapter = new MyAdapter(getActivity(), tBeanList);
                lv_train.setAdapter(myAdapter);
                nonull = "";
                Log.e("--------nonull-------list", tBeanList.toString());
            } else
            {
                myAdapter.setList(tBeanList);
                Log.e("--------nonull---else----list", tBeanList.toString());
            }
            myAdapter.notifyDataSetChanged();
            break;
        // Relies on an earlier INIT_DATA update, since that is where tBeanList and myAdapter are
        // first set.
        case LOAD_MORE:
            if (list != null)
            {
                tBeanList.addAll(list);
            }
            myAdapter.setList(tBeanList);
            break;
        }

    }

    /**
     * "1" means a reload is due. It is set by the publish click and by a successful delete, read
     * by onResume, and cleared when update rebuilds the adapter.
     */
    private String nonull = "";

    @Click({ R.id.right_action, R.id.tv_detele, R.id.left_edit, R.id.right_edit })
    void click(View view)
    {
        switch (view.getId())
        {
        case R.id.right_edit:
            btnEditList(lv_train);
            break;
        case R.id.left_edit:
            //全选  全不选
            ids = "";
            // The label text decides which way the toggle goes.
            if (left_edit.getText().toString().equals("全选"))
            {
                left_edit.setText("全不选");
                btnSelectAllList(lv_train);
            } else if (left_edit.getText().toString().equals("全不选"))
            {
                left_edit.setText("全选");
                btnNoList(lv_train);
            }

            break;
        case R.id.tv_detele:
            //删除
            btnOperateList(lv_train);
            setDelete();

            break;
        case R.id.right_action:
            // Set before opening the publish screen, so onResume reloads page 1 when the user
            // comes back.
            nonull = "1";
            FaBuTrainActivity_
                    .intent(getActivity())
                    .start();
            break;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (nonull.equals("1"))
        {
            onCerat = "";
            if (tBeanList != null && !tBeanList.isEmpty())
            {
                tBeanList.clear();
            }
            page = 1;
            getDataList(page, INIT_DATA);
        }
    }

    private SelfDialog selfDialog;
    /**
     * Text shown as the confirmation dialog's message.
     */
    private String dialogMsg = "";//确认删除的文字
    private String dialogId = "";

    /**
     * Confirming calls setDelete with the current ids; both buttons dismiss the dialog and reset
     * its type to "".
     */
    public void showDialog()
    {
        selfDialog = new SelfDialog(getActivity());
        selfDialog.setTitle("确认是否删除该条信息");
        selfDialog.setMessage(dialogMsg);
        selfDialog.setType("5");
        selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener()
        {
            @Override
            public void onYesClick()
            {
                setDelete();
                selfDialog.dismiss();
                selfDialog.setType("");
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener()
        {
            @Override
            public void onNoClick()
            {
                selfDialog.dismiss();
                selfDialog.setType("");
            }
        });
        selfDialog.show();
    }

    /**
     * 点击编辑显示checkbox
     *
     * @param view
     */
    public void btnEditList(View view)
    {
        // The flag lives on the adapter, which exists only after the first successful load.
        if (myAdapter == null)
        {
            //列表还未加载
            return;
        }
        // Toggling the flag switches the adapter in or out of checkbox mode; the header labels
        // follow it.
        myAdapter.flag = !myAdapter.flag;
        if (myAdapter.flag)
        {
            //开启
            right_edit.setText("取消");
            left_edit.setText("全选");
            left_edit.setVisibility(View.VISIBLE);
            tv_detele.setVisibility(View.VISIBLE);
        } else
        {
            //取消
            right_edit.setText("编辑");
            left_edit.setVisibility(View.GONE);
            tv_detele.setVisibility(View.GONE);
        }
        myAdapter.notifyDataSetChanged();
    }

    /**
     * 全选
     *
     * @param view
     */
    public void btnSelectAllList(View view)
    {
        // In edit mode it checks every item and collects all their ids; items 3 and 7 give "3,7,".
        ids = "";
        if (myAdapter.flag)
        {
            for (int i = 0; i < tBeanList.size(); i++)
            {
                tBeanList.get(i).isCheck = true;
                ids += tBeanList.get(i).getTpId() + ",";
            }
            myAdapter.notifyDataSetChanged();
        }
        Log.e("-------------all-ids", ids);
    }

    /**
     * 全不选
     *
     * @param view
     */
    public void btnNoList(View view)
    {
        // In edit mode it unchecks every item and empties ids.
        if (myAdapter.flag)
        {
            for (int i = 0; i < tBeanList.size(); i++)
            {
                tBeanList.get(i).isCheck = false;
            }
            ids = "";
            myAdapter.notifyDataSetChanged();
        }
        Log.e("------------no--ids", ids);
    }

    /**
     * 反选
     *
     * @param view
     */
    public void btnfanxuanList(View view)
    {
        // Inverts each item's isCheck but leaves ids alone; btnOperateList rebuilds ids from the
        // flags later.
        if (myAdapter.flag)
        {
            for (int i = 0; i < tBeanList.size(); i++)
            {
                if (tBeanList.get(i).isCheck)
                {
                    tBeanList.get(i).isCheck = false;
                } else
                {
                    tBeanList.get(i).isCheck = true;
                }
            }
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 收集选中条目的id
     *
     * @param view
     */
    public void btnOperateList(View view)
    {
        // Rebuilds ids from the checked items in list order; it stays empty when nothing is
        // checked or edit mode is off, and setDelete then sends an empty ids.
        ids = "";
        if (myAdapter.flag)
        {
            for (int i = 0; i < tBeanList.size(); i++)
            {
                if (tBeanList.get(i).isCheck)
                {
                    //操作选中的条目
                    ids += tBeanList.get(i).getTpId() + ",";
                }
            }
            Log.e("TAG", ids.toString());
        }
        Log.e("------------dan--ids", ids);
    }

}
