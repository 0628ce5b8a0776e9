package com.renvelia.android.human.jhuman.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;

import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.bean.JoinTrainBean;

import java.util.List;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrainFragment_
    extends TrainFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_train, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        left = ((Button) hasViews.findViewById(R.id.left));
        ptr_layout = ((PtrClassicFrameLayout) hasViews.findViewById(R.id.ptr_layout));
        right_action = ((TextView) hasViews.findViewById(R.id.right_action));
        left_edit = ((TextView) hasViews.findViewById(R.id.left_edit));
        tv_detele = ((TextView) hasViews.findViewById(R.id.tv_detele));
        right_edit = ((TextView) hasViews.findViewById(R.id.right_edit));
        title = ((TextView) hasViews.findViewById(R.id.title));
        lv_train = ((ListViewFinal) hasViews.findViewById(R.id.lv_train));
        if (right_action!= null) {
            right_action.setOnClickListener(new OnClickListener() {

                public void onClick(View view) {
                    TrainFragment_.this.click(view);
                }

            });
        }
        if (right_edit!= null) {
            right_edit.setOnClickListener(new OnClickListener() {

                public void onClick(View view) {
                    TrainFragment_.this.click(view);
                }

            });
        }
        if (left_edit!= null) {
            left_edit.setOnClickListener(new OnClickListener() {

                public void onClick(View view) {
                    TrainFragment_.this.click(view);
                }

            });
        }
        if (tv_detele!= null) {
            tv_detele.setOnClickListener(new OnClickListener() {

                public void onClick(View view) {
                    TrainFragment_.this.click(view);
                }

            });
        }
        init();
    }

    public void update(final List<JoinTrainBean.ResultBean.TBean> list, final int msg) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                TrainFragment_.super.update(list, msg);
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, TrainFragment>
    {


        @Override
        public TrainFragment build() {
            TrainFragment_ fragment_ = new TrainFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
