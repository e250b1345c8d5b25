/*
 * Lets the user pick a saved person from a server-backed list, add a new one through an inline
 * form, or delete one with a long press. onCreate reads two intent extras and builds the views. It
 * then either uploads old local data first or loads straight away. Every load replaces the
 * contents of the shared persons list, which the adapter displays. Submitting the form validates
 * it, rejects duplicates, posts the record and then passes the returned model through a login
 * check into openAnalysis. openAnalysis either caches the person and closes, or opens an analysis
 * screen. An expired token shows a login prompt at most once per flag reset, and a successful
 * login broadcast triggers a reload.
 */
package com.velviria.fengshui.pass.order.zhaizhu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.adapter.PersonListAdapter;
import com.velviria.fengshui.pass.order.request.DataUploader;
import com.velviria.fengshui.pass.order.request.FengShuiRequests;
import com.velviria.fengshui.pass.order.request.RefreshTokenCallback;
import com.velviria.fengshui.pass.order.request.TokenCallback;
import com.velviria.fengshui.pass.ui.activity.FslpBaseTitleActivity;
import com.velviria.fengshui.pass.ui.dialog.LoadingDialog;
import com.velviria.fengshui.pass.ui.dialog.LoginTipDialog;
import com.velviria.fengshui.pass.ui.dialog.WaitingDialog;
import com.velviria.fengshui.pass.utils.AppDataPrefs;
import com.velviria.fengshui.pass.utils.DateUtils;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.fengshui.pass.utils.IntentLauncher;
import com.velviria.fengshui.pass.utils.LoginDataHelper;
import com.velviria.fengshui.pass.utils.SettingPrefs;
import com.velviria.lib.jieyizhuanqu.model.JieYiManager;
import com.velviria.talvavan.login.core.LoginManager;
import com.velviria.talvavan.login.core.LoginMsgClick;
import com.velviria.talvavan.login.util.TimeZoneUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mlxy.utils.LogUtil;
import oms.mmc.pay.callback.ResultCallback;
import oms.mmc.widget.BaseDialog;
import oms.mmc.widget.LunarDatePickerPopup;
import oms.mmc.widget.LunarDateTimeView;
import oms.mmc.widget.refresh.PtrClassicFrameLayout;
import oms.mmc.widget.refresh.PtrDefaultHandler;
import oms.mmc.widget.refresh.PtrFrameLayout;
import oms.mmc.widget.refresh.PtrHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Function:宅主列表接口的采用
 */
public class ZhaizhuListActivity extends FslpBaseTitleActivity implements PersonListAdapter.OnItemClickListener, View.OnTouchListener {

    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * The adapter is given this same instance, so the list is only cleared and refilled in place
     * and never reassigned.
     */
    private List<FengShuiZhaizhuModel> persons = new ArrayList<>();
    private PersonListAdapter adapter;
    private LunarDatePickerPopup birthdayPicker;
    /**
     * Stays null until the picker reports a date; submitNewPerson rejects the form while it is
     * null.
     */
    private String birthdayText = null;
    private String personName = null;
    private int gender = 1;
    /**
     * Starts at the current time and receives the picked date and hour. Minutes and milliseconds
     * are zeroed on each pick; this value, not birthdayText, is what gets sent.
     */
    private Calendar calendar = Calendar.getInstance();
    private EditText nameInput;
    private EditText birthdayInput;
    /**
     * Set from the picker's mode; 0 is sent as "solar" and any other value as "lunar".
     */
    private int calendarMode = 0;
    private RadioGroup sexGroup;
    private Button saveButton;
    /**
     * Default shared preferences; the key "KEY_PERSON" holds the JSON of the person chosen for the
     * KEY_JIEYI flow.
     */
    private SharedPreferences prefs;
    private BroadcastReceiver loginReceiver;
    private WaitingDialog loadingDialog;
    /**
     * Stops showLoginPrompt from stacking dialogs. It becomes true once a prompt is shown and is
     * reset only on the token-refresh path of submitNewPerson.
     */
    private boolean loginPromptShown = false;
    private boolean fromJieYi = false;
    /**
     * Taken from the "extra_oriente" extra; whether it is empty decides which analysis launch
     * openAnalysis uses.
     */
    private String orientation;

