package com.renvelia.android.human.jhuman.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.bean.PersonnelBean;
import com.renvelia.android.human.jhuman.view.CircleImageView;
import com.renvelia.android.human.jhuman.view.ListViewForScrollView;

import java.util.List;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JobDutiesFragment_
    extends JobDutiesFragment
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
            contentView_ = inflater.inflate(R.layout.fragment_job_duties, container, false);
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
        ed_job_ms = ((EditText) hasViews.findViewById(R.id.ed_job_ms));
        ed_job_gr = ((EditText) hasViews.findViewById(R.id.ed_job_gr));
        ed_job_code = ((EditText) hasViews.findViewById(R.id.ed_job_code));
        lv_job_yx = ((ListViewForScrollView) hasViews.findViewById(R.id.lv_job_yx));
        ed_job_dy = ((EditText) hasViews.findViewById(R.id.ed_job_dy));
        left = ((Button) hasViews.findViewById(R.id.left));
        lv_entr = ((ListViewForScrollView) hasViews.findViewById(R.id.lv_entr));
        tv_type = ((TextView) hasViews.findViewById(R.id.tv_type));
        userImage = ((CircleImageView) hasViews.findViewById(R.id.userImage));
        img_info_on = ((ImageView) hasViews.findViewById(R.id.img_info_on));
        ed_job_wh = ((EditText) hasViews.findViewById(R.id.ed_job_wh));
        right_action = ((TextView) hasViews.findViewById(R.id.right_action));
        ed_job_mz = ((EditText) hasViews.findViewById(R.id.ed_job_mz));
        ed_job_xx = ((EditText) hasViews.findViewById(R.id.ed_job_xx));
        ed_job_year = ((EditText) hasViews.findViewById(R.id.ed_job_year));
        tv_qz_type = ((TextView) hasViews.findViewById(R.id.tv_qz_type));
        ed_job_name = ((EditText) hasViews.findViewById(R.id.ed_job_name));
        ed_job_phone = ((EditText) hasViews.findViewById(R.id.ed_job_phone));
        ed_job_age = ((EditText) hasViews.findViewById(R.id.ed_job_age));
        tv_girl = ((TextView) hasViews.findViewById(R.id.tv_girl));
        ed_job_jk = ((EditText) hasViews.findViewById(R.id.ed_job_jk));
        ed_job_time = ((EditText) hasViews.findViewById(R.id.ed_job_time));
        title = ((TextView) hasViews.findViewById(R.id.title));
        ed_job_js = ((EditText) hasViews.findViewById(R.id.ed_job_js));
        tv_boy = ((TextView) hasViews.findViewById(R.id.tv_boy));
        if (right_action!= null) {
            right_action.setOnClickListener(new OnClickListener() {

                public void onClick(View view) {
                    JobDutiesFragment_.this.click(view);
                }

            });
        }
        if (tv_boy!= null) {
            tv_boy.setOnClickListener(new OnClickListener() {

                public void onClick(View view) {
                    JobDutiesFragment_.this.click(view);
                }

            });
        }
        if (tv_girl!= null) {
            tv_girl.setOnClickListener(new OnClickListener() {

                public void onClick(View view) {
                    JobDutiesFragment_.this.click(view);
                }

            });
        }
        if (userImage!= null) {
            userImage.setOnClickListener(new OnClickListener() {

                public void onClick(View view) {
                    JobDutiesFragment_.this.click(view);
                }

            });
        }
        if (img_info_on!= null) {
            img_info_on.setOnClickListener(new OnClickListener() {

                public void onClick(View view) {
                    JobDutiesFragment_.this.click(view);
                }

            });
        }
        {
            View view_rel_type = hasViews.findViewById(R.id.rel_type);
            if (view_rel_type!= null) {
                view_rel_type.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        JobDutiesFragment_.this.click(view);
                    }

                });
            }
        }
        init();
    }

    public void update(final List<PersonnelBean.ResultBean.TBean> list) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                JobDutiesFragment_.super.update(list);
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, JobDutiesFragment>
    {


        @Override
        public JobDutiesFragment build() {
            JobDutiesFragment_ fragment_ = new JobDutiesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
