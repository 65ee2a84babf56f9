/*
 * Holds the partner channel ids and the server endpoint URLs the SDK talks to, kept as mutable
 * static strings shared across the process. getActiveUrl is the entry point. It calls
 * getSplusWebsite, which reads the SDK config properties and may replace the base server, the log
 * servers and the main endpoints. It then derives the data-log and account-check URLs, refreshes
 * the R2 URLs and picks the activation URL by partner id. Until that call runs, fields such as
 * LOGIN_URL and PAY_URL hold the defaults built from the initial SPLUS_URL when the class was
 * loaded.
 */
package com.android.splus.sdk.apiinterface;

import android.app.Activity;
import android.widget.Toast;

import java.util.Properties;

public class APIConstants {
	public static final String Splus_Version = "1.0.1";
	private static final String TAG = "APIConstants";
	private static String urlType = "1";

	public static final String CONFIG_FILENAME = "splusconfig.xml";

	/**
	 * Partner channel ids, compared with the mPartner argument of getActiveUrl. The values are not
	 * ordered. Only SPLUS_R2, SPLUS_GY_R2 and the four TW ids change the result there; every other
	 * id gets ACTIVE_URL.
	 */
	public static final int SPLUS_TEST = 0;
	public static final int SPLUS = 105;
	public static final int SPLUS_2 = 225;
	public static final int SPLUS__360 = 4;
	public static final int SPLUS_91 = 2;
	public static final int SPLUS_XIAOMI = 6;
	public static final int SPLUS_DL = 5;
	public static final int SPLUS_OPPO = 9;
	public static final int SPLUS_DUOKU = 7;
	public static final int SPLUS_GFAN = 8;
	public static final int SPLUS_WDJ = 10;
	public static final int SPLUS_ANFENG = 106;
	// 百度助手
	public static final int SPLUS_BD = 24;
	// 联想
	public static final int SPLUS_LENOVO = 17;
	// 华为
	public static final int SPLUS_HUAWEI = 15;
	// xiaoyingyongbao
	public static final int SPLUS_TX = 16;
	public static final int SPLUS_MZ = 22;
	public static final int SPLUS_MZW = 27;
	public static final int SPLUS_KK = 21;
	public static final int SPLUS_XM = 83;
	public static final int SPLUS_OUWAN = 26;
	public static final int SPLUS_KP = 31;
	public static final int SPLUS_EGAME = 33;
	public static final int SPLUS_BYKR = 34;
	public static final int SPLUS_AIQIYI = 35;
	public static final int SPLUS_PPTV = 36;
	// 安智市场
	public static final int SPLUS_ANZHI = 30;
	public static final int SPLUS_PJ = 115;
	public static final int SPLUS_XYOUXIQUN = 114;

	// JINLI
	public static final int SPLUS_JINGLI = 32;

	public static final int SPLUS_ITOOLS = 104;
	public static final int SPLUS_VIVO = 23;
	public static final int SPLUS_LHH = 102;
	public static final int SPLUS_MAOPAO = 28;
	public static final int SPLUS_XX = 103;
	public static final int SPLUS_YW = 85;
	public static final int SPLUS_LEWAN = 60;
	public static final int SPLUS_SUNING = 61;
	public static final int SPLUS_ATM = 62;
	public static final int SPLUS_YYH = 63;

	public static final int SPLUS_MM = 48;
	public static final int SPLUS_UniPay = 47;
	public static final int SPLUS_YAYA = 59;
	public static final int SPLUS_TW = 58;
	public static final int SPLUS_ShouMeng = 65;
	public static final int SPLUS_KUWO = 67;
	public static final int SPLUS_YL = 70;
	public static final int SPLUS_KW = 71;
	public static final int SPLUS_LW = 121;
	public static final int SPLUS_YOUKU = 56;
	public static final int SPLUS_TBT = 55;
	public static final int SPLUS_SINA = 53;

	public static final int SPLUS_49YOU = 54;
	public static final int SPLUS_FeiLiu = 41;
	public static final int SPLUS_MuMaYI = 40;
	public static final int SPLUS_JOLO = 42;
	public static final int SPLUS_MSHOP = 43;
	public static final int SPLUS_G4399 = 44;
	public static final int SPLUS_SOUGOU = 45;