    /**
     * Try add person.
     *
     * 检查登录状态,有登录,打开宅主分析页，没有登录,弹框提示登录
     * person 宅主基本信息
     */
    private void addPerson(FengShuiZhaizhuModel model) {
        // Reloads the list so the newly saved record appears. The request is asynchronous, so
        // analysis may open before the reload returns.
        loadPersons();
        trackEvent("新增用户");
        final LoginManager loginManager = LoginManager.getMsgHandler();
        // A missing login manager is treated the same as being logged in.
        if (loginManager == null || loginManager.isLogin()) {
            // 检查登录状态
            openAnalysis(model);
        } else {
            // Cancelling still opens analysis. Confirming only starts login and listens for its
            // broadcast, which later reloads the list without opening analysis for this model.
            LoginTipDialog.showDialog(getActivity()).setOnClickButtonListener(new LoginTipDialog.ButtonClickListener() {
                @Override
                public void onCancelButtonClick() {
                    // 取消登录
                    openAnalysis(model);
                }

                @Override
                public void onConfirmButtonClick() {
                    // 登录
                    LoginMsgClick msgHandler = loginManager.getMsgClick();
                    if (msgHandler != null) {
                        msgHandler.goLogin(getActivity());
                        registerLoginReceiver();
                    }
                }
            });
        }
    }

    /**
     * Refresh delayed.延时刷新请求数据
     */
    private void refreshDelayed() {
        // After 500 ms, autoRefresh shows the pull header and runs
        // PullRefreshHandler.onRefreshBegin, which calls loadPersons.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 500);
    }

    /**
     * Save person cache.将当前配置信息保存到本地
     */
    private void savePersonCache(FengShuiZhaizhuModel model) {
        // commit() writes synchronously, so the value is stored before openAnalysis calls
        // finish(). A default Gson ignores @Expose, so services is written as well.
        prefs.edit().putString("KEY_PERSON", new Gson().toJson(model)).commit();
        JieYiManager.getInstant().notifyJieYiDataChanged();
    }

