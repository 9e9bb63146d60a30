/*
 * Posts a form to a URL in the background and hands the outcome to a ResultCallback. With a files
 * map the request goes out as multipart/form-data over HttpURLConnection; otherwise the name-value
 * params are sent URL-encoded through DefaultHttpClient. doInBackground can post
 * ShowUploadProgressRunnable to the UI thread, runs the request, stores resultCode in a field and
 * returns the text result. onPostExecute then reports both to the callback, picking the call shape
 * by parseJson, and dismisses the dialog the runnable stored. The activity, dialog and cancelable
 * fields are package-visible because the dialog runnable reads and writes them.
 */
package cn.egame.terminal.snsplatform.task;

import android.app.Activity;
import android.app.ProgressDialog;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.stats.LogParams;

public final class FormUploadTask extends BackgroundTask {
    Activity activity;
    ProgressDialog dialog;
    /**
     * Passed to the progress dialog as its user-cancelable flag; the files constructor always sets
     * it to true.
     */
    boolean cancelable;
    /**
     * Maps a filename to its byte[] content; a non-null map selects the multipart path in
     * doInBackground.
     */
    private HashMap files;
    private List params;
    /**
     * Code handed to the callback: 0 after a multipart success, the reply's code field on the
     * plain path, -1 on any failure.
     */
    private int resultCode;
    private ResultCallback callback;
    private String url;
    private Object extra;
    /**
     * When true the callback gets resultCode and the ext text; when false it gets only the reply's
     * code, parsed as an int. Only the third constructor leaves it false.
     */
    private boolean parseJson;
    private boolean showDialog;

    /**
     * Plain form post with a dialog and JSON parsing; files stays null, so doInBackground takes
     * the HttpClient path, where null params simply mean no body.
     */
    public FormUploadTask(Activity activity, ResultCallback callback,
            List params, boolean cancelable, String url) {
        this.activity = activity;
        this.cancelable = cancelable;
        this.showDialog = true;
        this.callback = callback;
        this.url = url;
        this.params = params;
        this.parseJson = true;
    }

    /**
     * Multipart post: the non-null files map routes the request through postMultipartForm, which
     * iterates params, so params must not be null here.
     */
    public FormUploadTask(Activity activity, ResultCallback callback,
            List params, HashMap files, String url) {
        this.activity = activity;
        this.cancelable = true;
        this.showDialog = true;
        this.callback = callback;
        this.url = url;
        this.params = params;
        this.files = files;
        this.parseJson = true;
    }

    /**
     * parseJson is not assigned here and stays false, so the callback receives only an int code;
     * showDialog false skips the progress dialog entirely.
     */
    public FormUploadTask(Activity activity, ResultCallback callback,
            List params, boolean showDialog, boolean cancelable, String url) {
        super();
        this.activity = activity;
        this.cancelable = cancelable;
        this.showDialog = showDialog;
        this.callback = callback;
        this.url = url;
        this.params = params;
    }

