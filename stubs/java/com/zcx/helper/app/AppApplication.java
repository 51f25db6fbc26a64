// Stand-in for com.zcx.helper.app.AppApplication of the app's outside base framework (no registry serves it):
// the running application as INSTANCE, its list of live activities, and the app-wide callback registry that
// activities and fragments fill with setAppCallBack (keyed by their class) and read with getAppCallBack.
package com.zcx.helper.app;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppApplication extends Application {

    public static AppApplication INSTANCE;

    private final List<Activity> activities = new ArrayList<>();
    private final Map<Class<?>, AppCallBack> callBacks = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Takes the activity off the list and finishes it, unless it is finishing already. */
    public void finishActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Finishes every live activity of that class. */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                finishActivity(activity);
            }
        }
    }

    /** Registers the callback of a screen under the screen's class, replacing an earlier one. */
    public void setAppCallBack(Class<?> cls, AppCallBack callBack) {
        callBacks.put(cls, callBack);
    }

    public AppCallBack getAppCallBack(Class<?> cls) throws AppException {
        AppCallBack callBack = callBacks.get(cls);
        if (callBack == null) {
            throw new AppException("no callback registered by " + cls.getName());
        }
        return callBack;
    }
}