	public static final int SPLUS_BF = 46;

	public static final int SPLUS_YIWAN = 25;
	public static final int SPLUS_GY_R2 = 98;
	public static final int SPLUS_JSY = 97;
	public static final int SPLUS_LDMB = 96;

	public static final int SPLUS_TW1 = 93;

	public static final int SPLUS_YYPC = 88;
	public static final int SPLUS_HiBOX = 90;
	public static final int SPLUS_LD = 68;
	public static final int SPLUS_WYW = 91;
	public static final int SPLUS_YYGame = 87;
	public static final int SPLUS_Test = 92;
	public static final int SPLUS_TEST1 = 10000;
	public static final int SPLUS_YY = 333;

	public static final int SPLUS_DDWan = 89;

	public static final int SPLUS_LvanClub = 113;
	public static final int SPLUS_CC = 112;
	public static final int SPLUS_CAOHUA = 111;

	public static final int SPLUS_TX2 = 222;
	public static final int YHY11Wan_921 = 224;
	public static final int YHY11Wan_921gf = 226;
	public static final int SPLUS_FengG = 223;
	public static final int SPLUS_TX3 = 228;
	public static final int SPLUS_TX4 = 229;

	public static final int YHY11Wan_GuoPan = 234;
	public static final int YHY11Wan_YiJie = 236;
	public static final int YHY11Wan_LinYou = 237;
	public static final int YHY11Wan_LinYou1 = 240;
	public static final int SPLUS_PAYSDK = 1111;

	public static final int YHY11Wan_Quick = 249;

	public static final int YHY11Wan_YouZong = 251;

	public static final int SPLUS_R2 = 50;

	public static final int SPLUS_XY = 51;

	public static final int SPLUS_TW2 = 151;

	public static final int SPLUS_FF = 126;
	public static final int SPLUS_QL = 127;
	public static final int SPLUS_QK = 128;
	public static final int SPLUS_MMY = 129;
	public static final int SPLUS_AIMEI = 130;
	public static final int SPLUS_ForGame = 131;
	public static final int SPLUS_JUGAME = 125;

	public static final int SPLUS_JAPAN = 132;
	public static final int SPLUS_S7273 = 134;
	public static final int SPLUS_ASYX = 135;

	public static final int SPLUS_HULI = 123;
	public static final int SPLUS_YUMI = 122;
	public static final int SPLUS_KUAIFA = 66666;
	public static final int SPLUS_KUAIWAN = 9999;

	public static final int SPLUS_EAGame = 140;
	public static final int SPLUS_MOPING = 139;
	public static final int SPLUS_LB = 138;
	public static final int SPLUS_YOUYOUCUN = 137;
	public static final int SPLUS_HL = 74;
	public static final int SPLUS_SHUYOU = 75;
	public static final int SPLUS_nmb = 76;
	public static final int SPLUS_ZY = 79;
	public static final int SPLUS_LS = 80;
	public static final int SPLUS_CB = 81;
	public static final int SPLUS_XUNLEI = 1291;
	public static final int SPLUS_QY = 146;
	public static final int SPLUS_JM = 147;
	public static final int SPLUS_QITIANLEDI = 150;
	public static final int SPLUS_ND = 148;
	public static final int SPLUS_TW3 = 182;

	public static final int SPLUS_UC = 350;

	public static final int SPLUS_YAOWAN = 149;
	public static final int SPLUS_DOUWAN = 156;
	public static final int SPLUS_BAORUAN = 154;
	public static final int SPLUS_LANGUANG = 158;
	/**
	 * Has the same value, 158, as SPLUS_LANGUANG, so the two names are interchangeable. Only one
	 * of them can appear as a case label in any single switch.
	 */
	public static final int SPLUS_LanGuang = 158;
	public static final int SPLUS_ZHANGYUE = 159;
	public static final int SPLUS_BENSHOUJI = 157;

	public static final int SPLUS_QUANMINZHUSHOU = 195;
	public static final int SPLUS_DIANYOU = 164;

