/*
 * Shows the recharge or consume records for the current SnsApp uid, chosen by the "recordType"
 * extra, with a drop-down popup that filters them by time range. onCreate wires the views, sets
 * the column headings and starts the first load. onClick handles back, the popup toggle, retry and
 * the four filters; each filter stores rangeType and calls loadRecords again. loadRecords is where
 * every request is made, and its results go to a RechargeListListener built around this activity.
 * popupShowing mirrors whether the popup is open, is resynced in onTouchEvent, and onDestroy
 * cancels the latest task.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.adapters.RechargeRecordAdapter;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.task.RequestTask;

public class HomeMyRechargeActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	ListView recordList;
	View loadingView;
	View noResultView;
	View networkErrorView;
	private View progressBar;
	private RelativeLayout rangeLayout;
    private TextView rangeText;
    private View popupView;
    private LinearLayout weekFilter;
    private LinearLayout monthFilter;
    private LinearLayout threeMonthFilter;
    private LinearLayout sixMonthFilter;
    private TextView firstTitle;
    private Button retryButton;
    
    /**
     * Starts at 4, the same value the six-month filter sets, which matches the
     * my_account_range_all label that onCreate puts in rangeText.
     */
    private int rangeType = 4;
    private PopupWindow popupWindow;
	/**
	 * Set when a rangeLayout click opens the popup; it goes stale when an outside touch closes the
	 * popup, and onTouchEvent corrects that.
	 */
	private boolean popupShowing = false;
	
	String recordType;
	RechargeRecordAdapter adapter;
	Resources resources;
	
	private RequestTask loadTask;
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_my_recbarge);
        Bundle bundle = getIntent().getExtras();
        // recordType decides both the headings below and which URL loadRecords requests; it is
        // read once here and not changed afterwards.
        recordType = bundle.getString("recordType");
        resources = getResources();
        ((TextView)findViewById(R.id.recharge_title)).setVisibility(View.VISIBLE);
        backButton = (ImageView) findViewById(R.id.menu);
        rangeLayout = (RelativeLayout) findViewById(R.id.ll_recordRange);
        rangeLayout.setVisibility(View.VISIBLE);
        recordList = (ListView) findViewById(R.id.listview);
        rangeText = (TextView) findViewById(R.id.recordRange);
        rangeText.setText(resources.getString(R.string.my_account_range_all));
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated once and reused: each opening of the popup wraps this same view in a new
        // PopupWindow, so the filter listeners set below stay attached.
        popupView = inflater.inflate(
    			R.layout.egame_more_personal_account_pop_item, null);
        weekFilter = (LinearLayout) popupView.findViewById(R.id.ll_thisWeek);
        monthFilter = (LinearLayout) popupView.findViewById(R.id.ll_thisMonth);
        threeMonthFilter = (LinearLayout) popupView.findViewById(R.id.ll_threeMonth);
        sixMonthFilter = (LinearLayout) popupView.findViewById(R.id.ll_sixMonth);
        firstTitle = (TextView) findViewById(R.id.recordTitle1);
        loadingView = findViewById(R.id.layout_loading);
        progressBar = findViewById(R.id.progressbar);
        progressBar.setBackgroundResource(R.drawable.loading_gif_animation);
        noResultView = findViewById(R.id.layout_no_result);
        networkErrorView = findViewById(R.id.layout_network_error);
        retryButton = (Button) findViewById(R.id.btn_retry);
        
        // The frame animation has to be started explicitly, and it starts here whichever record
        // type is loaded.
        AnimationDrawable loadingAnimation = (AnimationDrawable) progressBar.getBackground();
        loadingAnimation.start();
        // Only "1" and "2" set the headings and start a load; any other value leaves the layout's
        // default text and sends no request.
        if (recordType.equals("1")) {
        	((TextView)findViewById(R.id.title)).setText(resources.getString(R.string.my_account_rechage_record));
        	((TextView)findViewById(R.id.recordTitle1)).setText(resources.getString(R.string.my_account_rechage_style));
        	((TextView)findViewById(R.id.recordTitle2)).setText(resources.getString(R.string.my_account_rechage_money));
        	((TextView)findViewById(R.id.recordTitle3)).setText(resources.getString(R.string.my_account_rechage_time));
        	loadRecords();
        } else if (recordType.equals("2")) {
        	((TextView)findViewById(R.id.title)).setText(resources.getString(R.string.my_account_consume_record));
        	((TextView)findViewById(R.id.recordTitle1)).setText(resources.getString(R.string.my_account_consume_style));
        	((TextView)findViewById(R.id.recordTitle2)).setText(resources.getString(R.string.my_account_consume_money));
        	((TextView)findViewById(R.id.recordTitle3)).setText(resources.getString(R.string.my_account_consume_time));
        	loadRecords();
        }
        backButton.setOnClickListener(this);
        rangeLayout.setOnClickListener(this);
        weekFilter.setOnClickListener(this);
        monthFilter.setOnClickListener(this);
        threeMonthFilter.setOnClickListener(this);
        sixMonthFilter.setOnClickListener(this);
        retryButton.setOnClickListener(this);
    }
    
    /**
     * The request is built from recordType and the current rangeType, so rangeType must be set
     * before this call. Each call cancels and replaces loadTask, so onDestroy cancels only the latest task.
     */
    private void loadRecords() {
    	SnsUtils.cancelTasks(new RequestTask[]{loadTask});
    	// Shows the loading view and hides any earlier empty result before the new request starts.
    	loadingView.setVisibility(View.VISIBLE);
    	noResultView.setVisibility(View.GONE);
    	// recordType "2" selects the consume URL and the constant 32, anything else the recharge
    	// URL and 12; both URLs take the uid and the current rangeType, e.g. 2 after the month
    	// filter was chosen.
    	loadTask = new RequestTask(this, new RechargeListListener(this),
    			recordType.equals("2")?32:12,
    			false, true, recordType.equals("2")?ServerUrls.getConsumeListUrl(String.valueOf(SnsApp.getUid()), rangeType):ServerUrls
				.getRechargeListUrl(String.valueOf(SnsApp.getUid()), rangeType));
    	loadTask.execute();
    }
    
    @Override
    public void onClick(View v) {
    	if (v == backButton) {
    		finish();
    	} else if (v == rangeLayout) {
    		if (!popupShowing) {
    			// A new PopupWindow is built on every opening; the empty BitmapDrawable background
    			// together with setOutsideTouchable lets a touch outside the popup close it.
    			popupWindow = new PopupWindow(popupView,
    					LinearLayout.LayoutParams.WRAP_CONTENT,
    					LinearLayout.LayoutParams.WRAP_CONTENT);
    			popupWindow.setContentView(popupView);
    			popupWindow.setOutsideTouchable(true);
    			popupWindow.setBackgroundDrawable(new BitmapDrawable());
    			popupWindow.showAsDropDown(rangeText);
    			popupShowing = true;
    		}else {
    			popupWindow.dismiss();
    			popupShowing = false;
    		}
    	} else if (v == retryButton) {
    		// The error view is hidden before reloading so that only the loading view shows during
    		// the retry.
    		networkErrorView.setVisibility(View.GONE);
    		loadRecords();
    	} else {
    		// Only the four filter rows reach this branch, as they are the remaining views given
    		// this listener; e.g. tapping threeMonthFilter sets rangeType 3, relabels rangeText,
    		// closes the popup and reloads.
    		if (v == weekFilter) {
    			rangeType = 1;
    			rangeText.setText(resources.getString(R.string.my_account_range_week));
			}
			if (v == monthFilter) {
				rangeType = 2;
				rangeText.setText(resources.getString(R.string.my_account_range_month));
			}
			if (v == threeMonthFilter) {
				rangeType = 3;
				rangeText.setText(resources.getString(R.string.my_account_range_3months));
			}
			if (v == sixMonthFilter) {
				rangeType = 4;
				rangeText.setText(resources.getString(R.string.my_account_range_all));
			}
			// The filter rows sit inside popupView, so they can only be tapped while the popup is
			// shown.
			popupWindow.dismiss();
			popupShowing = false;
			networkErrorView.setVisibility(View.GONE);
			loadRecords();
    	}
    	
    }
    
    
    @Override
	public boolean onTouchEvent(MotionEvent event) {
		// When the popup was closed by an outside touch rather than by rangeLayout, the flag is
		// cleared here so the next rangeLayout click opens it again; the touch counts as handled
		// only while the popup is open.
		if (popupWindow == null || !popupWindow.isShowing()) {
			popupShowing = false;
		}
		return popupShowing;
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the latest request so it does not keep running for a finished screen.
        SnsUtils.cancelTasks(new RequestTask[]{loadTask});
    }
}
