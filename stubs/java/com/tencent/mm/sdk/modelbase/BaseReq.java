// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq: a request from WeChat (none is ever sent
// here).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
