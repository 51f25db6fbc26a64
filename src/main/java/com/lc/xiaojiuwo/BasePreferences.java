/*
 * Named accessors over the AppPreferences key-value store: each save or set method writes one
 * value under a fixed key, and its read or get partner returns it. A read falls back to an empty
 * string or false when nothing is stored. BaseApplication creates one instance and shares it
 * statically. Keys are case-sensitive literals, so a writer and its reader must spell the key the
 * same way.
 */
package com.lc.xiaojiuwo;

import com.zcx.helper.app.AppApplication;
import com.zcx.helper.app.AppPreferences;

public class BasePreferences extends AppPreferences {
    /**
     * app and name go straight to AppPreferences; BaseApplication passes "name" as the store name.
     */
    public BasePreferences(AppApplication app, String name) {
        super(app, name);
    }

    //本地开关
    //闹钟
    public void setAlert(String alert) {
        // Stored as text, not a flag; readAlert returns an empty string until something is saved.
        putString("Alert", alert);
    }

    public String readAlert() {
        return getString("Alert", "");
    }

    //震动
    public void setShake(String shake) {
        putString("Shake", shake);
    }

    public String readShake() {
        return getString("Shake", "");
    }


    //普通消息
    public void setReceive(String receive) {
        // Its reader is getReceive, which uses the same Receive key.
        putString("Receive", receive);
    }

    //判断是普通消息打开
    public String getReceive() {
        return getString("Receive", "");
    }

    //头像
    public void saveAvatar(String Avatar) {
        putString("Avatar", Avatar);
    }

    public String readAvatar() {
        return getString("Avatar", "");
    }

    //支付的类型
    public void saveZhiFu(String zhifu) {
        putString("", zhifu);
    }

    public String readZhiFu() {
        return getString("", "");
    }

    //引导
    public void saveIsGuide(boolean isguide) {
        // Read back by readIsGuide, which returns false until this stores true.
        putBoolean("isGuide", isguide);
    }

    public boolean readIsGuide() {
        return getBoolean("isGuide", false);
    }

    //uid
    public void saveUID(String uid) {
        // At startup BaseApplication uses a non-empty saved UID as the device's push tag.
        putString("UID", uid);
    }

    public String readUID() {
        return getString("UID", "");
    }

    //定金
    public void saveDJ(String dj) {
        putString("", dj);
    }

    public String readDJ() {
        return getString("", "");
    }

    //等级
    public void saveLEVEL(String level) {
        putString("Level", level);
    }

    public String readLEVEL() {
        return getString("Level", "");
    }

    //升级
    public void saveUpgrade(String Upgrade) {
        putString("Upgrade", Upgrade);
    }

    public String readUpgrade() {
        return getString("Upgrade", "");
    }

    //标签
    public void saveTag(String tag) {
        putString("tag", tag);
    }

    public String readTag() {
        return getString("tag", "");
    }

    //密码
    public void savePwd(String pwd) {
        putString("", pwd);
    }

    public String readPwd() {
        return getString("", "");
    }

    //用户名
    public void saveUserName(String username) {
        putString("username", username);
    }

    public String readUserName() {
        return getString("username", "");
    }

    //性别
    public void saveSex(String sex) {
        putString("", sex);
    }

    public String readSex() {
        return getString("", "");
    }

    /**
     * Paired with readTitleId through the titleid key.
     */
    public void saveTitltId(String titleid) {
        putString("titleid", titleid);
    }

    public String readTitleId() {
        return getString("titleid", "");
    }

    //登录
    public boolean getIsLogin() {
        // Key islogin, false until setIsLogin stores true.
        return getBoolean("islogin", false);
    }

    public void setIsLogin(boolean login) {
        putBoolean("islogin", login);
    }

    //购物车
    public boolean getIsShopcar() {
        return getBoolean("isshopcar", false);
    }

    public void setIsShopcar(boolean isshop) {
        putBoolean("isshopcar", isshop);
    }

    //登陆
    public String readLogin() {
        // Returns an empty string when nothing is stored under Login.
        return getString("Login", "");
    }

    //状态
    public void saveBindState(String state) {
        // Stored under State, the key readBindState also uses.
        putString("State", state);
    }

    public String readBindState() {
        return getString("State", "");
    }

    public void saveCId(String cid) {
        putString("", cid);
    }

    public String readCId() {
        return getString("", "");
    }

    public void saveBill(String bill) {
        putString("bill", bill);
    }

    public String readBill() {
        return getString("bill", "");
    }

    public void saveHotLine(String hotline) {
        putString("hotLine", hotline);
    }

    public String readHotLine() {
        return getString("hotLine", "");
    }

    /**
     * Boolean under isSetTag; getIsSetTag returns false until it is set.
     */
    public void saveIsSetTag(boolean tag) {
        putBoolean("isSetTag", tag);
    }

    public boolean getIsSetTag() {
        return getBoolean("isSetTag", false);
    }

    /**
     * Key address; readAddress gives an empty string when none is saved.
     */
    public void saveAddress(String address) {
        putString("address", address);
    }

    public String readAddress() {
        return getString("address", "");
    }
}