    /**
     * 删除宅主
     *
     * @param model
     * @param position
     */
    private void deletePerson(FengShuiZhaizhuModel model, final int position) {
        final LoadingDialog progressDialog = new LoadingDialog(ZhaizhuListActivity.this.getActivity());
        progressDialog.show();
        // The cached person is cleared before the server answers, so it stays cleared even if the
        // server delete fails.
        String personJson = prefs.getString("KEY_PERSON", "");
        if (!"".equals(personJson)) {
            FengShuiZhaizhuModel personModel = new Gson().fromJson(personJson, FengShuiZhaizhuModel.class);
            if (personModel != null && model.getDigest().equals(personModel.getDigest())) {
                // Gson writes null as the text "null", not "". On a later delete, the check above
                // passes, fromJson returns null and the personModel null check skips the
                // comparison.
                prefs.edit().putString("KEY_PERSON", new Gson().toJson(null)).commit();
                JieYiManager.getInstant().notifyJieYiDataChanged();
            }
        }
        // The position was captured at the long press. Removing it assumes persons was not
        // reloaded in between, since a reload would shift what that index points to.
        FengShuiRequests.reqDelPerson(model.getDigest(), new ResultCallback<Boolean>() {
            @Override
            public void onCallBack(Boolean param) {
                progressDialog.dismiss();
                if (param) {
                    persons.remove(position);
                } else {
                    Toast.makeText(ZhaizhuListActivity.this.getActivity(), R.string.oms_mmc_order_retry_message, Toast.LENGTH_SHORT).show();
                }
                // Runs on both outcomes, so on failure the rows are redrawn unchanged.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 显示删除宅主弹框
     *
     * @param model
     * @param position
     */
    private void showDeleteDialog(final FengShuiZhaizhuModel model, final int position) {
        final BaseDialog deleteDialog = new BaseDialog(ZhaizhuListActivity.this);
        // setCancelable(false) below means only the two buttons close it.
        deleteDialog.setContentView(R.layout.activity_zhaizhu_delete_dialog);
        TextView tv = deleteDialog.findViewById(R.id.fslp_dialog_delete_content);
        tv.setText(R.string.fslp_zhaizhu_delete_text3);
        Button btnTrue = deleteDialog.findViewById(R.id.fslp_dialog_delete_true);
        Button btnFalse = deleteDialog.findViewById(R.id.fslp_dialog_delete_false);
        btnTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deletePerson(model, position);
                deleteDialog.dismiss();
            }
        });
        btnFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Redraws the list unchanged before closing.
                adapter.notifyDataSetChanged();
                deleteDialog.dismiss();
            }
        });
        deleteDialog.setCancelable(false);
        deleteDialog.show();
    }

    /**
     * 打开宅主分析页面
     *
     * 将获取到的用户的基本信息传入
     *
     * @param model 保存用户的基本信息，用于请求网络接口
     */
    private void openAnalysis(FengShuiZhaizhuModel model) {
        // In the KEY_JIEYI flow, choosing a person only stores it for the caller and closes this
        // screen.
        if (fromJieYi) {
            savePersonCache(model);
            this.finish();
        } else {
            AppDataPrefs.setzhaizhu(getActivity(), 1);
            String personName = model.getName();
            // The server birthday string is turned into millis by DataUploader and split in the
            // device's default time zone. MONTH is 0-based, so March is passed on as 2.
            long timeMillis = DataUploader.getLongTime(model.getBirthday());
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(timeMillis);
            int year = time.get(Calendar.YEAR);
            int month = time.get(Calendar.MONTH);
            int day = time.get(Calendar.DAY_OF_MONTH);
            int hour = time.get(Calendar.HOUR_OF_DAY);
            String timeName = DateUtils.getTimeString(getActivity(), time.getTimeInMillis());
            // With no orientation, the fields are passed separately; otherwise they are
            // re-formatted into one date string together with the orientation.
            if (TextUtils.isEmpty(orientation)) {
                IntentLauncher.launchZhaizhuFenxi(this, personName, year, month, day, hour, model.getGender(), timeName, true);
            } else {
                String birthdayStr = DateUtils.getDateString(year, month, day, hour, 0);
                IntentLauncher.launchZhaiZhuFenXi(getActivity(), personName, model.getGender(), birthdayStr, orientation);
            }
        }
    }

    /**
     * 上传旧数据并且加载
     */
    private void uploadOldDataAndLoad() {
        // Once the upload flag is set, the list is requested twice: immediately, and again 500 ms
        // later through autoRefresh.
        if (SettingPrefs.isUploadZhaizhu(getActivity())) {
            // 查询联系人
            refreshDelayed();
            loadPersons();
        } else {
            // 上传旧数据
            loadingDialog.show();
            loadingDialog.setTextView(R.string.fslp_net_upload_old_data);
            DataUploader.handleUpPersons(getApplication(), new ResultCallback<Boolean>() {
                @Override
                public void onCallBack(final Boolean success) {
                    // The upload result is moved onto the UI thread before the dialog and toast
                    // are touched.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the dialog is closed and nothing is loaded. On success
                            // loadPersons closes the dialog in each of its outcomes.
                            if (!success) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                Toast.makeText(getApplicationContext(), R.string.fslp_obtain_contact_fail, Toast.LENGTH_LONG).show();
                            } else {
                                loadPersons();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 初始化下拉刷新和宅主列表
     */
    private void initRecyclerView() {
        // The key under which the refresh header stores its last-update time.
        refreshLayout.setLastUpdateTimeKey("userRefresh");
        refreshLayout.setPtrHandler(new PullRefreshHandler());
        // Receives persons itself, not a copy, which is why loadPersons and deletePerson mutate
        // that list and then notify.
        adapter = new PersonListAdapter(getApplicationContext(), persons);
        adapter.setOnItemClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.fslpUserInfoUpdateRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayout);
        recyclerView.setAdapter(adapter);
        // Swallows list touches while a refresh runs, so the list cannot scroll or be tapped
        // mid-reload.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //拦截触摸事件，解决刷新和滑动冲突
                if (refreshLayout.isRefreshing()) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 加载用户得基本信息
     */
    private void loadPersons() {
        // Each of the four outcomes closes the waiting dialog if it is showing and ends the pull
        // refresh, so neither is left spinning.
        FengShuiRequests.reqPersons(new TokenCallback<List<FengShuiZhaizhuModel>>() {

            @Override
            public void onEmpty() {
                // An empty result keeps whatever rows were already shown and only shows a toast.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                FslpUtils.showToast(R.string.fslp_obtain_contact_empty, ZhaizhuListActivity.this);
                refreshLayout.refreshComplete();
            }

            @Override
            public void onSuccess(List<FengShuiZhaizhuModel> result) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Replaced in place so the adapter, which holds this same list, sees the new rows.
                persons.clear();
                persons.addAll(result);
                adapter.notifyDataSetChanged();
                refreshLayout.refreshComplete();
            }

            @Override
            public void onFail() {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), R.string.fslp_obtain_contact_fail, Toast.LENGTH_LONG).show();
                refreshLayout.refreshComplete();
            }

            @Override
            public void onFreshToken() {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // An expired token asks the user to log in again; showLoginPrompt shows nothing if
                // a prompt was already shown.
                showLoginPrompt();
                refreshLayout.refreshComplete();
            }
        });
    }

    /**
     * Submit new person.
     * 发送用户的基本信息到服务器中
     */
    private void submitNewPerson() {
        // Checks run in this order: Chinese name, a picked birthday, then no matching record. Each
        // failure shows a toast and returns before any request is made.
        personName = nameInput.getText().toString();
        boolean isZhaiZhuName = LoginDataHelper.checkNameChese(personName); //根据姓名查找姓名是否符合汉字正则表达式

        if (!isZhaiZhuName) {
            //弹出不是中文姓名
            Toast.makeText(ZhaizhuListActivity.this, R.string.fslp_zhaizhu_fenxi_tip_2, Toast.LENGTH_SHORT).show();
            return;
        }

        if (birthdayText == null) {
            Toast.makeText(ZhaizhuListActivity.this, R.string.fslp_zhaizhu_fenxi_tip_3, Toast.LENGTH_SHORT).show();
            return;
        }
        gender = sexGroup.getCheckedRadioButtonId() == R.id.fslpAddPersonSexMan ? 1 : 0;

        String calendarType = calendarMode == 0 ? "solar" : "lunar";

        //验证是否已经有相同的宅主信息
        boolean isSuccess = false;
        // A record counts as a duplicate only when name, gender, calendar type and time-zone
        // offset are equal, and the formatted picked time contains the stored birthday minus its
        // last four characters.
        if (persons != null && persons.size() > 0) {
            for (int i = 0; i < persons.size(); i++) {
                FengShuiZhaizhuModel model = persons.get(i);
                // Each stored birthday must be non-null and at least four characters long, or
                // substring throws here.
                LogUtil.d("宅主时间： " + model.getBirthday().substring(0, model.getBirthday().length() - 4));
                if (personName.equals(model.getName())
                        && gender == model.getGender()
                        && DataUploader.getNeedTime(calendar.getTimeInMillis()).contains(model.getBirthday().substring(0, model.getBirthday().length() - 4))
                        && calendarType.equals(model.getCalendarType())
                        && TimeZoneUtils.getTimezoneOffset() == model.getTimeZoneDiff()) {
                    isSuccess = true;
                    break;
                }
            }
        }
        if (isSuccess) {
            CommonUtils.toast(getApplicationContext(), R.string.fslp_zhaizhu_fenxi_tip_4);
            return;
        }
        // Any JSON error is only printed; the user gets no message and no request is sent.
        try {
            JSONObject paramsObject = new JSONObject();
            paramsObject.put("name", personName);
            paramsObject.put("gender", gender);
            paramsObject.put("birthday", DataUploader.getNeedTime(calendar.getTimeInMillis()));
            paramsObject.put("calendar_type", calendarType);
            // New records are always sent with default_hour "no" and an empty services array.
            paramsObject.put("default_hour", "no");
            paramsObject.put("time_zone_diff", TimeZoneUtils.getTimezoneOffset());
            paramsObject.put("services", new JSONArray());
            final LoadingDialog progressDialog = new LoadingDialog(ZhaizhuListActivity.this);
            progressDialog.show();
            FengShuiRequests.requpPerson(getActivity(), paramsObject, new RefreshTokenCallback<FengShuiZhaizhuModel>() {
                @Override
                public void onCallBack(FengShuiZhaizhuModel model) {
                    progressDialog.dismiss();
                    // A null model or an empty birthday is treated as failure, since openAnalysis
                    // needs the birthday to build its date.
                    if (model == null || TextUtils.isEmpty(model.getBirthday())) {
                        Toast.makeText(ZhaizhuListActivity.this.getActivity(), R.string.oms_mmc_order_retry_message, Toast.LENGTH_SHORT).show();
                    } else {
                        addPerson(model);
                    }
                }

                @Override
                public void onFreshToken() {
                    progressDialog.dismiss();
                    // Clears the flag first so this prompt appears even if one was already shown
                    // during loading.
                    loginPromptShown = false;
                    showLoginPrompt();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提示前往登录
     */
    private void showLoginPrompt() {
        if (loginPromptShown) {
            return;
        }
        LoginTipDialog loginTip = new LoginTipDialog(getActivity());
        // With no title and no cancel button, confirm is the only way to act on the prompt.
        loginTip.setTitleGone();
        loginTip.setCancelGone();
        loginTip.setContentTv(R.string.fslp_login_past);
        loginTip.setOnClickButtonListener(new LoginTipDialog.ButtonClickListener() {
            @Override
            public void onCancelButtonClick() {

            }

            @Override
            public void onConfirmButtonClick() {
                LoginManager loginManager = LoginManager.getMsgHandler();
                // Null-safe, so confirming with no login handler just closes the dialog without
                // starting login.
                LoginMsgClick msgHandler1 = loginManager != null ? loginManager.getMsgClick() : null;
                if (msgHandler1 != null) {
                    msgHandler1.goLogin(getActivity());
                    registerLoginReceiver();
                }
            }
        });
        loginTip.show();
        loginPromptShown = true;
    }

    private void trackEvent(String event) {
        // Every event is recorded by the analytics agent under one fixed category, with the
        // argument as its label.
        MobclickAgent.onEvent(this, "宅主分析页", event);
    }

    /**
     * Init view.
     */
    private void initView() {
        nameInput = (EditText) findViewById(R.id.fslpAddPersonName);

        birthdayInput = (EditText) findViewById(R.id.fslpAddPersonBirthday);
        // The touch listener returns true, so the picker is opened by onTouch below.
        birthdayInput.setOnTouchListener(this);
        birthdayInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(birthdayInput.getWindowToken(), 0);
                birthdayPicker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });

        saveButton = (Button) findViewById(R.id.fslpAddPersonSave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitNewPerson();
            }
        });

        sexGroup = (RadioGroup) findViewById(R.id.fslpAddPersonSexGroup);

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.fslp_refresh_user);
        // Created here because uploadOldDataAndLoad, which runs right after initView, shows this
        // dialog.
        loadingDialog = new WaitingDialog(this);

        birthdayPicker = new LunarDatePickerPopup(ZhaizhuListActivity.this, new LunarDateTimeView.OnDateSetListener() {

            @Override
            public void onDateSet(LunarDateTimeView view, int mode, int year, int month, int day, int hourOfDay, String text) {

                calendar.set(Calendar.YEAR, year);
                // The picker's month is 1-based; for example, picker month 3 becomes
                // Calendar.MONTH 2, which is March.
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                calendarMode = mode;
                birthdayInput.setText(text);
                birthdayText = text;

                // A future date only gets a warning; it is still kept and can be submitted.
                Calendar today = Calendar.getInstance();
                if (calendar.after(today)) {
                    // 提示所选时间晚于当前时间
                    Toast.makeText(getApplicationContext(), R.string.fslp_zhaizhu_birth_after, Toast.LENGTH_LONG).show();
                }


            }
        });
    }

    /**
     * 注册登录广播接收器
     */
    private void registerLoginReceiver() {
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) return;
                String extra = intent.getStringExtra("talvavan_login_pkg");
                // Ignores login broadcasts that are meant for another package.
                if (TextUtils.isEmpty(extra) || !extra.equals(context.getPackageName())) {
                    return;
                }
                int tag = intent.getIntExtra("talvavan_login_type", 0);
                LoginManager manager = LoginManager.getMsgHandler();
                // Only type 1 stores the login data and reloads the list; any other type is
                // ignored.
                if (tag == 1) {
                    LoginDataHelper.setLoginData(context, manager);
                    loadPersons();
                }
            }
        };
        // Registered on each login attempt; onDestroy unregisters whichever receiver is held in
        // the field at that time.
        registerReceiver(loginReceiver, new IntentFilter("mmc.talvavan.login.action"));
    }

    /**
     * On item click.
     *
     * @param position the position
     */
    @Override
    public void OnItemClick(int position) {
        //重写拦截在刷新状态下的条目点击事件
        if (refreshLayout.isRefreshing()) {
            return;
        }
        FengShuiZhaizhuModel model = persons.get(position);
        openAnalysis(model);
    }

    /**
     * Pull refresh handler.
     */
    class PullRefreshHandler implements PtrHandler {

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Checks recyclerView rather than the content argument, so a pull starts only when the
            // list is scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            loadPersons();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fslp_person_update);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // KEY_JIEYI and extra_oriente choose what openAnalysis does with a selected person.
        if (getIntent() != null) {
            fromJieYi = getIntent().getBooleanExtra("KEY_JIEYI", false);
            orientation = getIntent().getStringExtra("extra_oriente");
        }
        // initView must run first, because uploadOldDataAndLoad uses the waiting dialog and
        // refresh layout it creates.
        initView();
        uploadOldDataAndLoad();
        initRecyclerView();
    }

    /**
     * On destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field lets a repeated call skip unregistering.
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
    }

    /**
     * On item long click.
     *
     * @param position the position
     */
    @Override
    public void onItemLongClick(int position) {
//重写拦截在刷新状态下的条目长按事件
        if (refreshLayout.isRefreshing()) return;
        FengShuiZhaizhuModel model = persons.get(position);
        showDeleteDialog(model, position);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        nameInput.clearFocus();
        birthdayInput.setInputType(InputType.TYPE_NULL);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(birthdayInput.getWindowToken(), 0);
        birthdayPicker.setAccurateHour(false);
        birthdayPicker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return true;
    }

    @Override
    protected void styleTitleText(TextView textView) {
        super.styleTitleText(textView);
        // Replaces whatever title the base class set.
        textView.setText(R.string.fslp_Zhaizhu_fenxi_dialog_text1);
    }
}
