/*
 * Account hub screen. It logs page code 50010 when created and then routes clicks. The charge
 * entry opens an ACTION_VIEW intent on the server's recharge page for the current uid. The
 * recharge and consumption rows both open HomeMyRechargeActivity and differ only in the recordType
 * extra.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.stats.LogParams;

public class SDKGamePersonalAccountActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egame_sdk_my_acount);
		((TextView) findViewById(R.id.title)).setText("我的账户");
		findViewById(R.id.menu).setOnClickListener(this);
		findViewById(R.id.tv_charge).setOnClickListener(this);
		findViewById(R.id.rechargeRl).setOnClickListener(this);
		findViewById(R.id.consumeRl).setOnClickListener(this);
		LogParams.logPage(50010);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.menu:
			finish();
			break;
		case R.id.tv_charge:
			Intent openGMTWEB = new Intent(Intent.ACTION_VIEW); 
			// Example: with uid 42 the URI is ServerUrls.baseUrl + "/recharge/me/charge/42",
			// passed to whatever app handles ACTION_VIEW.
			openGMTWEB.setData(Uri.parse(ServerUrls.baseUrl + "/recharge/me/charge/" + SnsApp.getUid())); 
			startActivity(openGMTWEB);
			break;
		case R.id.rechargeRl:
		case R.id.consumeRl:
			Intent intent = new Intent(this, HomeMyRechargeActivity.class);
			// recordType is a string: "1" for the recharge row and "2" for the consume row.
			intent.putExtra("recordType", v.getId() == R.id.rechargeRl ? "1" : "2");
			startActivity(intent);
			break;
		}
		
	}
}