	public static final int SPLUS_SHENQI = 162;
	public static final int SPLUS_YOULEYUAN = 163;
	public static final int SPLUS_YOUWAN = 166;
	public static final int SPLUS_YOUXITANZI = 167;
	public static final int SPLUS_RENXINYOU = 168;
	public static final int SPLUS_PENGYOUWAN = 169;
	public static final int SPLUS_JINRITOUTIAO = 170;

	public static final int SPLUS_NEIHANDUANZI = 171;

	public static final int SPLUS_YESHEN = 172;
	public static final int SPLUS_FENGHUANG = 187;

	public static final int SPLUS_PAPA = 189;

	public static final int SPLUS_YINHU = 181;
	public static final int SPLUS_TIANTIANYOUXI = 178;
	public static final int SPLUS_ATET = 180;
	public static final int SPLUS_HAIMA = 179;

	public static final int SPLUS_QIANBAO = 185;

	public static final int SPLUS_SHUNWANG = 190;

	public static final int SPLUS_LIULIAN = 183;

	public static final int SPLUS_TX1 = 191;

	public static final int SPLUS_R2PuBagame = 188;

	public static final int SPLUS_R2GJ = 199;

	public static final int SPLUS_ANQU = 196;

	public static final int SPLUS_DAMAI = 193;

	public static final int SPLUS_MEITU = 194;

	public static final int SPLUS_MoGe = 192;

	public static final int SPLUS_LFFAN = 351;

	public static final int SPLUS_FEIZHI = 165;
	public static final int YHY11Wan_8868 = 232;

	public static final int YHY11Wan_X7 = 231;
	
	public static final int SPLUS_4 = 243;
	
	public static final int SPLUS_5 = 265;
	
	//搜玩
	public static final int YHY11Wan_SouWan19_fx = 253;
	public static final int YHY11Wan_SouWan19_cg = 254;
	
	public static final int YHY11Wan_Cxhy = 259;
	
	public static final int YHY11Wan_Cxhy2 = 260;
	public static final int YHY11Wan_Yaodian = 245;
	
	public static final int YHY11Wan_Sqwan = 348;
	
	public static final int YHY11Wan_Myou = 248;
	
	public static final int YHY11Wan_Hwen = 263;
	
	public static final int SPLUS_6 = 266;
	
	public static final int SPLUS_3 = 242;
	
	public static final int SPLUS_3G = 39;
	
	public static final int YHY11Wan_YKYou = 258;
	
	public static final int SPLUS_37Wan = 37;
	
	/**
	 * Has the same value, 37, as SPLUS_37Wan, so a switch may use only one of the two names as a
	 * label.
	 */
	public static final int SPLUS_37WAN = 37;
	
	public static final int SPLUS_KUGO =119;
	
	/**
	 * Has the same value, 119, as SPLUS_KUGO, so either name matches the same channel.
	 */
	public static final int SPLUS_KUGOU =119;
	
	public static final int SPLUS_MGWAN = 117;
	
	public static final int SPLUS_KDBUS = 118;
	
	public static final int SPLUS_TX5 = 262;
	
	public static final int YHY11Wan_QiYu = 334;
	
	public static final int YHY11Wan_AiWan = 322;
	
	public static final int YHY11Wan_qwan = 264;
	
	public static final int YHY11Wan_Play800 = 346;
	
	
	public static final int SPLUS_JinShan = 336;
	
	public static final int SPLUS_KAOPU = 116;
	
	public static final int YHY11Wan_YouZong2 = 270;
	

	public static final int SPLUS_TX13 = 279;
	
	public static final int YHY11Wan_QingFeng = 283;
	
	public static final int SPLUS_TX14 = 280;
	
	public static final int SPLUS_TX15 = 281;
	
	public static final int SPLUS_TX16 = 282;
	
	public static final int SPLUS_VIVO2 = 284;
	
	public static final int SPLUS_TX10 = 276;
	
	public static final int SPLUS_TX11 = 277;
	
	public static final int SPLUS_TX12 = 278;
	
	public static final int SPLUS_TX6 = 267;
	
	public static final int SPLUS_TX7 = 268;
	
