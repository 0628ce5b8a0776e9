/*
 * Lists the logged-in user's products in pages and lets the user add a product image from the
 * gallery. Pull to refresh and a successful upload reload page 1, and scrolling to the end asks
 * for the next page. getDataList feeds update, which replaces or appends to tBeanList and creates
 * the adapter on the first response. Picking an image runs click, then onActivityResult, getPath
 * and upload, in that order.
 */
package com.renvelia.android.human.jhuman.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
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
import com.renvelia.android.human.jhuman.activity.WebDetailActivity_;
import com.renvelia.android.human.jhuman.adapter.CommAdapter;
import com.renvelia.android.human.jhuman.bean.EntreBean;
import com.renvelia.android.human.jhuman.library.fragment.BaseFragment;
import com.renvelia.android.human.jhuman.netconnect.HttpConnection;
import com.renvelia.android.human.jhuman.netconnect.MyResultInterface;
import com.renvelia.android.human.jhuman.netconnect.RequestListener;
import com.renvelia.android.human.jhuman.netconnect.URLConst;
import com.renvelia.android.human.jhuman.utils.MySharePreference;
import com.renvelia.android.human.jhuman.utils.ToastUtil;
import com.google.gson.Gson;

import java.io.File;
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
 * 创业者：我的产品，发布产品
 */
@EFragment(R.layout.fragment_entrepreneurship_tab)
public class EntrepreneurshipFragment extends BaseFragment {
    @ViewById
    PtrClassicFrameLayout ptr_layout;
    @ViewById
    ListViewFinal lv_entre;
    @ViewById
    Button left;
    @ViewById
    TextView title;
    @ViewById
    TextView right_action;

    private CommAdapter<EntreBean.ResultBean.TBean> commAdapter;
    private List<EntreBean.ResultBean.TBean> tBeanList;
    private int page = 1;
    private final int LIMIT = 10;
    public final int INIT_DATA = 0x123;
    public final int LOAD_MORE = 0x456;

    @AfterViews
    protected void init() {
        left.setVisibility(View.GONE);
        title.setText("创业者");
        right_action.setText("发布产品");
        ptr_layout.setLastUpdateTimeRelateObject(this);
        ptr_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                // page is reset before the request so that later load-more calls continue from 2.
                getDataList(page, INIT_DATA);
                // Closes the refresh indicator without waiting for the response callback.
                frame.onRefreshComplete();
            }
        });
        // Triggers onRefreshBegin for the first load, which is why the listener is set above.
        ptr_layout.autoRefresh();
        lv_entre.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Incremented before the request, so after page 1 has loaded this asks for page 2.
                page++;
                getDataList(page, LOAD_MORE);
            }
        });
        lv_entre.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions with no loaded item are ignored.
                if (position < tBeanList.size()) {
                    EntreBean.ResultBean.TBean item = tBeanList.get(position);
                    // The product id goes to the detail screen as the href extra together with
                    // type cp, and the product name becomes its title.
                    WebDetailActivity_.intent(getActivity()).title_(item.getProName()).extra("href", item.getProId()).type("cp").start();
                }
            }
        });
    }

    private void getDataList(int page, final int msg) {
        Map<String, Object> map = new HashMap<>();
        map.put("p", page);
        map.put("c", LIMIT + "");
        // Sends the user id from App.userId along with the page number and LIMIT as the string
        // "10". State 0 responses are parsed; any other shows its message in a toast.
        map.put("uid", App.userId);
        HttpConnection.CommonRequest(false, URLConst.URL_ENTRE_GET_LIST, map, null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                if (jsonObject.optInt("state") == 0) {
                    EntreBean callBack = new Gson().fromJson(jsonObject.toString(), EntreBean.class);
                    List<EntreBean.ResultBean.TBean> list = callBack.getResult().getT();
                    // A full page of 10 leaves load-more on; fewer items turn it off, for example
                    // 4 items on page 2.
                    lv_entre.setHasLoadMore(list.size() >= LIMIT);
                    lv_entre.setNoLoadMoreHideView(true);
                    update(list, msg);
                } else {
                    ToastUtil.show(jsonObject.opt("message").toString());
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    @UiThread
    void update(List<EntreBean.ResultBean.TBean> list, int msg) {
        if (msg == LOAD_MORE) {
            tBeanList.addAll(list);
        } else {
            tBeanList = list;
        }
        if (commAdapter == null) {
            commAdapter = new CommAdapter<EntreBean.ResultBean.TBean>(getActivity(), tBeanList, R.layout.item_entre_cp) {
                @Override
                public void convert(ViewHolder helper, EntreBean.ResultBean.TBean item, int position) {
                    helper.setImageByUrl(R.id.img_goods, item.getProImg());
                    helper.setText(R.id.tv_title, item.getProName());
                    // Concatenating with "" turns a null content into the text "null" before
                    // setText receives it.
                    helper.setText(R.id.tv_content, "" + item.getProContent());
                }
            };
            lv_entre.setAdapter(commAdapter);
        } else {
            commAdapter.setList(tBeanList);
        }
    }

    @Click(R.id.right_action)
    void click(View view) {
        // 从相册选择产品图片
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Opens the gallery picker for images. The choice comes back to onActivityResult with
        // request code 1.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request code 1 with RESULT_OK and a returned intent, so a cancelled pick
        // does nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            upload(new File(getPath(data.getData())));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns a content URI into a file path by reading the media DATA column of the first row. When
     * the resolver returns no cursor, it falls back to the URI's own path.
     */
    private String getPath(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        cursor.moveToFirst();
        String path = cursor.getString(0);
        cursor.close();
        return path;
    }

    private void upload(File file) {
        // Sends the file with the user id and the session id stored in MySharePreference. State 0
        // reloads page 1; other states and errors show a toast.
        HttpConnection.uploadHeaderImage(App.userId, new MySharePreference(getActivity()).getSessionId(), file, new MyResultInterface<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject.optInt("state") == 0) {
                    page = 1;
                    getDataList(page, INIT_DATA);
                } else {
                    ToastUtil.show(jsonObject.opt("message").toString());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }
}
