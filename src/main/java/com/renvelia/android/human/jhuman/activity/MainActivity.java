/*
 * Hosts the app's bottom tab bar and swaps the fragment shown in one container as the user picks
 * the home tab or one of four role tabs: job seeker, entrepreneur, training institution and labour
 * bureau (人社局). On start it loads each role's stored name, password, user id and authority from
 * the "shipInfo" preferences. It then installs a tab listener that uses App's login globals and
 * those stored values to choose one of four outcomes: show the role's fragment, open a
 * switch-account dialog, refuse the tap with a toast, or send the user to the login screen. The
 * four dialog methods depend on dialogMsg and dialogType having just been set by that listener,
 * and on confirmation they copy the chosen role's stored credentials into App's globals before
 * switching. Lifecycle callbacks keep the index fragment's visibility hint in step with the
 * activity, and leaving by the back key needs two presses within two seconds.
 */
package com.renvelia.android.human.jhuman.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renvelia.android.human.jhuman.App;
import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.fragment.EmploymentFragment;
import com.renvelia.android.human.jhuman.fragment.EmploymentFragment_;
import com.renvelia.android.human.jhuman.fragment.EntrepreneurshipFragment;
import com.renvelia.android.human.jhuman.fragment.EntrepreneurshipFragment_;
import com.renvelia.android.human.jhuman.fragment.IndexFragment;
import com.renvelia.android.human.jhuman.fragment.IndexFragment_;
import com.renvelia.android.human.jhuman.fragment.JobDutiesFragment;
import com.renvelia.android.human.jhuman.fragment.JobDutiesFragment_;
import com.renvelia.android.human.jhuman.fragment.TrainFragment;
import com.renvelia.android.human.jhuman.fragment.TrainFragment_;
import com.renvelia.android.human.jhuman.library.activity.BaseActivity;
import com.renvelia.android.human.jhuman.utils.BroadCastManager;
import com.renvelia.android.human.jhuman.utils.SelfDialog;
import com.renvelia.android.human.jhuman.utils.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {
    /**
     * Bottom tab bar; its checked-change listener, installed by goHome, drives all fragment
     * switching done by tapping tabs.
     */
    @ViewById
    RadioGroup tab;
    /**
     * rb_index is the home tab; every refused or not-logged-in role tap checks it to move the
     * selection back home.
     */
    @ViewById
    RadioButton rb_qz, rb_cy, rb_jg, rb_human, rb_index;

    /**
     * Assigned at the end of init, so it stays null until views have been injected; it gives
     * static access to the most recently initialized activity.
     */
    public static MainActivity instance;
    /**
     * Fragment currently in the container; passed as the one being replaced on the next switch,
     * and null before the first switch in init.
     */
    private Fragment showFragment;
    private FragmentManager fm;
    /**
     * Most recently built switch-account dialog; each show method overwrites it, and onResume may
     * dismiss it.
     */
    private SelfDialog selfDialog;
    /**
     * The "shipInfo" preferences are read only in init, so values saved there later are not seen
     * until init runs again.
     */
    private SharedPreferences sharedPreferences;

    // 人社局登陆信息
    private String shipInfoName_ship, shipInfoPassword_ship, shipInfoUserId_ship, shipInfoUserAuthority_ship;
    // 求职者登陆信息
    private String shipInfoName_job, shipInfoPassword_job, shipInfoUserId_job, shipInfoUserAuthority_job;
    // 创业者登陆信息
    private String shipInfoName_emp, shipInfoPassword_emp, shipInfoUserId_emp, shipInfoUserAuthority_emp;
    // 培训机构登陆信息
    private String shipInfoName_tra, shipInfoPassword_tra, shipInfoUserId_tra, shipInfoUserAuthority_tra;

    /**
     * Prompt text for the next dialog, set by the tab listener just before a dialog method can
     * run; the dialogs display it rather than building their own text.
     */
    private String dialogMsg = "";
    /**
     * Role code "1" to "4" of the tab last tapped; sent as the "dialogType" extra to the login
     * screen and written to the log by the dialogs.
     */
    private String dialogType = "";

    /**
     * Each tab fragment is built once when the activity is constructed and reused for every
     * switch; indexFragment is public and its visibility hint is raised and lowered by the
     * lifecycle methods below.
     */
    public IndexFragment indexFragment = IndexFragment_.builder().build();

    private JobDutiesFragment jobDutiesFragment = JobDutiesFragment_.builder().build();

    private EntrepreneurshipFragment entrepreneurshipFragment = EntrepreneurshipFragment_.builder().build();

    private TrainFragment trainFragment = TrainFragment_.builder().build();

    /**
     * Bureau tab fragment; the listener raises its visibility hint before showing it, while the
     * static EmploymentFragment.instance is lowered when another tab takes over.
     */
    private EmploymentFragment employmentFragment = EmploymentFragment_.builder().build();

    /**
     * Time in milliseconds of the last back press that showed the exit hint; zero means no hint
     * has been shown yet.
     */
    private long exitTime = 0;

    @AfterViews
    protected void init() {
        // The fragment manager must be obtained before the first switch below.
        fm = getSupportFragmentManager();
        // The index fragment is marked visible and shown first, so showFragment is set before any
        // tab tap can arrive.
        indexFragment.setUserVisibleHint(true);
        switchFragment(indexFragment);

        // Each getString passes the field's current value as its default; the fields are still
        // null here, so a missing key leaves that role's field null, which the later null checks
        // on the user ids read as "no stored login for this role".
        sharedPreferences = getSharedPreferences("shipInfo", Context.MODE_PRIVATE);
        shipInfoName_job = sharedPreferences.getString("shipInfoName_job", shipInfoName_job);
        shipInfoPassword_job = sharedPreferences.getString("shipInfoPassword_job", shipInfoPassword_job);
        shipInfoUserId_job = sharedPreferences.getString("shipInfoUserId_job", shipInfoUserId_job);
        shipInfoUserAuthority_job = sharedPreferences.getString("shipInfoUserAuthority_job", shipInfoUserAuthority_job);

        shipInfoName_emp = sharedPreferences.getString("shipInfoName_emp", shipInfoName_emp);
        shipInfoPassword_emp = sharedPreferences.getString("shipInfoPassword_emp", shipInfoPassword_emp);
        shipInfoUserId_emp = sharedPreferences.getString("shipInfoUserId_emp", shipInfoUserId_emp);
        shipInfoUserAuthority_emp = sharedPreferences.getString("shipInfoUserAuthority_emp", shipInfoUserAuthority_emp);

        shipInfoName_tra = sharedPreferences.getString("shipInfoName_tra", shipInfoName_tra);
        shipInfoPassword_tra = sharedPreferences.getString("shipInfoPassword_tra", shipInfoPassword_tra);
        shipInfoUserId_tra = sharedPreferences.getString("shipInfoUserId_tra", shipInfoUserId_tra);
        shipInfoUserAuthority_tra = sharedPreferences.getString("shipInfoUserAuthority_tra", shipInfoUserAuthority_tra);

        // The bureau values are read last but are consulted in every role branch: a stored bureau
        // authority of "0" puts the listener into stored-accounts mode.
        shipInfoName_ship = sharedPreferences.getString("shipInfoName_ship", shipInfoName_ship);
        shipInfoPassword_ship = sharedPreferences.getString("shipInfoPassword_ship", shipInfoPassword_ship);
        shipInfoUserId_ship = sharedPreferences.getString("shipInfoUserId_ship", shipInfoUserId_ship);
        shipInfoUserAuthority_ship = sharedPreferences.getString("shipInfoUserAuthority_ship", shipInfoUserAuthority_ship);

        instance = this;
        // Tab taps have no effect on the container until this listener is installed.
        goHome();


    }

    /**
     * 底部控件跳转
     */
    private void goHome() {
           /*
            * 底部导航栏按钮的点击事件
			 */
        tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the newly checked button; any id not listed falls to default and
                // does nothing.
                switch (i) {
					/*
					 * 求职者
					 */
                    case R.id.rb_qz:
                        // A stored job-seeker id selects the switch prompt, no stored id the
                        // log-in prompt; dialogMsg is only shown if showDialog runs further down.
                        if (shipInfoUserId_job != null) {
                            dialogMsg = "是否切换到求职者？";
                        } else {
                            dialogMsg = "去登录求职者？";
                        }
                        dialogType = "1";

                        // Three outcomes follow from App.isLogin and the stored bureau authority:
                        // stored-accounts mode, a plain authority check, or the login screen.
                        if (App.isLogin) {
                            Log.e("----------------", shipInfoUserAuthority_ship + "--------------");
                            // In stored-accounts mode the tab opens directly only when App.userId
                            // equals the stored job-seeker id. For example, while logged in as the
                            // stored bureau account, tapping this tab opens showDialog instead.
                            if (shipInfoUserAuthority_ship != null && shipInfoUserAuthority_ship.equals("0")) {
                                if (App.userId.equals(shipInfoUserId_job)) {
                                    // EmploymentFragment.instance is hidden before any other tab is
                                    // shown, when it exists.
                                    if (EmploymentFragment.instance != null) {
                                        EmploymentFragment.instance.setUserVisibleHint(false);
                                    }
                                    switchFragment(jobDutiesFragment);
                                } else {
                                    showDialog();
                                }
                            } else {
                                // Outside stored-accounts mode the current login must itself have
                                // authority "1"; a user with authority "2" gets the home tab
                                // reselected and a toast.
                                if (App.userAuthority.equals("1")) {
                                    if (EmploymentFragment.instance != null) {
                                        EmploymentFragment.instance.setUserVisibleHint(false);
                                    }
                                    switchFragment(jobDutiesFragment);
                                } else {
                                    rb_qz.setChecked(false);
                                    rb_index.setChecked(true);
                                    ToastUtil.show("你不是求职者");
                                }
                            }
                        } else {
                            // When not logged in, the selection goes back home and the login
                            // screen opens with the "dialogType" extra set to "1".
                            rb_qz.setChecked(false);
                            rb_index.setChecked(true);
                            LoginActivity_
                                    .intent(MainActivity.this)
                                    .extra("dialogType", dialogType)
                                    .start();
                        }
                        break;
					/*
					 * 创业者
					 */
                    case R.id.rb_cy:
                        if (shipInfoUserId_emp != null) {
                            dialogMsg = "是否切换到创业者？";
                        } else {
                            dialogMsg = "去登录创业者？";
                        }
                        // Entrepreneur tab: the same three-way structure as the job-seeker case,
                        // with role code "2", required authority "2" and showDialogEmp.
                        dialogType = "2";

                        if (App.isLogin) {
                            if (shipInfoUserAuthority_ship != null && shipInfoUserAuthority_ship.equals("0")) {
                                if (App.userId.equals(shipInfoUserId_emp)) {
                                    if (EmploymentFragment.instance != null) {
                                        EmploymentFragment.instance.setUserVisibleHint(false);
                                    }
                                    switchFragment(entrepreneurshipFragment);
                                } else {
                                    showDialogEmp();
                                }
                            } else {
                                if (App.userAuthority.equals("2")) {
                                    if (EmploymentFragment.instance != null) {
                                        EmploymentFragment.instance.setUserVisibleHint(false);
                                    }
                                    switchFragment(entrepreneurshipFragment);
                                } else {
                                    rb_cy.setChecked(false);
                                    rb_index.setChecked(true);
                                    ToastUtil.show("你不是创业者");
                                }
                            }
                        } else {
                            rb_cy.setChecked(false);
                            rb_index.setChecked(true);
                            LoginActivity_
                                    .intent(MainActivity.this)
                                    .extra("dialogType", dialogType)
                                    .start();
                        }
                        break;
                    // The home tab needs no login; index is marked visible before the switch and
                    // the bureau fragment's static instance is lowered after it.
                    case R.id.rb_index:
                        indexFragment.setUserVisibleHint(true);
                        switchFragment(indexFragment);
                        if (EmploymentFragment.instance != null) {
                            EmploymentFragment.instance.setUserVisibleHint(false);
                        }
                        break;
					/*
					 * 培训机构
					 */
                    case R.id.rb_jg:
                        if (shipInfoUserId_tra != null) {
                            dialogMsg = "是否切换到培训机构？";
                        } else {
                            dialogMsg = "去登录培训机构？";
                        }
                        // Training-institution tab: the same structure, with role code "3",
                        // required authority "3" and showDialogTran.
                        dialogType = "3";
                        if (App.isLogin) {
                            if (shipInfoUserAuthority_ship != null && shipInfoUserAuthority_ship.equals("0")) {
                                if (App.userId.equals(shipInfoUserId_tra)) {
                                    if (EmploymentFragment.instance != null) {
                                        EmploymentFragment.instance.setUserVisibleHint(false);
                                    }
                                    switchFragment(trainFragment);
                                } else {
                                    showDialogTran();
                                }
                            } else {
                                if (App.userAuthority.equals("3")) {
                                    if (EmploymentFragment.instance != null) {
                                        EmploymentFragment.instance.setUserVisibleHint(false);
                                    }
                                    switchFragment(trainFragment);
                                } else {
                                    rb_jg.setChecked(false);
                                    rb_index.setChecked(true);
                                    ToastUtil.show("你不是培训机构");
                                }
                            }
                        } else {
                            rb_jg.setChecked(false);
                            rb_index.setChecked(true);
                            LoginActivity_
                                    .intent(MainActivity.this)
                                    .extra("dialogType", dialogType)
                                    .start();
                        }
                        break;
					/*
					 * 人社局
					 */
                    case R.id.rb_human:
                        if (shipInfoUserId_ship != null) {
                            dialogMsg = "是否切换到人社局？";
                        } else {
                            dialogMsg = "去登录人社局？";
                        }
                        // Bureau tab: its role code is "4" but the authority it checks is "0", so
                        // for this role alone dialogType and the required authority differ.
                        dialogType = "4";

                        if (App.isLogin) {
                            if (shipInfoUserAuthority_ship != null && shipInfoUserAuthority_ship.equals("0")) {
                                // In stored-accounts mode with no other role id stored, the bureau
                                // tab opens without a dialog or id check, after an intent carrying
                                // the "updata" extra is sent through BroadCastManager.
                                if (shipInfoUserId_job == null && shipInfoUserId_emp == null && shipInfoUserId_tra == null) {
                                    Intent intent = new Intent();
                                    intent.putExtra("updata", "updata");
                                    BroadCastManager.getInstance().sendBroadCast(MainActivity.this, intent);
                                    employmentFragment.setUserVisibleHint(true);
                                    switchFragment(employmentFragment);

                                } else {

                                    // Once any other role id is stored, the bureau tab opens
                                    // directly only when App.userId equals the stored bureau id;
                                    // otherwise showDialogShip offers the switch.
                                    if (App.userId.equals(shipInfoUserId_ship)) {
                                        employmentFragment.setUserVisibleHint(true);
                                        switchFragment(employmentFragment);
                                    } else {
                                        showDialogShip();
                                    }
                                }

                            } else {
                                // Outside stored-accounts mode the current login must have
                                // authority "0"; the same "updata" broadcast is sent before the
                                // bureau fragment is shown.
                                if (App.userAuthority.equals("0")) {
                                    Intent intent = new Intent();
                                    intent.putExtra("updata", "updata");
                                    BroadCastManager.getInstance().sendBroadCast(MainActivity.this, intent);
                                    employmentFragment.setUserVisibleHint(true);
                                    switchFragment(employmentFragment);
                                } else {
                                    rb_human.setChecked(false);
                                    rb_index.setChecked(true);
                                    ToastUtil.show("你不是人社局");
                                }
                            }
                        } else {
                            // When not logged in, the selection goes back home and the login
                            // screen opens with the "dialogType" extra set to "4".
                            rb_human.setChecked(false);
                            rb_index.setChecked(true);
                            LoginActivity_
                                    .intent(MainActivity.this)
                                    .extra("dialogType", dialogType)
                                    .start();
                        }

                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 切换界面
     */
    @UiThread
    public void switchFragment(Fragment baseFragment) {
        // @UiThread makes this body run on the main thread even when called from another one. The
        // three-argument overload receives the container id, the old fragment and the new one;
        // showFragment is updated only after that call, so the call still sees the fragment being
        // replaced.
        switchFragment(R.id.layout_fragment_container, showFragment, baseFragment);
        showFragment = baseFragment;
    }

    /**
     * Overridden without calling super, so nothing, fragment state included, is written to
     * outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        Log.d("BaseActivity", "onAttachFragment");
        // A field is replaced only when it is null and the attached fragment has the matching
        // type; at most one field changes per attach because of the else-if chain.
        if (indexFragment == null && fragment instanceof IndexFragment) {
            indexFragment = (IndexFragment) fragment;
        } else if (jobDutiesFragment == null && fragment instanceof JobDutiesFragment) {
            jobDutiesFragment = (JobDutiesFragment) fragment;
        } else if (entrepreneurshipFragment == null && fragment instanceof EntrepreneurshipFragment) {
            entrepreneurshipFragment = (EntrepreneurshipFragment) fragment;
        } else if (trainFragment == null && fragment instanceof TrainFragment) {
            trainFragment = (TrainFragment) fragment;
        } else if (employmentFragment == null && fragment instanceof EmploymentFragment) {
            employmentFragment = (EmploymentFragment) fragment;
        }
    }

    /**
     * 两秒内连按两次返回键退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back-key down events are handled here; every other key event goes to the base
        // class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // exitTime starts at 0, so the first press always shows the hint. For example, with a
            // hint at 10,000 ms, a press at 11,500 gives 1,500 ≤ 2,000 and exits. A press at
            // 12,500 instead gives 2,500 > 2,000, shows the hint again and resets exitTime to
            // 12,500.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.show("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                // App.clearActivity(0) runs before System.exit(0), which ends the process.
                App.clearActivity(0);
                System.exit(0);
            }
            // Returning true consumes the back press, so on the first press the default handling
            // does not close the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reached only from the job-seeker branch when App.userId differs from the stored job-seeker
     * id; its message is the dialogMsg set there, and each call builds a new SelfDialog that
     * overwrites selfDialog.
     */
    public void showDialog() {
        // 弹出窗口
        selfDialog = new SelfDialog(MainActivity.this);
        selfDialog.setTitle("切换账户");
        selfDialog.setMessage(dialogMsg);
        selfDialog.setType("1");
        selfDialog.setYesOnclickListener("切换", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                if (EmploymentFragment.instance != null) {
                    EmploymentFragment.instance.setUserVisibleHint(false);
                }
                // With a non-empty stored id the switch happens locally: the four stored
                // job-seeker values replace App's login globals and isLogin is set, so later tab
                // taps compare against the new App.userId. An empty or missing id opens the login
                // screen with dialogType instead.
                if (shipInfoUserId_job != null && !shipInfoUserId_job.equals("")) {
                    App.userAuthority = shipInfoUserAuthority_job;
                    App.userId = shipInfoUserId_job;
                    App.userName = shipInfoName_job;
                    App.userPass = shipInfoPassword_job;
                    App.isLogin = true;
                    switchFragment(jobDutiesFragment);
                } else {
                    LoginActivity_
                            .intent(MainActivity.this)
                            .extra("dialogType", dialogType)
                            .start();
                }
                Log.e("------------dialogType", dialogType);
                // Either outcome ends by closing the dialog and clearing its type.
                selfDialog.dismiss();
                selfDialog.setType("");

            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
                selfDialog.setType("");
                // Cancel unchecks the job-seeker tab but leaves the shown fragment and App's login
                // globals as they were.
                rb_qz.setChecked(false);
                if (selfDialog != null) {
                    selfDialog.dismiss();
                }
            }
        });
        selfDialog.show();
    }

    /**
     * Entrepreneur counterpart of showDialog, reached from the rb_cy branch: confirming swaps in
     * the stored _emp values and shows entrepreneurshipFragment, and cancelling unchecks rb_cy.
     */
    public void showDialogEmp() {
        // 弹出窗口
        selfDialog = new SelfDialog(MainActivity.this);
        selfDialog.setTitle("切换账户");
        selfDialog.setMessage(dialogMsg);
        selfDialog.setType("1");
        selfDialog.setYesOnclickListener("切换", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                if (EmploymentFragment.instance != null) {
                    EmploymentFragment.instance.setUserVisibleHint(false);
                }
                if (shipInfoUserId_emp != null && !shipInfoUserId_emp.equals("")) {
                    App.userAuthority = shipInfoUserAuthority_emp;
                    App.userId = shipInfoUserId_emp;
                    App.userName = shipInfoName_emp;
                    App.userPass = shipInfoPassword_emp;
                    App.isLogin = true;
                    switchFragment(entrepreneurshipFragment);
                } else {
                    LoginActivity_
                            .intent(MainActivity.this)
                            .extra("dialogType", dialogType)
                            .start();
                }
                Log.e("------------dialogType", dialogType);
                selfDialog.dismiss();
                selfDialog.setType("");

            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
                selfDialog.setType("");
                rb_cy.setChecked(false);
                if (selfDialog != null) {
                    selfDialog.dismiss();
                }
            }
        });
        selfDialog.show();
    }

    /**
     * Training-institution counterpart of showDialog, reached from the rb_jg branch: confirming
     * swaps in the stored _tra values and shows trainFragment, and cancelling unchecks rb_jg.
     */
    public void showDialogTran() {
        // 弹出窗口
        selfDialog = new SelfDialog(MainActivity.this);
        selfDialog.setTitle("切换账户");
        selfDialog.setMessage(dialogMsg);
        selfDialog.setType("1");
        selfDialog.setYesOnclickListener("切换", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                if (EmploymentFragment.instance != null) {
                    EmploymentFragment.instance.setUserVisibleHint(false);
                }
                if (shipInfoUserId_tra != null && !shipInfoUserId_tra.equals("")) {
                    App.userAuthority = shipInfoUserAuthority_tra;
                    App.userId = shipInfoUserId_tra;
                    App.userName = shipInfoName_tra;
                    App.userPass = shipInfoPassword_tra;
                    App.isLogin = true;
                    switchFragment(trainFragment);
                } else {
                    LoginActivity_
                            .intent(MainActivity.this)
                            .extra("dialogType", dialogType)
                            .start();
                }
                Log.e("------------dialogType", dialogType);
                selfDialog.dismiss();
                selfDialog.setType("");

            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
                selfDialog.setType("");
                rb_jg.setChecked(false);
                if (selfDialog != null) {
                    selfDialog.dismiss();
                }
            }
        });
        selfDialog.show();
    }

    /**
     * Bureau counterpart of showDialog, reached from the rb_human branch: confirming swaps in the
     * stored _ship values and shows employmentFragment. Unlike the other three, its confirm
     * handler does not lower EmploymentFragment.instance first, because that fragment is the one
     * being shown.
     */
    public void showDialogShip() {
        // 弹出窗口
        selfDialog = new SelfDialog(MainActivity.this);
        selfDialog.setTitle("切换账户");
        selfDialog.setMessage(dialogMsg);
        selfDialog.setType("1");
        selfDialog.setYesOnclickListener("切换", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                if (shipInfoUserId_ship != null && !shipInfoUserId_ship.equals("")) {
                    App.userAuthority = shipInfoUserAuthority_ship;
                    App.userId = shipInfoUserId_ship;
                    App.userName = shipInfoName_ship;
                    App.userPass = shipInfoPassword_ship;
                    App.isLogin = true;
                    switchFragment(employmentFragment);
                    // Only when employmentFragment.state is "1" is EmploymentFragment.instance made
                    // visible again after switching back to the bureau tab.
                    if(employmentFragment.state!=null && employmentFragment.state.equals("1")){
                        EmploymentFragment.instance.setUserVisibleHint(true);
                    }
                } else {
                    LoginActivity_
                            .intent(MainActivity.this)
                            .extra("dialogType", dialogType)
                            .start();
                }
                Log.e("------------dialogType", dialogType);
                selfDialog.dismiss();
                selfDialog.setType("");

            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
                selfDialog.setType("");
                rb_human.setChecked(false);
                if (selfDialog != null) {
                    selfDialog.dismiss();
                }
            }
        });
        selfDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The open switch dialog is dismissed only when the intent that started the activity
        // carries a "type" extra.
        if (getIntent().getStringExtra("type") != null) {
            if (selfDialog != null) {
                selfDialog.dismiss();
            }
        }
        // The index hint is raised on every resume and lowered on pause and destroy, whichever tab
        // is showing.
        indexFragment.setUserVisibleHint(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        indexFragment.setUserVisibleHint(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        indexFragment.setUserVisibleHint(false);
    }

    /**
     * Public way to move the tab selection from the bureau tab back to home, the same two calls
     * the bureau branch makes when it refuses a tap.
     */
    public void toBack(){
        rb_human.setChecked(false);
        rb_index.setChecked(true);

    }
}
