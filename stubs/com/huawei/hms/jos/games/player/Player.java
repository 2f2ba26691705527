// Stand-in for HMS game services' player, made from the signed-in account.
package com.huawei.hms.jos.games.player;

import java.util.UUID;

public class Player {
    private final String displayName;
    private final String accessToken = UUID.randomUUID().toString();

    public Player(String displayName) {
        this.displayName = displayName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Derived from display name, so equal names share ids, unlike HMS.
     */
    public String getUnionId() {
        return UUID.nameUUIDFromBytes(("union:" + displayName).getBytes()).toString();
    }

    public String getOpenId() {
        return UUID.nameUUIDFromBytes(("open:" + displayName).getBytes()).toString();
    }
}
