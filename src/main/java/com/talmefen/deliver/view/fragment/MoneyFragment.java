/*
 * Drives a rider's home dashboard, filling its views from server data and sending its button taps
 * to other screens or to server requests. Every HttpClient request carries a small integer id. Its
 * reply comes back through dataBack, which switches on that id to update views or start the next
 * request. Some replies chain: user info (4) leads to invite info (8), a picked avatar is uploaded
 * (2) and then saved as the head URL (3), and a work toggle (5) reloads user info. The fragment is
 * registered with EventBus from initView until onDestroy, and a type 10002 event reloads the home
 * data.
 */
package com.talmefen.deliver.view.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.talmefen.deliver.R;
import com.talmefen.deliver.mode.base.BaseApi;
import com.talmefen.deliver.mode.bean.HomeData;
import com.talmefen.deliver.mode.bean.HomeNotice;
import com.talmefen.deliver.mode.bean.InvitationBean;
import com.talmefen.deliver.mode.bean.UserInfo;
import com.talmefen.deliver.mode.utils.EventBusUtil;
import com.talmefen.deliver.mode.utils.ImageUtil;
import com.talmefen.deliver.mode.utils.MyActivityGroup;
import com.talmefen.deliver.mode.utils.MyGsonUtil;
import com.talmefen.deliver.mode.utils.MyTextUtil;
import com.talmefen.deliver.mode.utils.PictureSelectorUtil;
import com.talmefen.deliver.mode.utils.PreferencesHelper;
import com.talmefen.deliver.mode.utils.SkipUtil;
import com.talmefen.deliver.mode.utils.Tools;
import com.talmefen.deliver.presenter.net.HttpClient;
import com.talmefen.deliver.view.activity.BindAccountActivity;
import com.talmefen.deliver.view.activity.DeliveryStatisticsActivity;
import com.talmefen.deliver.view.activity.HistoryOrderActivity;
import com.talmefen.deliver.view.activity.MyWalletActivity;
import com.talmefen.deliver.view.activity.QRScanActivity;
import com.talmefen.deliver.view.activity.ShareWebActivity;
import com.talmefen.deliver.view.activity.WebContentActivity;
import com.talmefen.deliver.view.dialog.CallPhoneDialog;
import com.talmefen.deliver.view.dialog.CommonDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunsky.marqueeview.MarqueeView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
@SuppressLint("SetTextI18n")
public class MoneyFragment extends BaseFragment implements CallPhoneDialog.DialogClickListener {
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_rider_name)
    TextView tvRiderName;
    @BindView(R.id.tv_rider_type)
    TextView tvRiderType;

    @BindView(R.id.tv_work_status)
    TextView tvWorkStatus;
    @BindView(R.id.tv_today_order_count)
    TextView tvTodayOrderCount;
    @BindView(R.id.tv_average_use_time)
    TextView tvAverageUseTime;
    @BindView(R.id.tv_accuracy_rate)
    TextView tvAccuracyRate;
    @BindView(R.id.tv_my_balance)
    TextView tvMyBalance;
    @BindView(R.id.cb_work_state)
    CheckBox cbWorkState;
    @BindView(R.id.cb_refresh_state)
    CheckBox cbRefreshState;


    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.rl_invite)
    RelativeLayout rlInvite;
    @BindView(R.id.rl_news)
    RelativeLayout rlNews;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_refresh_status)
    TextView tvRefreshStatus;
    @BindView(R.id.rl_my_wallet)
    TextView rlMyWallet;
    @BindView(R.id.tv_work_switch)
    TextView tvWorkSwitch;

    @BindView(R.id.rl_sign)
    RelativeLayout rlSign;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_sign_time)
    TextView tvSignTime;
    @BindView(R.id.tv_exit)
    TextView tvExit;

    @BindView(R.id.tv_zb_set)
    TextView tvZbSet;
    @BindView(R.id.tv_bind_zfb)
    TextView tvBindZfb;
    @BindView(R.id.tv_send_statistics)
    TextView tvSendStatistics;
    @BindView(R.id.tv_history_order)
    TextView tvHistoryOrder;

    /**
     * Bridges two callbacks: it is set from the upload reply (id 2) and read when the head-update
     * reply (id 3) arrives, so it must stay unchanged between the two.
     */
    private String headImage;//上传头像的url

    /**
     * Latest parsed home reply. The check-in click reads it to refuse a second check-in, so it is
     * only as fresh as the last id 1 response.
     */
    private HomeData homeData;
    /**
     * The marquee click listeners read this field by index when tapped, not when built, so each
     * tap uses whatever list the field holds at that moment.
     */
    private List<HomeNotice> noticeList;

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        // Must stay paired with the unregister in onDestroy. Without this call, event() never
        // receives the 10002 reload message.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // Set before any request goes out, so the field already holds a list before the id 6 reply
        // replaces it.
        noticeList = new ArrayList<>();
        getHomeData();
        // The duty-setting flag (id 9) is fetched only once here. Pull-to-refresh does not repeat
        // it.
        HttpClient.getInstance(getMContext()).haveZhiBanSet(this, 9);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Only pull-down refresh is used; there is no paging to load.
        refresh.setEnableLoadMore(false);
        setOnRefreshListener(refresh);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh repeats the same three requests as the first load. finishBack later stops the
        // refresh indicator.
        getHomeData();
    }

    private void getHomeData() {
        // Three requests go out together with ids 1, 4 and 6. Nothing here fixes the order of
        // their replies, so each case in dataBack updates only its own views.
        HttpClient.getInstance(getContext()).getHomeData(this, 1);//首页信息
        HttpClient.getInstance(getContext()).getUserInfo(this, 4);//获取骑手信息
        HttpClient.getInstance(getContext()).getRiderNotice(this, 6);
    }


    @Override
    public void dialogSure() {
        super.dialogSure();
        // Reached when the exit dialog is confirmed, because this fragment is passed to it as the
        // click listener. The login session is then closed.
        MyActivityGroup.exitLogin(getActivity());
    }

    @Override
    public void dataBack(Object data, int method) {
        super.dataBack(data, method);
        switch (method) {
            case 1:
                homeData = MyGsonUtil.getBeanByJson(data, HomeData.class);
                // A reply that fails to parse leaves every view as it was, because the method
                // returns before touching them.
                if (homeData == null) {
                    return;
                }
                tvTodayOrderCount.setText(homeData.getOrder_month().getTotal_number() + "");
                tvAverageUseTime.setText(String.valueOf(homeData.getAverage_minute()));
                tvAccuracyRate.setText(homeData.getRate() + "%");
                // Only 0 hides the check-in row; any other value shows it.
                if (homeData.getIs_show() == 0) {
                    rlSign.setVisibility(View.GONE);
                } else {
                    //显示
                    rlSign.setVisibility(View.VISIBLE);
                    //判断是否签到
                    if (homeData.isIs_check_in_time()) {
                        //已经打卡
                        tvSign.setText("\u5df2\u6253\u5361");
                        tvSignTime.setText(homeData.getTime_bucket());
                    } else {
                        //未打卡
                        tvSign.setText("\u503c\u73ed\u6253\u5361");
                        tvSignTime.setText(homeData.getCheck_in_time());
                    }
                }
                break;
            case 2:
                List<String> urls = MyGsonUtil.getBeanListByJson(data, new TypeToken<List<String>>() {
                });
                // A null or empty list means nothing is sent. Only the first URL is used even if
                // more come back.
                if (urls == null || urls.size() < 1) {
                    return;
                }
                headImage = urls.get(0);
                HttpClient.getInstance(getMContext()).upDateHeadimg(headImage, this, 3);
                break;
            case 3:
                // Updates the cached user record instead of reloading it. initUserInfo then reads
                // the new head URL back from the cache.
                UserInfo info = getUserInfo();
                info.setHeadimgurl(headImage);
                PreferencesHelper.getInstance().saveUserInfo(info);
                initUserInfo();
                break;
            case 4:
                UserInfo userInfo = MyGsonUtil.getBeanByJson(data, UserInfo.class);
                // Saved before initUserInfo because that method reads the cached record through
                // getUserInfo, not this local copy.
                PreferencesHelper.getInstance().saveUserInfo(userInfo);
                initUserInfo();
                // Event 10001 with true tells other subscribers that user info has loaded. The
                // invite request below goes out only after this reply.
                new EventBusUtil<>().post(10001, true);
                //获取邀请配送信息
                HttpClient.getInstance(getContext()).getInviteShareInfo(this, 8);
                break;
            case 7:
                showInfo("\u6253\u5361\u6210\u529f");
                // After a check-in succeeds, only the home data is fetched again, so the check-in
                // row switches to its checked-in text.
                HttpClient.getInstance(getContext()).getHomeData(this, 1);//首页信息
                break;
            case 6:
                //公告信息
                noticeList = MyGsonUtil.getBeanListByJson(data, new TypeToken<List<HomeNotice>>() {
                });
                // An empty or missing list hides the notice row and returns before the marquee is
                // rebuilt.
                if (noticeList == null || noticeList.size() == 0) {
                    rlNews.setVisibility(View.GONE);
                    return;
                } else {
                    rlNews.setVisibility(View.VISIBLE);
                }
                List<View> views = new ArrayList<>();
                for (int i = 0; i < noticeList.size(); i++) {
                    // Inflated with no parent. The marquee gets each view through setViews below.
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.news_item_layout, null);
                    TextView tvNewsContent = view.findViewById(R.id.tv_news_content);
                    tvNewsContent.setText(noticeList.get(i).getTitle());
                    views.add(view);
                    // The lambda needs an effectively final copy of the loop index. With three
                    // notices, the second tap target opens noticeList.get(1).getJump_url().
                    int finalI = i;
                    tvNewsContent.setOnClickListener(v -> {
                        //点击公告
                        SkipUtil.getInstance(getContext()).startNewActivityWithTwoData(WebContentActivity.class, "\u914d\u9001\u516c\u544a", noticeList.get(finalI).getJump_url());
                    });
                }
                // setViews takes the newly built list for this reply, and flipping then restarts.
                marqueeView.setViews(views);
                marqueeView.startFlipping();
                break;
            case 8:
                //邀请配送信息
                InvitationBean invitationBean = MyGsonUtil.getBeanByJson(data, InvitationBean.class);
                // A true status shows the invite entry; false hides it.
                rlInvite.setVisibility(invitationBean.getStatus() ? View.VISIBLE : View.GONE);
                break;
            case 5:
                // The label is set from the checkbox for now. The user info reload below then
                // resets checkbox, label and status from the server's work_status.
                if (cbWorkState.isChecked()) {
                    tvWorkSwitch.setText("\u70b9\u51fb\u4f11\u606f");
                } else {
                    tvWorkSwitch.setText("\u70b9\u51fb\u63a5\u5355");
                }
                HttpClient.getInstance(getContext()).getUserInfo(this, 4);//获取骑手信息
                break;
            case 9:
                //值班设置
                boolean isSetTime = Boolean.parseBoolean((String) data);
                tvZbSet.setVisibility(isSetTime ? View.VISIBLE : View.GONE);
                break;
        }
    }


    /**
     * Renders entirely from the cached user record. A work_status of 1 means working and drives
     * the checkbox, the selected state and both labels. A rider_type of 0 picks the first type
     * label and any other value picks the second. The name falls back to the nickname when
     * realname is empty.
     */
    public void initUserInfo() {
        UserInfo info = getUserInfo();
        //刷新状态
        showRefreshSwitch();
        tvMyBalance.setText("\u00a5" + info.getRider_money());
        cbWorkState.setChecked(info.getWork_status() == 1);
        tvWorkStatus.setSelected(info.getWork_status()==1);
        tvRiderType.setText(info.getRider_type() == 0 ? "\u5168\u804c\u914d\u9001\u5458" : "\u517c\u804c\u914d\u9001\u5458");
        tvWorkStatus.setText(info.getWork_status()==1?"\u63a5\u5355\u4e2d":"\u4f11\u606f\u4e2d");
        tvWorkSwitch.setText(info.getWork_status()==1?"\u70b9\u51fb\u4f11\u606f":"\u70b9\u51fb\u63a5\u5355");

        ImageUtil.getInstance().loadCircle(info.getHeadimgurl(), imgHead, R.drawable.touxiang);
        tvRiderName.setText(TextUtils.isEmpty(info.getRealname()) ? info.getNickname() : info.getRealname());
    }

    private void showRefreshSwitch() {
        // Checkbox, selected state and label all follow the same stored auto-refresh flag, so they
        // can't disagree.
        cbRefreshState.setChecked(PreferencesHelper.getInstance().isAutoRefresh());
        tvRefreshStatus.setSelected(PreferencesHelper.getInstance().isAutoRefresh());
        tvRefreshStatus.setText(PreferencesHelper.getInstance().isAutoRefresh() ? "\u5df2\u5f00\u542f" : "\u5df2\u5173\u95ed");
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void finishBack() {
        super.finishBack();
        // Called when a request finishes. It stops the pull-to-refresh indicator whichever request
        // ended.
        setRefreshComplete(refresh);
    }

    @OnClick({R.id.cb_refresh_state, R.id.cb_work_state, R.id.img_head, R.id.rl_invite, R.id.rl_my_wallet, R.id.rl_balance, R.id.rl_scan_code, R.id.rl_sign, R.id.tv_bind_zfb, R.id.tv_zb_set,
            R.id.tv_complaints, R.id.tv_send_statistics, R.id.tv_history_order, R.id.tv_work_switch, R.id.tv_exit})
    public void onViewClicked(View view) {
        // For the checkbox cases the checked state has already flipped when the click arrives, so
        // isChecked() gives the new value.
        switch (view.getId()) {
            case R.id.cb_refresh_state:
                //启动关闭自动刷新
                if (cbRefreshState.isChecked()) {
                    PreferencesHelper.getInstance().saveAutoRefreshState("1");
                } else {
                    PreferencesHelper.getInstance().saveAutoRefreshState("0");
                }
                showRefreshSwitch();
                new EventBusUtil<>().post(10004, true);
                break;
            case R.id.rl_invite:
                //邀请配送
                SkipUtil.getInstance(getMContext()).startNewActivity(ShareWebActivity.class);
                break;
            case R.id.rl_my_wallet:
                //我的钱包
                SkipUtil.getInstance(getContext()).startNewActivity(MyWalletActivity.class);
                break;
            case R.id.rl_scan_code:
                //扫码
                new RxPermissions(getMActivity())
                        .request(Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            if (granted) {
                                SkipUtil.getInstance(getContext()).startNewActivity(QRScanActivity.class);
                            } else {
                                showInfo("\u8bf7\u5141\u8bb8\u76f8\u673a\u6743\u9650");
                            }
                        });
                break;
            case R.id.rl_sign:
                //值班打卡
                if (homeData.isIs_check_in_time()) {
                    //已经打过卡了
                    showInfo("\u60a8\u5df2\u7ecf\u6253\u8fc7\u5361\u4e86");
                    return;
                }
                HttpClient.getInstance(getContext()).riderSign(this, 7);
                break;
            case R.id.tv_bind_zfb:
                //绑定账户
                SkipUtil.getInstance(getContext()).startNewActivity(BindAccountActivity.class);
                break;
            case R.id.tv_zb_set:
                //值班设置
                if (getUserInfo()==null){
                    return;
                }
                // The page URL is the base image URL plus a path and query with the user_id, for
                // example user 42 gives "…mobile/ClockIn/index?user_id=42".
                String url=BaseApi.getBaseImageUrl() + "mobile/ClockIn/index?user_id=" + getUserInfo().getUser_id();
                SkipUtil.getInstance(getMContext()).startNewActivityWithTwoData(WebContentActivity.class,"\u503c\u73ed\u8bbe\u7f6e",url);
                break;
            case R.id.tv_complaints:
                //拨打客户电话
                new RxPermissions(getActivity())
                        .request(Manifest.permission.CALL_PHONE)
                        .subscribe(granted -> {
                            if (granted) {
                                CallPhoneDialog dialog1 = new CallPhoneDialog(getContext());
                                dialog1.setTitle("\u662f\u5426\u62e8\u6253\u5ba2\u6237\u7535\u8bdd");
                                dialog1.setPhoneNumber("13000000000");
                                dialog1.setDialogClickListener(this);
                                dialog1.show();
                            } else {
                                showInfo("\u8bf7\u5141\u8bb8\u62e8\u6253\u7535\u8bdd\u7684\u6743\u9650");
                            }
                        });
                break;
            case R.id.tv_send_statistics:
                //配送统计
                SkipUtil.getInstance(getContext()).startNewActivity(DeliveryStatisticsActivity.class);
                break;
            case R.id.tv_history_order:
                //历史订单
                SkipUtil.getInstance(getContext()).startNewActivity(HistoryOrderActivity.class);
                break;
            case R.id.tv_work_switch:
                //工作状态开关
                if (MyTextUtil.getValueByTextView(tvWorkSwitch).equals("\u70b9\u51fb\u63a5\u5355")) {
                    //开始接单
                    HttpClient.getInstance(getMContext()).startWork(1, this, 5);
                } else if(MyTextUtil.getValueByTextView(tvWorkSwitch).equals("\u70b9\u51fb\u4f11\u606f")) {
                    //点击休息
                    HttpClient.getInstance(getMContext()).startWork(0, this, 5);
                }
                break;
            case R.id.tv_exit:
                //退出程序
                CommonDialog dialog = new CommonDialog(getContext());
                dialog.setTitle("\u662f\u5426\u9000\u51fa\u7a0b\u5e8f");
                dialog.setDialogClickListener(this);
                dialog.show();
                break;
            case R.id.img_head:
                //上传头像
                PictureSelectorUtil.getInstance(this)
                        .openGallery(1, true);
                break;
            case R.id.cb_work_state:
                //工作状态开关
                if (cbWorkState.isChecked()) {
                    //开始接单
                    HttpClient.getInstance(getMContext()).startWork(1, this, 5);
                } else {
                    //点击休息
                    HttpClient.getInstance(getMContext()).startWork(0, this, 5);
                }
                break;
        }
    }


    /**
     * MAIN thread mode runs the handler on the UI thread, where views may be updated. Only type
     * 10002 does anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventBusUtil.Message message) {
        if (message.getType() == 10002) {
            getHomeData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Code 188 is the gallery pick, and its paths
        // are uploaded with id 2, which starts the 2 then 3 avatar chain.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    //图片选择返回
                    List<String> pathList = ImageUtil.getImageListByIntent(data);
                    HttpClient.getInstance(getContext()).upLoadImages(pathList, getCallBack(), 2);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep a reference to the fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void startCallPhone(String phoneNumber) {
        // Called by CallPhoneDialog once the call is confirmed; it hands the dialog's number to
        // Tools.startCall.
        Tools.startCall(getMContext(), phoneNumber);
    }
}
