// Stand-in for com.zcx.helper.app.AppCallBack of the app's outside base framework (no registry serves it):
// marker of the objects a screen registers so that other screens can call it (see AppApplication).
package com.zcx.helper.app;

public interface AppCallBack {
}
