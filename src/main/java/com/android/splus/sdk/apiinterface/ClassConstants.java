/*
 * Turns an integer partner id into the fully qualified name of a channel class under
 * com.android.splus.sdk, and as a side effect configures the shared FuctionManager singleton with
 * that channel's six boolean flags. A single switch picks both the relative class name and the
 * flag set for each known id. A check after the switch then covers ids 275 to 282, which have no
 * case of their own. The built name is logged and returned as a string. Loading or creating an
 * instance of the class is left to the caller.
 */
package com.android.splus.sdk.apiinterface;

/**
 * Has no state of its own; the only state the lookup changes lives in the FuctionManager
 * singleton, which every branch reaches through getFuctionManager().
 */
public class ClassConstants {

	/**
	 * Returns the prefix "com.android.splus.sdk." followed by a relative "package.Class" name
	 * chosen by partnerId. Any id with no case and outside 275 to 282 (negative ids, 1, 20 and so
	 * on) leaves the suffix empty, so the result is the bare prefix and FuctionManager is not
	 * touched. Callers must set up the returned name and the flags together, since the flags
	 * written here are what the rest of the SDK reads afterwards.
	 */
	public static String getClassPackName(int partnerId) {
		// Starts empty so an unmatched id still yields a non-null string instead of failing when
		// the prefix is appended.
		String className = "";

		// Every case ends in break, so none falls through; the order of the cases in source does
		// not matter, and 9999 can follow 66666 without effect.
		switch (partnerId) {
		case 0:
			// Ids 0 and 10000 map to the same test class with identical flags.
			className = "_test._Test";
			// The six booleans are passed in the order setValue takes them. The same positions are
			// used in every case below, so a row can be compared with another one position by
			// position.
			FuctionManager.getFuctionManager().setValue(true, false, true,
					false, false, true);
			break;
		case 2:// 91
			// This is the only id whose setValue call turns on all six flags.
			className = "_91._91";
			FuctionManager.getFuctionManager().setValue(true, true, true, true,
					true, true);
			break;
		case 4:// 360
			className = "_360._360";
			// Besides its flag set, this id also enables share support; no other branch calls
			// setShareSdk.
			FuctionManager.getFuctionManager().setValue(false, true, true,
					false, false, true);
			// sharesdk
			FuctionManager.getFuctionManager().setShareSdk(true);
			break;
		// No setValue call here, so FuctionManager keeps whatever flags it already held before
		// this call. The same holds for ids 9, 39, 333 and 336.
		case 5:// dl
			className = "_dl._DL";
			break;
		case 6: // xiaomi
			className = "_xiaomi._XIAOMI";
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, true);
			break;
		case 8:
			// Only the fourth flag is set for this id.
			className = "_gfan._GFAN";
			FuctionManager.getFuctionManager().setValue(false, false, false,
					true, false, false);
			break;
		case 9:
			className = "_oppo._OPPO";
			break;
		case 10:
			className = "_wdj._WDJ";
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, false);
			break;
		case 15:
			className = "_huawei._HUAWEI";
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			break;
		case 16:
			// Many ids share this Tencent class: 16, 191, 222, 228, 229, 262, 267, 268 and 272 all
			// use flags (false, false, true, false, false, true). Ids 275 to 282 reach the same
			// class after the switch, but with a different flag set.
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, true);
			className = "_tencent._Tencent";
			break;
		case 17:
			className = "_lenovo._LENOVO";
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, true);
			break;
		case 21:
			className = "_kk._KK";
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, true);
			break;
		case 22:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, true);
			className = "_mz._MZ";
			break;
		case 23:
			className = "_vivo._VIVO";
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, true);
			break;
		case 24:
			className = "_bd._BD";
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, true);
			break;
		case 25:
			className = "_yiwan._YIWAN";
			FuctionManager.getFuctionManager().setValue(true, false, true,
					false, false, true);
			break;
		case 26:
			className = "_ouwan._OUWAN";
			FuctionManager.getFuctionManager().setValue(true, false, true, true,
					false, false);
			break;
		case 27:
			className = "_mzw._MZWan";
			FuctionManager.getFuctionManager().setValue(false, false, false,
					true, false, false);
			break;
		case 28:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_maopao._MAOPAO";
			break;
		case 30:
			className = "_az._AZ";
			FuctionManager.getFuctionManager().setValue(true, false, false,
					true, false, true);
			break;
		case 31:
			className = "_kp._KP";
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, false);
			break;
		case 32: // jingli
			className = "_jingli._JingLi";
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			break;
		case 33:
			className = "_egame._EGame";
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, true);
			break;
		case 34:
			className = "_bykr._BYKR";
			FuctionManager.getFuctionManager().setValue(false, false, false,
					true, false, false);
			break;
		case 35:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, true);
			className = "_aiqiyi._Aiqiyi";
			break;
		case 36:
			className = "_pptv._PPTV";
			FuctionManager.getFuctionManager().setValue(false, false, false,
					true, false, true);
			break;
		case 37:
			FuctionManager.getFuctionManager().setValue(true, false, false,
					true, false, true);
			className = "_37wan._37Wan";
			break;
		case 39:
			className = "_3g._3GGame";
			break;
		case 40:
			// Shares the _mmy package with id 129, whose class is _MMY, but the class name
			// differs; both ids use the same flags, (true, false, false, true, false, false).
			className = "_mmy._MMYGame";
			FuctionManager.getFuctionManager().setValue(true, false, false,
					true, false, false);
			break;
		case 41:
			className = "_feiliu._FeiLiu";
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			break;
		case 42:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, false);
			className = "_jolo._JOLO";
			break;
		case 43:
			className = "_mshop._MShop";
			FuctionManager.getFuctionManager().setValue(false, false, false,
					true, false, false);
			break;
		case 44:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, true);
			className = "_g4399._G4399";
			break;
		case 45:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, true, true);
			className = "_sougou._Sougou";
			break;
		case 46:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_bf._BF";
			break;
		case 47:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					true, false, false);
			className = "_unipay._UniPay";
			break;
		case 48:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, false);
			className = "_mm._MM";
			break;
		case 50:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			// Ids 50 and 98 both resolve to _r2._R2 with all flags off.
			className = "_r2._R2";
			break;
		case 51:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, false);
			className = "_xy._XY";
			break;
		case 53:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					true, false, true);
			className = "_sina._Sina";
			break;
		case 54:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, true);
			className = "_you49._You49";
			break;
		case 55:
			FuctionManager.getFuctionManager().setValue(true, true, true, true,
					true, false);
			className = "_tbt._TBT";
			break;
		case 56:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					true, true, true);
			className = "_yk._YK";
			break;
		case 58:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, false);
			// Ids 58, 93, 151 and 182 all map to _tw._TW with the same flags (false, false, true,
			// false, false, false).
			className = "_tw._TW";
			break;
		case 59:
			FuctionManager.getFuctionManager().setValue(true, false, false,
					false, false, false);
			className = "_yaya._YAYA";
			break;
		case 60:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, true);
			className = "_lewan._LeWan";
			break;
		case 61:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					true, false, true);
			className = "_suning._SuNing";
			break;
		case 62:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_atm._ATM";
			break;
		case 63:
			FuctionManager.getFuctionManager().setValue(true, false, false,
					false, false, false);
			className = "_yyh._YYH";
			break;
		case 65:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					true, true, false);
			className = "_shoumeng._ShouMeng";
			break;
		case 67:
			// Ids 67 and 71 load the same _kw._KW class but set different flags: 67 writes (true,
			// false, false, false, true, false) and 71 turns all six off. The flags therefore
			// follow the id, not the class.
			FuctionManager.getFuctionManager().setValue(true, false, false,
					false, true, false);
			className = "_kw._KW";
			break;
		case 68:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, true, false);
			className = "_ld._Ld";
			break;
		case 70:// yl
			FuctionManager.getFuctionManager().setValue(false, false, true,
					true, false, false);
			className = "_yl._YL";
			break;
		case 71:// kw
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_kw._KW";
			break;
		case 75:// shuyou
			FuctionManager.getFuctionManager().setValue(false, false, true,
					true, false, false);
			className = "_shuyou._SHUYOU";
			break;
		case 76:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, true, true);
			className = "_nmb._NMB";
			break;
		case 79:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, false);
			className = "_zy._ZY";
			break;
		case 80:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, true);
			className = "_ls._LS";
			break;

		case 81:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, true, true);
			className = "_cb._CB";
			break;
		case 83:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, true);
			className = "_efunfun._Efunfun";
			break;
		case 85:// yw
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_yw._YW";
			break;
		case 87:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					true, false, true);
			className = "_yyGame._YYGame";
			break;
		case 88:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					true, false, false);
			className = "_yyPC._YYPC";
			break;
		case 89:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_ddWan._DDWan";
			break;
		case 90:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					true, false, false);
			className = "_hiBOX._HiBOX";
			break;
		case 91:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_wYW._WYW";
			break;
		case 93:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, false);
			className = "_tw._TW";
			break;
		case 96:
			FuctionManager.getFuctionManager().setValue(true, false, true,
					true, false, true);
			className = "_ldmb._LdMB";
			break;
		case 97:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					true, true, true);
			className = "_jsy._JSY";
			break;
		case 98:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_r2._R2";
			break;
		case 102:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, true);
			className="_lhh._LHH";
			break;
		case 103:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			// Same _guopan package as id 234, but a different class (_XX rather than _GuoPan) and
			// all flags off, where 234 sets the sixth flag.
			className = "_guopan._XX";
			break;
		case 104:
			FuctionManager.getFuctionManager().setValue(true, false, false,
					true, false, true);
			className = "_itools._ITOOLS";
			break;
		case 105:
			// Ids 105, 225, 242, 243, 265 and 266 resolve to this class with the same flags (true,
			// false, true, true, false, true).
			className = "_splussdk._SplusSdk";
			FuctionManager.getFuctionManager().setValue(true, false, true,
					true, false, true);
			break;
		case 106:
			FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
			className = "_anfeng._ANFENG";
			break;
		case 111:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_caohua._CAOHUA";
			break;
		case 112:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_cc._CC";
			break;
		case 113:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_lvanclub._LvanClub";
			break;
		case 114:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, true);
			className = "_xyouxiqun._XYOUXIQUN";
			break;
		case 115:
			FuctionManager.getFuctionManager().setValue(true, false, false,
					false, true, false);
			className = "_pj._PJ";
			break;
		case 116:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_kaopu._KAOPU";
			break;
		case 117:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_mgwan._MGWAN";
			break;
		case 118:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					true, false, false);
			className = "_kdbus._KDBUS";
			break;
		case 119:
			FuctionManager.getFuctionManager().setValue(true, false, false,
					false, false, true);
			className = "_kugo._KUGO";
			break;
		case 121:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_lw._LW";
			break;
		case 122:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					true, false, false);
			className = "_yumi._YUMI";
			break;
		case 123:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_huli._HULI";
			break;
		case 125:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_jugame._JUGAME";
			break;
		case 126:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					true, false, false);
			className = "_ff._FF";
			break;
		case 127:
			FuctionManager.getFuctionManager().setValue(true, false, false,
					true, false, true);
			className = "_ql._QL";
			break;
		case 128:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_qk._QK";
			break;
		case 129:
			FuctionManager.getFuctionManager().setValue(true, false, false,
					true, false, false);
			className = "_mmy._MMY";
			break;
		case 130:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_aimei._AIMEI";
			break;
		case 131:
			FuctionManager.getFuctionManager().setValue(true, false, false,
					true, false, false);
			className = "_forgame._ForGame";
			break;
		case 132:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_japan._Japan";
			break;
		case 134:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_s7273._S7273";
			break;
		case 135:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_asyx._ASYX";
			break;
		case 137:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_youyoucun._YOUYOUCUN";
			break;
		case 138:
			// Written as one line, but it is the same flag pattern as the multi-line calls: only
			// the sixth flag on.
			FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
			className = "_lb._LB";
			break;
		case 139:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, true);
			className = "_moping._MOPING";
			break;
		case 140:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_eagame._EAGame";
			break;
		case 146:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_qy._QY";
			break;
		case 147:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_jm._JM";
			break;
		case 148:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_nd._ND";
			break;
		case 149:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_yaowan._YAOWAN";
			break;
		case 150:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, true);
			className = "_qitianledi._QITIANLEDI";
			break;
		case 151:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, false);
			className = "_tw._TW";
			break;
		case 154:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_baoruan._BAORUAN";
			break;
		case 156:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_douwan._DOUWAN";
			break;
		case 157:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_benshouji._BENSHOUJI";
			break;
		case 158:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, true);
			className = "_languang._LANGUANG";
			break;
		case 162:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_shenqi._SHENQI";
			break;
		case 163:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_youleyuan._YOULEYUAN";
			break;
		case 164:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_dianyou._DIANYOU";
			break;
		case 167:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_youxitanzi._YOUXITANZI";
			break;
		case 168:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_renxinyou._RENXINYOU";
			break;
		case 169:
			FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
			className = "_pengyouwan._PENGYOUWAN";
			break;
		case 170:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_jinritoutiao._JINRITOUTIAO";
			break;
		case 171:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_neihanduanzi._NEIHANDUANZI";
			break;
		case 172:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_yeshen._YESHEN";
			break;
		case 178:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, true);
			className = "_tiantianyouxi._TIANTIANYOUXI";
			break;
		case 179:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_haima._HAIMA";
			break;
		case 180:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_atet._ATET";
			break;
		case 181:
			FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
			className = "_yinhu._YINHU";
			break;
		case 182:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, false);
			className = "_tw._TW";
			break;
		case 183:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_liulian._LIULIAN";
			break;
		case 185:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_qianbao._QIANBAO";
			break;
		case 187:
			FuctionManager.getFuctionManager().setValue(true, false, false,
					false, false, false);
			className = "_fenghuang._FENGHUANG";
			break;
		case 188:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					true, false, false);
			className = "_pubagame._Pubagame";
			break;
		case 189:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_papa._PAPA";
			break;
		case 191:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, true);
			// Another id that reuses the shared Tencent class with the common Tencent flag set.
			className = "_tencent._Tencent";
			break;
		case 192:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_moge._MoGe";
			break;
		case 193:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_damai._DAMAI";
			break;
		case 194:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_meitu._MEITU";
			break;
		case 195:
			FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
			className = "_quanminzhushou._QUANMINZHUSHOU";
			break;
		case 196:
			FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
			className = "_anqu._ANQU";
			break;
		case 222:
			FuctionManager.getFuctionManager().setValue(false, false, true, false, false, true);
			className = "_tencent._Tencent";
			break;
		case 223:
			FuctionManager.getFuctionManager().setValue(false, false, true, false, false, true);
			className = "_fenggei._FengG";
			break;
		case 224:
			FuctionManager.getFuctionManager().setValue(false, false, true, false, false, true);
			// Ids 224 and 226 share both class and flags.
			className = "_921._921";
			break;
		case 225:
			className="_splussdk._SplusSdk";
			FuctionManager.getFuctionManager().setValue(true, false, true, true, false, true);
			break;
		case 226:
			FuctionManager.getFuctionManager().setValue(false, false, true, false, false, true);
			className = "_921._921";
			break;
		case 228:
			FuctionManager.getFuctionManager().setValue(false, false, true, false, false, true);
			className = "_tencent._Tencent";
			break;
		case 229:
			FuctionManager.getFuctionManager().setValue(false, false, true, false, false, true);
			className = "_tencent._Tencent";
			break;
		case 231:
			FuctionManager.getFuctionManager().setValue(false, false, true, false, false, false);
			className = "_x7._X7";
			break;
		case 232:
			FuctionManager.getFuctionManager().setValue(false, false, true, false, false, false);
			className = "_8868._8868";
			break;
		case 234:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, true);
			className = "_guopan._GuoPan";
			break;
		case 236:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, true);
			// The relative name here has no underscore before the class part, so the result is
			// "com.android.splus.sdk._yijie.Yijie". The prefix is joined as given, without
			// changing the case of either part.
			className = "_yijie.Yijie";
			break;
		case 237:
			FuctionManager.getFuctionManager().setValue(true, false, true,
					true, false, true);
			// Ids 237 and 240 map to the same class with identical flags.
			className = "_linyou.LinYou";
			break;
		case 240:
			FuctionManager.getFuctionManager().setValue(true, false, true,
					true, false, true);
			className = "_linyou.LinYou";
			break;
		case 242:
			className="_splussdk._SplusSdk";
			FuctionManager.getFuctionManager().setValue(true, false, true, true, false, true);
			break;
		case 243:
			className="_splussdk._SplusSdk";
			FuctionManager.getFuctionManager().setValue(true, false, true, true, false, true);
			break;
		case 245:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_yaodian.Yaodian";
			break;
		case 248:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, true);
			className = "_myou.Myou";
			break;
		case 249:
			FuctionManager.getFuctionManager().setValue(false, false, true, false, false, true);
			// Ids 249 and 286 both resolve to _quick.Quick with flags (false, false, true, false,
			// false, true).
			className = "_quick.Quick";
			break;
		case 251:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, true);
			className = "_youzong.YouZong";
			break;
		case 253:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, true);
			// Ids 253 and 254 share the _souwanfx package but select different classes. 254 also
			// turns on the third flag, which 253 leaves off.
			className = "_souwanfx.SouWanFX";
			break;
		case 254:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, true);
			className = "_souwanfx.SouWanCG";
			break;
		case 258:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, true);
			className = "_yky.YKYou";
			break;
		case 259:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, true);
			// Ids 259 and 260 map to the same class and flags.
			className = "_cxhy.Cxhy";
			break;
		case 260:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, true);
			className = "_cxhy.Cxhy";
			break;
		case 262:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, true);
			className = "_tencent._Tencent";
			break;
		case 263:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_hwen.HWen";
			break;
		case 264:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_qwan.QWan";
			break;
		case 265:
			className="_splussdk._SplusSdk";
			FuctionManager.getFuctionManager().setValue(true, false, true, true, false, true);
			break;
		case 266:
			className="_splussdk._SplusSdk";
			FuctionManager.getFuctionManager().setValue(true, false, true, true, false, true);
			break;
		case 267:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, true);
			className = "_tencent._Tencent";
			break;
		case 268:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, true);
			className = "_tencent._Tencent";
			break;
		case 270:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, true);
			// Same class and flags as id 251.
			className = "_youzong.YouZong";
			break;
		case 272:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, true);
			className = "_tencent._Tencent";
			break;
		case 283:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_qingfeng._QingFeng";
			break;
		case 284:
			// Ids 284 and 285 reuse the class from id 23 with the same flags, only the sixth set.
			className="_vivo._VIVO";
			FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
			break;
		case 285:
			className="_vivo._VIVO";
			FuctionManager.getFuctionManager().setValue(false, false, false, false, false, true);
			break;
		case 286:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, true);
			className = "_quick.Quick";
			break;
		case 322:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, true);
			className = "_aiwan.AiWan";
			break;
		case 333:
			// Like id 5, this branch sets only the name and leaves the FuctionManager flags as
			// they were.
			className = "_yy._YY";
			break;
		case 334:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, true);
			className = "_qiyu.QiYu";
			break;
		case 336:
			className = "_jinshan._JinShan";
			break;
		case 346:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					true, false, true);
			// This name has no leading underscore on its package, so the result is
			// "com.android.splus.sdk.play800.PlayEight". The same goes for ids 348, 350 and 351.
			className = "play800.PlayEight";
			break;
		case 348:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					true, false, true);
			className = "sqwan.SqWan";
			break;
		case 350:
			className = "uc.UC";
			FuctionManager.getFuctionManager().setValue(false, false, true,
					true, false, true);
			break;
		case 351:
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, true);
			className = "lffan.LFFan";
			break;
		case 10000:
			// Same as id 0: the test class with flags (true, false, true, false, false, true).
			className = "_test._Test";
			FuctionManager.getFuctionManager().setValue(true, false, true,
					false, false, true);
			break;
		case 1111:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, true);
			// Numeric ids need not follow the ranges above. 1111, 1291, 9999 and 66666 are matched
			// exactly like the small ids.
			className = "_caike._CAIKE";
			break;
		case 1291:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_xunlei._XUNLEI";
			break;
		case 66666:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_kuaifa._KUAIFA";
			break;
		case 9999:
			FuctionManager.getFuctionManager().setValue(false, false, false,
					false, false, false);
			className = "_kuaiwan._KUAIWAN";
			break;
		}
		// partner ids 275-282 all use the Tencent channel
		if (partnerId == 275 || partnerId == 276 || partnerId == 277 || partnerId == 278 || partnerId == 279 || partnerId == 280
				|| partnerId == 281 || partnerId == 282) {
			// Runs after the switch, so for these ids it is the only assignment. Because it runs
			// last, a case added to the switch for any id from 275 to 282 would have its name and
			// flags overwritten here. The flags differ from the switch's Tencent cases by leaving
			// the sixth flag off. For example, 277 yields (false, false, true, false, false,
			// false) and "com.android.splus.sdk._tencent._Tencent".
			FuctionManager.getFuctionManager().setValue(false, false, true,
					false, false, false);
			className = "_tencent._Tencent";
		}

		// Logs under the tag "test" before returning, including for unmatched ids, where the
		// logged name ends right after the prefix.
		SDKLog.d("test", "className:com.android.splus.sdk." + className);
		// Worked example: partnerId 6 sets flags (false, false, false, false, false, true) and
		// returns "com.android.splus.sdk._xiaomi._XIAOMI". partnerId 20 matches nothing and
		// returns "com.android.splus.sdk.".
		return "com.android.splus.sdk." + className;
	}
}
