// Stand-in for HMS game services' anti-addiction information.
package com.huawei.hms.jos.games.player;

public class PlayerExtraInfo {
    private final boolean isAdult;
    private final int playerDuration;

    public PlayerExtraInfo(boolean isAdult, int playerDuration) {
        this.isAdult = isAdult;
        this.playerDuration = playerDuration;
    }

    public boolean getIsAdult() {
        return isAdult;
    }

    public int getPlayerDuration() {
        return playerDuration;
    }
}
