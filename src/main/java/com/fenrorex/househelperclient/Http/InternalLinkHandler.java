package com.fenrorex.househelperclient.Http;

public class InternalLinkHandler {
    final public static String LOCAL_UI_DAILY_CLEAN = "local://dailyclean@housekeepingui";
    final public static String LOCAL_UI_DELUXE_CLEAN = "local://deluxeclean@housekeepingui";
    final public static String LOCAL_UI_CARPET_CLEAN = "local://carpetclean@housekeepingui";
    final public static String LOCAL_UI_SOFA_CLEAN = "local://sofaclean@housekeepingui";
    final public static String LOCAL_UI_KITCHEN = "local://kitchen@housekeepingui";
    final public static String LOCAL_UI_TOILET = "local://toilet@housekeepingui";
    final public static String LOCAL_UI_STONE = "local://stone@housekeepingui";
    final public static String LOCAL_UI_BIG_MAINTAIN = "local://bigmaintain@housekeepingui";
    final public static String LOCAL_UI_SMALL_MAINTAIN = "local://smallmaintain@housekeepingui";
    final public static String LOCAL_UI_WASTELAND = "local://wasteland@housekeepingui";
    final public static String LOCAL_UI_FLOOR_MAINTAIN = "local://floormaintain@housekeepingui";
    final public static String LOCAL_UI_APPLIANCES = "local://appliances@housekeepingui";
    final public static String LOCAL_UI_HOURLY_WORKER = "local://hourlyworker@housekeepingui";

    /**
     * The installui group has three links: bathroom, floor and light.
     */
    final public static String LOCAL_UI_BATHROOM = "local://bathroom@installui";
    final public static String LOCAL_UI_FLOOR = "local://floor@installui";
    final public static String LOCAL_UI_LIGHT = "local://light@installui";

    final public static String LOCAL_UI_MESSAGE = "local://message@personalui";

    /**
     * The only link with an empty name before the @, so splitting it at @ yields an empty name and
     * discountui.
     */
    final public static String LOCAL_UI_DISCOUNT = "local://@discountui";

    /**
     * The two webui links share one group and differ only by name, activity versus recharge.
     */
    final public static String LOCAL_UI_ACTIVITY = "local://activity@webui";

    final public static String LOCAL_UI_RECHARGE = "local://recharge@webui";

}
