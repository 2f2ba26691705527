// Stand-in for HMS ads' request parameters.
package com.huawei.hms.ads;

public class AdParam {
    public static final int INVALID_REQUEST = 1;

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
