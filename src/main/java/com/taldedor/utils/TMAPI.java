/*
 * Holds the server endpoint URLs as constants and builds the upload Configuration for the Qiniu
 * SDK. Each URL is fixed once, when the class loads, by appending a path to ServerUrl, so changing
 * the taldedor.server property later leaves the URLs unchanged. uploadConfiguration reads the
 * property again on every call, so it follows the current value.
 */
package com.taldedor.utils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

/**
 * Endpoints are grouped by the server controller in their path, such as Home/User, Home/Tools,
 * Home/MyOrder and Home/TOBPay.
 */
public class TMAPI {

	/**
	 * Every endpoint below is this prefix plus a path with no leading slash, so the prefix must
	 * keep its trailing slash. The system property taldedor.server points the app at another server.
	 */
	public static final String ServerUrl = System.getProperty("taldedor.server", "https://api.service.example/");
	/** 增时列表 */
	public final static String API_HOME_LIST = ServerUrl + "Home/BuyTime/homelistdata";
	/** 登录接口 */
	public final static String API_USER_LOGIN = ServerUrl + "Home/User/login";
	/** 注册用户信息 */
	public final static String API_USER_SIGIN = ServerUrl + "Home/User/sigin";
	/** 更新用户信息 */
	public final static String API_USER_UPDATEUSER = ServerUrl + "Home/User/modifyuserinfo";
	/** 从服务器获取短信验证码 */
	public final static String API_TOOLS_OBTAINCODE = ServerUrl + "Home/Tools/verificationcode";
	/** 检测短信验证码 */
	public final static String API_TOOLS_VERIFYCODE = ServerUrl + "Home/Tools/checkcode";
	/** 修改密码（忘记密码） */
	public final static String API_USER_CHANGE_PWD = ServerUrl + "Home/User/changepassword";
	/** 绑定支付账号 */
	public final static String API_TOOLS_BINDINGCAR = ServerUrl + "Home/Tools/bindingaccount";
	/** 获取绑定信息 */
	public final static String API_TOOLS_BINDINGINFO = ServerUrl + "Home/Tools/bindinginfo";
	/** 发布接单列表 */
	public final static String API_SELLTIME_LIST = ServerUrl + "Home/SellTime/demandlistdata";
	/** 发布响应 */
	public final static String API_SELLTIME_RESPONSE = ServerUrl + "Home/SellTime/responsedemand";
	/** 卖时需求详情 */
	public final static String API_SELLTIME_DETAIL = ServerUrl + "Home/SellTime/demanddetaildata";
	/** 版本的更新 */
	public final static String CHECK_VERSION = ServerUrl + "Home/Tools/appversion";
	/** 买时列表 */
	public final static String API_BUYTIME_LIST = ServerUrl + "Home/BuyTime/serverlistdata";
	/** 其他买时详情 */
	public final static String API_OTHER_HOME = ServerUrl + "Home/BuyTime/buytimeserverdetail";
	/** 申请认证 */
	public final static String API_USER_APPROVE = ServerUrl + "Home/User/approve";
	/** 取消订单 */
	public final static String API_MY_ORDER_CANCEL = ServerUrl + "Home/MyOrder/cancelorder";
	/** 会员支付密钥 */
	public final static String API_MY_VIP_GETKEY = ServerUrl + "Home/TOBPay/vippingppaky";
	/** 收藏列表 */
	public final static String API_USER_COLLECT = ServerUrl + "Home/Tools/collectlist";
	/** 订单申诉 */
	public final static String API_MY_ORDER_OREDER_COMLAINT = ServerUrl + "Home/MyOrder/ordercomplaint";

	public final static String API_ADDORDER = ServerUrl + "Home/BuyTime/buytimeorder";

	public final static String API_NORMAL_QUESTION = ServerUrl + "Home/Tools/commonproblems";

	public final static String API_HOME_SERVICE_DATA = ServerUrl + "Home/Home/obtainserviceitem";

	public final static String API_HOME_BANNER_AD = ServerUrl + "Home/Home/banneroritemdata";

