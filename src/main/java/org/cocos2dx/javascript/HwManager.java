/*
 * Connects the Cocos2d-x game to Huawei Mobile Services for sign-in, update checks, the floating
 * buoy, minor play-time checks and consumable in-app purchases. Every method is static and shares
 * the static activity that init copies from AppActivity, so init must run first. Play-time flow:
 * ykFcm can lead to fcm, which for a minor calls wcn to store transactionId and set bWcn;
 * checkGame and exitGame need both. Purchase flow: goPay checks the IAP environment, showComm
 * fetches the product, and hwPay opens checkout; buyResult consumes a purchase and buySuccess
 * notifies the script side, while budan re-consumes paid orders that were never consumed.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.GameTrialProcess;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class HwManager {
    private static String TAG  = "test HwManager";
    /**
     * Set only by init, so it is null until init has run; every SDK client, toast and dialog below
     * is built from it.
     */
    private static Activity activity;
    /**
     * ykTimeOut is raised when the guest trial ends. bWcn is raised once wcn has parsed a
     * transactionId, and it gates checkGame and exitGame. bShowDialog limits showDialog to one
     * dialog per process.
     */
    public static boolean ykTimeOut, bWcn, bShowDialog;
    public static boolean bTimeOut=false;
    /**
     * Holds the last status code stored by a failed fcm or wcn call.
     */
    public static int rtnCode=0;
    /**
     * Filled from the GAMEBEGIN reply in wcn, then reused as the key for checkGame's duration
     * query and for exitGame's GAMEEND event.
     */
    public static String transactionId = null;
    /**
     * Shows a dialog titled msg whose only button finishes the activity and ends the process.
     * bShowDialog is set before showing and is never cleared here, so a second call does nothing.
     * For example, timeOut firing after a trial timeout adds no second dialog.
     */
    public static void showDialog(String msg){
        if(!bShowDialog){
            bShowDialog = true;
            new AlertDialog.Builder(activity).setTitle(msg)
                    .setMessage("即将退出游戏")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The activity is finished first and the whole process then exits, so
                            // the game and its static state do not carry on after the message.
                            activity.finish();
                            System.exit(0);
                        }
                    }).show();
        }
    }
    /**
     * Tries a silent sign-in with default auth parameters. Only success has a listener, and it
     * just logs the display name and account flag, so nothing reaches the game.
     */
    public static void jmLogin(){
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).createParams();
        Task<AuthAccount> task = AccountAuthManager.getService(activity, authParams).silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {

                Log.i(TAG, "displayName:" + authAccount.getDisplayName());
                Log.i(TAG, "accountFlag:" + authAccount.getAccountFlag());
            }
        });
    }
    /**
     * Signs out through an account service built with the same default parameters as jmLogin.
     * Completion is only logged, whether or not it succeeded.
     */
    public static void logout(){
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).createParams();
        Task<Void> task = AccountAuthManager.getService(activity, authParams).signOut();
