/*
 * Gathers the server endpoints the app calls as static strings, each built by appending a path to
 * a root address plus an api prefix. Alongside them sit fixed web page addresses for booking and
 * order lists, which do not use that root. Every field is assigned once, when the class
 * initialises. Because the fields are public and not final, reassigning url later changes neither
 * baseurl nor any endpoint already built from it. Reassigning baseurl likewise leaves the built
 * fields as they are, and only the two notify-URL methods read it again.
 */
package com.solrivex.net;

/**
 * Only static members, so callers read the endpoints directly from the class without an instance.
 */
public class APIMannager {
    // 根路径
    public static String url = "http://travel-app.example";
    // 接口前缀
    public static String baseurl = url + "/api.php/";

    // 获取手机验证码
    public static String verification_code = baseurl + "regist/code";
    // 检查手机号
    public static String checkPhone = baseurl + "regist/check_phone";
    // 检查验证码
    public static String checkVerifCode = baseurl + "regist/check_code";
    // 注册
    public static String register = baseurl + "regist/regist";
    // 登录
    public static String login = baseurl + "login/login";
    // 个人信息
    public static String myinfo = baseurl + "userinfo/my";
    // 个人信息编辑保存
    public static String editinfo = baseurl + "useredit/edit_info";
    // 修改登录密码
    public static String updatepassword = baseurl + "useredit/edit_password";
    // 忘记密码获取验证码
    public static String password_code = baseurl + "useredit/password_code";
    // 找回登录密码
    public static String findpassword = baseurl + "useredit/find_password";
    // 获取留言列表
    public static String msg = baseurl + "leavemsg/msg";
    // 获取未读留言条数
    public static String noreadmsg = baseurl + "leavemsg/no_read_msg";
    // 获取留言详情
    public static String msgdetail = baseurl + "leavemsg/info";
    // 全部订单
    public static String allorderlist = baseurl + "orderlists/all";
    // 完成旅程
    public static String useorder = baseurl + "orderlists/order_confirm";
    // 待付款
    public static String nopayorder = baseurl + "orderlists/no_pay";
    // 已结束订单
    public static String overorder = baseurl + "orderlists/is_over";
    // 待取货
    public static String confirmorder = baseurl + "orderlists/no_get";
    // 余额支付
    public static String balancepay = baseurl + "orderadd/balance_pay";
    // 待评价
    public static String noeveluate = baseurl + "orderlists/no_contents";
    // 取消订单
    public static String cancelorder = baseurl + "orderstatus/order_cancel";
    // 删除订单
    public static String deleteorder = baseurl + "orderstatus/hide";
    // 商品评价
    public static String orderevaluate = baseurl + "Goodsevaluationadd/add_eval";
    // 退款列表
    public static String refundlists = baseurl + "refundlists/all";
    //发起退款
    public static String refundorder = baseurl + "orderapply/applying";
    // 商品列表
    public static String goodslists = baseurl + "goodslists/lists";
    // 商品详情
    public static String info = baseurl + "Goodsinfo/info";
    // 商品详情
    public static String goodsinfo = baseurl + "goodsinfo/info";
    // 追加评论
    public static String addGoodsevaluation = baseurl + "Goodsevaluation/add_eval";
    // 商品评论列表
    public static String Goodsevaluation = baseurl + "goodsevaluation/lists";
    // 提交订单
    public static String addOrder = baseurl + "orderadd/add";
    // 余额充值
    public static String recharge = baseurl + "userwithdrawals/recharge";
    // 余额提现
    public static String cashto = baseurl + "userwithdrawals/add";
    // 剩余金额
    public static String restmoney = baseurl + "/userinfo/mymoney";
    // 支付成功通知(商品订单)
    public static String getAlipayURL() {
        // Unlike the fields, this string is concatenated on every call from baseurl's current
        // value, so it follows any reassignment of baseurl.
        return baseurl + "pay/notifyurl";
    }

    ;
    // 支付宝充值
    public static String getrechargeAlipayURL() {
        // Built at call time in the same way as getAlipayURL, under the userwithdrawals path group
        // used by the recharge fields.
        return baseurl + "userwithdrawals/notifyurl";
    }

    ;