	public static final int SPLUS_TX8 = 272;
	
	public static final int SPLUS_TX9 = 275;
	
	public final static int SPLUS_VIVO3 =285;
	
	public final static int YHY11Wan_Quick2 =286;
	
	

	@Deprecated
	public static void setUrlType(String mUrlType) {
	}

	/**
	 * Default base server, replaced by the config's splusGameServer when that property is
	 * non-empty. The URLs below are concatenated once, in declaration order, during static
	 * initialisation, so they start from this default.
	 */
	public static String SPLUS_URL = "http://apitest.gamesdk.example";
	public static String LOGIN_URL = APIConstants.SPLUS_URL + "/login";
	public static String ACTIVE_URL = APIConstants.SPLUS_URL + "/active";
	public static String PAY_URL = APIConstants.SPLUS_URL + "/pay/order";
	public static String PAY_VIVI_URL = APIConstants.SPLUS_URL
			+ "/pay/order";
	public static String PAY_TENCENT_URL = APIConstants.SPLUS_URL
			+ "/sdk/yyb_bug_goods.php";
	public static String GAMESTATICS_URL = APIConstants.SPLUS_URL
			+ "/user/role";
	public static String GAMESTATICS_online_URL = APIConstants.SPLUS_URL
			+ "/statistics/onlineTime";
	/**
	 * Replaced by splusLogServer plus the same /log/client path when the config supplies a
	 * non-empty log server.
	 */
	public static String LOG_URL = "http://sdk.logsvc.example/log/client";
	/**
	 * Replaced by splusDataLogServer as given, with no path appended, because getActiveUrl adds
	 * /api and /time itself.
	 */
	public static String DATA_LOG_URL = "http://api.datalog.example:8888";
	/**
	 * These stay empty until getActiveUrl fills them from DATA_LOG_URL and SPLUS_URL.
	 */
	public static String DATA_LOG_URL_API = "";
	public static String DATA_LOG_URL_TIME = "";
	public static String CHECK_ACCOUNT_INFO_API = "";
	/**
	 * Base for the three mutable R2 URLs below. setR2Http rebuilds them from it, so any new value
	 * assigned to R2_HTTP takes effect at the next getActiveUrl call.
	 */
	public static String R2_HTTP = "https://mlsdapi.overseas.example";
	public static String R2_ACTIVE_URL = R2_HTTP + "/sdk/integ.active.php";
	public static String R2_LOGIN_URL = R2_HTTP + "/sdk/integ.login.php";
	public static String R2_PAY_URL = R2_HTTP + "/sdk/integ.payIndex.php";
	/**
	 * Fixed final URLs that are never rebuilt. In getActiveUrl, SPLUS_R2 gets R2_ACTIVE_URL_EN and
	 * the TW ids get TW_ACTIVE_URL.
	 */
	public static final String R2_ACTIVE_URL_EN = "https://mlapi.overseas.example/sdk/integ.active.php";
	public static final String R2_LOGIN_URL_EN = "https://mlapi.overseas.example/sdk/integ.login.php";
	public static final String R2_PAY_URL_EN = "https://mlapi.overseas.example/sdk/integ.payIndex.php";
	public static final String TW_ACTIVE_URL = "https://mlapi.twpartner.example/sdk/integ.active.php";
	public static final String TW_LOGIN_URL = "https://mlapi.twpartner.example/sdk/integ.login.php";
	public static final String TW_PAY_URL = "https://mlapi.twpartner.example/sdk/integ.payIndex.php";

