package com.renvelia.android.human.jhuman.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.renvelia.android.human.jhuman.App;
import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.adapter.AfficeAdapter;
import com.renvelia.android.human.jhuman.adapter.CommTopAdapter;
import com.renvelia.android.human.jhuman.bean.AffairsBean;
import com.renvelia.android.human.jhuman.library.activity.BaseActivity;
import com.renvelia.android.human.jhuman.netconnect.HttpConnection;
import com.renvelia.android.human.jhuman.netconnect.RequestListener;
import com.renvelia.android.human.jhuman.utils.ToastUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态列表页数据
 *
 */
@EActivity(R.layout.activity_affairs)
public class AffairsActivity extends BaseActivity {

    @ViewById
    ListViewFinal lv_affairs; //动态咨询列表
    @ViewById
    TextView title; //顶部标题
    @ViewById
    ImageView img_top; //置顶图片
    @ViewById
    TextView tv_title; //顶部文字
    @ViewById
    RelativeLayout left_action; //返回按钮
    @ViewById
    PtrClassicFrameLayout ptr_layout;

    @Extra
    String id;  //动态列表id
    @Extra
    String type; //动态列表类型 zw-政务公开  zc-政策法规 rc-人才人事 sh-社会保险 ld-劳动保障 jc-基层风采

    private List<AffairsBean.ResultBean.TBean> tBeanList; //动态列表数据
    private List<AffairsBean.ResultBean.TBean> tBeanList0; //置顶图片数据
    private String tit; //顶部标题
    private AfficeAdapter afficeAdapter;
    private CommTopAdapter<AffairsBean.ResultBean.TBean> commAdapter;
    private int page = 1;   //页码
    private final int LIMIT = 10; //每页加载总数

    public final int INIT_DATA = 291;
    public final int LOAD_MORE = 1110;

    @AfterViews
    protected void init() {
        if (type.equals("zw")) { //type区分六个新闻列表页（政务公开、政策法规、人才人事、社会保险、劳动保障、基层风采），它们共用这一个界面
            tit = "政务公开";
        } else if (type.equals("zc")) {
            tit = "政策法规";
        } else if (type.equals("rc")) {
            tit = "人才人事";
        } else if (type.equals("sh")) {
            tit = "社会保险";
        } else if (type.equals("ld")) {
            tit = "劳动保障";
        } else if (type.equals("jc")) {
            tit = "基层风采";
        }

        title.setText(tit);
        setListener();
    }

    //设置刷新监听器
    public void setListener() {
        ptr_layout.setLastUpdateTimeRelateObject(this);//相对时间记录
        ptr_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //更新开始状态
                page = 1;
                getData(page, INIT_DATA);
                frame.onRefreshComplete();
            }
        });
        //自动刷新
        ptr_layout.autoRefresh();

        //设置加载更多监听器
        lv_affairs.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                page += 1;
                getData(page, LOAD_MORE);
            }
        });
    }

    /**
     * 根据页码获取动态列表信息
     *
     * @param page 页码
     */
    private void getData(final int page, final int msg) {
        Map<String, Object> map = new HashMap<String, Object>();
        //页码
        map.put("p", page);
        //每页总数
        map.put("c", "" + LIMIT);
        //动态列表ID
        map.put("columnId", id);

        HttpConnection.CommonRequest(false, "http://app-server.example/article/getArticleListToClicentShow.html?", map, null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                if (jsonObject.optInt("state") == 0) {
                    Gson gson = new Gson();
                    AffairsBean callBack = gson.fromJson(jsonObject.toString(), AffairsBean.class);

                        if (msg == INIT_DATA && callBack.getResult().getT() != null && !callBack.getResult().getT().isEmpty()) {
                            tv_title.setText(callBack.getResult().getT().get(0).getArticleTitle());
                            Log.e("===============", "" + callBack.getResult().getT().get(0).getArticleComment());
                            ImageLoader.getInstance().displayImage(callBack.getResult().getT().get(0).getArticleComment(), img_top, App.getInstance().options);
                            tBeanList0 = callBack.getResult().getT();//初始化顶部广告图片数据
                        }

                    if (callBack.getResult().getT() != null) {
                        judgeIsMore(callBack.getResult().getT(),msg);
                    } else {
                        lv_affairs.onLoadMoreComplete();
                    }

                    listener();
                } else {
                    ToastUtil.show(jsonObject.opt("message").toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
                if (msg == LOAD_MORE) {
                    AffairsActivity.this.page--;
                    lv_affairs.onLoadMoreComplete();
                }
            }
        });

    }

    /**
     * 判断 是否加载更多
     * @param list
     */
    public void judgeIsMore(List<AffairsBean.ResultBean.TBean> list,int msg){
//        判断是否需要加载更多
        if (list != null && list.size() < LIMIT) {//不够一页表示没有更多
            lv_affairs.setHasLoadMore(false);//表示暂无更多
            lv_affairs.setNoLoadMoreHideView(true);//完全隐藏
        } else {
            lv_affairs.setHasLoadMore(true);//表示还有更多
        }
        update(list,msg);
    }


    private void listener() {
        //设置列表点击事件
        lv_affairs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Log.e("---------------size", tBeanList.size() + "");
                Log.e("---------------position", position + 1 + "");
                if (position + 1 < tBeanList.size()) {
                    IndexTopWebActivity_.intent(getContext()).title_(tit).type(type).id(tBeanList.get(position + 1).getArticleId()).start();//跳转到详情页,动态列表类型要进行传递
                }
            }
        });
    }

    /**
     * 更新数据，根据不同请求方式
     *
     * @param list 更新的数据
     * @param msg  请求方式
     */
    @UiThread
    void update(List<AffairsBean.ResultBean.TBean> list, int msg) {

        switch (msg) {
            case INIT_DATA:
                if (tBeanList != null && !tBeanList.isEmpty()) {
                    tBeanList.clear();
                }
                tBeanList = list;
                if (afficeAdapter == null) {
                    afficeAdapter = new AfficeAdapter(AffairsActivity.this, tBeanList);
                    lv_affairs.setAdapter(afficeAdapter);
                } else {
                    afficeAdapter.setList(tBeanList);
                }
                break;
            case LOAD_MORE:
                tBeanList.addAll(list);
                afficeAdapter.setList(tBeanList);
                break;

        }

    }

    /**
     * 返回和顶部点击事件
     *
     * @param view 被点击的View
     */
    @Click({R.id.rel_top, R.id.left_action})
    void click(View view) {
        switch (view.getId()) {

            case R.id.left_action:
                finish();
                break;
            case R.id.rel_top: //置顶点击页面跳转
                if (tBeanList0 != null && tBeanList0.size() > 0) {//防止tBeanList0为空的情况
                    IndexTopWebActivity_.intent(AffairsActivity.this)
                            .title_(tit)
                            .type(type)
                            .id(tBeanList0.get(0).getArticleId())//置顶ID
                            .start();
                }
                break;
        }
    }

}
