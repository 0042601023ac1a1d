/*
 * Loads key-value settings from an XML file in the app's assets and answers lookups, falling back
 * to defaults the subclass supplies. The constructor first parses the file named by getXmlName()
 * into manifestMap and then lets the subclass fill defaultMap. Both abstract methods therefore run
 * during construction, before a subclass's own field initializers. getValue checks manifestMap
 * first, then onNotFoundKey, and throws when neither has the key.
 */
package cn.elmetra.oversea.tv.config;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class AbsConfigParser {


    /**
     * XML中定义key-value的Map
     */
    protected Map<String, String> manifestMap = new HashMap<String, String>(20);

    /**
     * 默认的key-value的Map
     */
    protected Map<String, String> defaultMap = new HashMap<String, String>(20);

    private Context context;


    protected AbsConfigParser(Context context) {
        this.context = context;
        parser(getXmlName());
        initDefaultMap(defaultMap);
    }

    protected abstract void initDefaultMap(Map<String, String> defaultMap);

    /**
     * 返回xml的名字
     */
    protected abstract String getXmlName();


    /**
     * 解析assets中的xml文件
     *
     * @param fileName
     */
    protected void parser(String fileName) {
        InputStream inputStream = null;
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            // The file is opened from assets by name. A missing file raises IOException, which is
            // caught below and leaves manifestMap empty, so every lookup then uses the defaults.
            inputStream = context.getResources().getAssets().open(fileName);
            xmlPullParser.setInput(inputStream, "UTF-8");
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:
                        String startTagName = xmlPullParser.getName();
                        // For each element other than the root, the tag name is the key and the
                        // token right after the start tag is read as the value; for <host>x</host>
                        // that stores host=x. A later element with the same name overwrites an
                        // earlier one. For an empty element the next token is the end tag, getText
                        // returns null, and that null is later treated as missing.
                        if (startTagName.equals("config")) {
                            //根标签<config>不需要做任何处理
                        } else {
                            String key = xmlPullParser.getName();
                            xmlPullParser.next();
                            String value = xmlPullParser.getText();
                            manifestMap.put(key, value);
                        }
                        break;
                    case XmlPullParser.END_TAG:

                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * XML中没有的key，则返回默认值
     *
     * @param key
     */
    protected String onNotFoundKey(String key) {

        return defaultMap.get(key);
    }


    /**
     * 取出key-value
     */
    public String getValue(String key) {
        String value = manifestMap.get(key);//通过解析的xml取得value
        if (value == null) {//如果没有手动配置
            value = onNotFoundKey(key);
            // A null from both maps means the key has no value anywhere, which is reported as an
            // exception rather than returned as null.
            if (value == null) {
                throw new IllegalArgumentException("请配置 key=" + key + "的默认值");
            }
        }
        return value;
    }

}
