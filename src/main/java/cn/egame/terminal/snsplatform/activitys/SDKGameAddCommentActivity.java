/*
 * Screen where the user writes a comment on a game, beside their avatar loaded from the passed
 * head URL. onCreate reads the extras, finds the views and registers this activity as click and
 * text listener, so every edit re-runs updateSubmitState. Submit checks the text and the network,
 * builds the request URL from the access token, game id and encoded content, and runs a
 * RequestTask with a CommentPostCallback. Leaving by menu or back asks for confirmation when the
 * input holds any text.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import com.baidu.sharesdk.ShareHttpUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

public class SDKGameAddCommentActivity extends Activity implements TextWatcher, View.OnClickListener {
	
	private RelativeLayout submitButton;
	private String headUrl;
	private EditText commentInput;
	int index;
	private int gameId;
	private ImageView avatarImage;

	private void showExitDialog() {
		new AlertDialog.Builder(this).setTitle("返回后内容将无法保留")
	       .setMessage("是否确定要退出？")
	       .setPositiveButton("确定", new FinishAfterDismissListener(this))
	       .setNegativeButton("取消", new DismissOnlyListener(this)).show();
	}

	/**
	 * The check uses trimmed text, so input of only spaces keeps submit disabled, while menu and
	 * back test the untrimmed text and still ask before leaving.
	 */
	private void updateSubmitState() {
		if (!"".equals(this.commentInput.getText().toString().trim())) {
			this.submitButton.setEnabled(true);
		} else {
			this.submitButton.setEnabled(false);
		}

	}

	public void afterTextChanged(Editable editable) {
		this.updateSubmitState();
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.menu:
				if (!"".equals(this.commentInput.getText().toString())) {
					this.showExitDialog();
				} else {
					this.finish();
				}
				break;
			// Checks run in order: empty, too long, no network; only when all pass is the request
			// built and sent.
			case R.id.submit:
				if (this.commentInput.getText().toString().trim() == null
						|| "".equals(this.commentInput.getText().toString().trim())) {
					Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
				} else if (this.commentInput.getText().toString().trim().length() >= 100) {
					Toast.makeText(this, "内容请控制在100字以内", Toast.LENGTH_SHORT).show();
				} else if (ShareHttpUtil.isNetworkAvailable(this)) {
					CommentPostCallback commentPostCallback = new CommentPostCallback(this);
					StringBuilder urlBuilder = new StringBuilder(String.valueOf(ApiUrls.sendCommentUrl()));
					String url = urlBuilder.append(SnsApp.getAccessTokenParam()).append("&gid=")
							.append(String.valueOf(this.gameId)).append("&content=").toString();
					String content = this.commentInput.getText().toString().trim();
					// Every space is removed from the comment, and the rest is encoded, before it is
					// appended after "&content=".
					url += SDKSetPasswordActivity.encodeParam(content.replace(" ", ""));
					RequestTask postTask = new RequestTask(this, commentPostCallback,
							34, true, false, url);
					postTask.execute();
				} else {
					Toast.makeText(this, "网络繁忙请重试", Toast.LENGTH_SHORT).show();
				}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.add_comment);
		Intent intent = this.getIntent();
		Bundle data = intent.getExtras();
		index = data.getInt("index");
		headUrl = data.getString("headurl");
		// Without a "gid" extra the id is -1, and the request then carries gid=-1.
		gameId = intent.getIntExtra("gid", -1);
		this.avatarImage = (ImageView) this.findViewById(R.id.iv_my_image);
		this.commentInput = (EditText) this.findViewById(R.id.et_add_comment);
		this.submitButton = (RelativeLayout) this.findViewById(R.id.submit);

		// Called once here because the watcher fires only on later edits; without it the submit
		// view would keep its layout state for the empty input.
		this.updateSubmitState();
		ImageLoader.getInstance().displayImage(headUrl, avatarImage, DisplayOptions.defaultAvatarOptions);

		this.findViewById(R.id.menu).setOnClickListener(this);
		this.submitButton.setOnClickListener(this);
		this.commentInput.addTextChangedListener(this);
	}

	public boolean onKeyDown(int i, KeyEvent keyevent) {
		// Back is always consumed. With empty input it closes the
		// screen.
		if (i == KeyEvent.KEYCODE_BACK) {
			if (!"".equals(this.commentInput.getText().toString())) {
				this.showExitDialog();
			} else {
				this.finish();
			}
			return true;
		} else {
			return super.onKeyDown(i, keyevent);
		}
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}
}
