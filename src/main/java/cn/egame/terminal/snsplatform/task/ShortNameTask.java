/*
 * Fetches a user's short names over HTTP and refills a SimpleAdapter's backing list with them.
 * onPreExecute shows the progress dialog. doInBackground gets the response text from
 * requestShortNames, or the sentinel "exception" on failure. onPostExecute then parses it on the
 * UI thread. The items list is shared with the adapter, so it is cleared and refilled in place
 * before notifyDataSetChanged.
 */
package cn.egame.terminal.snsplatform.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.SimpleAdapter;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.activitys.HomeUserInfoActivity;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.image.HttpImageLoader;
import cn.egame.terminal.snsplatform.log.DialogFactory;
import cn.egame.terminal.snsplatform.log.MessageSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class ShortNameTask extends AsyncTask
{
  private HomeUserInfoActivity activity;
  private SimpleAdapter adapter;
  private String userId;
  private ProgressDialog progressDialog;
  /**
   * Replaced by the constructor argument, which must be the adapter's own list for the refresh to
   * show the new rows.
   */
  private List items = new ArrayList();

  public ShortNameTask(HomeUserInfoActivity activity, SimpleAdapter adapter, List items, String userId)
  {
    this.activity = activity;
    this.adapter = adapter;
    this.userId = userId;
    this.items = items;
    this.progressDialog = DialogFactory.createProgressDialog(this.activity);
  }

  private String requestShortNames()
  {
    try
    {
        // The URL is ApiUrls.schoolLetterUrl with the user id appended directly.
        String url = new StringBuilder(String.valueOf(ApiUrls.schoolLetterUrl()))
        	.append(this.userId).toString();
        String response = HttpImageLoader.fetchContent(url);
    	return response;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // A sentinel that onPostExecute compares against, so a response whose body is literally
    // "exception" is also reported as a network error.
    return "exception";
  }

  @Override
  protected final Object doInBackground(Object... params)
  {
    return requestShortNames();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    String response = (String)result;
    super.onPostExecute(response);
    // The network-error path leaves items untouched, so the previous rows stay on screen.
    if ("exception".equals(response))
    {
      this.progressDialog.dismiss();
      MessageSender.postShortCode(R.string.egame_net_error);
    }
    else
    {
      try
      {
        // Cleared before parsing, so a JSON failure leaves the adapter with an empty list.
        this.items.clear();
        JSONObject json = new JSONObject(response);
        JSONObject ext = json.optJSONObject("ext");
        // If "ext" is missing, ext is null and this throws into the catch; a missing shortName
        // gives an empty string. For example, "a,b" yields two maps with values a and b under the
        // key captain, while an empty string yields one map with an empty value.
        String shortNameText = ext.optString("shortName").toString();
        String[] shortNames = shortNameText.split(",");
        for (int i = 0; i < shortNames.length; ++i)
        {
          Map map = new HashMap();
          map.put(
              new StringBuilder("captain").toString(), 
              shortNames[i]);
          this.items.add(map);
        }
        this.adapter.notifyDataSetChanged();
        this.progressDialog.dismiss();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        this.adapter.notifyDataSetChanged();
        this.progressDialog.dismiss();
        MessageSender.postShortCode(R.string.egame_json_error);
      }
    }
  }

  @Override
  protected final void onPreExecute()
  {
    this.progressDialog.show();
  }
}
