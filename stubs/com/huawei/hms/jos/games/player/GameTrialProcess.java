// Stand-in for HMS game services' guest trial callbacks.
package com.huawei.hms.jos.games.player;

public interface GameTrialProcess {
    void onTrialTimeout();

    void onCheckRealNameResult(boolean result);
}
