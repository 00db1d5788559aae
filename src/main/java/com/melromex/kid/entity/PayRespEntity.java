/*
 * Carries public fields: an order string, a nested WechatResp, a long order id and an int count.
 */
package com.melromex.kid.entity;

public class PayRespEntity {
	public String	orderString;
	public	WechatResp appPayReq;
	public long vipOrderId;
	public	int boughtNum;

	/**
	 * Static nested, so it can be created without a PayRespEntity instance.
	 */
	public static  class WechatResp{
		private String appId;
		private String partnerId;
		private String prepayId;
		private String timeStamp;
		private String nonceStr;
		private String sign;
		private String packageValue;

	}

}
