/*
 * Central table of endpoint strings. SERVICE is the host value that BaseAsyGet and BaseAsyPost
 * pass to @HttpServer. The other strings are what request classes pass to @HttpInlet; for example,
 * GETHomeindex uses HOMEINDEX and GetAddressList uses REGIONADDRESSLIST. Most entries are relative
 * index.php/Api/<Controller>/<action> paths. A few are complete addresses that carry their own
 * scheme and host. Renaming a constant breaks every annotation that refers to it.
 */
package com.lc.xiaojiuwo.conn;

/**
 * Fields in an interface are implicitly public static final. Because these are compile-time string
 * constants, they can be used directly as annotation values.
 */
public interface Conn {
    String SERVICE = "https://api.example/";

    //首页
    String HOMEINDEX = "index.php/Api/Index/index";
    /**
     * The left and right category endpoints are read by GetClassifyLeft and GetClassifyRight,
     * which test the "message" key rather than "status".
     */
    String CLASSIFYLEFT = "index.php/Api/Index/classifyleft";
    String CLASSIFYRIGHT = "index.php/Api/Index/classifyright";
    /**
     * This is the inlet of GetAmount, whose parser treats status "2" as a stock shortage.
     */
    String AMOUNT = "index.php/Api/Cart/amount";
    String HANDAMOUNT = "index.php/Api/Cart/handamount";
    /**
     * This is the inlet of GetAddShop, which sends uid, gid and num as strings.
     */
    String ADDSHOP = "index.php/Api/Cart/addshop";

    //更新接口
    String UPDATE = "index.php/Api/Android/index";

    //用户注册
    String USERREG = "index.php/Api/User/reg";
    //用户登录
    String USERLOGIN = "index.php/Api/User/login";
    //发送短信
    String SENDMSG = "index.php/Api/Sms/getsms";
    //绑定短信
    String SMSBINDING = "index.php/Api/Sms/binding";
    //绑定微信手机号
    String BINDTEL = "index.php/Api/User/bindtel";
    //修改验证码短信
    String CHANGEMOBILESMS = "index.php/Api/Sms/changemobile";
    //修改手机号
    String CHANGEMOBILE = "index.php/Api/User/changemobile";
    //修改密码
    String CHANGEPASSWORD = "index.php/Api/User/changepassword";
    //找回密码
    String FINDPASSWORD = "index.php/Api/User/findpassword";
    //修改头像
    String MODIFYAVATAR = "index.php/Api/User/modify_avatar";
    //修改昵称
    String MODIFYNICKNAME = "index.php/Api/User/modify_nickname";
    //修改性别修改
    String MODIFYSEX = "index.php/Api/User/modify_sex";
    //用户情况
    String USERINFO = "index.php/Api/User/userinfo";
    //显示用户等级
    String USERLEVEL = "/index.php/Api/User/level";


    //查看全部收藏
    String MYCOLLECT = "index.php/Api/User/mycollect";
    //选择删除
    String MYCOLLECTEDIT = "index.php/Api/User/mycollectedit";
    //第三方登录
    String WEIXIN = "index.php/Api/Third/weixin";
    //第三方登录
    String QQ = "index.php/Api/Third/qq";


    //帮助中心
    String ABOUTRULE = "index.php/Api/About/rule";
    //商品收藏
    String ADDCOLLECT = "index.php/Api/User/addcollect";
    //购物车  删除
    String ALLDEL = "index.php/Api/Cart/alldel";
    //取消订单
    String CANCELORDER = "index.php/Api/Order/cancelorder";
    //投诉建议
    String FEEDBACK = "index.php/Api/Feedback/add";
    //删除搜索历史
    String DELHISTORY = "index.php/Api/User/delhistory";
    //删除订单
    String DELORDERSN = "index.php/Api/Order/delordersn";
    //删除收藏
    String DECOLLECT = "index.php/Api/User/delcollect";
    //足迹模块  添加足迹
    String GOODSDETA = "index.php/Api/Goods/goodsdetails";

    //订单状态切换 全部订单
    String ORDERALLINDENT = "index.php/Api/Order/allindent";


    //新版支付宝支付
    String NOTIFYURL = "index.php/Api/AlipayNew/notifyurl";
    //睡币支付以及改进版秒杀
    String ORDERPAGE = "index.php/Api/Order/orderpage";
    //支付宝支付
    String PAYCENTER = "index.php/Api/Order/paycenter";

    //购物车  去订单页面接口 支付宝回调 微信订单信息 秒杀下单微信支付回调,立即下单微信支付回调
    String USECOUPON = "index.php/Api/Order/usecoupon";
    //余额支付
    String PUTIN = "index.php/Api/Order/putin";

    //订单评价
    String ORDERORDEREVA = "index.php/Api/Order/ordereva";
    //评论列表
    String GOODSEVALUATE = "index.php/Api/Goods/evaluate";
    //订单延长收货
    String AFFIRMCARGO = "index.php/Api/Order/affirmcargo";