    // 银联支付
    public static String order_pay_union = baseurl + "pay/uniopay";
    // 微信支付
    public static String order_pay_wechat = baseurl + "Pay/wxpay";
    // 充值银联
    public static String recharge_union = baseurl + "Userwithdrawals/uniopay";
    // 充值微信
    public static String recharge_wechat = baseurl + "Userwithdrawals/wxpay";

    /**
     * Lives under the userviplist path group, which updateviplist below also uses.
     */
    public static String vipmoney = baseurl + "userviplist/vipmoney";
    // 开通会员通知
    public static String vipnotify = baseurl + "uservip/notifyurl";
    // 开通会员
    public static String viporder = baseurl + "uservip/recharge";
    // 开通会员银联
    public static String yinlianorder = baseurl + "uservip/uniopay";
    // 开通会员微信
    public static String wechatorder = baseurl + "uservip/wxpay";
    // 开通会员余额支付
    public static String banlceorder = baseurl + "uservip/balance_pay_vip";
    // 会员列表
    public static String updateviplist = baseurl + "userviplist/lists";
    // 积分明细
    public static String socorelist = baseurl + "userintegral/lists";
    // 当前积分
    public static String mysocore = baseurl + "userintegral/myintegral";
    // 关于我们
    public static String about = baseurl + "about/infos";
    // banner
    public static String homebanner = baseurl + "banner/infos";

    /**
     * These two values stand alone and are not built from url or baseurl.
     */
    public static String SID = "YOUR_SID";
    public static String UID = "YOUR_UID";

    // 火车票
    public static String subwap_book = "https://m.ly.com/uniontrain/webapp/train/index.html?__platform=web&refid=YOUR_REFID";
    /**
     * The order-list addresses are complete strings whose query parameter is already
     * percent-encoded, so they are used as written. Encoding them again would double the escapes.
     */
    public static String subwap_orderlist = "https://accounts.ctrip.com/H5Login/MobileValidate?from=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Fmyctrip%2Forders%2Ftrainorderlist&backUrl=http://m.ctrip.com/webapp/train/home/index";

    // 景点
    public static String spot_book = "https://m.ly.com/scenery/?refid=YOUR_SCENERY_REFID";
    /**
     * Follows the same pair layout as the train entries: a booking address, then an order-list
     * address in the same pre-encoded form.
     */
    public static String spot_orderlist = "https://accounts.ctrip.com/H5Login/MobileValidate?from=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Fmyctrip%2Forders%2Fticketsorderlist&backUrl=http://m.ctrip.com/webapp/ticket/index";

    // 玩乐
    public static String wanle_orderlist = "https://accounts.ctrip.com/H5Login/MobileValidate?from=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Fmyctrip%2Forders%2Flocaleventorderlist&backUrl=http://m.ctrip.com/webapp/ticket/index";

    // 发送短信
    public static String send_msg = baseurl + "/Curl/sendSms";

    // 酒店
    public static String hotel_book = "https://m.ly.com/hotel/?refid=YOUR_REFID";
    /**
     * The hotel pair follows the train and spot layout. These addresses, like the other booking
     * and order-list pages, never depend on url.
     */
    public static String hotel_orderlist = "https://accounts.ctrip.com/H5Login/MobileValidate?from=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Fmyctrip%2Forders%2Fhotelorderlist&backUrl=http://m.ctrip.com/webapp/hotel/";

    // 机票
    public static String flight_book = "https://m.ly.com/flightnew?refid=YOUR_REFID";
    /**
     * The flight pair closes the set of booking and order-list addresses, in the same pre-encoded
     * form as the others.
     */
    public static String flight_orderlist = "https://accounts.ctrip.com/H5Login/MobileValidate?from=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Fmyctrip%2Forders%2Fflightorderlist&backUrl=http://m.ctrip.com/html5/flight/matrix.html";


    // 智能推荐列表
    public static String tuijian_list = "http://travel-app.example/api.php/Document/getHotDocumednt";
    // 智能推荐详情
    public static String tuijian_artice = "http://travel-app.example/api.php/Document/info/did/";

    // 文章列表
    public static String artice_list_category = "http://travel-app.example/api.php/Document/getDocumednt";
    //模糊搜索文章
    public static String artice_search = "http://travel-app.example/api.php/Document/documedntSearch";

    /**
     * Returns its own literal rather than reading url, so reassigning url never changes the value
     * it returns.
     */
    public static String getHost() {
        return "http://travel-app.example";
    }
}
