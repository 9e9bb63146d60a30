package cn.egame.terminal.snsplatform.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.sharesdk.BaiduShareClient;

import cn.egame.terminal.snsplatform.R;

/**
 * All three bind buttons share this activity as their click listener.
 */
public class SDKGameBindAccountActivity extends Activity implements View.OnClickListener {

	/** The app's key for the share SDK (a placeholder, like AppKeys' ids). */
	private static final String SHARE_API_KEY = "YOUR_SHARE_API_KEY";

	private Button sinaWeiboButton;
	private Button qqWeiboButton;
	private Button renrenButton;
	TextView sinaAccountText;
	TextView qqAccountText;
	final Handler mainHandler = new Handler();
	private BaiduShareClient shareClient;
	
	/**
	 * Signs in to the platform (a valid token answers at once); the listeners then show the bound
	 * state and the account name. Renren has no listener, so its button does nothing.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bind_sinaweibo:
			shareClient.authorize(this, "sinaweibo", new BindAccountShareListener(this));
			break;
		case R.id.bind_qqweibo:
			shareClient.authorize(this, "qqweibo", new BindAccountQqListener(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdk_game_bind_account);
		shareClient = BaiduShareClient.getInstance(getApplicationContext(), SHARE_API_KEY);
		sinaWeiboButton = (Button) findViewById(R.id.bind_sinaweibo);
		qqWeiboButton = (Button) findViewById(R.id.bind_qqweibo);
		renrenButton = (Button) findViewById(R.id.bind_renren);
		sinaAccountText = (TextView) findViewById(R.id.tv_sina_account);
		qqAccountText = (TextView) findViewById(R.id.tv_qq_account);
		
		sinaWeiboButton.setOnClickListener(this);
		qqWeiboButton.setOnClickListener(this);
		renrenButton.setOnClickListener(this);
		refreshBindState();
	}

	/** Shows on each button whether its platform holds a valid token. */
	void refreshBindState() {
		sinaWeiboButton.setText(shareClient.isAuthorized("sinaweibo") ? R.string.bind_account_bound : R.string.bind_account_bind);
		qqWeiboButton.setText(shareClient.isAuthorized("qqweibo") ? R.string.bind_account_bound : R.string.bind_account_bind);
	}

	/** Asks the platform for the signed-in account; BindAccountUserInfoListener shows its name. */
	void bindPlatform(String platform) {
		shareClient.getUserInfo(this, platform, new BindAccountUserInfoListener(this, platform));
	}

	/** The JSON object in a response: from its first '{' to its last '}'. */
	static String extractJson(String response) {
		int start = response.indexOf('{');
		int end = response.lastIndexOf('}');
		return start >= 0 && end > start ? response.substring(start, end + 1) : response;
	}
}