    // 商品列表
    String GOODSLIST = "index.php/Api/Goods/goodslist";
    //筛选列表
    String SCREENLIST = "index.php/Api/Goods/screen";
    //筛选详情
    String SCREENDETAILS = "index.php/Api/Goods/screendetails";
    //商品详情
    String GOODSDETAILS = "index.php/Api/Goods/details";
    //商品预警
    String GOWARN = "index.php/Api/Goods/gowarn";
    //通知提醒
    String MESSAGEINDEX = "index.php/Api/Message/index";
    //秒杀商品详情发送短信
    String GOODSPHONE = "index.php/Api/Goods/Phone";
    //秒杀详情
    String SECKILLDETAILS = "index.php/Api/Goods/Seckilldetails";//秒杀
    //睡币记录
    String MYPEAS = "index.php/Api/User/mypeas";
    //充值幅度
    String RELEASE = "index.php/Api/Order/release";
    //充值睡币支付宝支付
    String ORDERCASH = "index.php/Api/Order/cash";
    //我的主页
    String MYINFO = "index.php/Api/User/myins";
    //历史记录详情
    String ORDERDETAIL = "index.php/Api/Order/detail";
    //搜索    搜索历史
    String SEARCHLIST = "index.php/Api/User/history";
    /**
     * SEEKGOODS sits under the same User controller as SEARCHLIST above it and is grouped with it
     * under the search heading.
     */
    String SEEKGOODS = "index.php/Api/User/seekgoods";
    //超值组合
    String GOODSFULLBUY = "index.php/Api/Goods/fullbuy";
    //获取我的购物车
    String MYSHOPCAR = "index.php/Api/Cart/index";
    //订单确认页面信息
    String ORDERBUYNOW = "index.php/Api/Order/buynow";
    //生成订单
    String SURECREATE = "index.php/Api/Order/surecreate";
    //回到首页推送显示服务
    String ONEKEY = "index.php/Api/One";
    //支付宝回调
    String ALIPAYNOTIFYURL = "index.php/Api/Alipay/notifyurl";
    /**
     * ORDERATONCE sits under the Order controller beside ORDERBUYNOW and SURECREATE.
     */
    String ORDERATONCE = "index.php/Api/Order/atonce";

    //我的优惠券
    String COUPONLIST = "index.php/Api/Coupon/couponlist";
    //积分商城
    String GETINTEGRASHOP = "index.php/Api/Convert/goodslist";
    //积分商城详情
    String GETEXCHANGEINTEGRA = "index.php/Api/Convert/goodsdetails";
    //购买积分商品
    String GETGOCONVERT = "index.php/Api/Convert/goconvert";
    //购买积分商品页面地址
    String GETCONVERADDRESS = "index.php/Api/Convert/convertaddress";
    //积分兑换记录
    String GETCONVERLIST = "index.php/Api/Convert/convertlist";
    // 图片的地址（头部）
    String IMG = "";
    //优惠券规则
    String COUPONRULE = "index.php/Api/Coupon/rule";
    //邀请好友
    String INVITEFRIEND = "index.php/Api/Qr/index";

    /*商品预警*/
    String GOODSWARNLIST = "index.php/Api/Goods/warnlist";
    /**
     * GOODSWARNOFF is the Goods controller's partner to GOODSWARNLIST in the stock-warning group.
     */
    String GOODSWARNOFF = "index.php/Api/Goods/warnoff";

    /*添加收热的地址*/
    String REGIONADDRESSLIST = "index.php/Api/Region/addresslist";
    /**
     * The delete, update, create and address actions share the Region controller with
     * REGIONADDRESSLIST, which GetAddressList uses.
     */
    String REGIONDELETE = "index.php/Api/Region/delete";
    String REGIONUPDATE = "index.php/Api/Region/update";
    String REGIONCREATE = "index.php/Api/Region/create";
    String REGIONADDRESS = "index.php/Api/Region/address";

    //地址详情
    String NEARSHOP = "http://yuntu.amap.com/share/r6fy6f";
    //资讯
    String WEBINDEX = "index.php/Api/Ad/index";
    /**
     * WEBDETAILS uses the Web controller, while WEBINDEX above it uses the Ad controller.
     */
    String WEBDETAILS = "index.php/Api/Web/details";
    //最新消息和专题
    String ADWEB = "index.php/Api/Adweb/index";
    String GWEB = "index.php/Api/Gweb/index";
    /**
     * This entry and WEBTOPMES stop at the controller name with no action segment, as ONEKEY does.
     */
    String WEVTHEMEWEB = "index.php/Api/Themeweb";
    String WEBTOPMES = "index.php/Api/Topmes";
    //物流接口
    String WEBLOGISTICS = "http://wap.kuaidi100.com/wap_result.jsp?rand=45145&id=";
    //同城配送
    String SINCESEND = "index.php/Api/Kuaidi/index";
    /**
     * GETLOGISTIC is a complete address with its own scheme and host, not a path in the Api
     * controller layout.
     */
    String GETLOGISTIC = "http://v.juhe.cn/exp/index";


}
