/*
 * Holds the SDK's shared constants and its mutable global state: storage keys, screen function
 * codes, asset file names and the server base URLs currently in use. initFileRootPath points the
 * file root at the app's external files directory and makes sure the SDK subdirectory exists
 * there. initHttpsUrl reads channel settings through HYGameXmlTools and builds two candidate
 * main-server URLs and two gateway URLs. It requests init config from the first main URL, falls
 * back to the second, and reports through the callback. Separately, a URL check picks the gateway.
 * Other code reads these static fields, so they keep their defaults until the init methods run.
 */
package com.nordevik.utils;

import android.app.Activity;
import android.util.Log;

import com.nordevik.interfaces.HYGameCommonResult;
import com.nordevik.interfaces.HYGameWebResult;
import com.nordevik.tools.HYGameRes;
import com.nordevik.tools.HYGameUrlCheckModel;
import com.nordevik.tools.HYGameWebApi;
import com.nordevik.tools.HYGameXmlTools;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class HYGameConstants {

    // 当前可使用的服务器域名
    public static String SERVER_URL_USE = "";

    /**
     * Only a default: initHttpsUrl replaces it with the channel_config.xml value.
     */
    public static String UserCenter_URL_USE = "http://front.usercenter.example";
    /**
     * Replaced when the gateway URL check calls back, either with the URL it reports or with this
     * same default.
     */
    public static String JH_SERVER_URL_USE = "https://gateway.alpha.example/";
    // 文件存储的主路径
    public static String HYGameSDK_File_Root_Path = "";
    public static final String FLOAT_NAME_NORMAL = "float_normal.png";
    public static final String FLOAT_NAME_UNBIND = "float_unbind.png";
    public static final String LOGO_NAME_PORTRAIT = "logo_portrait.png";
    public static final String LOGO_NAME_LANDSCAPE = "logo_landscape.png";
    public static final String DIR_NAME = "sjsdk";
    public static final String HYGameSDK_VERSION = "5.0.6";

    /**
     * Key under which one of the FUNC_CODE_* values below is passed around.
     */
    public static final String FUNCTION_CODE = "FUNCTION_CODE";

    /**
     * Codes run from 1 to 15 with no repeats, so each value selects exactly one screen or flow.
     */
    public final static int FUNC_CODE_LOGIN = 1;// 登录
    public final static int FUNC_CODE_REGISTER = 2;
    public final static int FUNC_CODE_AGREEMENT = 3;
    public final static int FUNC_CODE_PHONE_LOGIN = 4;
    public final static int FUNC_CODE_FIND_PWD = 5;
    public final static int FUNC_CODE_USERCENTER = 6;
    public final static int FUNC_CODE_WEB_PAY = 7;
    public final static int FUNC_CODE_SMRZ = 8;
    public final static int FUNC_CODE_AUTO_LOGIN = 9;
    public final static int FUNC_CODE_DEVICE_VERIFICATION = 10;
    public final static int FUNC_CODE_AGE_TIPS = 11;
    public final static int FUNC_CODE_FINDPWD_METHODS = 12;
    public final static int FUNC_CODE_FINDPWD_BY_PHONE = 13;
    public final static int FUNC_CODE_FINDPWD_BY_EMAIL = 14;
    public final static int FUNC_CODE_FINDPWD_BY_SERVER = 15;

    /**
     * Each key's string equals its constant name.
     */
    public static final String HYGame_AccessToken = "HYGame_AccessToken";
    public static final String HYGame_Role_Level = "HYGame_Role_Level";
    public static final String HYGame_Role_Name = "HYGame_Role_Name";
    public static final String HYGame_Role_Id = "HYGame_Role_Id";
    public static final String HYGame_Server_Name = "HYGame_Server_Name";
    public static final String HYGame_Server_Id = "HYGame_Server_Id";
    public static final String HYGame_Order_Id = "HYGame_Order_Id";
    public static final String HYGame_User_Id = "HYGame_User_Id";
    public static final String HYGame_Identify_Flag = "HYGame_Identify_Flag";
    public static final String HYGame_Product_Price = "HYGame_Product_Price";
    public static final String HYGame_Product_Name = "HYGame_Product_Name";
    public static final String HYGame_Product_Id = "HYGame_Product_Id";
    public static final String HYGame_Product_Extends = "HYGame_Product_Extends";
    public static final String HYGame_IS_FIRST_OPEN_APP = "HYGame_IS_FIRST_OPEN_APP";
    public static final String HYGame_JH_AppId = "HYGame_JH_AppId";
    public static final String HYGame_JH_UserId = "HYGame_JH_UserId";
    public static final String HYGame_PackageId = "HYGame_PackageId";

    public static final String HYGame_Open_GameBBS = "HYGame_Open_GameBBS";


    /**
     * Must run before anything builds a path from HYGameSDK_File_Root_Path.
     */
    public static void initFileRootPath(Activity activity) {
        HYGameSDK_File_Root_Path = activity.getExternalFilesDir(null).getPath();
        Log.d("kxd", "HYGameSDK_File_Root_Path = " + HYGameSDK_File_Root_Path);
        // The subdirectory sits directly under the root, for example root + "/sjsdk".
        String sjsdk_path = HYGameSDK_File_Root_Path + "/" + HYGameConstants.DIR_NAME;
        File sdkDir = new File(sjsdk_path);
        // mkdir creates only this last level, which is enough because the root directory comes
        // from the platform.
        if (!sdkDir.exists()) {
            sdkDir.mkdir(); //创建文件夹
        }
    }

    public static void initHttpsUrl(final Activity activity, final HYGameCommonResult urlCb) {
        final String juheAppId = HYGameXmlTools.readXmlMsg(activity, "juhe_config.xml", "JuHe_AppId");
        Log.d("kxd", "juheAppId = " + juheAppId);
        final List<String> urlList;
        final String SERVER_URL_1_Part2 = HYGameXmlTools.readXmlMsg(activity, "channel_config.xml", "Channel_HY_URL1");
        final String SERVER_URL_2_Part2 = HYGameXmlTools.readXmlMsg(activity, "channel_config.xml", "Channel_HY_URL2");
        // A value that is already a full URL is used as is. Otherwise it is a host suffix that
        // gets a scheme and "sdk" prefix.
        if (SERVER_URL_1_Part2.startsWith("http") || SERVER_URL_1_Part2.startsWith("https")) {
            urlList = Arrays.asList(SERVER_URL_1_Part2, SERVER_URL_2_Part2);
        } else {
            // A missing app id and an id of "0" are handled the same way: neither is inserted into
            // the host.
            if (juheAppId == null) {
                urlList = Arrays.asList("https://sdk" + SERVER_URL_1_Part2, "https://sdk" + SERVER_URL_2_Part2);
            } else {
                if (juheAppId.equals("0")) {
                    urlList = Arrays.asList("https://sdk" + SERVER_URL_1_Part2, "https://sdk" + SERVER_URL_2_Part2);
                } else {
                    urlList = Arrays.asList("https://sdk" + juheAppId + SERVER_URL_1_Part2, "https://sdk" + juheAppId + SERVER_URL_2_Part2);
                }
            }
        }
        // Set now so that code reading the field before the config request answers already has a
        // URL.
        SERVER_URL_USE = urlList.get(0);
        final List<String> jhUrlList;
        // The gateway pair follows the same app-id rule, with the id placed after "gateway" in
        // both hosts.
        if (juheAppId == null) {
            jhUrlList = Arrays.asList("https://gateway.alpha.example/", "https://gateway.beta.example/");
        } else {
            if (juheAppId.equals("0")) {
                jhUrlList = Arrays.asList("https://gateway.alpha.example/", "https://gateway.beta.example/");
            } else {
                jhUrlList = Arrays.asList("https://gateway" + juheAppId + ".alpha.example/", "https://gateway" + juheAppId + ".beta.example/");
            }
        }

        // Unlike the main URLs, this value is used without any prefixing.
        UserCenter_URL_USE = HYGameXmlTools.readXmlMsg(activity, "channel_config.xml", "Channel_HY_USERCENTER_URL");


        // A null result means the first host failed. Only then is the second host tried, so at
        // most two requests are made.
        HYGameWebApi.getInstance().nordevikGetInitConfig(activity, urlList.get(0), new HYGameWebResult() {
            @Override
            public void result(String res) {
                if (res == null) {
                    HYGameWebApi.getInstance().nordevikGetInitConfig(activity, urlList.get(1), new HYGameWebResult() {
                        @Override
                        public void result(String res) {
                            if (res == null) {// 直接提示
                                // When both hosts fail, this falls back to the first URL.
                                SERVER_URL_USE = urlList.get(0);
                                Log.d("kxd", "1 SERVER_URL_USE = " + SERVER_URL_USE);
                                // The caller hears of the failure before the toast is shown.
                                urlCb.onFailed("");
                                HYGameUtils.showToast(activity, HYGameRes.instance().getString(activity, "nordevik_hosturl_error"), 3);
                            } else {
                                // The second host answered, so it becomes the active server for
                                // later requests.
                                SERVER_URL_USE = urlList.get(1);
                                urlCb.onSuccess(res);
                            }
                        }
                    });
                } else {
                    // Re-set to the same first URL that was assigned before the request.
                    SERVER_URL_USE = urlList.get(0);
                    urlCb.onSuccess(res);
                }
            }
        });

        // 检测可用的聚合服务器域名
        HYGameUrlCheckModel.getInstance().checkUrlEnable(activity, jhUrlList, new HYGameCommonResult() {
            @Override
            public void onSuccess(String info) {
                // The URL reported by the check replaces the default gateway.
                JH_SERVER_URL_USE = info;
                Log.d("kxd", "0 JH_SERVER_URL_USE = " + JH_SERVER_URL_USE);
            }

            @Override
            public void onFailed(String info) {
                // When the check fails, the gateway reverts to the default rather than using
                // either app-id-specific host.
                JH_SERVER_URL_USE = "https://gateway.alpha.example/";
                Log.d("kxd", "1 JH_SERVER_URL_USE = " + JH_SERVER_URL_USE);
            }
        });
    }
}
