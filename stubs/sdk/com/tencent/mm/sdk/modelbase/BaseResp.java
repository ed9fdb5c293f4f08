// Stand-in for the WeChat SDK's response base, which cannot be had here: the error code and the
// kind of request answered (1 sign-in, 2 share, 5 pay, as the app reads them).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /**
     * Lacks the SDK's ERR_COMM, ERR_SENT_FAILED and ERR_UNSUPPORT codes.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    public abstract int getType();
}