	/**
	 * Refreshes the configured URLs and returns the activation URL for a partner id. For example,
	 * mPartner 151 (SPLUS_TW2) returns TW_ACTIVE_URL, 98 returns the rebuilt R2_ACTIVE_URL, and an
	 * id outside the switch, such as 0, returns ACTIVE_URL as left by getSplusWebsite.
	 */
	public static String getActiveUrl(Activity activity, int mPartner) {
		// This must run first, because it can replace SPLUS_URL, DATA_LOG_URL and ACTIVE_URL, and
		// the next lines read all three.
		getSplusWebsite(activity);
		// Read after the config is applied. The switch below overrides it only for the R2 and TW
		// partners.
		String url = ACTIVE_URL;
		// Rebuilt on every call from the current DATA_LOG_URL. A configured data-log server X
		// gives X/api and X/time.
		DATA_LOG_URL_API = DATA_LOG_URL + "/api";
		DATA_LOG_URL_TIME = DATA_LOG_URL + "/time";
		// Follows whatever SPLUS_URL the config step left, so a configured game server S gives
		// S/checklimit.
		CHECK_ACCOUNT_INFO_API = SPLUS_URL + "/checklimit";
		setR2Http();
		switch (mPartner) {
		case SPLUS_R2:
			url = R2_ACTIVE_URL_EN;
			break;
		case SPLUS_GY_R2:
			url = R2_ACTIVE_URL;
			break;
		case SPLUS_TW1:
		case SPLUS_TW2:
		case SPLUS_TW3:
		case SPLUS_TW:
			url = TW_ACTIVE_URL;
			break;
		default:
			break;
		}
		// Logs the chosen activation URL and then the base server; the two can differ for the R2
		// and TW partners.
		SDKLog.d(TAG, "SplusWebsite:" + url);
		SDKLog.d(TAG, "SplusWebsite:" + SPLUS_URL);
		return url;
	}

