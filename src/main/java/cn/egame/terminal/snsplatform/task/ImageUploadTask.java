/*
 * Uploads one Bitmap as a multipart/form-data POST along with an access token and a file type,
 * then reports to a ResultCallback. doInBackground shows a non-cancelable wait dialog through
 * ShowProgressRunnable, converts the bitmap with BitmapUtil and calls postMultipart. postMultipart
 * writes the parts over HttpURLConnection, sets resultCode and returns the first element of the
 * reply's ext array. onPostExecute passes resultCode and that string to the callback and dismisses
 * the dialog the runnable stored in the package-visible field.
 */
package cn.egame.terminal.snsplatform.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import cn.egame.terminal.snsplatform.log.BitmapUtil;
import cn.egame.terminal.snsplatform.stats.LogParams;

public final class ImageUploadTask extends BackgroundTask {
    Activity activity;
    ProgressDialog dialog;
    private Bitmap bitmap;
    /**
     * 0 after a successful upload, -1 when postMultipart returns null; it starts at 0.
     */
    private int resultCode;
    private ResultCallback callback;
    private String url;

    /**
     * The bitmap is converted to bytes only when the task runs, not here.
     */
    public ImageUploadTask(Activity activity, ResultCallback callback, Bitmap bitmap,
            String url) {
        this.activity = activity;
        this.callback = callback;
        this.url = url;
        this.bitmap = bitmap;
    }

    @Override
    public final void onCancelled() {
    }

    /**
     * HTTP使用post方式提交multipart/form-data格式数据
     * 
     * @param params
     *            HashMap<String, String> 普通参数
     * @param files
     *            HashMap<String, byte[]> 上传文件key为文件名，value为图片文件byte数组流
     * @param actionURL
     *            - 上传的地址
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private String postMultipart(String actionURL, Map params, Map files) {
        // 各个参数间的分隔符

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
            for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
                Entry entry = (Entry) it.next();
                String inputName = (String) entry.getKey();
                String inputValue = (String) entry.getValue();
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
            if (null != files) {
                for (Iterator it = files.entrySet().iterator(); it.hasNext();) {
                    sb.setLength(0);
                    Entry entry = (Entry) it.next();
                    String filename = (String) entry.getKey();
                    byte[] fileContent = (byte[]) entry.getValue();
                    sb.append(prefix);
                    sb.append(BOUNDARY);
                    sb.append(endLine);
                    // 每个上传文件的请求头，filename为文件名
                    sb.append("Content-Disposition: form-data; name=\"img\"; filename=\""
                            + filename + "\"" + endLine);
                    // Example: upload.png gives image/png, and a .jpg name is sent as image/jpeg.
                    String suffix = filename.substring(
                            filename.lastIndexOf(".") + 1).toLowerCase();
                    if (suffix.equals("jpg")) {
                        suffix = "jpeg";
                    }
                    sb.append(contentType + "image/" + suffix + "; charset="
                            + charset + endLine);
                    sb.append(endLine);
                    dos.write(sb.toString().getBytes());
                    dos.write(fileContent); // 上传图片实际内容
                    dos.write(endLine.getBytes()); // 回车换行标志符
                }

                sb.setLength(0);
                // 最后一个分隔符，表示请求实体内容结束
                sb.append(prefix).append(BOUNDARY).append(prefix)
                        .append(endLine);
                dos.write(sb.toString().getBytes());
                dos.flush();
                int res = httpConn.getResponseCode(); // 到这里才开始接收服务器返回的数据
                // Any other status leaves result null, which the check below turns into resultCode
                // -1.
                if (res == 200) {
                    InputStream is = httpConn.getInputStream();
                    int ch;
                    sb.setLength(0);
                    // The raw bytes are buffered and decoded once as UTF-8, so multi-byte
                    // characters in the reply stay intact.
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    while ((ch = is.read()) != -1) {
                        bos.write(ch);
                    }
                    sb.append(new String(bos.toByteArray(), charset));
                    JSONObject json = new JSONObject(sb.toString());
                    resultCode = 0;
                    LogParams.logActionWithoutExts(61005);
                    // Example: {"ext":["u1","u2"]} returns u1. An empty ext array gives an empty
                    // string, and a missing ext throws JSONException, which ends in a null result.
                    result = json.getJSONArray("ext").optString(0);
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
        // Every checked exception above is only printed, so any failure reaches this point with a
        // null result and resultCode becomes -1.
        if (result == null) {
            resultCode = -1;
            result = null;
        }
        return result;
    }

    @Override
    protected final String doInBackground(String... params) {
        // The dialog is posted to the UI thread before the upload starts, and onPostExecute later
        // dismisses it.
        activity.runOnUiThread(new ShowProgressRunnable(this));

        // Kept only if postMultipart throws an unchecked exception; otherwise its return value,
        // possibly null, replaces it.
        String json = "-1";

        // params must hold at least three strings: the access token, the file type and the
        // filename for the image part.
        HashMap formParameters = new HashMap();
        formParameters.put("access_token", params[0]);
        formParameters.put("file_type", params[1]);

        HashMap files = new HashMap();
        // The key params[2] is sent only as the part's filename, and its extension sets the image
        // MIME subtype.
        byte[] bytes = BitmapUtil.toBytes(bitmap);
        files.put(params[2], bytes);

        try {
            json = postMultipart(url, formParameters, files);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected final void onPostExecute(Object json) {
        String str = (String) json;

        // The callback always receives the three-argument form: resultCode plus the ext string,
        // which is null after a failure.
        if (callback != null) {
            callback.onResult(null, resultCode, str);
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
