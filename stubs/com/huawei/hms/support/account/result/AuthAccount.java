// Stand-in for HMS's signed-in account.
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String displayName;

    public AuthAccount(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Always 0 in this stub, unlike HMS, which reports the signed-in account's flag.
     */
    public int getAccountFlag() {
        return 0;
    }
}