	// Chooses the endpoint paths according to the server named in the SDK config.
	public static void getSplusWebsite(final Activity activity) {
		// If this returns null, nothing below runs and every URL field keeps its current value.
		Properties properties = AppSdkInfoUtil.getSplusSdkWebsite(activity);
		// Path suffixes for each endpoint. The host branch below fills them in, and they are
		// appended to SPLUS_URL.
		String login = "";
		String active = "";
		String payIndex = "";
		String pushRole = "";
		String onlineurl = "";
		String payIndex_ext = "";
		String payTencent_ext = "";
		if (properties != null) {
			String splusGameServer = properties.getProperty("splusGameServer");
			String splusLogServer = properties.getProperty("splusLogServer");
			String splusDataLogServer = properties
					.getProperty("splusDataLogServer");
			// A missing or empty property leaves LOG_URL unchanged, and the same holds for
			// DATA_LOG_URL below.
			if (splusLogServer != null && !"".equals(splusLogServer)) {
				LOG_URL = splusLogServer + "/log/client";
			}
			if (splusDataLogServer != null && !"".equals(splusDataLogServer)) {
				DATA_LOG_URL = splusDataLogServer;
			}
			SDKLog.d(TAG, "splusGameServer:" + splusGameServer);
			SDKLog.d(TAG, "splusLogServer:" + splusLogServer);
			SDKLog.d(TAG, "splusDataLogServer:" + splusDataLogServer);
			SDKLog.d(TAG, "DATA_LOG_URL:" + DATA_LOG_URL);
			// The host branch is picked by substring match, and the first match wins, so the order
			// matters. The first host also contains the second branch's substring, so testing the
			// second branch first would send the first host to the php-style paths. Likewise the
			// plain apitest test must come after the specific test hosts.
			if (splusGameServer != null && !"".equals(splusGameServer)) {
				SPLUS_URL = splusGameServer;
				if (splusGameServer.contains("chapi.gamesdk.example")) {
					active = "/active";
					login = "/login";
					payIndex = "/pay/order";
					payIndex_ext = "/pay/order";
					pushRole = "/user/role";
					onlineurl = "/statistics/onlineTime";
					payTencent_ext = "/sdk/yyb_bug_goods.php";
				} else if (splusGameServer.contains("api.gamesdk.example")) {
					active = "/sdk/active.php";
					login = "/sdk/login.php";
					payIndex = "/sdk/payIndex.php";
					pushRole = "/sdk/pushRole.php";
					onlineurl = "/statistics/onlineTime";
					payIndex_ext = "/sdk/payIndex_ext.php";
					payTencent_ext = "/sdk/yyb_bug_goods.php";
				} else if (splusGameServer.contains("sdk.logsvc.example")) {
					active = "/active";
					login = "/login";
					payIndex = "/pay/order";
					pushRole = "/user/role";
					onlineurl = "/statistics/onlineTime";
					payIndex_ext = "/pay/order";
					payTencent_ext = "/sdk/yyb_bug_goods.php";
				} else if (splusGameServer.contains("mlsdapi.overseas.example")) {
					active = "/sdk/integ.active.php";
					login = "/sdk/integ.login.php";
					payIndex = "/sdk/integ.payIndex.php";
					pushRole = "";
					onlineurl = "";
					payIndex_ext = "/sdk/integ.payIndex.php";
					payTencent_ext = "/sdk/integ.payIndex.php";
				} else if (splusGameServer.contains("203.0.113.10")
						|| splusGameServer.contains("apitest.gamesdk.example")) {
					// A Toast has to be shown from a thread with a Looper, so it is posted to the
					// activity's UI thread. The activity parameter is final so the Runnable can
					// capture it.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity, "现在SDK运行环境是测试环境.",
									Toast.LENGTH_LONG).show();
						}
					});
					active = "/sdk/active.php";
					login = "/sdk/login.php";
					// Unlike the php branch above, this branch points both PAY_URL and
					// PAY_VIVI_URL at payIndex_ext.php.
					payIndex = "/sdk/payIndex_ext.php";
					payIndex_ext = "/sdk/payIndex_ext.php";
					pushRole = "/user/role";
					onlineurl = "/statistics/onlineTime";
					payTencent_ext = "/sdk/yyb_bug_goods.php";
				} else if (splusGameServer.contains("apitest")) {
					active = "/active";
					login = "/login";
					payIndex = "/pay/order";
					payIndex_ext = "/pay/order";
					pushRole = "/user/role";
					onlineurl = "/statistics/onlineTime";
					payTencent_ext = "/sdk/yyb_bug_goods.php";
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity, "现在SDK运行环境是测试环境.",
									Toast.LENGTH_LONG).show();
						}
					});
				} else {
					// Any unrecognised host gets the same REST-style paths as the first branch.
					active = "/active";
					login = "/login";
					payIndex = "/pay/order";
					payIndex_ext = "/pay/order";
					pushRole = "/user/role";
					onlineurl = "/statistics/onlineTime";
					payTencent_ext = "/sdk/yyb_bug_goods.php";
				}
				// Every endpoint is rebuilt from the new base. For example, base S with the
				// default branch gives S/active, S/login, S/pay/order and S/user/role.
				ACTIVE_URL = SPLUS_URL + active;
				LOGIN_URL = SPLUS_URL + login;
				PAY_URL = SPLUS_URL + payIndex;
				GAMESTATICS_URL = SPLUS_URL + pushRole;
				GAMESTATICS_online_URL = SPLUS_URL + onlineurl;
				PAY_VIVI_URL = SPLUS_URL + payIndex_ext;
				PAY_TENCENT_URL = SPLUS_URL + payTencent_ext;
			} else {
				// No game server is configured, so SPLUS_URL keeps its current value, either the
				// class default or one set by an earlier call. The endpoints are then rebuilt with
				// the php-style paths.
				ACTIVE_URL = SPLUS_URL + "/sdk/active.php";
				LOGIN_URL = SPLUS_URL + "/sdk/login.php";
				PAY_URL = SPLUS_URL + "/sdk/payIndex_ext.php";
				GAMESTATICS_URL = SPLUS_URL + "/user/role";
				GAMESTATICS_online_URL = SPLUS_URL + "/statistics/onlineTime";
				PAY_VIVI_URL = SPLUS_URL + "/sdk/payIndex_ext.php";
				PAY_TENCENT_URL = SPLUS_URL + "/sdk/yyb_bug_goods.php";
			}
		}
	}

	/**
	 * Called from getActiveUrl before its partner switch reads R2_ACTIVE_URL, so SPLUS_GY_R2
	 * always gets a URL built from the current R2_HTTP.
	 */
	private static void setR2Http() {
		R2_ACTIVE_URL = R2_HTTP + "/sdk/integ.active.php";
		R2_LOGIN_URL = R2_HTTP + "/sdk/integ.login.php";
		R2_PAY_URL = R2_HTTP + "/sdk/integ.payIndex.php";
	}
}
