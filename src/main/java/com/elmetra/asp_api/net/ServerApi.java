/*
 * Static client for the app-store server: each method builds a POST or GET to a path under SERVER
 * and returns an RxJava Observable whose item is the server JSON converted to a typed response
 * model. Most methods pass their arguments as OkGo HttpParams form fields and add the shared
 * locale fields where needed. No method keeps state of its own; all of them read the mutable
 * static fields below, so SERVER should be assigned before the first request, and the device
 * fields before queryToken() is called. Many calls carry a queryToken argument, while the member
 * calls identify the user by account, userCode or memId instead.
 */
package com.elmetra.asp_api.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okrx.RxAdapter;
import com.elmetra.asp_api.callback.JsonConvert;
import com.elmetra.asp_api.model.AppDetailsModel;
import com.elmetra.asp_api.model.AppDownloadUrl;
import com.elmetra.asp_api.model.AppsDataModel;
import com.elmetra.asp_api.model.AvailableUpdatesAppModel;
import com.elmetra.asp_api.model.BaseDataResponse;
import com.elmetra.asp_api.model.BaseDatasResponse;
import com.elmetra.asp_api.model.BlackFileModel;
import com.elmetra.asp_api.model.ClientBgModel;
import com.elmetra.asp_api.model.DownLoadModel;
import com.elmetra.asp_api.model.HomeModel;
import com.elmetra.asp_api.model.LoginModel;
import com.elmetra.asp_api.model.MyBuyAppsModel;
import com.elmetra.asp_api.model.NoticeListModel;
import com.elmetra.asp_api.model.PkgsListModel;
import com.elmetra.asp_api.model.QueryTokenModel;
import com.elmetra.asp_api.model.SubjectResposeModel;
import com.elmetra.asp_api.model.SystemApkModel;
import com.elmetra.asp_api.model.SystemAppModel;
import com.elmetra.asp_api.model.UserInfoModel;
import com.elmetra.asp_api.utils.SerialUtil;
import com.elmetra.asp_api.utils.SystemUtils;

import java.util.List;
import java.util.Locale;

import rx.Observable;

public class ServerApi {

    /**
     * Labels for device kinds. toString returns the display label rather than the constant name,
     * so MagicMirror prints as "Magic Mirror" while name() still gives "MagicMirror".
     */
    public enum TerminalType {
        TV("TV"),
        Monitor("Monitor"),
        Speaker("Speaker"),
        Pad("Pad"),
        Photo("Photo"),
        Projector("Projector"),
        Mobile("Mobile"),
        Headphone("Headphone"),
        MagicMirror("Magic Mirror");
        private String typeName;

        TerminalType(String typeName) {
            this.typeName = typeName;
        }

        @Override
        public String toString() {
            return typeName;
        }
    }

    /**
     * Read once, when the class initializes, from the default Locale at that moment; a later
     * locale change is not seen unless the field is reassigned. For a device set to French in
     * Canada, LANGUAGE_CODE is "fr" and COUNTRY_CODE is "CA".
     */
    public static String LANGUAGE_CODE = Locale.getDefault().getLanguage();
    public static String COUNTRY_CODE = Locale.getDefault().getCountry();
    /**
     * Base prefix for every request. Paths such as "api/app/index?" are appended by plain
     * concatenation, so the value must end with a slash. While it is left empty, requests go to
     * bare relative paths.
     */
    public static String SERVER = "";
    /**
     * Optional device fields read only by queryToken(). A null or empty value leaves the matching
     * parameter out of the token request.
     */
    public static String TERMINAL_TPYE;
    public static String SERIAL_NUMBER;
    /**
     * Sent unchanged as iconResolution and screenShotResolution by queryToken(); getAppDetail
     * takes its icon resolution as an argument instead.
     */
    public static String mIconResolution;
    public static String mScreenShotResolution;
    /**
     * Passed to SystemUtils.getDeviceMacAddress when queryToken() fills in the mac field.
     */
    public static boolean isOnlyWlan;

    // 首页
    public static Observable<BaseDatasResponse<HomeModel>> getHome(String queryToken) {
        HttpParams params = new HttpParams();
        params.put("queryToken", queryToken);
        params.put("langCode", LANGUAGE_CODE);
        params.put("areaCode", COUNTRY_CODE);
        // The empty braces create an anonymous subclass of JsonConvert, which keeps the full
        // generic type, here BaseDatasResponse<HomeModel>, in its generic superclass so that it
        // survives erasure at runtime. RxAdapter then wraps the call, so the caller receives an
        // Observable rather than a blocking result. Every method below repeats this pattern.
        return OkGo.post(SERVER + "api/app/index?")
                .params(params)
                .getCall(new JsonConvert<BaseDatasResponse<HomeModel>>() {
                }, RxAdapter.create());
    }

