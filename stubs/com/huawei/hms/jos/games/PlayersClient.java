// Stand-in for HMS game services' players: guest trial, play sessions and the adult flag.
package com.huawei.hms.jos.games;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.GameTrialProcess;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

import java.util.UUID;

public class PlayersClient {
    public static final long TRIAL_MILLIS = 60 * 60 * 1000L;
    public static final int SESSION_NOT_OPEN = 7023;
    public static boolean adult = true;
    private static GameTrialProcess trialProcess;
    private static String transactionId;
    private static long beginMillis;

    public Task<Player> getGamePlayer() {
        if (AccountAuthManager.signedIn == null) {
            return Task.failed(new ApiException(new Status(AccountAuthService.NOT_SIGNED_IN, null)));
        }
        return Task.done(new Player(AccountAuthManager.signedIn.getDisplayName()));
    }

    public void setGameTrialProcess(final GameTrialProcess process) {
        trialProcess = process;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                process.onTrialTimeout();
            }
        }, TRIAL_MILLIS);
    }

    /** The real-name check's answer, given to the kept trial process. */
    public static void realNameResult(boolean result) {
        trialProcess.onCheckRealNameResult(result);
    }

    public Task<String> submitPlayerEvent(String eventId, String eventType) {
        String id = eventId;
        if ("GAMEBEGIN".equals(eventType)) {
            id = transactionId = UUID.randomUUID().toString();
            beginMillis = SystemClock.uptimeMillis();
        } else if (eventId.equals(transactionId)) {
            transactionId = null;
        } else {
            return Task.failed(new ApiException(new Status(SESSION_NOT_OPEN, null)));
        }
        return Task.done("{\"transactionId\":\"" + id + "\"}");
    }

    /**
     * Ignores its argument and reports the last opened session, or 0 minutes once it has ended;
     * HMS looks up the given transaction.
     */
    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transaction) {
        int minutes = transactionId == null ? 0 : (int) ((SystemClock.uptimeMillis() - beginMillis) / 60000);
        return Task.done(new PlayerExtraInfo(adult, minutes));
    }
}
