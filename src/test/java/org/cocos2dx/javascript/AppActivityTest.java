/*
 * Robolectric tests drive AppActivity and HwManager against the HMS stubs, covering update
 * prompts, sign-in, the float window, the guest trial, minor play limits, purchases, order restore
 * and ads. Stub and HwManager state is static, so start resets the account, owned purchases,
 * update version, adult and overseas flags and HwManager's flags before it creates a fresh
 * activity. Results are read back through Robolectric shadows: log lines, the latest dialog title
 * and toast, the next intent started for a result, and the bFinishPay preference. Timed cases
 * advance the main looper's clock, which fires the stub's delayed trial timeout and ages the play
 * session.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity activity;

    @Before
    public void start() {
        ShadowLog.stream = System.out;
        AccountAuthManager.signedIn = new AuthAccount("Player");
        IapClient.owned.clear();
        AppUpdateClient.newerVersion = null;
        AppActivity.apkUpgradeInfo = null;
        PlayersClient.adult = true;
        PayConstants.isOverSeas = false;
        // These statics survive between tests, so an earlier test's timeout, minor flag or session
        // id would otherwise carry over.
        HwManager.bShowDialog = HwManager.bWcn = HwManager.bTimeOut = HwManager.ykTimeOut = false;
        HwManager.transactionId = null;
        // Created last, so its onCreate runs HwManager.init against the freshly reset stubs.
        activity = Robolectric.setupActivity(AppActivity.class);
    }

    /**
     * Gives null when no AlertDialog has been shown in this test.
     */
    private static String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getTitle());
    }

    /**
     * Counts entries whose message equals the text exactly, under any tag.
     */
    private static int logged(String message) {
        return (int) ShadowLog.getLogs().stream().filter(log -> log.msg.equals(message)).count();
    }

    /**
     * Gives false when the flag was never written.
     */
    private boolean finishedPay() {
        return activity.getSharedPreferences(SPUtil.FILE_NAME, 0).getBoolean("bFinishPay", false);
    }

    /**
     * Each call removes the intent it returns, so the next call sees the following start.
     */
    private ShadowActivity.IntentForResult started() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * The banner is the last child of the content frame because onCreate appends it after the
     * Cocos views.
     */
    private View banner() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * The launch in start finds no newer version; a second launch with newerVersion set stores the
     * info and shows the stub's update dialog.
     */
    @Test
    public void startPopsTheUpdateOnlyWhenANewerVersionExists() {
        assertEquals(1, logged("init success"));
        assertNull(AppActivity.apkUpgradeInfo);
        assertNull(dialogTitle());
        AppUpdateClient.newerVersion = "2.0";
        Robolectric.setupActivity(AppActivity.class);
        assertEquals("2.0", AppActivity.apkUpgradeInfo.version);
        assertEquals("Update to 2.0", dialogTitle());
    }

    /**
     * After logout the count stays at 1, so no player name is fetched while signed out.
     */
    @Test
    public void accountAndPlayerUntilLogout() {
        HwManager.jmLogin();
        HwManager.getGamePlayer();
        assertEquals(1, logged("displayName:Player"));
        HwManager.logout();
        HwManager.jmLogin();
        HwManager.getGamePlayer();
        assertEquals(1, logged("displayName:Player"));
    }

    @Test
    public void floatWindowShowsAndHidesButNotOverseas() {
        HwManager.showFloatWindow();
        assertTrue(BuoyClient.shown);
        HwManager.hideFloatWindow();
        assertFalse(BuoyClient.shown);
        // With isOverSeas set, showFloatWindow leaves the window hidden.
        PayConstants.isOverSeas = true;
        HwManager.showFloatWindow();
        HwManager.fcm();
        assertFalse(BuoyClient.shown);
        assertFalse(HwManager.bWcn);
    }

    @Test
    public void guestTrialEndsAfterSixtyMinutes() {
        HwManager.ykFcm();
        // The stub fires the trial timeout 60 minutes after ykFcm registers the trial process: at
        // 59 it has not fired, and one more minute fires it.
        ShadowLooper.idleMainLooper(59, TimeUnit.MINUTES);
        assertFalse(HwManager.ykTimeOut);
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertTrue(HwManager.ykTimeOut);
        assertEquals("游客试玩时间结束,请登录账号并实名认证", dialogTitle());
    }

    @Test
    public void realNameResultAsksForItOrChecksTheMinor() {
        PlayersClient.adult = false;
        HwManager.ykFcm();
        // A false result asks for real-name verification and sets no minor flag; a true one leads
        // to bWcn because the stub reports a minor.
        PlayersClient.realNameResult(false);
        assertEquals("请尽快进行实名认证", ShadowToast.getTextOfLatestToast());
        assertFalse(HwManager.bWcn);
        PlayersClient.realNameResult(true);
        assertTrue(HwManager.bWcn);
    }

    @Test
    public void minorIsStoppedAtNinetyMinutesAdultNever() {
        // An adult gets no minor flag; a minor gets bWcn plus a session id from the GAMEBEGIN
        // event.
        HwManager.fcm();
        assertFalse(HwManager.bWcn);
        PlayersClient.adult = false;
        HwManager.fcm();
        assertTrue(HwManager.bWcn && HwManager.transactionId != null);
        // checkGame reads whole minutes since the session began: 89 passes silently, and 90
        // reaches the 1.5-hour limit and shows the stop dialog.
        ShadowLooper.idleMainLooper(89, TimeUnit.MINUTES);
        HwManager.checkGame();
        assertNull(dialogTitle());
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        HwManager.checkGame();
        assertTrue(HwManager.bTimeOut);
        assertEquals("未成年时长不能超过1.5小时", dialogTitle());
    }

    @Test
    public void exitGameEndsThePlaySession() {
        PlayersClient.adult = false;
        HwManager.fcm();
        // 95 minutes is over the limit, but exitGame closes the session first, so the stub reports
        // 0 minutes and checkGame shows nothing.
        ShadowLooper.idleMainLooper(95, TimeUnit.MINUTES);
        HwManager.exitGame();
        HwManager.checkGame();
        assertNull(dialogTitle());
    }

    @Test
    public void buyingTwoProductsDeliversEach() throws Exception {
        // Each round opens the cashier with request code 6666, pays through the stub, and routes
        // the result through onActivityResult to buyResult, which logs buySuccess one more time.
        for (int i = 0; i < 2; i++) {
            AppActivity.buy(i);
            ShadowActivity.IntentForResult cashier = started();
            assertEquals(6666, cashier.requestCode);
            assertEquals(PayConstants.productId[i], cashier.intent.getStringExtra("productId"));
            shadowOf(activity).receiveResult(cashier.intent, Activity.RESULT_OK, IapClient.pay(cashier.intent));
            assertEquals(i + 1, logged("window.buySuccess();"));
        }
        assertEquals("成功下发商品", ShadowToast.getTextOfLatestToast());
        assertTrue(finishedPay());
        // Both purchase tokens were consumed, so nothing is left owned.
        assertTrue(IapClient.owned.isEmpty());
    }

    @Test
    public void nothingIsDeliveredUnpaidUnknownOrSignedOut() {
        AppActivity.buy(0);
        // A cancelled cashier returns no data, and an unknown token has nothing to consume, so
        // neither delivers or sets bFinishPay.
        shadowOf(activity).receiveResult(started().intent, Activity.RESULT_CANCELED, null);
        HwManager.buyResult("{\"purchaseToken\":\"unknown\",\"purchaseState\":0}", false);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(finishedPay());
        HwManager.logout();
        // Signed out, buy starts the stub's sign-in intent instead of the cashier.
        AppActivity.buy(0);
        assertEquals("SIGN_IN", started().intent.getAction());
        assertTrue(finishedPay());
    }

    @Test
    public void restoreDeliversPaidUnconsumedPurchases() throws Exception {
        // With nothing owned, budan shows no toast; after a direct stub payment, it delivers and
        // consumes that purchase.
        HwManager.budan();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(finishedPay());
        IapClient.pay(new Intent().putExtra("productId", PayConstants.productId[1]));
        HwManager.budan();
        assertEquals("补单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(IapClient.owned.isEmpty());
    }

    @Test
    public void bannerShowsAndHides() {
        // The stub banner shows its slot id, which confirms the test id was chosen because isTest
        // is true.
        assertEquals("Ad " + TestAdIds.bannerAdId, String.valueOf(((android.widget.TextView) banner()).getText()));
        AppActivity.hideBanner();
        assertEquals(View.GONE, banner().getVisibility());
        AppActivity.showBanner();
        assertEquals(View.VISIBLE, banner().getVisibility());
    }

    @Test
    public void interstitialHidesTheBannerUntilClosed() {
        // Run twice so that a second interstitial, opened after the first is closed, also hides
        // and restores the banner.
        for (int i = 0; i < 2; i++) {
            InterstitialActivity.openInsert();
            assertEquals("Ad " + TestAdIds.interstitialAdId[0].adId, dialogTitle());
            assertEquals(View.GONE, banner().getVisibility());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            // Dialog dismissal reaches its listener through a posted message, so the looper must
            // run before the banner reappears.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, banner().getVisibility());
        }
    }

    @Test
    public void interstitialWithEmptySlotFailsAndShowsTheBanner() {
        TestAdIds.AdId[] slots = TestAdIds.interstitialAdId;
        // An empty id makes the stub load fail; the real slots are put back right after the call,
        // ahead of the asserts.
        TestAdIds.interstitialAdId = new TestAdIds.AdId[] {new TestAdIds.AdId("")};
        AppActivity.hideBanner();
        InterstitialActivity.openInsert();
        TestAdIds.interstitialAdId = slots;
        // The failed load shows no dialog and brings the hidden banner back.
        assertNull(dialogTitle());
        assertEquals(View.VISIBLE, banner().getVisibility());
    }
}
