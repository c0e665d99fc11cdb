/*
 * Robolectric tests of the home fragment that send real requests to the server at BaseApi's root,
 * so that server must be answering. Requests run on their own threads while their replies wait in
 * the paused main looper. await sleeps and drains that looper until a condition holds, and every
 * test starts from a MainActivity whose first replies have filled the screen.
 */
package com.talmefen.deliver.view.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.talmefen.deliver.R;
import com.talmefen.deliver.mode.utils.EventBusUtil;
import com.talmefen.deliver.presenter.net.HttpClient;
import com.talmefen.deliver.view.activity.MainActivity;
import com.talmefen.deliver.view.activity.WebContentActivity;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoneyFragmentTest {
    private ActivityController<MainActivity> controller;
    private Activity activity;
    private MoneyFragment home;

    @Before
    public void open() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        home = (MoneyFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        // The screen counts as loaded only once the invite and duty rows show, both notices are in
        // the marquee and an average time is set.
        await(() -> home.rlInvite.isShown() && home.tvZbSet.isShown() && home.marqueeView.getChildCount() == 2 && home.tvAverageUseTime.length() > 0);
    }

    @After
    public void close() {
        controller.destroy();
    }

    private static void await(BooleanSupplier condition) throws Exception {
        // Up to 300 tries 20 ms apart, about 6 s of sleep, idling the looper after each sleep so
        // posted replies run; the assertion fails if the condition never held.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        shadowOf(getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private String click(int id) throws Exception {
        activity.findViewById(id).performClick();
        // The sleep lets request threads post their replies, and await(() -> true) then idles the
        // looper once; the toast returned may be older.
        Thread.sleep(300);
        await(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheServersFigures() {
        assertEquals("4 31 75% \u00a5128.50 Xiao Li", String.join(" ", home.tvTodayOrderCount.getText(), home.tvAverageUseTime.getText(),
                home.tvAccuracyRate.getText(), home.tvMyBalance.getText(), home.tvRiderName.getText()));
        assertTrue(home.rlSign.isShown() && home.marqueeView.isShown() && home.marqueeView.isFlipping());
    }

    @Test
    public void pullToRefreshTwiceAndEvent10002ShowTheServersChange() throws Exception {
        // Three rounds: each flips the work status on the server directly, makes the fragment
        // reload, twice by a pull and once by event 10002, and waits for the label to follow.
        for (int i = 0; i < 3; i++) {
            boolean working = home.tvWorkStatus.isSelected();
            HttpClient.getInstance(activity).startWork(working ? 0 : 1, home, 0);
            Thread.sleep(300);
            if (i < 2) {
                // A 391-pixel downward drag from the top is the pull that starts a refresh.
                home.refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 9, 9, 0));
                home.refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 9, 400, 0));
            } else {
                new EventBusUtil<>().post(10002, true);
            }
            await(() -> home.tvWorkStatus.isSelected() != working);
        }
    }

    @Test
    public void workControlsTurnTheStatusBothWaysAndAutoRefreshIsKept() throws Exception {
        // Each control is clicked twice, so the status flips and flips back for both the switch
        // text and the checkbox.
        for (int id : new int[]{R.id.tv_work_switch, R.id.tv_work_switch, R.id.cb_work_state, R.id.cb_work_state}) {
            boolean working = home.tvWorkStatus.isSelected();
            click(id);
            await(() -> home.tvWorkStatus.isSelected() != working && home.cbWorkState.isChecked() != working);
        }
        // The refresh label must first match the initial text; after one toggle and a full close
        // and reopen, it must show the other text and be selected.
        assertEquals("\u5df2\u5173\u95ed", home.tvRefreshStatus.getText());
        click(R.id.cb_refresh_state);
        close();
        open();
        assertEquals("\u5df2\u5f00\u542f true", home.tvRefreshStatus.getText() + " " + home.tvRefreshStatus.isSelected());
    }

    @Test
    public void signInOnceThenOnlyTheLocalMessageAndTheServersRefusal() throws Exception {
        // A second click gives a different toast; the direct riderSign call with method 7 then
        // checks that the server also refuses a repeat, with its msg toasted by HttpClient.
        assertEquals("\u6253\u5361\u6210\u529f", click(R.id.rl_sign));
        await(() -> home.tvSign.getText().equals("\u5df2\u6253\u5361"));
        assertEquals("\u60a8\u5df2\u7ecf\u6253\u8fc7\u5361\u4e86", click(R.id.rl_sign));
        HttpClient.getInstance(activity).riderSign(home, 7);
        await(() -> "already signed in today".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pickedPictureBecomesTheRoundAvatar() throws Exception {
        click(R.id.img_head);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A file URI for a drawable in the sources is returned as the picked image; the content
        // resolver opens file URIs too.
        Uri picture = Uri.fromFile(new File("src/main/res/drawable/touxiang.png").getAbsoluteFile());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
        // Passes once the uploaded URL is stored as the avatar and the view holds a downloaded
        // bitmap instead of the placeholder resource.
        await(() -> home.getUserInfo().getHeadimgurl().startsWith("http://localhost:8089/uploads/")
                && shadowOf(home.imgHead.getDrawable()).getCreatedFromResId() != R.drawable.touxiang);
    }

    @Test
    public void pagesAndScreensOpenScanCodeAndCallNeedPermissionsAndExitLogsOut() throws Exception {
        home.marqueeView.getChildAt(1).performClick();
        click(R.id.tv_zb_set);
        // Both clicks above start WebContentActivity; next pops the most recent start first, so
        // the duty-setting page comes out before the second notice.
        for (String url : new String[]{"ClockIn/index?user_id=42", "Notice/index?id=1"}) {
            Activity page = Robolectric.buildActivity(WebContentActivity.class, next()).setup().get();
            assertEquals("http://localhost:8089/mobile/" + url, shadowOf((WebView) shadowOf(page).getContentView()).getLastLoadedUrl());
        }
        // Without the camera permission the scan control only toasts; once both permissions are
        // granted, every control in the loop opens its screen.
        assertEquals("\u8bf7\u5141\u8bb8\u76f8\u673a\u6743\u9650", click(R.id.rl_scan_code));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        String screens = "";
        for (int id : new int[]{R.id.rl_my_wallet, R.id.rl_invite, R.id.tv_bind_zfb, R.id.tv_send_statistics, R.id.tv_history_order, R.id.rl_scan_code}) {
            click(id);
            screens += next().getComponent().getShortClassName();
        }
        assertEquals(".MyWallet.ShareWeb.BindAccount.DeliveryStatistics.HistoryOrder.QRScan", screens.replaceAll("\\.view\\.activity|Activity", ""));
        click(R.id.tv_complaints);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> true);
        // Confirming the complaint dialog must start a call intent to the expected number.
        assertEquals("tel:13000000000", next().getDataString());
        click(R.id.tv_exit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> home.getUserInfo() == null && activity.isFinishing());
    }
}