// 添加监听器
        task.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                Log.i(TAG, "signOut complete");
            }
        });
    }
    /**
     * Must run before any other method here because it sets activity. It initialises the JosApps
     * client and then starts an update check at once.
     */
    public static void init() {
        activity = AppActivity.activity;
        JosApps.getJosAppsClient(activity).init();
        Log.i(TAG, "init success");
        checkUpdate();
    }
    /**
     * The check result goes to AppActivity.UpdateCallBack. checkUpdatePop later reads
     * AppActivity.apkUpgradeInfo, so that field must be filled before the pop-up is requested.
     */
    public static void checkUpdate() {
        JosApps.getAppUpdateClient(activity)
                .checkAppUpdate(activity, new AppActivity.UpdateCallBack(AppActivity.activity));
    }

    /**
     * bForce is passed through as the update dialog's force-update flag, together with the upgrade
     * info that AppActivity holds.
     */
    public static void checkUpdatePop(boolean bForce) {
        JosApps.getAppUpdateClient(activity).showUpdateDialog(activity, AppActivity.apkUpgradeInfo, bForce);
        Log.i(TAG, "checkUpdatePop success");
    }

    // 进行联运SDK登录授权
    public static void getGamePlayer() {
// 调用PlayersClient接口进行登录授权
        Task<Player> task = Games.getPlayersClient(activity).getGamePlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
// 获取用户的accessToken
                String accessToken = player.getAccessToken();
// 获取用户昵称
                String displayName = player.getDisplayName();
// 获取用户UnionId
                String unionId = player.getUnionId();
// 获取用户OpenId;
                String openId = player.getOpenId();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                if (exception instanceof ApiException) {
                    String result = "rtnCode:" + ((ApiException) exception).getStatusCode();
                }
            }
        });
    }
    /**
     * Buoy calls are skipped when PayConstants.isOverSeas is set. The same guard opens ykFcm, fcm,
     * wcn, checkGame and exitGame.
     */
    public static void showFloatWindow(){
        if(PayConstants.isOverSeas) return;
        Games.getBuoyClient(activity).showFloatWindow();
    }
    public static void hideFloatWindow(){
        if(PayConstants.isOverSeas) return;
        Games.getBuoyClient(activity).hideFloatWindow();
    }
    /**
     * Registers a trial-process callback on the players client. A trial timeout sets ykTimeOut and
     * shows the exit dialog. A real-name result of true starts fcm; false only shows a short toast
     * asking the player to verify.
     */
    public static void ykFcm(){
        if(PayConstants.isOverSeas) return;
        Games.getPlayersClient(activity)
                .setGameTrialProcess(new GameTrialProcess() {
            @Override
            public void onTrialTimeout() {
                // 游客试玩时间结束，游客需要实名认证
                ykTimeOut = true;
                showDialog("游客试玩时间结束,请登录账号并实名认证");
            }

            @Override
            public void onCheckRealNameResult(boolean result) {
                // 调用checkRealName后，收到此回调
                if (result) {
                    // 是否为真实实名化结果
                    fcm();
                } else {
                    // 游客需要实名认证
                    Toast.makeText(activity,"请尽快进行实名认证", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Queries extra player info with a null transaction id. Adults need nothing further. For a
     * minor it starts wcn and passes the returned duration to timeOut, so a minor already at the
     * limit gets the exit dialog straight away. A null info object ends the call silently.
     */
    public static void fcm(){
        if(PayConstants.isOverSeas) return;
        Task<PlayerExtraInfo> task = Games.getPlayersClient(activity).getPlayerExtraInfo(null);
        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                // onSuccess 调用成功
                if (playerExtraInfo == null) {
                    return;
                }
                if (playerExtraInfo.getIsAdult()) {
                    // 已成年
                } else {
// 未成年
                    Log.e(TAG, "未成年");
                    wcn();
                    // The duration is compared with 90 in timeOut, which the message equates with
                    // 1.5 hours, i.e. minutes.
                    timeOut(playerExtraInfo.getPlayerDuration()); //超过1.5小时，禁止游戏
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // onFailure 调用失败
                if (e instanceof ApiException) {
                    // rtnCode keeps this code for later reads. Each branch below then returns, as
                    // does the fall-through, so no other state changes on failure.
                    rtnCode = ((ApiException) e).getStatusCode();
                    if (rtnCode == 7022) {
// 进入游戏前未完成实名认证
                        return;
                    }
                    if (rtnCode == 7002 && NetworkUtil.isNetworkAvailable(activity)) {
// 网络不可用，请识别网络状态
                        return;

                    }
                    if (rtnCode == 7006) {
// 服务器内部错误
                        return;
                    }
                }
            }
        });
    }
    /**
     * Submits a GAMEBEGIN event under a fresh random UUID. On success the JSON reply's
     * transactionId is stored. If the reply is not JSON or lacks that key, the method returns
     * before bWcn is set, and transactionId keeps any earlier value. Failures store rtnCode and
     * clear bWcn for the three listed codes; other codes leave bWcn unchanged.
     */
    public static void wcn(){
        if(PayConstants.isOverSeas) return;
        Task<String> task = Games.getPlayersClient(activity).submitPlayerEvent(UUID.randomUUID().toString(),
                "GAMEBEGIN");
        task.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String string) {
// 获取transactionId
                JSONObject object;
                try {
                    object = new JSONObject(string);
//此处通过sdk获取返回值transactionId
                    transactionId = object.getString("transactionId");
                } catch (JSONException e) {
                    return;
                }
                // Reached only after getString returned, so bWcn is never raised here without a
                // new transactionId.
                bWcn = true;
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
// 加载游戏的防沉迷实名信息失败，通过sdk返回错误码定位问题。
                    rtnCode = ((ApiException) e).getStatusCode();
                    if (rtnCode == 7022) {
// 实名认证失败
                        bWcn = false;
                        return;
                    }
                    if (rtnCode == 7002 && NetworkUtil.isNetworkAvailable(activity)) {
// 网络不可用，请识别网络状态
                        bWcn = false;
                        return;
                    }
                    if (rtnCode == 7006) {
// 服务器内部错误
                        bWcn = false;
                        return;
                    }
                }
            }
        });
    }
    /**
     * Does nothing until wcn has succeeded. It then fetches player info for the stored
     * transactionId and passes the accumulated duration to timeOut, which may show the exit
     * dialog. Failures change no state.
     */
    public static void checkGame(){
        if(PayConstants.isOverSeas) return;
        if (!bWcn || transactionId == null) return;
        Task<PlayerExtraInfo> task = Games.getPlayersClient(activity).getPlayerExtraInfo(transactionId);
        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
// onSuccess 调用成功
                if (playerExtraInfo == null) {
                    return;
                }
// 获取用户游戏累计时长
                timeOut(playerExtraInfo.getPlayerDuration());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
// onFailure 调用失败
                if (e instanceof ApiException) {
                    String result = "rtnCode:" + ((ApiException) e).getStatusCode();
                    if (rtnCode == 7023) {
// 游戏结束后上报游戏信息(playerDuration)异常
                        return;
                    }
                    if (rtnCode == 7002 && NetworkUtil.isNetworkAvailable(activity)) {
// 网络不可用，请识别网络状态
                        return;
                    }
                    if (rtnCode == 7006) {
// 服务器内部错误
                        return;
                    }
                }
            }
        });
    }
    /**
     * Any time of 90 or more sets bTimeOut and asks for the exit dialog; for example, 89 does
     * nothing and 90 triggers it. The dialog appears only if none was shown before.
     */
    public static void timeOut(int time) {
        if(time >= 90) {
            bTimeOut = true;
            HwManager.showDialog("未成年时长不能超过1.5小时");
        }
    }
    /**
     * Sends GAMEEND under the same transactionId that GAMEBEGIN returned, so it requires a
     * successful wcn. The outcome changes no state.
     */
    public static void exitGame(){
        if(PayConstants.isOverSeas) return;
        if (!bWcn || transactionId == null) return;
        Task<String> task = Games.getPlayersClient(activity).submitPlayerEvent(transactionId, "GAMEEND");
        task.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
// 提交退出事件成功
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
// 提交退出事件失败
                if (e instanceof ApiException) {
                    String result = "rtnCode:" + ((ApiException) e).getStatusCode();
                }
            }
        });
    }
    /**
     * First step of a purchase: if the IAP environment is ready, showComm follows. On failure code
     * 60050 with a resolution, the resolution screen is started. Every failure, whatever its code,
     * then stores bFinishPay as true through SPUtil.
     */
    public static void goPay(){
        Task<IsEnvReadyResult> task = Iap.getIapClient(activity).isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                Log.e(TAG, "goPay suc");
                showComm();
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    Status status = ((IapApiException) e).getStatus();
                    // 60050：用户未登录华为帐号
                    if (status.getStatusCode() == 60050) {
                        if (status.hasResolution()) {
                            try {
                                // Uses request code 6666, the same code hwPay uses, so the
                                // activity's result handler receives both screens under one code.
                                status.startResolutionForResult(activity, 6666);
                            } catch (IntentSender.SendIntentException exp) {
                            }
                        }
                    } else {
                        status.getStatusCode();
                    }
                }
                Log.e(TAG, "goPay fail");
                SPUtil.put(activity, "bFinishPay", true);
            }
        });
    }

    /**
     * Builds a one-item query for a consumable (price type 0) at
     * PayConstants.productId[AppActivity.toolId]. toolId must therefore be a valid index before
     * this runs. Success moves on to hwPay; failure ends the purchase chain here.
     */
    public static void showComm(){
        List<String> productIds = new ArrayList<String>();
        productIds.add(PayConstants.productId[AppActivity.toolId]);
        ProductInfoReq req = new ProductInfoReq();
//priceType:0: 消耗型商品；1: 非消耗型商品；2: 订阅型商品
        req.setPriceType(0);
        req.setProductIds(productIds);
//调用obtainProductInfo接口获取商品详情
        Task<ProductInfoResult> task = Iap.getIapClient(activity).obtainProductInfo(req);
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                // 获取接口调用成功
                result.getProductInfoList();
                Log.e(TAG, "showComm suc");
                HwManager.hwPay();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // 获取接口调用失败
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException)e;
                    apiException.getStatusCode();
                }
            }
        });
    }

    /**
     * Creates a purchase intent for the same product index as showComm, with the consumable price
     * type. When the returned status has a resolution, the checkout opens with request code 6666.
     * Its outcome then arrives through the activity's result for that code, not in these
     * listeners.
     */
    public static void hwPay() {
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(PayConstants.productId[AppActivity.toolId]);
//PriceType: 0：消耗型商品; 1：非消耗商品; 2：订阅型商品
        req.setPriceType(0);
        req.setDeveloperPayload("test");
//调用createPurchaseIntent接口生成一笔商品购买订单
        Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
// 获取接口调用成功并启动华为支付收银台页面
                Status status = result.getStatus();
                if (status.hasResolution()) {
                    try {
// 调用startResolutionForResult方法启动华为支付收银台页面
                        status.startResolutionForResult(activity, 6666);
                    } catch (IntentSender.SendIntentException exp) {
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
// 获取接口调用失败
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException)e;
                    apiException.getStatus();
                    apiException.getStatusCode();
                }
            }
        });

    }
    /**
     * Takes the purchase JSON s, extracts its purchase token and asks IAP to consume that
     * purchase. Only a successful consume calls buySuccess, passing budan to show whether the call
     * came from reconciliation. A null s returns before any request is made.
     */
    public static void buyResult(String s, final boolean budan){
        if (s == null) return;
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
// 从支付返回结果中解析商品支付信息。
        String purchaseToken = "";
        try {
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(s);
            purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
        } catch (JSONException e) {
        }
//purchaseToken：标识用户购买的商品，调用consumeOwnedPurchase接口时必须传入的参数
        req.setPurchaseToken(purchaseToken);
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(activity).consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
// 获取接口调用成功
                Log.e(TAG, "buyResult suc");
                HwManager.buySuccess(budan);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
// 获取接口调用失败

                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException)e;
                    apiException.getStatus();
                    apiException.getStatusCode();
                }
            }
        });
    }
    /**
     * Reconciliation: fetches owned consumable purchases and, for each entry with purchaseState 0
     * (paid but not consumed, as the inline comment says), calls buyResult with budan true. Each
     * such entry therefore gets its own consume and buySuccess. Entries that fail to parse are
     * skipped. After the loop, even with no entries, bFinishPay is stored as true.
     */
    public static void budan(){
        OwnedPurchasesReq req = new OwnedPurchasesReq();
//priceType: 0：消耗型商品; 1：非消耗商品; 2：订阅型商品
        req.setPriceType(0);
//调用obtainOwnedPurchases接口获取已购信息
        Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(req);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
// 获取接口调用成功

                if (result != null && result.getInAppPurchaseDataList() != null) {
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        String inAppSignature = result.getInAppSignature().get(i);
                        try {
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            int purchaseState = inAppPurchaseDataBean.getPurchaseState();
                            if (purchaseState == 0) {
                                // 已支付未消耗的订单，进行补单
                                Log.e(TAG, "budan Success");
                                if (inAppPurchaseData != null) {
                                    HwManager.buyResult(inAppPurchaseData, true);
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }
                }
                Log.e(TAG, "budan suc");
                SPUtil.put(activity, "bFinishPay", true);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
// 获取接口调用失败

                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException)e;
                    apiException.getStatus();
                    apiException.getStatusCode();
                }
            }
        });
    }
    /**
     * Calls window.buySuccess() on the GL thread, where the script engine runs. It shows a toast
     * on the UI thread: "补单成功" for reconciled orders and "成功下发商品" otherwise. bFinishPay is saved
     * right away, without waiting for either posted runnable.
     */
    public static void buySuccess(boolean budan){
        AppActivity.activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.buySuccess();");
            }
        });

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(budan){
                    Toast.makeText(activity,"补单成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity,"成功下发商品", Toast.LENGTH_SHORT).show();
                }
            }
        });
        SPUtil.put(activity, "bFinishPay", true);
    }
}