    // 搜索app
    public static Observable<BaseDatasResponse<List<AppsDataModel>>> searchApps(String queryToken, String keyWord) {
        HttpParams params = new HttpParams();
        params.put("queryToken", queryToken);
        // keyWord is forwarded exactly as given. searchAppsForPinYin posts to the same endpoint
        // with the same fields plus one extra flag.
        params.put("keyWord", keyWord);
        params.put("langCode", LANGUAGE_CODE);
        params.put("areaCode", COUNTRY_CODE);
        return OkGo.post(SERVER + "api/app/search?")
                .params(params)
                .getCall(new JsonConvert<BaseDatasResponse<List<AppsDataModel>>>() {
                }, RxAdapter.create());
    }

    // 搜索app
    public static Observable<BaseDatasResponse<List<AppsDataModel>>> searchAppsForPinYin(String queryToken, String keyWord) {
        HttpParams params = new HttpParams();
        params.put("queryToken", queryToken);
        params.put("keyWord", keyWord);
        params.put("langCode", LANGUAGE_CODE);
        params.put("areaCode", COUNTRY_CODE);
        // This integer flag is the only difference from searchApps.
        params.put("usePinyin", 1);
        return OkGo.post(SERVER + "api/app/search?")
                .params(params)
                .getCall(new JsonConvert<BaseDatasResponse<List<AppsDataModel>>>() {
                }, RxAdapter.create());
    }

    // 获取APP详情
    public static Observable<BaseDataResponse<AppDetailsModel>> getAppDetail(String queryToken, String appId, String appVersionId, String memId, String userCode, String iconResolution) {
        HttpParams params = new HttpParams();
        params.put("queryToken", queryToken);
        // This overload names the app by appId plus appVersionId. The other overload posts to the
        // same detail endpoint but names the app by packageName and sends no version field.
        params.put("appId", appId);
        params.put("appVersionId", appVersionId);
        params.put("memId", memId);
        params.put("userCode", userCode);
        params.put("langCode", LANGUAGE_CODE);
        params.put("areaCode", COUNTRY_CODE);
        params.put("iconResolution", iconResolution);

        return OkGo.post(SERVER + "api/app/detail?")
                .params(params)
                .getCall(new JsonConvert<BaseDataResponse<AppDetailsModel>>() {
                }, RxAdapter.create());
    }

    // 获取APP详情
    public static Observable<BaseDataResponse<AppDetailsModel>> getAppDetail(String queryToken, String packageName, String memId, String userCode, String iconResolution) {
        HttpParams params = new HttpParams();
        params.put("queryToken", queryToken);
        // This overload identifies the app by packageName alone; memId, userCode and
        // iconResolution are sent as in the appId overload.
        params.put("packageName", packageName);
        params.put("memId", memId);
        params.put("userCode", userCode);
        params.put("langCode", LANGUAGE_CODE);
        params.put("areaCode", COUNTRY_CODE);
        params.put("iconResolution", iconResolution);
        return OkGo.post(SERVER + "api/app/detail?")
                .params(params)
                .getCall(new JsonConvert<BaseDataResponse<AppDetailsModel>>() {
                }, RxAdapter.create());
    }

    // 检测可更新app列表
    public static Observable<BaseDatasResponse<List<AvailableUpdatesAppModel>>> getUpdateApps(String queryToken, PkgsListModel model) {
        HttpParams params = new HttpParams();
        params.put("queryToken", queryToken);
        // The whole PkgsListModel becomes a single JSON string in the installedPkgs field, built
        // with a fresh Gson on each call, so nested data travels through a flat form.
        params.put("installedPkgs", new Gson().toJson(model));
        params.put("langCode", LANGUAGE_CODE);
        params.put("areaCode", COUNTRY_CODE);
        return OkGo.post(SERVER + "api/app/updateapps?")
                .params(params)
                .getCall(new JsonConvert<BaseDatasResponse<List<AvailableUpdatesAppModel>>>() {
                }, RxAdapter.create());
    }

