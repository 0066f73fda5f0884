/*
 * Holds the server addresses for every endpoint as mutable static strings, which carry no usable
 * address until setIp has run. setIp builds each field by joining the base address, an optional
 * version folder and a fixed file name. Callers read these fields when they build a request, so
 * they pick up whatever base was last set.
 */
package com.fenrorex.househelperclient.Http;

public class UrlHandler {

	/**
	 * Handler endpoints that the request builders post to. setIp joins each one as base + version
	 * folder + handler file name.
	 */
	public static String Login = "";
	public static String Worker = "";
	public static String Address = "";
	public static String VersionHandler = "";
	public static String InfoClientHandler = "";
	public static String Adhandler = "";
	public static String Usermessage = "";
	public static String OtherHelperHandler = "";
	public static String VerifyTokenHandler = "";
	public static String ClientOrder = "";
	public static String Homemaking = "";
	public static String AlipayNotifyurl = "";
	public static String PreNotifyurl = "";
	public static String Install = "";
	public static String SpecialOffer = "";
	public static String HelperMethod = "";
	public static String NewsHandler = "";
	public static String InfoPushHandler = "";
	public static String PreHandler = "";
	public static String urlHourlyWorker = "";
	
	/**
	 * Pages describing each service. These also sit under the version folder, in its htm
	 * subfolder.
	 */
	public static String urlPackageGeneralClean = "";
	public static String urlPackageLuxuryClean = "";
	public static String urlLargeMaintenance = "";
	public static String urlLittleMaintenance = "";
	public static String urlSpecialAppliancesMaintain = "";
	public static String urlSpecialWCMaintain = "";
	public static String urlKitchenMaintain = "";
	public static String urlForestMaintain = "";
	public static String urlFloorMaintain = "";
	public static String urlStoneMaintain = "";
	public static String urlSofaMaintain = "";
	public static String urlCarpetMaintain = "";
	public static String urlFreonMaintain = "";

	public static String urlFloorInstall = "";//地板安装
	public static String urlLightingInstall = "";//吊扇射灯安装
	public static String urlBathroomInstall = "";//卫浴安装


	public static String urlUserProtocol = "";// 用户协议
	public static String urlServiceProtocol = "";// 服务协议
	public static String urlAboutUS = "";// 关于我们
	public static String urlCooperationProtocol = "";// 合作协议

	public static String urlRedBag = "";// 红包说明

	/**
	 * The ip is joined directly with no separator added, so it must already end with a slash. A
	 * null apiVersion throws at toString.
	 */
	public static void setIp(String ip,Double apiVersion){
		String versionString = "";

		// Only the digits before the decimal point matter. For 2.5 the text is "2.5", indexPoint
		// is 1, the left part is "2", and since 2 >= 2 the prefix becomes "v2/". For 1.0 the left
		// part is "1", so no prefix is added and every URL sits directly under ip.
		String strVersion = apiVersion.toString();
		int indexPoint = apiVersion.toString().indexOf(".");
		String strVersionLeft = strVersion.substring(0,indexPoint);
		if(strVersionLeft!=null&&!strVersionLeft.isEmpty()){
			// Versions below 2, including negative ones such as -3.0 (left part "-3"), leave
			// versionString empty.
			if(2<=Integer.parseInt(strVersionLeft))
				versionString = "v"+strVersion.substring(0,indexPoint)+"/";
		}
		InfoPushHandler = ip+versionString+"InfoPushHandler.ashx";
		NewsHandler = ip+versionString+"NewsHandler.ashx";
		Usermessage = ip+versionString+"UserMessageHandler.ashx";
		Login = ip+versionString+"UserLoginHandler.ashx";
		Worker = ip+versionString+"WorkerHandler.ashx";
		Address = ip+versionString+"ClientAddressHandler.ashx";
		InfoClientHandler = ip+versionString+"InfoClientHandler.ashx";
		ClientOrder = ip+versionString+"ClientOrderHandler.ashx";
		Adhandler  = ip+versionString+"AdHandler.ashx";
		OtherHelperHandler  = ip+versionString+"OtherHelperHandler.ashx";
		VerifyTokenHandler  = ip+versionString+"VerifyTokenHandler.ashx";
		Homemaking = ip+versionString+"HomemakingHandler.ashx";
		Install = ip+versionString+"InstallHandler.ashx";
		SpecialOffer = ip+versionString+"SpecialOfferHandler.ashx";
		VersionHandler = ip+versionString+"VersionHandler.ashx";
		HelperMethod = ip+versionString+"HelperMethodHandler.ashx";
		PreHandler = ip+versionString+"PreHandler.ashx";

		// The two payment notify pages skip versionString, so they keep the same path whatever
		// apiVersion is.
		AlipayNotifyurl = ip +"alipay/notifyurl.aspx";
		PreNotifyurl = ip +"alipay/PreNotifyUrl.aspx";
		
		
		urlHourlyWorker = ip+versionString+"htm/xsgdes.htm";
		
		urlPackageGeneralClean = ip+versionString+"htm/ptbjdes.htm";
		urlPackageLuxuryClean = ip+versionString+"htm/hhbjdes.htm";
		urlLargeMaintenance = ip+versionString+"htm/dbydes.htm";
		urlLittleMaintenance = ip+versionString+"htm/xbydes.htm";
		urlSpecialAppliancesMaintain = ip+versionString+"htm/jdqxdes.htm";
		urlSpecialWCMaintain = ip+versionString+"htm/wsjbydes.htm";
		urlKitchenMaintain = ip+versionString+"htm/cfbydes.htm";
		urlForestMaintain = ip+versionString+"htm/khbjdes.htm";
		urlFloorMaintain = ip+versionString+"htm/dbbydes.htm";
		urlStoneMaintain = ip+versionString+"htm/scbydes.htm";
		urlSofaMaintain = ip+versionString+"htm/sfbydes.htm";
		urlCarpetMaintain = ip+versionString+"htm/dtqxdes.htm";
		urlFreonMaintain = ip+versionString+"htm/cflades.htm";
		
		urlFloorInstall = ip+versionString+"htm/dbazdes.htm";
		urlLightingInstall = ip+versionString+"htm/dsazdes.htm";
		urlBathroomInstall = ip+versionString+"htm/wyazdes.htm";
		
		
		urlUserProtocol = ip+versionString+"htm/clientagreement.htm";
		urlServiceProtocol = ip+versionString+"htm/serviceagreement.htm";
		urlAboutUS = ip+versionString+"htm/AboutUs.htm";
		urlCooperationProtocol = ip+versionString+"htm/CooperativeAgreement.htm";
		
		urlRedBag = ip+versionString+"htm/hbdes.htm";
	}

}