	public final static String API_USER_INFO = ServerUrl + "Home/User/userinfo";

	public final static String API_TIMELINE_LIST = ServerUrl + "Home/TimeCircle/timecirclelistdata";

	public final static String API_USER_FEDDBACK = ServerUrl + "Home/Tools/addfeedback";

	/**
	 * The order list and order detail share the Home/MyOrder controller with the order actions
	 * further down.
	 */
	public final static String API_MY_ORDER_LIST = ServerUrl + "Home/MyOrder/myorderlist";
	public final static String API_MY_ORDER_DETAIL = ServerUrl + "Home/MyOrder/myorderdetail";

	public final static String API_TOOLS_VISIBLE = ServerUrl + "Home/Tools/visible";

	public final static String API_USER_WHOSEEME = ServerUrl + "Home/Tools/whoseenme";
	public final static String API_USER_BLACKLIST = ServerUrl + "Home/Tools/blacklist";
	public final static String API_USER_SERVICE = ServerUrl + "Home/User/Accessuserserviceinfo";
	public final static String API_USER_ADD_ADDRESS = ServerUrl + "Home/Tools/userserviceaddress";
	/**
	 * Resolves to the same URL as API_USER_ADD_ADDRESS, so both constants reach a single endpoint.
	 */
	public final static String API_USER_ADDRESS = ServerUrl + "Home/Tools/userserviceaddress";

	// 订单
	public final static String API_MY_ORDER_OREDER_CONFIR = ServerUrl + "Home/MyOrder/confirmorder";// 查看详情中确认
	public final static String API_MY_ORDER_OREDER_REFUSE = ServerUrl + "Home/MyOrder/refusedorder";// 被下单时拒绝订单
	public final static String API_MY_ORDER_OREDER_FINISH = ServerUrl + "Home/MyOrder/finishorder";// 完成需求
	/**
	 * Confirming payment stays under Home/MyOrder, while the balance payment below goes to
	 * Home/TOBPay.
	 */
	public final static String API_MY_ORDER_OREDER_AGREE = ServerUrl + "Home/MyOrder/confirmpay";// 确认支付
	public final static String API_MY_ORDER_OREDER_CLAIMS = ServerUrl + "Home/MyOrder/orderclaims";// 不予认赔没有支付密码
	public final static String API_MY_ORDER_OREDER_AGREE_CLA = ServerUrl + "Home/MyOrder/agreedclaims";// 不予认赔有支付密码
	public final static String API_MY_ORDER_OREDER_DELEDT = ServerUrl + "Home/MyOrder/deleteorder";// 订单删除
	public final static String API_MY_ORDER_OREDER_PAY = ServerUrl + "Home/TOBPay/orderpay";// 余额支付方式

	/**
	 * The token fetched here goes with uploads built from uploadConfiguration.
	 */
	public final static String API_QINIU_TOKEN = ServerUrl + "Home/Base/reqqiniutoken";// 请求七牛的token

	public final static String API_MY_ORDER_GETKEY = ServerUrl + "Home/TOBPay/orderpingppaky";// ping+++pingID

	public final static String API_USER_P_SIGIN = ServerUrl + "Home/User/perfectsigin";// 完善注册信息

	public final static String API_USER_MY = ServerUrl + "Home/User/myviewdata";// 我的页面数据

	public final static String API_USER_BANKINFO = ServerUrl + "Home/MyBand/mybandbalance";// 我的余额页数据提供

	/**
	 * 七牛上传的配置：设置了 taldedor.server 时上传到该服务器，否则不变。
	 */
	public static Configuration uploadConfiguration() {
		// Read on every call rather than cached, unlike ServerUrl.
		String server = System.getProperty("taldedor.server");
		Configuration.Builder builder = new Configuration.Builder();
		// With the property unset, the builder keeps the SDK's default zone.
		if (server != null) {
			builder.zone(new FixedZone(new String[] { java.net.URI.create(server).getAuthority() }));
		}
		return builder.build();
	}

}