    @Override
    public final void onCancelled() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private String postMultipartForm(String actionURL, List params, Map files) {
        // A fresh random UUID for each request makes it unlikely that the boundary also appears
        // inside part content.
        final String BOUNDARY = UUID.randomUUID().toString();
        final String charset = "UTF-8";
        final String endLine = "\r\n";
        final String type = "multipart/form-data";
        final String prefix = "--";
        final String contentType = "Content-Type: ";

        String result = null;
        HttpURLConnection httpConn = null;
        DataOutputStream dos = null;
        try {
            URL url = new URL(actionURL);
            httpConn = (HttpURLConnection) url.openConnection();
            // 设置每次读服务器返回结果的超时时间
            httpConn.setReadTimeout(6000);
            httpConn.setDoInput(true); // 设置本次连接是否从服务器取数据
            httpConn.setDoOutput(true); // 设置本次连接是否向服务器写数据
            httpConn.setUseCaches(false); // 设置本次连接是否使用缓存
            httpConn.setRequestMethod("POST"); // 设置本次http请求使用方式
            httpConn.setRequestProperty("connection", "keep-alive");
            httpConn.setRequestProperty("Charsert", "UTF-8");
            httpConn.setRequestProperty("Content-Type", type + ";boundary="
                    + BOUNDARY); // multipart/form-data
            httpConn.connect();
            StringBuilder sb = new StringBuilder();
            // 拼接各个普通输入参数
            for (Iterator it = params.iterator(); it.hasNext();) {
                NameValuePair item = (NameValuePair) it.next();
                String inputName = item.getName();
                String inputValue = item.getValue();
                sb.append(prefix);
                sb.append(BOUNDARY);
                sb.append(endLine);
                // 每个普通参数的请求头
                sb.append("Content-Disposition: form-data; name=\"" + inputName
                        + "\"" + endLine);
                sb.append(contentType + "text/plain; charset=" + charset
                        + endLine);
                sb.append("Content-Transfer-Encoding: 8bit" + endLine);
                sb.append(endLine);
                // 每个普通参数实际值
                sb.append(inputValue);
                sb.append(endLine);
            }
            dos = new DataOutputStream(httpConn.getOutputStream());
            // 写入所有的数据参数
            dos.write(sb.toString().getBytes());
            // The closing boundary, the flush and the reading of the response all sit inside this
            // check; with null files no response is read and the method returns null.
            if (null != files) {
                for (Iterator it = files.entrySet().iterator(); it.hasNext();) {
                    sb.setLength(0);
                    Entry entry = (Entry) it.next();
                    String filename = (String) entry.getKey();
                    byte[] fileContent = (byte[]) entry.getValue();
                    sb.append(prefix);
                    sb.append(BOUNDARY);
                    sb.append(endLine);
                    // Every file goes in a part named img; the map key is sent only as the
                    // filename.
                    sb.append("Content-Disposition: form-data; name=\"img\"; filename=\""
                            + filename + "\"" + endLine);
                    // The MIME subtype is the lowercased text after the last dot: photo.JPG gives
                    // jpg, mapped to jpeg below, so the header reads image/jpeg. A name without a
                    // dot makes lastIndexOf return -1, so the whole name is used.
                    String suffix = filename.substring(
                            filename.lastIndexOf(".") + 1).toLowerCase();
                    if (suffix.equals("jpg")) {
                        suffix = "jpeg";
                    }
                    sb.append(contentType + "image/" + suffix + "; charset="
                            + charset + endLine);
                    sb.append(endLine);

                    dos.write(sb.toString().getBytes());
                    dos.write(fileContent); // 上传内容
                    dos.write(endLine.getBytes());
                }

                sb.setLength(0);
                // 最后一个分隔符，表示请求实体内容结束
                sb.append(prefix).append(BOUNDARY).append(prefix)
                        .append(endLine);
                dos.write(sb.toString().getBytes());
                dos.flush();

                int res = httpConn.getResponseCode(); // 到这里才开始接收服务器返回的数据
                // Any other status leaves result null, which the check after the try turns into
                // resultCode -1.
                if (res == 200) {
                    InputStream is = httpConn.getInputStream();
                    int ch;
                    sb.setLength(0);
                    // Each byte is appended as one char, and the loop reads to end of stream
                    // before the JSON is parsed.
                    while ((ch = is.read()) != -1) {
                        sb.append((char) ch);
                    }
                    JSONObject json = new JSONObject(sb.toString());
                    resultCode = 0;
                    LogParams.logActionWithoutExts(61005);
                    // String.valueOf accepts a numeric or a string code; resultCode 0 marks the
                    // upload itself as successful.
                    result = String.valueOf(json.opt("code"));
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (null != dos) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != httpConn) {
                httpConn.disconnect();
            }
        }
        // Also reached after exceptions, since every checked exception above is caught and only
        // printed.
        if (result == null) {
            resultCode = -1;
            result = null;
        }
        return result;
    }

    @Override
    protected final String doInBackground(String... params) {
        // The dialog is created on the UI thread through runOnUiThread; the first execute
        // argument, if there is one, becomes its title.
        if (showDialog) {
            activity.runOnUiThread(new ShowUploadProgressRunnable(this, params));
        }
        // Stays -1 only when the plain post fails, such as on a non-200 status; the multipart path
        // replaces it with that method's return value, which may be null.
        String str = "-1";
        DefaultHttpClient httpClient = null;

        try {
            if (files != null) {
                str = postMultipartForm(url, this.params, files);
            } else {
                Logger.logInfo(url);

                httpClient = new DefaultHttpClient();
                // The plain path uses 15-second connect and socket timeouts; the multipart path
                // sets only a 6-second read timeout.
                httpClient.getParams().setIntParameter(
                        "http.connection.timeout", 15000);
                httpClient.getParams().setIntParameter("http.socket.timeout",
                        15000);

                HttpPost httpPost = new HttpPost(url);
                if (this.params != null) {
                    httpPost.setEntity(new UrlEncodedFormEntity(this.params,
                            "utf-8"));
                }
                HttpResponse response = httpClient.execute(httpPost);
                int statusCode = response.getStatusLine().getStatusCode();
                if ((statusCode == 200)) {
                    String body = EntityUtils.toString(response.getEntity());
                    Logger.logInfo(body);
                    JSONObject json = new JSONObject(body);
                    // Example: body {"code":2,"ext":{"id":5}} gives resultCode 2, extra the ext
                    // object and str its JSON text. A missing code yields 0 and a missing ext an
                    // empty string.
                    if (parseJson) {
                        resultCode = json.optInt("code");
                        extra = json.optJSONObject("ext");
                        str = json.optString("ext");
                    } else {
                        // The code is kept as text here and is parsed into an int only in
                        // onPostExecute.
                        str = json.optString("code");
                    }
                } else {
                    // A non-200 status is raised as an exception so that it joins the shared
                    // failure path below, leaving str at -1.
                    throw new Exception(String.valueOf(statusCode));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed post reaches the callback as code -1, not the default 0 of success.
            resultCode = -1;
        } finally {
            // The connection manager is shut down whether or not the request succeeded.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }

        return str;
    }

    @Override
    protected final void onPostExecute(Object json) {
        // The value is the String that doInBackground returned, passed in as Object.
        String str = (String) json;

        if (callback != null) {
            if (parseJson) {
                callback.onResult(null, resultCode, str);
            } else {
                int code;
                try {
                    // Example: a failed post leaves str at -1 and a reply code of 7 gives 7; a
                    // non-numeric or empty code becomes -1.
                    code = Integer.parseInt(str);
                } catch (NumberFormatException e) {
                    code = -1;
                }
                callback.onResult(null, code);
            }
        }

        // The dialog is set only once the runnable has run; with showDialog false it stays null.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
