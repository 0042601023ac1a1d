/*
 * Sets process-wide networking state through a fluent Builder. The buildX methods write static
 * fields of ServerApi. build initializes OkGo with 60-second timeouts, three retries, persistent
 * cookies, HTTP/1.1 only and a logging interceptor, then returns one shared NetManager. Because
 * build reads DEBUG and LOG_LEVEL while it runs, openLog and any LOG_LEVEL change must come before
 * build. The ServerApi setters can be called in any order, since each writes its own field.
 */
package com.elmetra.asp_api.callback;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.elmetra.asp_api.net.ServerApi;

import java.util.Collections;
import java.util.logging.Level;

import okhttp3.Protocol;

public class NetManager {

    /**
     * Created lazily by getInstance and handed back by every later build call.
     */
    private static NetManager instance;
    /**
     * Read by build to decide whether OkGo debug output is switched on; openLog overwrites it.
     */
    public static boolean DEBUG = true;
    /**
     * Passed to the interceptor once inside build, so changing it afterwards does not alter an
     * interceptor that has already been added.
     */
    public static HttpLoggingInterceptor.Level LOG_LEVEL = HttpLoggingInterceptor.Level.HEADERS;

    private static NetManager getInstance() {
        if (instance == null) {
            instance = new NetManager();
        }
        return instance;
    }

    public static final class Builder {

        public NetManager build(Application app) {
            // Runs outside the try, so an initialization failure reaches the caller, whereas an
            // exception from the configuration below is only printed.
            OkGo.init(app);
            try {
                //以下都不是必须的，根据需要自行选择
                OkGo.getInstance().addCommonHeaders(new HttpHeaders("Connection", "close")) // 全局公共头
                        .setConnectTimeout(60 * 1000)                   //全局的连接超时时间
                        .setReadTimeOut(60 * 1000)                      //全局的读取超时时间
                        .setWriteTimeOut(60 * 1000)                     //全局的写入超时时间
                        .setCacheMode(CacheMode.NO_CACHE)
                        .setCacheTime(-1)                               //设置缓存时间，默认永不过期
                        .setRetryCount(3)                               //全局请求重试次数
                        .setCookieStore(new PersistentCookieStore())    //设置cookie持久化存储，如果cookie不过期，则一直有效
                        .getOkHttpClientBuilder().retryOnConnectionFailure(true)        //是否自动重连
                        .protocols(Collections.singletonList(Protocol.HTTP_1_1));     //设置全局协议

                // 其他统一的配置
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
                loggingInterceptor.setPrintLevel(LOG_LEVEL);
                loggingInterceptor.setColorLevel(Level.INFO);
                OkGo.getInstance().getOkHttpClientBuilder().addInterceptor(loggingInterceptor);

                if (DEBUG) {
                    OkGo.getInstance().debug("OkGo", Level.INFO, DEBUG);
                }
            } catch (Exception e) {
                // When a setting fails, the settings after it are skipped, yet build still returns
                // the instance.
                e.printStackTrace();
            }

            return NetManager.getInstance();
        }

        public Builder buildServer(String server) {
            // Matching is exact and case-sensitive: an unknown name such as "PROD" leaves
            // ServerApi.SERVER unchanged, and a null name throws NullPointerException.
            if (server.equals("prod")) {
                ServerApi.SERVER = "https://server-prod.example/BluePortServlets/";
            } else if (server.equals("dev")) {
                ServerApi.SERVER = "https://server-dev.example/BluePortServlets/";
            } else if (server.equals("dev216")) {
                ServerApi.SERVER = "http://server-test.example/appgallery_api/";
            } else if (server.equals("acc")) {
                ServerApi.SERVER = "https://server-acc.example/BluePortServlets/";
            } else if (server.equals("ottcn")) {
                ServerApi.SERVER = "http://server-partner.example/BluePortServlets/";
            } else if (server.equals("saas")) {
                ServerApi.SERVER = "http://server-sp.example/sp/";
            }
            return this;
        }

        public Builder buildTerminalType(ServerApi.TerminalType type) {
            // Stores the enum constant's name string, not the constant itself.
            ServerApi.TERMINAL_TPYE = type.name();
            return this;
        }

        public Builder buildSN(String sn) {
            ServerApi.SERIAL_NUMBER = sn;
            return this;
        }

        public Builder buildCountry(String countryCode) {
            ServerApi.COUNTRY_CODE = countryCode;
            return this;
        }

        public Builder buildLanguage(String languageCode) {
            ServerApi.LANGUAGE_CODE = languageCode;
            return this;
        }

        public Builder buildIconResolution(String mIconResolution) {
            ServerApi.mIconResolution = mIconResolution;
            return this;
        }

        public Builder buildScreenShotResolution(String mIconResolution) {
            // Writes mScreenShotResolution, not mIconResolution.
            ServerApi.mScreenShotResolution = mIconResolution;
            return this;
        }

        public Builder openLog(boolean isOpen) {
            // Takes effect only when called before build, which reads DEBUG once.
            DEBUG = isOpen;
            return this;
        }

    }
}
