// Stand-in for HMS account's sign-in service.
package com.huawei.hms.support.account;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthService {
    public static final int NOT_SIGNED_IN = 60050;

    public Task<AuthAccount> silentSignIn() {
        AuthAccount account = AccountAuthManager.signedIn;
        return account != null ? Task.done(account) : Task.<AuthAccount>failed(new ApiException(new Status(NOT_SIGNED_IN, null)));
    }

    public Task<Void> signOut() {
        AccountAuthManager.signedIn = null;
        return Task.done(null);
    }
}