    // 获取app下载地址
    public static Observable<BaseDatasResponse<AppDownloadUrl>> getAppDownloadUrl(String queryToken, int productId, int categoryId) {
        HttpParams params = new HttpParams();
        params.put("queryToken", queryToken);
        return OkGo.post(SERVER + "api/app/download")
                .params(params)
                .getCall(new JsonConvert<BaseDatasResponse<AppDownloadUrl>>() {
                }, RxAdapter.create());

    }

    // 获取appDownloadTimes
    public static Observable<BaseDataResponse<LinkedTreeMap<String, Integer>>> AppDownloadTimes(String queryToken) {
        HttpParams params = new HttpParams();
        params.put("queryToken", queryToken);
        params.put("langCode", LANGUAGE_CODE);
        params.put("areaCode", COUNTRY_CODE);
        // The response data is typed as Gson's LinkedTreeMap, a string-keyed map that keeps
        // insertion order, with each value read as an Integer.
        return OkGo.post(SERVER + "api/app/appDownloadTimes?")
                .params(params)
                .getCall(new JsonConvert<BaseDataResponse<LinkedTreeMap<String, Integer>>>() {
                }, RxAdapter.create());

    }

    // 获取热词
    public static Observable<BaseDatasResponse<List<String>>> getHotWord(String queryToken) {
        HttpParams params = new HttpParams();
        params.put("queryToken", queryToken);
        // Unlike most token calls, this one adds no langCode or areaCode; the result is a plain
        // list of strings.
        return OkGo.post(SERVER + "api/app/searchHotwords?")
                .params(params)
                .getCall(new JsonConvert<BaseDatasResponse<List<String>>>() {
                }, RxAdapter.create());
    }

    //下载接口
    public static Observable<BaseDatasResponse<DownLoadModel>> getDownApps(String appId, String appVersionId, String queryToken) {
        HttpParams params = new HttpParams();
        params.put("appId", appId);
        params.put("appVersionId", appVersionId);
        params.put("queryToken", queryToken);
        params.put("langCode", LANGUAGE_CODE);
        params.put("areaCode", COUNTRY_CODE);
        // This uses the same path as getAppDownloadUrl with a trailing "?", and carries appId,
        // appVersionId and the locale fields.
        return OkGo.post(SERVER + "api/app/download?")
                .params(params)
                .getCall(new JsonConvert<BaseDatasResponse<DownLoadModel>>() {
                }, RxAdapter.create());
    }

    /*************用户*****************/

    // 注册用户
    public static Observable<BaseDatasResponse<Void>> regist(String account, String password, String productId, String verifyMode, String brandId, String snum, String veryCode) {
        HttpParams params = new HttpParams();
        params.put("account", account);
        params.put("password", password);
        params.put("productId", productId);
        params.put("verifyMode", verifyMode);
        params.put("brandId", brandId);
        params.put("snum", snum);
        params.put("veryCode", veryCode);
        // All seven arguments are forwarded as form fields without any local check. The response
        // carries no data (Void), so only its status matters to callers.
        return OkGo.post(SERVER + "api/mem/regist?")
                .params(params)
                .getCall(new JsonConvert<BaseDatasResponse<Void>>() {
                }, RxAdapter.create());
    }

    // 登录用户
    public static Observable<BaseDataResponse<LoginModel>> login(String account, String password, String productId) {
        HttpParams params = new HttpParams();
        params.put("account", account);
        params.put("password", password);
        params.put("productId", productId);
        // Unlike regist, the response is a BaseDataResponse holding a single LoginModel.
        return OkGo.post(SERVER + "api/mem/login?")
                .params(params)
                .getCall(new JsonConvert<BaseDataResponse<LoginModel>>() {
                }, RxAdapter.create());
    }

    // 获取用户信息
    public static Observable<BaseDataResponse<UserInfoModel>> getUserInfo(String userCode) {
        HttpParams params = new HttpParams();
        params.put("userCode", userCode);
        return OkGo.post(SERVER + "api/mem/userinfo?")
                .params(params)
                .getCall(new JsonConvert<BaseDataResponse<UserInfoModel>>() {
                }, RxAdapter.create());
    }

    // 修改用户信息
    public static Observable<BaseDatasResponse<Void>> modifyUserInfo(String email, String nickName, String userCode, String birthday, String country, String sex, String mobile, String productId) {
        HttpParams params = new HttpParams();
        params.put("email", email);
        params.put("nickName", nickName);
        params.put("userCode", userCode);
        params.put("birthday", birthday);
        params.put("country", country);
        params.put("sex", sex);
        params.put("mobile", mobile);
        params.put("productId", productId);
        // All eight profile fields are sent together in one form on each call.
        return OkGo.post(SERVER + "api/mem/modUserInfo?")
                .params(params)
                .getCall(new JsonConvert<BaseDatasResponse<Void>>() {
                }, RxAdapter.create());
    }

