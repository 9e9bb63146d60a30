/*
 * Static helpers for a sharing SDK: opt-in switches for client sign-on plus checks of the
 * installed clients' versions, a platform list loaded from assets/platforms.xml, query-string
 * building and parsing, and plain or multipart HTTP calls. All state is static and shared by the
 * whole process: the two sign-on flags, the API base address and platformList. Call enableSinaSso
 * or enableQqSso before the matching check, and loadPlatformList before isPlatformSupported, or
 * those checks return false. An image upload goes from uploadPicture through encodeUrlParams into
 * uploadFile or uploadImageBytes, which open the request with createMultipartConnection, frame the
 * bytes with buildImageFormHeader and buildMultipartFooter, and read the reply with readStream.
 */
package com.baidu.sharesdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ShareHttpUtil {

    /**
     * Fixed allow-list of short names. isPlatformSupported needs a name in both this list and
     * platformList, so platforms.xml can narrow the set but never add to it.
     */
    private final static List SUPPORTED_PLATFORMS = Arrays.asList(
            new String[]{
                "sinaweibo", "qqweibo", "kaixin", "qqdenglu", "weixin_session",
                "weixin_timeline", "email", "sms"
            });

    /**
     * Starts false and only enableSinaSso changes it; no method here sets it back, so once turned
     * on it stays on for the process.
     */
    private static boolean sinaSsoEnabled = false;

    /**
     * Same rule as sinaSsoEnabled, set only by enableQqSso.
     */
    private static boolean qqSsoEnabled = false;

    /** Address of the sign-in and social API server; setApiBaseUrl points the SDK at another one. */
    private static String apiBaseUrl = "https://openapi.baidu.com";

    /**
     * 平台列表，从assets中读取platforms.xml获得。
     */
    private static ArrayList platformList = new ArrayList();

    /**
     * 开启新浪微博客户端SSO的能力，目前支持3.0以上的新浪微博客户端 isSinaWeiboSupported
     */
    public static void enableSinaSso() {
        sinaSsoEnabled = true;
    }

    /**
     * 开启QQ客户端SSO的能力，目前支持QQ4.0以上的版本 isQqSupported
     */
    public static void enableQqSso() {
        qqSsoEnabled = true;
    }

    /**
     * 判断是否支持调起新浪微博客户端进行SSO(Single-Sign-On)验证
     * 
     * @param c
     *            用于判断本地是否安装客户端，只有安装过且是支持SSO的版本才返回true,否则都是false
     * @return 是否支持
     */
    public static boolean isSinaWeiboSupported(Context c) {
        // 如果SSO开关是false，则不支持调起客户端
        if (sinaSsoEnabled) {
            PackageInfo packageInfo = null;
            // GET_UNINSTALLED_PACKAGES also returns packages that were removed but kept their
            // data, so those count as installed here.
            List packages = c.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            int size = packages.size();
            for (int a = 0; a < size; ++a) {
                packageInfo = (PackageInfo) packages.get(a);
                if (packageInfo.packageName.equalsIgnoreCase("com.sina.weibo")) {
                    // 目前支持SSO调用的是3.0以上版本的微博客户端
                    String ver = packageInfo.versionName;
                    // The major version is the text before the first dot. For "3.5.1" it is 3,
                    // which passes. For "2.9" it is 2, so the loop moves on and the method ends in
                    // false.
                    String[] verStrArr = ver.split("\\.");
                    if (verStrArr.length > 0 && Integer.parseInt(verStrArr[0]) >= 3) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 判断设备是否支持调起QQ客户端进行SSO验证
     * 
     * @param c
     *            用于判断本地是否安装客户端，只有安装过且是支持SSO的版本才返回true,否则都是false
     * @return 是否支持
     */
    public static boolean isQqSupported(Context c) {
        // 如果SSO开关是false，则不支持调起客户端
        if (qqSsoEnabled) {
            PackageInfo packageInfo = null;
            List packages = c.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            int size = packages.size();
            for (int a = 0; a < size; ++a) {
                packageInfo = (PackageInfo) packages.get(a);
                // 目前支持SSO调用的是4.0以上版本的QQ客户端
                if (packageInfo.packageName.equalsIgnoreCase("com.tencent.mobileqq")) {
                    String ver = packageInfo.versionName;
                    String[] verStrArr = ver.split("\\.");
                    // QQ needs at least three dot-separated parts and a major version of 4 or
                    // more. "4.2.1" passes, while "4.2" fails because it has only two parts.
                    if (verStrArr.length > 2 && Integer.parseInt(verStrArr[0]) >= 4 && Integer.parseInt(verStrArr[0]) > 0) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 读取assets/platforms.xml文件，取得支持的平台列表
     * 
     * @param context
     */
    public static void loadPlatformList(Context context) {
        // Each platform element adds one entry, its text. Entries are appended and the list is
        // never cleared, so a second call adds duplicates; contains() in isPlatformSupported gives
        // the same answers either way.
        try {
            InputStream is = context.getAssets().open("platforms.xml");

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(is, "utf-8");

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    if ("platform".equals(parser.getName())) {
                        String iconName = null;
                        // The parser is advanced here to reach the element's text. For an empty
                        // element the next event is not TEXT, so null is added. The next() at the
                        // loop's end then moves past the event just read.
                        if (parser.next() == XmlPullParser.TEXT) {
                            iconName = parser.getText();
                        }
                        platformList.add(iconName);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
                case XmlPullParser.TEXT:
                    break;
                default:
                    break;
                }
                eventType = parser.next();
            }

            is.close();
        } catch (UnsupportedEncodingException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs when the asset is missing, unreadable or holds no platform element, and fills in
        // the same eight names as SUPPORTED_PLATFORMS. Any entry read before a parse error keeps
        // this fallback from running.
        if (platformList.size() == 0) {
            // 如果出现意外，提供默认的列表
            platformList.add("sinaweibo");
            platformList.add("qqweibo");
            platformList.add("kaixin");
            platformList.add("qqdenglu");
            platformList.add("weixin_session");
            platformList.add("weixin_timeline");
            platformList.add("email");
            platformList.add("sms");
        }
    }

    /**
     * 判断平台是否支持
     * 
     * @param shortname
     * 
     * @return true if platform is supported, else false
     */
    public static boolean isPlatformSupported(String shortname) {

        // Null and "" give false at once. Until loadPlatformList has run, platformList is empty,
        // so every name gives false. For example, "sms" passes only when the XML or the fallback
        // listed it.
        return (shortname != null && !"".equals(shortname) && SUPPORTED_PLATFORMS.contains(shortname) && platformList.contains(shortname));
    }

    public static void setApiBaseUrl(String url) {
        // The value is stored as given, with no checks. It only changes what later getApiBaseUrl
        // calls return.
        apiBaseUrl = url;
    }

    public static String getApiBaseUrl() {
        return apiBaseUrl;
    }

    /**
     * 判断当前是否为竖屏
     * 
     * @param context
     *            The context.
     * @return True for portrait, false for landscape.
     */
    public static boolean isPortrait(Context context) {
        // Any orientation other than landscape counts as portrait, including an undefined one.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int dipToPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before truncation rounds positive results to the nearest pixel. At density
        // 1.5, 3 dip gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dip * scale + 0.5f);
    }

    /**
     * 对url字符串进行解析，把请求参数转换为键值对
     * 
     * @param url
     *            url
     * @return 请求参数bundle
     */
    public static Bundle parseUrlParams(String url) {
        Bundle bundle = null;

        try {
            URL u = new URL(url);
            // Query parameters are read first and fragment parameters are merged over them, so a
            // fragment key wins. With query "code=1" and fragment "access_token=abc&code=2", the
            // Bundle holds code="2" and access_token="abc".
            bundle = parseQueryParams(u.getQuery());
            bundle.putAll(parseQueryParams(u.getRef()));
        } catch (MalformedURLException e) {
            // A URL that cannot be parsed gives an empty Bundle instead of an exception.
            bundle = new Bundle();
        }

        return bundle;
    }

    /**
     * 封装请求参数字符串，把用户提供的请求参数bundle转换为字符串
     * 
     * @param bundle
     *            请求参数
     * @return 请求参数字符串，形如“param1=value1&amp;param2=value2”
     */
    public static String encodeUrlParams(Bundle bundle) {
        if (bundle == null) {
            // A null bundle yields "", so callers that append this after "?" get a bare "?".
            return "";
        }

        StringBuilder sb = new StringBuilder();
        boolean first = true;
        // Keys come out in the Bundle's keySet order, which this code does not control.
        for (String key : bundle.keySet()) {
            if (first) {
                first = false;
            } else {
                sb.append("&");
            }
            // Bundle.getString returns null for values that are not Strings. Such entries, and
            // empty Strings, still get the "&" separator but no key=value text. For keys a="1",
            // b="", c="2" in that order, the result is "a=1&&c=2".
            String value = bundle.getString(key);
            if (!TextUtils.isEmpty(value)) {
                // Only the value is percent-encoded, using the one-argument URLEncoder.encode. The
                // key is written as given.
                sb.append(key + "=" + URLEncoder.encode(value));
            }
        }

        return sb.toString();
    }

    /**
     * Lines are joined with no separators, so a body of "a\nb" comes back as "ab". The method
     * closes the stream it was given. The reader uses the default charset and a 1000-character
     * buffer.
     */
    private static String readStream(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader r = new BufferedReader(new InputStreamReader(in), 1000);
        for (String line = r.readLine(); line != null; line = r.readLine()) {
            sb.append(line);
        }
        in.close();
        return sb.toString();
    }

    // 构造图片上传的multipart表单头
    private static StringBuffer buildImageFormHeader(String fileName, String boundary) {
        // The Content-Type header declares the boundary as "--" + boundary, and a multipart
        // delimiter is "--" plus that value, so each delimiter line here is "----" + boundary. Two
        // parts follow: a Filename text field, then the "pic" file part, whose raw bytes the
        // caller writes right after this header.
        StringBuffer res = new StringBuffer("----");
        res.append(boundary).append("\r\n");
        res.append("Content-Disposition: form-data; name=\"Filename\"\r\n\r\n");
        res.append(fileName).append("\r\n");
        res.append("----").append(boundary).append("\r\n");
        res.append("Content-Disposition: form-data; name=\"pic\"; filename=\"").append(fileName).append("\"\r\n");
        res.append("Content-Type: application/octet-stream\r\n\r\n");
        return res;
    }

    private static StringBuffer buildMultipartFooter(String boundary) {
        // The leading CRLF ends the file bytes. The trailing "--" after the delimiter marks the
        // end of the whole body.
        StringBuffer sb = new StringBuffer("\r\n");
        sb.append("----").append(boundary).append("--");
        return sb;
    }

    /**
     * 上传图片：优先使用参数中的本地文件路径（local_uri），否则使用图片数据（pic），其余参数拼接到url上
     * 
     * @param url
     *            服务器地址
     * @param params
     *            请求参数
     * @return 服务器返回的结果
     */
    public static String uploadPicture(String url, Bundle params) throws SdkException {
        String res = "";
        // A local path takes priority. If it is set but the file does not exist, nothing is sent
        // and "" is returned, even when pic bytes are present.
        String localUri = params.getString("local_uri");
        byte[] pic = params.getByteArray("pic");
        if (!TextUtils.isEmpty(localUri)) {
            if (new File(localUri).exists()) {
                // The chosen image key is removed from params, which changes the caller's Bundle,
                // before the remaining entries are encoded into the query string.
                params.remove("local_uri");
                res = uploadFile(url + "?" + encodeUrlParams(params), localUri);
            }
        } else if (pic != null && pic.length > 0) {
            params.remove("pic");
            res = uploadImageBytes(url + "?" + encodeUrlParams(params), pic);
        }
        // Returns "" when neither input is usable. Otherwise it returns the server body, including
        // error bodies for non-200 replies.
        return res;
    }

    private static String uploadFile(String requestUrl, String fileName) throws SdkException {
        String res = "";
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(fileName);
            ShareLog.log("SocialShare", "upload file name " + fileName);
            try {
                // The boundary is the decimal digits of the current time in milliseconds. It only
                // has to stay out of the file bytes.
                String boundary = String.valueOf(System.currentTimeMillis());
                HttpURLConnection conn = createMultipartConnection(requestUrl, boundary);
                if (conn != null) {
                    // 构造图片的表单头
                    byte[] contentFormData = buildImageFormHeader(fileName, boundary).toString().getBytes();
                    // 表单结束标记
                    byte[] contentFormTail = buildMultipartFooter(boundary).toString().getBytes();
                    // The declared length must equal the bytes written exactly, because
                    // fixed-length streaming mode enforces it. For example, a 300-byte header, a
                    // 20-byte footer and a 1,000,000-byte file give 1,000,320.
                    long contentLen = contentFormData.length + contentFormTail.length + file.length();
                    conn.setRequestProperty("Content-Length", String.valueOf(contentLen));
                    // Fixed-length mode streams the body without buffering it all in memory.
                    // Writing a different total than declared makes the connection fail with an
                    // IOException.
                    conn.setFixedLengthStreamingMode((int) contentLen);
                    // write file to server
                    OutputStream os = null;
                    InputStream inStream = null;
                    RandomAccessFile inFile = null;
                    try {
                        os = conn.getOutputStream();
                        if (os != null) {
                            inFile = new RandomAccessFile(file, "r");
                            // 首先，传递表单头数据
                            os.write(contentFormData);
                            // 分配中间数据缓冲区，大小为100K
                            long len = file.length();
                            long total = 0;
                            int read = 0;
                            byte[] bytes = new byte[102400];
                            // The file is sent in 102400-byte chunks. A 250,000-byte file goes out
                            // as 102400, 102400 and 45200. Before the last chunk a buffer of
                            // exactly 45200 bytes is allocated, so the full array is filled from
                            // the file.
                            while (total < len) {
                                read = 102400;
                                if (102400 + total > len) {
                                    read = (int) (len - total);
                                }
                                if (read < 102400) {
                                    // 最后一次读取，重新分配缓冲确保数据的准确性
                                    bytes = new byte[read];
                                }
                                // Seeking to total before each read puts the file pointer at the
                                // start of the chunk being sent.
                                inFile.seek(total);
                                inFile.read(bytes);
                                os.write(bytes, 0, read);
                                os.flush();
                                total += read;
                            }
                            ShareLog.log("SocialShare", "file read success");

                            // 传递结束
                            os.write(contentFormTail);
                            os.flush();
                            ShareLog.log("SocialShare", "file data flush success");

                            // 获取请求的结果数据，先取状态码
                            int code = conn.getResponseCode();
                            ShareLog.log("SocialShare", "get response code " + code);
                            if (code == 200) {
                                inStream = conn.getInputStream();
                            } else {
                                inStream = conn.getErrorStream();
                            }
                            if (inStream != null) {
                                res = readStream(inStream);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while writing or reading is rethrown as SdkException
                        // carrying only the original message.
                        throw new SdkException(e.getMessage());
                    } finally {
                        if (inFile != null) {
                            inFile.close();
                        }
                        if (os != null) {
                            os.close();
                        }
                        if (inStream != null) {
                            inStream.close();
                        }
                    }
                }
            } catch (Exception e) {
                // Also catches IOExceptions thrown by the close calls in the finally block, so
                // callers see only SdkException.
                throw new SdkException(e.getMessage());
            }
        }
        return res;
    }

    /**
     * 将图片数据上传到服务器
     * 
     * @param requestUrl
     *            服务器地址
     * @param data
     *            图片数据
     */
    private static String uploadImageBytes(String requestUrl, byte[] data) throws SdkException {
        String res = "";
        if (data.length > 0) {
            ShareLog.log("SocialShare", "upload image data length" + data.length);
            try {
                String boundary = String.valueOf(System.currentTimeMillis());
                HttpURLConnection conn = createMultipartConnection(requestUrl, boundary);
                if (conn != null) {
                    // 构造图片的表单头
                    // 标识图片类型 ，raw image data, 直接发送图片数据
                    String identiImage = "rawimage.png";
                    byte[] contentFormData = buildImageFormHeader(identiImage, boundary).toString().getBytes();
                    // 表单结束标记
                    byte[] contentFormTail = buildMultipartFooter(boundary).toString().getBytes();
                    // Same length rule as uploadFile: header plus footer plus data.length, which
                    // must match the bytes written below.
                    long contentLen = contentFormData.length + contentFormTail.length + data.length;
                    conn.setRequestProperty("Content-Length", String.valueOf(contentLen));
                    conn.setFixedLengthStreamingMode((int) contentLen);
                    // write file to server
                    OutputStream os = null;
                    InputStream inStream = null;
                    try {
                        os = conn.getOutputStream();
                        if (os != null) {
                            ShareLog.log("SocialShare", "start write image data");
                            // 首先，传递表单数据
                            os.write(contentFormData);

                            // 传递媒体数据
                            os.write(data);

                            // 传递结束
                            os.write(contentFormTail);

                            ShareLog.log("SocialShare", "start to flush image data");
                            os.flush();
                            ShareLog.log("SocialShare", "flush image data success");
                            // 获取请求的结果数据，先取状态码
                            int code = conn.getResponseCode();
                            ShareLog.log("SocialShare", "get network response code " + code);
                            if (code == 200) {
                                inStream = conn.getInputStream();
                            } else {
                                inStream = conn.getErrorStream();
                            }
                            if (inStream != null) {
                                res = readStream(inStream);
                            }
                        }
                    } catch (Exception e) {
                        throw new SdkException(e.getMessage());
                    } finally {
                        if (os != null) {
                            os.close();
                        }
                        if (inStream != null) {
                            inStream.close();
                        }
                    }
                }
            } catch (Exception e) {
                // Wraps any failure from setup, writing or closing into SdkException.
                throw new SdkException(e.getMessage());
            }
        }
        return res;
    }

    /**
     * Any exception, such as a malformed URL, is swallowed and null is returned. Both upload
     * methods then skip the request and return "". Connecting may take up to 30 s and each read up
     * to 60 s.
     */
    private static HttpURLConnection createMultipartConnection(String requestUrl, String boundary) {
        HttpURLConnection conn = null;
        try {
            URL weiboURL = new URL(requestUrl);
            conn = (HttpURLConnection) weiboURL.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(60000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // Don't use a cached copy.
            conn.setUseCaches(false);
            conn.setRequestProperty("User-Agent", "com.baidu.sharesdk");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=--" + boundary);
            conn.setAllowUserInteraction(false);
            conn.setRequestProperty("Content-Transfer-Encoding", "binary");
        } catch (Exception e) {
        }
        return conn;
    }

    public static String openUrl(String url, String method, Bundle params) throws SdkException {
        // A method of "GET" (any case) puts the encoded params in the query string. Any other
        // method string is sent as a POST with the same encoding as the body, encoded as UTF-8
        // bytes.
        if (method.equalsIgnoreCase("GET")) {
            url = url + "?" + encodeUrlParams(params);
        }
        String res = "";
        // Logs the full URL, including any GET parameters.
        ShareLog.log(url);
        try {
            URL weiboURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) weiboURL.openConnection();
            conn.setConnectTimeout(30000);
            conn.setRequestProperty("User-Agent", "");
            if (!method.equalsIgnoreCase("GET")) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.getOutputStream().write(encodeUrlParams(params).getBytes("UTF-8"));
            }
            InputStream inStream;
            // As in the upload methods, a non-200 reply returns the error stream's body as the
            // result. If there is no error stream, it returns "".
            int code = conn.getResponseCode();
            if (code == 200) {
                inStream = conn.getInputStream();
            } else {
                inStream = conn.getErrorStream();
            }
            if (inStream != null) {
                res = readStream(inStream);
            }
        } catch (IOException e) {
            // MalformedURLException is an IOException, so a bad URL also comes out as
            // SdkException.
            throw new SdkException(e.getMessage());
        }

        return res;
    }

    /**
     * 解析URL中的参数名和参数值
     * 
     * @param s
     *            参数字符串，如“param1=value1&param2=value2”
     * @return 参数bundle
     */
    private static Bundle parseQueryParams(String s) {
        Bundle params = new Bundle();
        if (s != null) {
            // Pairs are split on "&", then on "=", and both parts are URL-decoded, so "+" becomes
            // a space. A pair with no "=" gets an empty value, so "a=1&b" gives a="1" and b="".
            // Null input gives an empty Bundle.
            String[] array = s.split("&");
            for (String parameter : array) {
                String[] v = parameter.split("=");
                params.putString(URLDecoder.decode(v[0]), v.length > 1 ? URLDecoder.decode(v[1]) : "");
            }
        }
        return params;
    }

    /**
     * Maps a platform display name to an icon resource name. Empty input or a name not in the
     * chain returns null.
     */
    public static String getPlatformIconName(String pName) {
        String sName = null;
        if (!TextUtils.isEmpty(pName)) {
            if (pName.equalsIgnoreCase("新浪微博")) {
                sName = "icon_sina";
            } else if (pName.equalsIgnoreCase("腾讯微博")) {
                sName = "icon_tencent";
            } else if (pName.equalsIgnoreCase("QQ空间")) {
                sName = "icon_qzone";
            } else if (pName.equalsIgnoreCase("开心网")) {
                sName = "icon_kaixin";
            } else if (pName.equalsIgnoreCase("微信")) {
                sName = "icon_weixin";
            } else if (pName.equalsIgnoreCase("朋友圈")) {
                sName = "icon_weixin_timeline";
            } else if (pName.equalsIgnoreCase("邮件")) {
                sName = "icon_email";
            } else if (pName.equalsIgnoreCase("短信")) {
                sName = "icon_sms";
            }
        }
        return sName;
    }

    /**
     * A null context, or no active network, counts as unavailable. Otherwise the answer is
     * NetworkInfo.isAvailable for the active network.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        if (ctx != null) {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    public static void showAlertDialog(Context context, String title, String msg) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        // Passing a null listener leaves the dialog's default behaviour, which closes it when the
        // button is tapped.
        dialog.setPositiveButton("确定", null);
        dialog.setIcon(android.R.drawable.ic_dialog_info);

        dialog.setMessage(msg);
        dialog.show();

    }

}
