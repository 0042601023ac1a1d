/*
 * Sends ad requests to the ad server over Retrofit and OkHttp and turns the replies into
 * AdResponseBean objects or media URLs. init must run before getInstance returns a usable object,
 * and it picks the base URL from the ad environment. requestAd sends device and consent
 * parameters, then parses with Gson the JSON member named after the unit ID.
 * requestMediaResourceFromVast fetches a VAST document, records its Tracking URLs on the bean, and
 * follows Wrapper tags recursively until an InLine MediaFile URL is found. Network and parsing run
 * on the io scheduler, and results reach the subscriber on the Android main thread.
 */
package com.elmetra.ad_vast.net;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.elmetra.ad_vast.config.Const;
import com.elmetra.ad_vast.domain.AdFormat;
import com.elmetra.ad_vast.domain.AdResponseBean;
import com.elmetra.ad_vast.utils.GeneralLog;
import com.elmetra.ad_vast.utils.VastPaser;
import com.elmetra.ad_vast.view.webview.ADDataBean;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ADHttpMethods {
    private Retrofit retrofit;
    private ADService adService;

    /**
     * OkHttp runs the header interceptor first and the logging interceptor second, so the logged
     * request already carries the added headers.
     */
    private ADHttpMethods(String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                try {
                    // Any failure while logging is swallowed so that the request still proceeds.
                    Log.e("ElmetraAd", String.format("请求地址：%s ,请求参数：%s", request == null ? "" : request.url(), request == null ? "" : getParamContent(request.body())));
                } catch (Exception e) {

                }

                // The request is rebuilt with fixed JSON and CORS-style headers while keeping its
                // original method and body.
                return chain.proceed(request.newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Connection", "keep-alive")
                        .addHeader("Accept", "application/json")
                        .addHeader("Access-Control-Allow-Origin", "*")
                        .addHeader("Access-Control-Allow-Headers", "X-Requested-With")
                        .addHeader("Vary", "Accept-Encoding")
                        .method(request.method(), request.body())
                        .build());
            }
        });


        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("ElmetraAd", "请求原始结果：" + message);
            }
        });
        // BODY level logs full request and response bodies through Log.d.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);//日志打印级别为BODY
        builder.addInterceptor(httpLoggingInterceptor);

        // Only the connect timeout is set here; read and write timeouts keep OkHttp's defaults.
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        // Service calls yield response bodies as strings, which the map steps below parse.
        retrofit = new Retrofit.Builder().addConverterFactory(new ToStringConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .client(client)
                .build();
        adService = retrofit.create(ADService.class);
    }

    /**
     * Copies the body into an okio Buffer and reads it as UTF-8; on any failure, including a null
     * body, it returns the exception's message instead.
     */
    private String getParamContent(RequestBody requestBody) {
        String content = "";
        try {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            content = buffer.readUtf8();
        } catch (Exception e) {
            content = e.getMessage();
        }
        return content;
    }


    private static final int DEFAULT_TIMEOUT = 5;//s

    /**
     * Stays null until init is called; each later init replaces it.
     */
    private static ADHttpMethods mInstance;

    public static void init(String adEnv) {
        mInstance = new ADHttpMethods(Const.getADServerUrl(adEnv));
    }

    public static ADHttpMethods getInstance() {
        return mInstance;
    }

    /**
     * Requests an ad for loc with fixed device, country and language values; parsing and threading
     * match requestAd.
     */
    public void requestAdTest(final String loc, String block, Subscriber<AdResponseBean> subscriber) {

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(Const.LOC, loc);
        paramMap.put(Const.FORMAT, "json");
        paramMap.put(Const.MAC, "");
        paramMap.put(Const.MAC_ENC, "0");
        paramMap.put(Const.USERTAG, "");
        paramMap.put(Const.CNTRY, "DE");
        paramMap.put(Const.LANG, "en");
        paramMap.put(Const.CTN, "42PFL6008S/R1");
        paramMap.put(Const.MANID, "0008c6");
        paramMap.put(Const.SWVRS, "1062915");
        paramMap.put(Const.RELEVANTAD, "true");
        paramMap.put(Const.CALLBACK, "");
        paramMap.put(Const.BLOCK, block);
        Log.d("AD", "开始请求zeasn服务器数据");
        adService.requestAd(paramMap).map(new Func1<String, AdResponseBean>() {

            @Override
            public AdResponseBean call(String jsonStr) {

                try {
                    JSONObject jo = new JSONObject(jsonStr);
                    // The reply is a JSON object with one member per location; a missing member or
                    // bad JSON is caught and null is emitted to the subscriber.
                    String result = jo.get(loc).toString();

                    Log.d("AD", "请求到zeasn服务器数据:" + result);
                    Gson gson = new Gson();
                    AdResponseBean responseBean = gson.fromJson(result, AdResponseBean.class);
                    return responseBean;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Builds the query map from the bean and emits the parsed AdResponseBean, or null when the
     * reply can't be parsed.
     */
    public void requestAd(final ADDataBean bean, Subscriber<AdResponseBean> subscriber) {

        Map<String, String> paramMap = new HashMap<>();

        paramMap.put(Const.LOC, bean.getUnitId());
        paramMap.put(Const.FORMAT, "json");
        paramMap.put(Const.MAC, bean.getMac());
        paramMap.put(Const.DEVICEMAC, bean.getMac());
        paramMap.put(Const.MAC_ENC, "0");
        paramMap.put(Const.USERTAG, "");
        paramMap.put(Const.CNTRY, bean.getCntry());
        paramMap.put(Const.LANG, bean.getMenu_lang());
        paramMap.put(Const.CTN, "");
        paramMap.put(Const.MANID, "");
        paramMap.put(Const.SWVRS, "");
        // relevant_ads "0" sends "true", and any other value, null included, sends "false".
        boolean isRelevant = "0".equals(bean.getRelevant_ads()) ? true : false;
        paramMap.put(Const.RELEVANTAD, isRelevant + "");
        paramMap.put(Const.CALLBACK, "");
        paramMap.put(Const.BLOCK, "");
        paramMap.put(Const.PROFILE_ID, bean.getProfileID());
        paramMap.put(Const.TVBRAND, "others");
        paramMap.put(Const.TVDOMAIN, "");
        paramMap.put(Const.BRWSRVRS, "12");
        paramMap.put(Const.OS, "h5");
        // The millisecond timestamp makes each request's query differ.
        paramMap.put(Const.RND, System.currentTimeMillis() + "");
        Log.d("AD", "开始请求zeasn服务器数据");
        adService.requestAd(paramMap).map(new Func1<String, AdResponseBean>() {

            @Override
            public AdResponseBean call(String jsonStr) {

                try {
                    JSONObject jo = new JSONObject(jsonStr);
                    // Same parsing as in requestAdTest, keyed by the unit ID instead of loc.
                    String result = jo.get(bean.getUnitId()).toString();

                    Log.d("AD", "请求到zeasn服务器数据:" + result);
                    Gson gson = new Gson();
                    AdResponseBean responseBean = gson.fromJson(result, AdResponseBean.class);
                    return responseBean;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Resolves a VAST URL to a playable resource and passes the subscriber either a JSON string
     * with adFormat and resource, or onEmptyData; Tracking URLs found on the way are added to
     * bean. An empty URL or a null subscriber throws IllegalArgumentException at once.
     */
    public void requestMediaResourceFromVast(String url, final AdResponseBean bean, final AdSubscriber<String> subscriber) {
        if (url == null || "".equals(url) || subscriber == null) {
            throw new IllegalArgumentException("url or subscriber not be null");
        }

        // Adapter between the VAST fetch and the caller; for each result it decides whether to
        // stop or to follow another wrapper level.
        final AdSubscriber<String> vastSubscriber = new AdSubscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onEmptyData() {
                subscriber.onEmptyData();
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }

            @Override
            public void onNext(String o) {
                // A null or empty result, which getMediaResource returns when the document has no
                // usable URL, ends the chain with onEmptyData.
                if (o != null && !"".equals(o)) {
                    o = o.replace("\n", "").trim();
                } else {
                    subscriber.onEmptyData();
                    return;
                }
                // The patterns match anywhere in the string, e.g. "v/clip.mp4?t=1" counts as
                // video; upper-case extensions are matched only for JPG, JPEG and PNG.
                if (o.matches(".*(\\.mp4|\\.avi|\\.m3u8).*") || o.matches(".*(\\.jpg|\\.gif|\\.bmp|\\.png|\\.jpeg|\\.JPG|\\.JPEG|\\.PNG" +
                        ").*")) {
                    //广告源为视频或则图片地址，返回参数
                    if (o.contains("\"adFormat\"")) {
                        // A result that already contains an "adFormat" key is forwarded as is;
                        // otherwise it is wrapped as VAST JSON, e.g. "v/a.mp4" becomes
                        // {"adFormat":"VAST","resource":"v/a.mp4"}.
                        subscriber.onNext(o);
                    } else {
                        subscriber.onNext(String.format("{\"adFormat\":\"%s\",\"resource\":\"%s\"}", AdFormat.VAST.getValue(), o));
                    }
                } else {
                    // Any other string is taken as the next VAST URL from a Wrapper and fetched
                    // with this adapter as the subscriber, so the final media result climbs back
                    // through every adapter level before it reaches the caller.
                    requestMediaResourceFromVast(o, bean, this);
                }
            }
        };
        Log.d("AD", "请求Vast:" + url);
        adService.requestVast(url)
                .map(new Func1<String, String>() {

                    @Override
                    public String call(String xml) {
                        Log.d("AD", "result=^^^^^^^^^^^^^^^" + xml);
                        // Runs on the io scheduler, so the bean's tracking map is filled there
                        // before the result is delivered on the main thread.
                        return getMediaResource(bean, xml);
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vastSubscriber);
    }

    /**
     * Sends an event URL through the same requestVast call and hands the response body unchanged
     * to the subscriber on the main thread.
     */
    public void postEvent(String url, Subscriber<String> subscriber) {
        adService.requestVast(url).map(new Func1<String, String>() {
            @Override
            public String call(String s) {

                return s;
            }
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Returns the first VASTAdTagURI text for a Wrapper document, or VastPaser's chosen MediaFile
     * URL for an InLine one, and adds every Tracking element with an event attribute to bean on
     * the way; otherwise it returns null.
     */
    private String getMediaResource(AdResponseBean bean, String xml) {

        try {
            // String.getBytes encodes the text with the platform's default charset before parsing.
            InputStream inputStream = new ByteArrayInputStream(xml.getBytes());
            //使用 DocumentBuilderFactory 对象通过documentBuilder的parse()方法来
            // 解析一个传入的xml文件获得一个Xml的Document对象;再通过xml.getElementsByTagName()方法;
            //通过反复的调用Document和Node的getElementsByTagName()方法
            //通过getNodeValue()和getNodeName()获取节点的值和属性获取需要的内容
            // 创建documentBuilderFactory
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            // 禁止加载外部实体
            try {
                documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // 解析器不支持这些特性时保持默认设置
            }
            // 创建documentBuilder对象
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            // 获取Document对象
            Document document = documentBuilder.parse(inputStream);
            Element root = document.getDocumentElement();
            // Both lookups search the whole document at any depth.
            NodeList inLineNode = root.getElementsByTagName("InLine");
            NodeList wrapNode = root.getElementsByTagName("Wrapper");
            String url = null;
            String event = null;

            // A document that holds both a Wrapper and an InLine element is handled as a Wrapper.
            if (wrapNode.getLength() > 0) {

                // Tracking elements are collected from the whole document, not only from inside
                // the Wrapper; elements without an event attribute are skipped.
                NodeList wrapperTrackingNodeList = root.getElementsByTagName("Tracking");
                if (wrapperTrackingNodeList != null) {
                    for (int i = 0; i < wrapperTrackingNodeList.getLength(); i++) {
                        Node wrapperTrackingNode = wrapperTrackingNodeList.item(i);
                        if (wrapperTrackingNode != null) {
                            Node namedItem = wrapperTrackingNode.getAttributes().getNamedItem("event");
                            if (namedItem != null) {
                                //event type
                                event = namedItem.getNodeValue();
                                String value = wrapperTrackingNode.getTextContent();
                                if (!TextUtils.isEmpty(value)) {
                                    value = value.replace("\n", "").trim();
                                }
                                if (value != null) {
                                    // Repeated event names append to the same list in the bean, so
                                    // tracking URLs from each wrapper level add up with the later
                                    // InLine ones.
                                    bean.addTracking(event, value);
                                }
                            }
                        }
                    }
                }

                //只取第一个
                NodeList vastAdTagURINode = root.getElementsByTagName("VASTAdTagURI");
                if (vastAdTagURINode.getLength() > 0) {
                    // The URL is not trimmed here; the adapter's onNext strips newlines and
                    // surrounding spaces before following it.
                    url = vastAdTagURINode.item(0).getTextContent();
                    if (url == null || "".equals(url.trim())) {
                        return null;
                    }
                } else {
                    return null;
                }
            } else if (inLineNode.getLength() > 0) {

                NodeList trackingNodeList = root.getElementsByTagName("Tracking");
                if (trackingNodeList != null) {
                    for (int i = 0; i < trackingNodeList.getLength(); i++) {
                        Node trackingNode = trackingNodeList.item(i);
                        if (trackingNode != null) {
                            Node namedItem = trackingNode.getAttributes().getNamedItem("event");
                            if (namedItem != null) {
                                //event type
                                event = namedItem.getNodeValue();
                                String value = trackingNode.getTextContent();
                                if (!TextUtils.isEmpty(value)) {
                                    value = value.replace("\n", "").trim();
                                }
                                if (value != null) {
                                    bean.addTracking(event, value);
                                }
                            }
                        }
                    }
                }
                NodeList mediaNode = root.getElementsByTagName("MediaFile");
                // VastPaser.getBestMediaFiles decides which MediaFile is chosen; a null or blank
                // choice yields null.
                url = VastPaser.getBestMediaFiles(mediaNode);
                if (url == null || "".equals(url.trim())) {
                    return null;
                }
                GeneralLog.warn(getClass(), "inLineNode url " + url);
            } else {
                return null;
            }
            return url;


        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        return null;

    }
}