    // 找回密码
    public static Observable<BaseDatasResponse<Void>> retrPwd(String email, String productId, String encodePassword) {
        HttpParams params = new HttpParams();
        params.put("email", email);
        params.put("productId", productId);
        params.put("encodePassword", encodePassword);
        // This lives under api/uct like logOut, while the other member calls use api/mem.
        return OkGo.post(SERVER + "api/uct/retrpwd?")
                .params(params)
                .getCall(new JsonConvert<BaseDatasResponse<Void>>() {
                }, RxAdapter.create());

    }

    // 修改密码
    public static Observable<BaseDatasResponse<Void>> changePwd(String userCode, String oldPassword, String newPassword) {
        HttpParams params = new HttpParams();
        params.put("userCode", userCode);
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        return OkGo.post(SERVER + "api/mem/chanagePassword?")
                .params(params)
                .getCall(new JsonConvert<BaseDatasResponse<Void>>() {
                }, RxAdapter.create());

    }

    // 添加订单
    public static Observable<BaseDatasResponse<Void>> toBePaid(String appVersionId, String memId, String appId, String productId, String dOrderNo, String userCode) {

        HttpParams params = new HttpParams();
        params.put("appVersionId", appVersionId);
        params.put("memId", memId);
        params.put("appId", appId);
        params.put("productId", productId);
        params.put("langCode", LANGUAGE_CODE);
        params.put("areaCode", COUNTRY_CODE);
        params.put("dOrderNo", dOrderNo);
        params.put("userCode", userCode);
        // dOrderNo is forwarded as given, alongside both memId and userCode and the two locale
        // fields.
        return OkGo.post(SERVER + "api/memdownload/tobepaid?")
                .params(params)
                .getCall(new JsonConvert<BaseDatasResponse<Void>>() {
                }, RxAdapter.create());
    }


    // 获取我的应用
    public static Observable<BaseDatasResponse<List<MyBuyAppsModel>>> getMyBuyApps(String appVersionId, String productId, String memId, String userCode) {
        HttpParams params = new HttpParams();
        params.put("appVersionId", appVersionId);
        params.put("productId", productId);
        params.put("langCode", LANGUAGE_CODE);
        params.put("memId", memId);
        params.put("userCode", userCode);
        // Only langCode is added here; areaCode is not sent for this list.
        return OkGo.post(SERVER + "api/memdownload/mybuyapps?")
                .params(params)
                .getCall(new JsonConvert<BaseDatasResponse<List<MyBuyAppsModel>>>() {
                }, RxAdapter.create());
    }

    // 注册判断用户
    public static Observable<BaseDatasResponse<Void>> isRegist(String email, String productId) {

        HttpParams params = new HttpParams();
        params.put("email", email);
        params.put("productId", productId);
        return OkGo.post(SERVER + "api/mem/isregist?")
                .params(params)
                .getCall(new JsonConvert<BaseDatasResponse<Void>>() {
                }, RxAdapter.create());

    }

    public static Observable<BaseDatasResponse<Void>> logOut(String userCode) {
        // userCode is concatenated onto the path with no encoding and no form body, so a value
        // containing '/' or '?' would change the URL that is posted to.
        return OkGo.post(SERVER + "api/uct/logout/" + userCode)
                .getCall(new JsonConvert<BaseDatasResponse<Void>>() {
                }, RxAdapter.create());
    }

