/*
 * Holds one payment's amount, product, server and role, fixed at construction, plus the InitBean
 * and pay way set afterwards; getSplusRecharge reads all of them into its order form.
 */
package com.android.splus.sdk.apiinterface;

/**
 * One payment the game asks for.
 */
public class RechargeBean {
	/**
	 * Must be set before getSplusRecharge, which reads gameid and partner from it.
	 */
	private InitBean mInitBean;
	/**
	 * Starts empty, so a pay way that was never set is still sent, with no value.
	 */
	private String mPayway = "";
	/**
	 * Sent as Java's float text, e.g. 6f goes out as "6.0".
	 */
	private float mMoney;
	private String mProductName;
	private String mServerId;
	private String mServerName;
	private String mRoleId;
	private String mRoleName;
	private String mRoleLevel;

	public RechargeBean(float money, String productName, String serverId, String serverName,
			String roleId, String roleName, String roleLevel) {
		mMoney = money;
		mProductName = productName;
		mServerId = serverId;
		mServerName = serverName;
		mRoleId = roleId;
		mRoleName = roleName;
		mRoleLevel = roleLevel;
	}

	public void setInitBean(InitBean initBean) {
		mInitBean = initBean;
	}

	public InitBean getInitBean() {
		return mInitBean;
	}

	public void setmPayway(String payway) {
		mPayway = payway;
	}

	public String getmPayway() {
		return mPayway;
	}

	public float getMoney() {
		return mMoney;
	}

	public String getProductName() {
		return mProductName;
	}

	public String getServerId() {
		return mServerId;
	}

	public String getServerName() {
		return mServerName;
	}

	public String getRoleId() {
		return mRoleId;
	}

	public String getRoleName() {
		return mRoleName;
	}

	public String getRoleLevel() {
		return mRoleLevel;
	}
}
