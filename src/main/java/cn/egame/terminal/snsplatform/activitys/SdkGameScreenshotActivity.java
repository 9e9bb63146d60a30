/*
 * Shows a paged list of game screenshots in a grid and a full-screen gallery, with an edit mode
 * for marking and deleting shots and buttons to share a shot or open its owner. onCreate reads
 * type, userid and gid from the intent, wires the views and both adapters, then calls requestPage
 * for the first page. items holds every loaded record and backs both adapters, while selected
 * holds the records marked for deletion. Selecting the gallery's last item raises page and loads
 * the next batch, which appendItems adds to items. Edit and delete controls are shown only when
 * the screenshots belong to the current user.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.model.GameRecord;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.log.DateUtils;
import cn.egame.terminal.snsplatform.log.ToastUtils;
import cn.egame.terminal.widgets.LoadingView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SdkGameScreenshotActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	/**
	 * Owner filter taken from the "userid" extra; -1 leaves uid out of the request and counts as
	 * the current user's own screenshots.
	 */
	private int userId;
	LayoutInflater inflater;
	List items;
	// 选中要删除的截图
	Set selected;
	boolean editMode, editable;
	private int gameId;
	private int type;
	// 异步加载
	int page = 1;
	/**
	 * Used for pages after the first; it shows the footer's loading state and hides the grid only
	 * when page is still 1.
	 */
	final void loadNextPage() {
		this.footer.showLoading();
		if (this.page == 1)
			this.gridView.setVisibility(View.GONE);
		requestPage();
	}
	/**
	 * Builds the request URL from the current page and filters and starts a new RequestTask; the
	 * retry button calls this directly, so a retry re-requests the same page without changing
	 * page.
	 */
	private void requestPage() {
		AnimationDrawable drawer = (AnimationDrawable) this.progressBar.getBackground();
		this.networkErrorLayout.setVisibility(View.GONE);
		// The centre spinner and loading text are used only for the first page; later pages rely
		// on the footer instead.
		if (this.page == 1) {
			// Stopping a running AnimationDrawable before start makes the spinner restart from its
			// first frame.
			if (drawer.isRunning())
				drawer.stop();
			drawer.start();
			this.progressBar.setVisibility(View.VISIBLE);
			this.loadingText.setVisibility(View.VISIBLE);
		}
		// The request code depends on type (type 1 gets one code, every other type the other); gid
		// and uid are added only when they are not -1. Example: gameId 5, userId -1, page 2 gives
		// "...&gid=5&page=1&page_size=20".
		this.loadTask = new RequestTask(this, new ScreenshotLoadCallback(this),
				((this.type == 1) ? 18 : 17),
				false, true, new StringBuilder(String.valueOf(ApiUrls.gamePhotoUrl())).append(SnsApp.getAccessTokenParam()).append((this.gameId == -1) ? "" : ("&gid=" + this.gameId)).append((this.userId == -1) ? "": ("&uid=" + this.userId)).append("&page=").append(this.page - 1).append("&page_size=20").toString());
		// Overwrites loadTask, so onDestroy can cancel only the most recent request.
		this.loadTask.execute(new String[0]);
	}
	// 截图加载
	ScreenshotItemAdapter gridAdapter;
	ScreenshotImageAdapter galleryAdapter;
	private GridView gridView;
	Gallery gallery;
	View progressBar;
	TextView loadingText, noResultText;
	View networkErrorLayout;
	private View editView, cancelView;
	private LinearLayout editLayout, deleteLayout, selectAllLayout;
	private View bottomLayout;
	// 截图下的按钮
	View btnLayout;
	private TextView selectText;
	TextView deleteText;

	ImageLoader imageLoader = ImageLoader.getInstance();
	// 截图的拥有者信息
	private ImageView iconView;
	private TextView nameText;
	private TextView timeText;
	// 是否显示底部的分享等按钮
	Boolean panelHidden;
	private ImageView shareButton;

	RelativeLayout shareLayout;
	ImageView galleryBackButton;
	private RequestTask loadTask;
	private GameRecord currentItem;
	/**
	 * Once true, reaching the last gallery item no longer requests another page.
	 */
	boolean noMoreData = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdk_game_screenshot);

		this.inflater = getLayoutInflater();
		// Must exist before the adapters are built and before the first request, since both
		// adapters and appendItems use this list.
		this.items = new ArrayList<GameRecord>();
		this.selected = new HashSet<GameRecord>();
		this.networkErrorLayout = findViewById(R.id.layout_network_error);
		this.loadingText = (TextView) findViewById(R.id.tv_loading);
		this.progressBar = findViewById(R.id.progressbar);
		// The loading animation is set as the background so requestPage can cast it to
		// AnimationDrawable.
		this.progressBar.setBackgroundResource(R.drawable.loading_gif_animation);
		this.noResultText = (TextView) findViewById(R.id.no_result);
		this.editView = findViewById(R.id.ll_edit);
		this.gallery = (Gallery) findViewById(R.id.gallery);
		this.bottomLayout = findViewById(R.id.layout_bottom);
		this.btnLayout = findViewById(R.id.layout_btn);
		this.deleteText = (TextView) findViewById(R.id.tv_delete);
		this.selectText = (TextView) findViewById(R.id.tv_select);

		this.gallery.setOnItemClickListener(this);
		this.gallery.setOnItemSelectedListener(this);

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.btn_retry).setOnClickListener(this);

		this.editLayout = (LinearLayout) findViewById(R.id.ll_screenshot_edit);
		this.shareLayout = (RelativeLayout) findViewById(R.id.rl_screenshot_share);
		this.shareButton = (ImageView) findViewById(R.id.screenshot_share);
		this.selectAllLayout = (LinearLayout) findViewById(R.id.layout_selectAll);
		this.deleteLayout = (LinearLayout) findViewById(R.id.layout_delete);
		this.galleryBackButton = (ImageView) findViewById(R.id.iv_galleryBack);
		this.iconView = (ImageView) findViewById(R.id.icon);
		this.nameText = (TextView) findViewById(R.id.name);
		this.timeText = (TextView) findViewById(R.id.time);
		this.iconView.setOnClickListener(this);
		this.galleryBackButton.setOnClickListener(this);
		this.shareButton.setOnClickListener(this);
		this.selectAllLayout.setOnClickListener(this);
		this.deleteLayout.setOnClickListener(this);



		this.panelHidden = Boolean.valueOf(false);


		this.gridView = (GridView) findViewById(R.id.gridview);
		this.footer = new LoadingView(this);
		this.footerContainer = (ViewGroup) findViewById(R.id.layout_footer);
		this.footerContainer.addView(this.footer.rootView);

		Intent intent = getIntent();
		// Type 2 means friend mode (see isFriendMode), which changes the owner line and where the
		// icon leads.
		this.type = intent.getIntExtra("type", -1);
		this.userId = intent.getIntExtra("userid", -1);
		this.gameId = intent.getIntExtra("gid", -1);
		// 只有查看自己的截图时才能编辑
		boolean ownScreenshots;
		// Screenshots are the user's own unless in friend mode or a userid other than the
		// logged-in uid was passed; so userid -1 counts as own.
		if ((isFriendMode())
				|| ((this.userId != -1)
						&& (this.userId != SnsApp.getUid())))
			ownScreenshots = false;
		else
			ownScreenshots = true;
		if (!ownScreenshots) {
			Logger.logDebug("SdkGameScreenshotActivity", "非本用户");
			this.editView.setVisibility(View.GONE);
			this.deleteLayout.setVisibility(View.GONE);
			findViewById(R.id.tv_space).setVisibility(View.GONE);
		} else {
			this.editView.setVisibility(View.VISIBLE);
			this.deleteLayout.setVisibility(View.VISIBLE);
			// cancelView is looked up only in this branch, so it stays null when the screenshots
			// are not the user's own; the edit and cancel handlers are registered only here too.
			this.cancelView = findViewById(R.id.ll_cancel);

			this.editView.setOnClickListener(this);
			this.cancelView.setOnClickListener(this);
		}
		this.gridAdapter = new ScreenshotItemAdapter(this, (byte) 0);
		this.gridView.setAdapter(this.gridAdapter);
		this.footer.setReloadListener(new ScreenshotRefreshClickListener(this));
		this.gridView.setOnScrollListener(new ScreenshotScrollListener(this));

		this.galleryAdapter = new ScreenshotImageAdapter(this, (byte) 0);
		this.gallery.setAdapter(this.galleryAdapter);

		// First load goes through requestPage directly, so the grid stays visible and only the
		// centre spinner shows.
		requestPage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the latest request so its callback cannot act on this activity after it is
		// destroyed.
		SnsUtils.cancelTasks(new RequestTask[] { this.loadTask });
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			setResult(RESULT_OK);
			finish();
			return;
		case R.id.layout_selectAll:
			// Equal sizes mean everything is marked, so the button unmarks all; otherwise it marks
			// all and the set drops duplicates. With no items, both sizes are 0 and it clears.
			if (this.selected.size() == this.items.size()) {
				this.selected.clear();
				this.selectText.setText("全选");
			} else {
				this.selectText.setText("取消");
				this.selected.addAll(this.items);
			}
			this.deleteText.setText(getString(R.string.btn_delete_more, new Object[] { Integer.valueOf(this.selected.size()) }));
			this.gridAdapter.notifyDataSetChanged();
			return;
		case R.id.iv_galleryBack:
			hideGallery();
			return;
		case R.id.ll_edit:
			// Entering edit mode swaps the gallery's share controls for the edit controls and
			// swaps the edit button for cancel.
			if (this.editable) {
				setEditMode(true);
				// 隐藏返回图片
				this.galleryBackButton.setVisibility(View.GONE);
				// 隐藏下面的分享
				this.shareLayout.setVisibility(View.GONE);
				// 显示下面的编辑
				this.editLayout.setVisibility(View.VISIBLE);
				// 显示全选
				this.selectAllLayout.setVisibility(View.VISIBLE);
				this.shareButton.setVisibility(View.GONE);

				// 替换编辑和取消
				this.cancelView.setVisibility(View.VISIBLE);
				this.editView.setVisibility(View.GONE);
				// 显示第二底部
				this.bottomLayout.setVisibility(View.VISIBLE);
				// 按钮显示
				this.btnLayout.setVisibility(View.VISIBLE);
			}
			return;
		case R.id.ll_cancel:
			// Leaving edit mode clears the marked set and restores the plain delete label
			// alongside the share controls.
			setEditMode(false);
			this.galleryBackButton.setVisibility(View.VISIBLE);
			this.shareLayout.setVisibility(View.VISIBLE);
			this.editLayout.setVisibility(View.GONE);
			this.selected.clear();
			this.deleteText.setText(R.string.btn_delete);
			this.selectAllLayout.setVisibility(View.GONE);
			this.shareButton.setVisibility(View.VISIBLE);
			this.cancelView.setVisibility(View.GONE);
			this.editView.setVisibility(View.VISIBLE);
			this.bottomLayout.setVisibility(View.GONE);
			this.btnLayout.setVisibility(View.GONE);
			return;
		case R.id.layout_delete:
			// In the gallery, the shot on screen is added to the marked set, so delete works there
			// without marking it first.
			if (this.gallery.isShown()) {
				Object item = this.gallery.getSelectedItem();
				if (item != null)
					this.selected.add((GameRecord)item);
			}
			// With nothing marked a toast is shown; otherwise a confirm dialog runs
			// ScreenshotDeleteClickListener on the positive button.
			if (this.selected.isEmpty()) {
				ToastUtils.showToast(R.string.toast_delete_image);
			} else {
				AlertDialog dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.dialog_title_delete)
						.setPositiveButton(R.string.dialog_btn_sure,
								new ScreenshotDeleteClickListener(this))
						.setNegativeButton(R.string.dialog_btn_cancel, null)
						.create();
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
			return;
		case R.id.btn_retry:
			requestPage();
			return;
		case R.id.icon:
			// The icon opens the friend's page in friend mode and the game's details otherwise,
			// using the record last set by onItemSelected.
			if (isFriendMode()) {
				Intent friendIntent = new Intent(this, HomeFriendActivity.class);
				friendIntent.putExtra("userid", this.currentItem.userId);
				startActivity(friendIntent);
			} else {
				Intent gameIntent = new Intent(this, SDKGameDetailsActivity.class);
				gameIntent.putExtra("gid", this.currentItem.gameId);
				startActivity(gameIntent);
			}
			return;
		case R.id.screenshot_share:
			// Passes the current record's game data to the share screen, with shareWhat 2 and this
			// activity's type.
			Intent shareIntent = new Intent(this, SdkGameShareActivity.class);
			shareIntent.putExtra("gameId", this.currentItem.gameId);
			shareIntent.putExtra("gameName", this.currentItem.gameName);
			shareIntent.putExtra("iconUrl", this.currentItem.iconUrl);
			shareIntent.putExtra("activity", "SdkGameScreenshotActivity");
			shareIntent.putExtra("type", this.type);
			shareIntent.putExtra("shareWhat", 2);
			shareIntent.putExtra("download_url", this.currentItem.downloadUrl);
			startActivity(shareIntent);
			return;
		default:
			return;
		}
	}

	/**
	 * Turning edit mode off also clears the marked set; the gallery adapter is refreshed only
	 * while the gallery is visible.
	 */
	private void setEditMode(boolean isEdit) {
		this.editMode = isEdit;
		if (!isEdit)
			this.selected.clear();
		this.gridAdapter.notifyDataSetChanged();
		if (this.gallery.isShown())
			this.galleryAdapter.notifyDataSetChanged();
	}

	static void showGrid(SdkGameScreenshotActivity activity) {
		activity.gridView.setVisibility(View.VISIBLE);
	}

	/**
	 * Static setter taking the activity explicitly; after it runs, onItemSelected stops paging.
	 */
	static void markNoMoreData(SdkGameScreenshotActivity activity) {
		activity.noMoreData = true;
	}

	// 追加新加载的截图并刷新列表
	void appendItems(List list) {
		this.items.addAll(list);
		this.gridAdapter.notifyDataSetChanged();
		if (this.gallery.isShown())
			this.galleryAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back leaves the screen only when the gallery is hidden; otherwise it hides the
			// gallery and consumes the key.
			if (!this.gallery.isShown()) {
				setResult(RESULT_OK);
				return super.onKeyDown(keyCode, event);
			}
			hideGallery();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	final void hideGallery() {
		// Starts the hide animation only when btnLayout has none attached, so repeated presses do
		// not restart it; what happens when it ends is up to HideListAnimationListener.
		if (this.btnLayout.getAnimation() == null) {
			Animation anim = AnimationUtils.loadAnimation(this,
					R.anim.scale_alpha_out);
			anim.setAnimationListener(new HideListAnimationListener(this));
			this.btnLayout.startAnimation(anim);
		}
	}
	@Override
	public void onItemSelected(AdapterView parent, View arg1, int position,
			long arg3) {
		// Position indexes items directly, because the gallery adapter is backed by the same list.
		this.currentItem = (GameRecord)this.items.get(position);
		this.timeText.setText(DateUtils.formatRelativeTime(this.currentItem.updateTime));
		if (!isFriendMode()) {
			this.nameText.setText(this.currentItem.gameName);
			this.imageLoader.displayImage(this.currentItem.iconUrl,
					this.iconView,
					DisplayOptions.roundLogoSmallOptions);
		} else {
			this.nameText.setText(this.currentItem.nickname);
			this.imageLoader.displayImage(this.currentItem.headUrl,
					this.iconView,
					DisplayOptions.roundAvatarSmallOptions);
		}
		// Selecting the last loaded item loads more. Example: 20 items on page 1, selecting
		// position 19 sets page to 2 and requests page=1.
		if ((position == this.items.size() - 1)
				&& (!this.noMoreData)) {
			this.page += 1;
			this.lastPosition = position;
			loadNextPage();
		}
	}
	int lastPosition;

	private boolean isFriendMode() {
		return this.type == 2;
	}

	// 加载更多的按钮
	LoadingView footer;
	ViewGroup footerContainer;
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Each tap flips panelHidden and slides the share panel the opposite way.
		this.panelHidden = Boolean.valueOf(!this.panelHidden.booleanValue());
		if (!this.panelHidden.booleanValue()) {
			// Slides the panel up from its own height to its resting place; fillAfter keeps it
			// there when the animation ends.
			TranslateAnimation ani = new TranslateAnimation(0.0F, 0.0F,shareLayout.getHeight(), 0.0F);
			ani.setFillAfter(true);
			ani.setDuration(300L);
			ani.setAnimationListener(new ShowViewAnimationListener(this));
			this.shareLayout.startAnimation(ani);
			this.galleryBackButton.setVisibility(View.VISIBLE);
		} else {
			// Slides the panel down by its own height; no fillAfter is set here, so the final
			// state is left to HideViewAnimationListener.
			TranslateAnimation ani = new TranslateAnimation(0.0F, 0.0F, 0.0F,shareLayout.getHeight());
			ani.setDuration(300L);
			ani.setAnimationListener(new HideViewAnimationListener(this));
			this.shareLayout.startAnimation(ani);
			this.galleryBackButton.setVisibility(View.GONE);
		}
	}

}