    // 获取token
    public static Observable<BaseDatasResponse<QueryTokenModel>> queryToken(String productId, String categoryId, String manufacturerId, String deviceId, String comsumerId, String profileId, String deviceType, String mac) {

        HttpParams params = new HttpParams();
        params.put("productId", productId);
        params.put("categoryId", categoryId);
        params.put("manufacturerId", manufacturerId);
        params.put("langCode", LANGUAGE_CODE);
        params.put("areaCode", COUNTRY_CODE);
        params.put("deviceId", deviceId);
        params.put("comsumerId", comsumerId);
        // The mac field is filled from SystemUtils.getDeviceMacAddress(isOnlyWlan), not from the
        // mac argument.
        params.put("mac", SystemUtils.getDeviceMacAddress(isOnlyWlan));
        params.put("profileId", profileId);
        params.put("deviceType", deviceType);
        params.put("iconResolution", mIconResolution);
        params.put("screenShotResolution", mScreenShotResolution);
        // TextUtils.isEmpty treats both null and "" as empty, so the field is added only once the
        // static holds real text.
        if (!TextUtils.isEmpty(TERMINAL_TPYE)) {
            params.put("terminalType", TERMINAL_TPYE);
        }
        if (!TextUtils.isEmpty(SERIAL_NUMBER)) {
            // SERIAL_NUMBER only switches this field on; the value actually sent is read from
            // SerialUtil.loadFlashId() at call time.
            params.put("serialNumber", SerialUtil.loadFlashId());
        }
        // Device registration goes to api/app/regist, which is distinct from the member
        // registration at api/mem/regist used by regist().
        return OkGo.post(SERVER + "api/app/regist?")
                .params(params)
                .getCall(new JsonConvert<BaseDatasResponse<QueryTokenModel>>() {
                }, RxAdapter.create());
    }

    // 公告
    public static Observable<BaseDatasResponse<NoticeListModel>> getNotice(String queryToken) {
        HttpParams params = new HttpParams();
        params.put("queryToken", queryToken);
        return OkGo.post(SERVER + "api/app/notice?")
                .params(params)
                .getCall(new JsonConvert<BaseDatasResponse<NoticeListModel>>() {
                }, RxAdapter.create());
    }

    // 专题
    public static Observable<BaseDatasResponse<SubjectResposeModel>> getSubject(String queryToken) {
        HttpParams params = new HttpParams();
        params.put("queryToken", queryToken);
        params.put("langCode", LANGUAGE_CODE);
        params.put("areaCode", COUNTRY_CODE);
        return OkGo.post(SERVER + "api/app/subject?")
                .params(params)
                .getCall(new JsonConvert<BaseDatasResponse<SubjectResposeModel>>() {
                }, RxAdapter.create());
    }

    // 客户端背景图
    public static Observable<BaseDatasResponse<ClientBgModel>> getClientBg(String productId) {
        HttpParams params = new HttpParams();
        params.put("productId", productId);
        // This is one of the two GET requests here, so OkGo appends productId to the URL as a
        // query string instead of sending a form body. No token or locale fields are added.
        return OkGo.get(SERVER + "porduct/info/clientBgi")
                .params(params)
                .getCall(new JsonConvert<BaseDatasResponse<ClientBgModel>>() {
                }, RxAdapter.create());
    }

    // 获取黑名单信息
    public static Observable<BaseDataResponse<BlackFileModel>> getBlackFile(String queryToken, String rule) {
        HttpParams params = new HttpParams();
        params.put("queryToken", queryToken);
        params.put("areaCode", COUNTRY_CODE);
        params.put("rule", rule);
        // This is also a GET. It sends areaCode but not langCode, alongside the token and rule.
        return OkGo.get(SERVER + "blackFile/get?")
                .params(params)
                .getCall(new JsonConvert<BaseDataResponse<BlackFileModel>>() {
                }, RxAdapter.create());
    }

    //获取systemAps接口
    public static Observable<BaseDatasResponse<List<SystemAppModel>>> getsystemApp(String queryToken, String type, List<SystemApkModel> jsonParam, String clientType) {
        HttpParams params = new HttpParams();
        params.put("queryToken", queryToken);
        params.put("areaCode", COUNTRY_CODE);
        params.put("type", type);
        // The SystemApkModel list is serialized to a single JSON string field, the same flattening
        // used for installedPkgs in getUpdateApps.
        params.put("jsonParam", new Gson().toJson(jsonParam));
        params.put("clientType", clientType);
        return OkGo.post(SERVER + "systemApp/getSystemApps?")
                .params(params)
                .getCall(new JsonConvert<BaseDatasResponse<List<SystemAppModel>>>() {
                }, RxAdapter.create());

    }

    //收集用户行为
    public static Observable<BaseDatasResponse<Void>> sendUserAction(String queryToken, String actionId, String versionId, String appId) {
        HttpParams params = new HttpParams();
        params.put("queryToken", queryToken);
        params.put("actionId", actionId);
        // The versionId argument is sent under the key appVersionId, matching the name the other
        // app calls use.
        params.put("appVersionId", versionId);
        params.put("appId", appId);
        return OkGo.post(SERVER + "api/app/userAction?")
                .params(params)
                .getCall(new JsonConvert<BaseDatasResponse<Void>>() {
                }, RxAdapter.create());
    }
}
