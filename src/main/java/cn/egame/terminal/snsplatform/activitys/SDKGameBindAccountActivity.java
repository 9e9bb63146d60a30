package cn.egame.terminal.snsplatform.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.egame.terminal.snsplatform.R;

/**
 * All three bind buttons share this activity as their click listener.
 */
public class SDKGameBindAccountActivity extends Activity implements View.OnClickListener {

	private Button sinaWeiboButton;
	private Button qqWeiboButton;
	private Button renrenButton;
	
	@Override
	public void onClick(View view) {
		view.getId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sinaWeiboButton = (Button) findViewById(R.id.bind_sinaweibo);
		qqWeiboButton = (Button) findViewById(R.id.bind_qqweibo);
		renrenButton = (Button) findViewById(R.id.bind_renren);
		
		sinaWeiboButton.setOnClickListener(this);
		qqWeiboButton.setOnClickListener(this);
		renrenButton.setOnClickListener(this);
	}
}
