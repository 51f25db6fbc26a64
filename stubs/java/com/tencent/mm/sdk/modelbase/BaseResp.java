// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp: WeChat's answer to a request, with the
// request type (5 = pay) and the result code (0 = ok, -1 = error, -2 = cancelled by the user).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    private final int type;

    public int errCode;

    public BaseResp(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    public int getType() {
        return type;
    }
}
