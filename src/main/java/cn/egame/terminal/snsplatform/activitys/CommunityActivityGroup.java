/*
 * Hosts the community screen: a sliding menu whose side panel holds tab views and whose content
 * area shows the decor view of a child activity started through this group's LocalActivityManager.
 * onCreate wires the tab views, registers a broadcast receiver and a status handler, and copies
 * the launch intent's token, game id, partner id and server URL into shared SnsApp and
 * AccountStore state. It then opens the tab chosen by the "index" extra, or forwards to a
 * standalone screen and finishes. Touches on tab views go through onTouch, which highlights on
 * press and calls onClick on release; onClick starts the matching child activity under a fixed id
 * and hands its view to the sliding menu. After setup a user-info or login request is started,
 * depending on the stored token and login state, and onDestroy undoes the registrations and
 * cancels that request.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.model.UserDetail;
import cn.egame.terminal.snsplatform.server.account.AccountRouter;
import cn.egame.terminal.snsplatform.server.account.AccountStore;
import cn.egame.terminal.snsplatform.server.handler.HandlerManager;
import cn.egame.terminal.snsplatform.server.handler.LoginBroadcaster;
import cn.egame.terminal.snsplatform.server.service.PushService;
import cn.egame.terminal.snsplatform.server.update.UpdateManager;
import cn.egame.terminal.snsplatform.stats.LogParams;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.log.ToastUtils;
import com.baidu.sharesdk.ShareHttpUtil;
import cn.egame.terminal.widgets.MenuHost;
import cn.egame.terminal.widgets.SlidingMenu;

public class CommunityActivityGroup extends ActivityGroup implements
        View.OnClickListener, View.OnTouchListener {

    /**
     * When non-null, a Back release broadcasts an intent with this action instead of closing the
     * menu or showing the exit dialog; it is not assigned in this class.
     */
    String exitAction;

    /**
     * Starts the tab activities embedded in this group; it is set in onCreate, so onClick must not
     * run for a tab before then.
     */
    private LocalActivityManager activityManager;

    private SlidingMenu slidingMenu;

    /**
     * Tab currently drawn as pressed.
     */
    private View selectedView;

    /**
     * Background the selected tab had before it was highlighted, put back when another tab is
     * selected.
     */
    private Drawable selectedBackground;

    /**
     * Not assigned in this class; while it is null, clicking the user-message tab does not start
     * HomeMeActivity.
     */
    UserDetail userProfile;

    /**
     * Made visible with registerView only when there is no access token and AccountStore reports
     * no login.
     */
    View visitorView;

    View registerView;

    View homepageView;

    View whoIsPlayingView;

    View dynamicView;

    View rankView;

    View userMsgView;

    View setupView;

    private View changeAccountView;

    View newMsgView;

    TextView nicknameView;

    /**
     * Holds the request started last, by loadGameData or createUserInfoTask, so onDestroy can
     * cancel it; each call overwrites the reference.
     */
    private RequestTask userInfoTask;

    /**
     * Set in onCreate; onDestroy logs the milliseconds elapsed since then.
     */
    private long startTime;

    /**
     * Flips the sliding menu between panel and content; only the close direction logs a page event
     * (code 50022).
     */
    final void toggleMenu() {
        if (!slidingMenu.isMenuShowing())
            slidingMenu.showMenu();
        else {
            slidingMenu.showContent();
            LogParams.logPage(50022);
        }
    }

    /**
     * Appends the access-token parameter to the user-info URL and starts a request whose result
     * goes to CommunityHeadCallback; onCreate calls it when a token is already set.
     */
    final void loadGameData() {
        StringBuilder builder = new StringBuilder()
                .append(ApiUrls.userInfoUrl())
                .append(SnsApp.getAccessTokenParam());
        userInfoTask = new RequestTask(CommunityActivityGroup.this,
                new CommunityHeadCallback(this), 27, false, true,
                builder.toString());
        userInfoTask.execute(new String[0]);
    }

    /**
     * First puts the previous tab's saved background back, then saves the new tab's current
     * background and swaps in the pressed drawable that matches its place in the rounded list
     * (top, center, bottom or single). Selecting the tab that is already selected is harmless,
     * because its saved original is restored before it is read again. An id not in the switch is
     * still recorded as selected but keeps its own background.
     */
    public final void setSelectedTab(View view) {
        if ((this.selectedView != null) && (this.selectedBackground != null))
            this.selectedView.setBackgroundDrawable(this.selectedBackground);
        this.selectedView = view;
        this.selectedBackground = view.getBackground();
        switch (view.getId()) {
        case R.id.egame_sdk_setup:
            view.setBackgroundResource(R.drawable.sidebar_round_list_single_press_bg);
            break;
        case R.id.egame_sdk_homepage:
            view.setBackgroundResource(R.drawable.sidebar_round_list_top_press_bg);
            break;
        case R.id.egame_sdk_dynamic:
            view.setBackgroundResource(R.drawable.sidebar_round_list_center_press_bg);
            break;
        case R.id.egame_sdk_user_msg:
            view.setBackgroundResource(R.drawable.sidebar_info_press_bg);
            break;
        case R.id.egame_sdk_recommend_game:
            view.setBackgroundResource(R.drawable.sidebar_round_list_single_press_bg);
            break;
        case R.id.egame_sdk_rank:
            view.setBackgroundResource(R.drawable.sidebar_round_list_center_press_bg);
            break;
        case R.id.egame_sdk_whoisplay:
            view.setBackgroundResource(R.drawable.sidebar_round_list_bottom_press_bg);
        }

    }

    /**
     * Receives the nine community actions registered in onCreate; it is unregistered in onDestroy.
     */
    private BroadcastReceiver actionReceiver = new CommunityReceiver(this);

    /**
     * Acts on Menu and Back only when the key is released; on press both go to the superclass.
     * Menu toggles the panel and still passes the event on, while Back is consumed: it broadcasts
     * exitAction if set, otherwise closes an open menu, otherwise asks for exit confirmation.
     * Every other key goes straight to the superclass.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = true;
        if (event.getAction() == KeyEvent.ACTION_UP) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
            case KeyEvent.KEYCODE_MENU: {
                LogParams.logActionWithoutExts(61003);
                toggleMenu();
                break;
            }
            case KeyEvent.KEYCODE_BACK:
                if (exitAction != null)
                    sendBroadcast(new Intent(exitAction));
                else if (slidingMenu.isMenuShowing())
                    slidingMenu.showContent();
                else {
                    // The positive button's listener gets this activity; the negative button has
                    // no listener and only dismisses.
                    AlertDialog alertDialog = new AlertDialog.Builder(CommunityActivityGroup.this)
                            .setTitle(R.string.dialog_title_exit)
                            .setPositiveButton(R.string.dialog_btn_sure,
                                    new ExitDialogClickListener(this))
                            .setNegativeButton(R.string.dialog_btn_cancel, null).create();
                    // Tapping outside must not dismiss, so the user has to pick a button.
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                }
                return ret;
            default:
                break;
            }
        }
        ret = super.dispatchKeyEvent(event);
        return ret;
    }

    /**
     * Registered with HandlerManager under key 3 in onCreate and removed under the same key in
     * onDestroy.
     */
    private Handler statusHandler = new CommunityHandler(this);

    /**
     * Routes by view id. Tab ids start a child activity through activityManager and put its decor
     * view into the sliding menu content; the other ids start an ordinary activity or finish the
     * group. The user-message, setup and new-message entries call openAccountPage first and go on
     * only when it returns true.
     */
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.egame_sdk_user_msg:
            // openAccountPage runs first, so it is called even when userProfile is null and
            // nothing opens.
            if (AccountRouter.getInstance().openAccountPage(CommunityActivityGroup.this) && userProfile != null) {
                Intent msgIntent = new Intent(this, HomeMeActivity.class);
                Window msgActivity = this.activityManager.startActivity("HomeMeActivity", msgIntent);
                View msgView = msgActivity.getDecorView();
                this.slidingMenu.setContent(msgView,
                        0);
            }

            break;
        case R.id.egame_sdk_homepage:
            Intent intent = new Intent(this, SdkGameHomeActivity.class);
            // The home tab gets the current game id, which onCreate set from the launch intent.
            intent.putExtra("gid", SnsApp.getCurrentGameId());
            Window activity = this.activityManager.startActivity("SdkGameHomeActivity",
                    intent);
            View view = activity.getDecorView();
            // Only the homepage uses setContentHost, casting the child's window context to
            // MenuHost; that context must implement MenuHost, otherwise the cast throws
            // ClassCastException.
            this.slidingMenu.setContentHost(view,
                    (MenuHost) activity.getContext());
            break;
        case R.id.egame_sdk_whoisplay:
            Intent intent2 = new Intent(this, SDKGameWhoIsPlayingActivity.class);
            Window activity2 = this.activityManager.startActivity(
                    "SDKGameWhoIsPlayingActivity", intent2);
            View view2 = activity2.getDecorView();
            this.slidingMenu.setContent(view2,
                    0);
            break;
        case R.id.egame_sdk_dynamic:
            Intent intent3 = new Intent(this, SDKGameDynamicActivity.class);
            Window activity3 = this.activityManager.startActivity("SDKGameDynamicActivity",
                    intent3);
            View view3 = activity3.getDecorView();
            this.slidingMenu.setContent(view3,
                    0);
            break;
        case R.id.egame_sdk_recommend_game:
            Intent intent4 = new Intent(this, SDKGameRecommendActivity.class);
            Window activity4 = this.activityManager.startActivity(
                    "SDKGameRecommendActivity", intent4);
            View view4 = activity4.getDecorView();
            this.slidingMenu.setContent(view4,
                    0);
            break;
        case R.id.egame_sdk_rank:
            Intent intent5 = new Intent(this, SdkGameRankActivity.class);
            // Copies index_sec from the group's own launch intent (default 0), so the rank
            // activity receives the same value.
            Intent intent5_2 = getIntent();
            if (intent5_2 != null) {
                int index_sec = intent5_2.getIntExtra("index_sec", 0);
                intent5.putExtra("index_sec", index_sec);
            }
            Window rankWindow = this.activityManager.startActivity(
                    "SdkGameRankActivity", intent5);
            View rankContent = rankWindow.getDecorView();
            this.slidingMenu.setContent(rankContent,
                    R.id.vPager);
            break;
        case R.id.egame_sdk_setup:
            if (AccountRouter.getInstance().openAccountPage(CommunityActivityGroup.this)) {
                Intent intent6 = new Intent(this, SDKGameSettingActivity.class);
                // Registered under the id SettingPersonalInfoActivity although it starts
                // SDKGameSettingActivity; any lookup by id must use this string.
                Window activity5 = this.activityManager.startActivity(
                        "SettingPersonalInfoActivity", intent6);
                View view5 = activity5.getDecorView();
                this.slidingMenu.setContent(view5,
                        0);
            }
            break;
        case R.id.egame_sdk_newmsg:
            // New messages open as a separate activity rather than inside the sliding menu.
            if (AccountRouter.getInstance().openAccountPage(CommunityActivityGroup.this))
                startActivity(new Intent(this, MessageCenterActivity.class));
            break;
        case R.id.egame_sdk_exit:
            // Finishing the group triggers onDestroy, which removes the handler and receiver and
            // cancels the pending request.
            finish();
            break;
        case R.id.egame_sdk_changeaccount: {
            // Change-account and the visitor entry both open the login screen.
            startActivity(new Intent(this, SDKLoginActivity.class));
            break;
        }
        case R.id.tv_visitor: {
            startActivity(new Intent(this, SDKLoginActivity.class));
            break;
        }
        case R.id.btn_register: {
            startActivity(new Intent(this, SDKRegisterActivity.class));
            break;
        }
        }
    }

    /**
     * Order matters: the layout is set before any findViewById, the activity manager is fetched
     * before onClick starts child activities, and the intent's server URL and token reach shared
     * state before the first tab or request uses them.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.slidingmenu);
        HandlerManager.register(3, this.statusHandler);
        startTime = System.currentTimeMillis();
        activityManager = getLocalActivityManager();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.egame.terminal.snsplatform.config.ACTION_MENU");
        intentFilter.addAction("cn.egame.terminal.snsplatform.config.ACTION_RANK_MORE");
        intentFilter.addAction("cn.egame.terminal.snsplatform.config.ACTION_WHOISPLAY_MORE");
        intentFilter.addAction("cn.egame.terminal.snsplatform.config.ACTION_DYNAMIC");
        intentFilter.addAction("cn.egame.terminal.snsplatform.config.ACTION_ME_HOME");
        intentFilter.addAction("cn.egame.terminal.snsplatform.config.ACTION_LOGIN");
        intentFilter.addAction("cn.egame.terminal.snsplatform.config.ACTION_GAME_HOME");
        intentFilter.addAction("cn.egame.terminal.snsplatform.config.ACTION_CHANGE_INFO");
        intentFilter.addAction("cn.egame.terminal.snsplatform.config.ACTION_EXIT_SDK");
        registerReceiver(this.actionReceiver, intentFilter);
        slidingMenu = (SlidingMenu) findViewById(R.id.blahblah);
        slidingMenu.setShadowDrawable(R.drawable.egame_sidebar_shadow);
        slidingMenu.setTouchMode(1);
        homepageView = findViewById(R.id.egame_sdk_homepage);
        // Tabs get touch listeners instead of click listeners, and onTouch calls onClick on
        // release; exit, register, change-account and new-message use plain click listeners.
        homepageView.setOnTouchListener(this);
        visitorView = findViewById(R.id.tv_visitor);
        registerView = findViewById(R.id.btn_register);
        whoIsPlayingView = findViewById(R.id.egame_sdk_whoisplay);
        dynamicView = findViewById(R.id.egame_sdk_dynamic);
        rankView = findViewById(R.id.egame_sdk_rank);
        userMsgView = findViewById(R.id.egame_sdk_user_msg);
        // The recommend-game view is held only in this local, so later code reaches it through the
        // index switch and touch events.
        View recomGame = findViewById(R.id.egame_sdk_recommend_game);
        userMsgView.setOnTouchListener(this);
        rankView.setOnTouchListener(this);
        whoIsPlayingView.setOnTouchListener(this);
        dynamicView.setOnTouchListener(this);
        recomGame.setOnTouchListener(this);
        findViewById(R.id.egame_sdk_exit).setOnClickListener(this);
        registerView.setOnClickListener(this);
        // The homepage is highlighted before the index extra is read; setSelectedTab below
        // restores this saved background first, so the original is kept.
        this.selectedView = this.homepageView;
        this.selectedBackground = this.homepageView.getBackground();
        this.homepageView.setBackgroundResource(R.drawable.sidebar_round_list_top_press_bg);
        nicknameView = (TextView) this.findViewById(R.id.nickname);
        setupView = findViewById(R.id.egame_sdk_setup);
        setupView.setOnTouchListener(this);
        this.changeAccountView = findViewById(R.id.egame_sdk_changeaccount);
        changeAccountView.setOnClickListener(this);
        this.newMsgView = findViewById(R.id.egame_sdk_newmsg);
        this.newMsgView.setOnClickListener(this);
        Intent intent = getIntent();
        // If extras are missing, gid defaults to -1 and index to 2, so the homepage tab opens.
        String accessToken = intent.getStringExtra("token");
        String partnerId = intent.getStringExtra("game_client_id");
        int gameId = intent.getIntExtra("gid", -1);
        int indexId = intent.getIntExtra("index", 2);
        String serverUrl = intent.getStringExtra("server_url");
        // A true result from setServerUrl logs out the stored account before the push service
        // switches to the same URL.
        if (ServerUrls.setServerUrl(serverUrl)) {
            AccountStore.logout();
        }
        PushService.switchServer(serverUrl);
        // An empty stored token takes the one from the intent. A non-empty stored token that
        // differs keeps the stored value and broadcasts a login with the stored user id; a null
        // intent token counts as different. An equal token changes nothing.
        if (TextUtils.isEmpty(SnsApp.getAccessToken()))
            SnsApp.setAccessToken(accessToken);
        else if (!SnsApp.getAccessToken().equals(accessToken)) {
            LoginBroadcaster.sendLoginBroadcast(AccountStore.getUserId());
        }
        SnsApp.setCurrentGameId(gameId);
        SnsApp.setPartnerId(partnerId);
        LogParams.logActionWithoutExts(61002);
        // Indexes 1 to 6 select a tab and open it in place. Indexes 7 to 9 forward to a standalone
        // screen, finish this group and return after the update check, skipping the network and
        // login steps. Any other value leaves the homepage highlighted with no content opened, and
        // the dynamic tab has no index at all.
        switch (indexId) {
        case 2:
            setSelectedTab(homepageView);
            onClick(homepageView);
            break;
        case 1:
            setSelectedTab(userMsgView);
            onClick(userMsgView);
            break;
        case 3:
            setSelectedTab(rankView);
            onClick(rankView);
            break;
        case 4:
            setSelectedTab(whoIsPlayingView);
            onClick(whoIsPlayingView);
            break;
        case 5:
            setSelectedTab(recomGame);
            onClick(recomGame);
            break;
        case 6:
            setSelectedTab(setupView);
            onClick(setupView);
            break;
        case 7:
            // 跳转到游戏详情页
            int other_gid = intent.getIntExtra("other_gid", -1);
            Intent jumpIntent = new Intent(this, SDKGameDetailsActivity.class);
            jumpIntent.putExtra("gid", other_gid);
            startActivity(jumpIntent);
            finish();
            UpdateManager.getInstance().checkUpdate(true);
            return;
        case 8:
            // 跳转到开发商游戏
            Intent jumpGameIntent = new Intent(this, SDKGameDevelopGamesActivity.class);
            // The developer-games screen gets the launching game's own gid.
            jumpGameIntent.putExtra("gid", gameId);
            startActivity(jumpGameIntent);
            finish();
            UpdateManager.getInstance().checkUpdate(true);
            return;
        case 9:
            // 跳转到好友主页
            int playId = intent.getIntExtra("play_id", -1);
            Intent playIntent = new Intent(this, HomeFriendActivity.class);
            playIntent.putExtra("userid", playId);
            startActivity(playIntent);
            finish();
            UpdateManager.getInstance().checkUpdate(true);
            return;
        }
        // With no network the group shows a toast and finishes. With a token it loads user info;
        // otherwise it logs in with stored credentials, or, when not logged in, hides the name row
        // and shows the visitor and register entries.
        if (!ShareHttpUtil.isNetworkAvailable(CommunityActivityGroup.this)) {
            ToastUtils.showLongToast(R.string.toast_network_failure);
            finish();
        } else if (!TextUtils.isEmpty(SnsApp.getAccessToken())) {
            loadGameData();
        } else {
            if (!AccountStore.isNotLoggedIn()) {
                // The task is also kept in userInfoTask so onDestroy can cancel it.
                createUserInfoTask().execute(new String[0]);
            } else {
                this.findViewById(R.id.layout_name).setVisibility(View.GONE);
                this.registerView.setVisibility(View.VISIBLE);
                this.visitorView.setVisibility(View.VISIBLE);
                // The visitor entry gets its click listener only on this path.
                this.visitorView.setOnClickListener(this);
            }
        }
        // Runs on every path that does not return early, including after finish() when there is no
        // network.
        UpdateManager.getInstance().checkUpdate(true);
    }

    /**
     * Logs the elapsed milliseconds as a string with action 65000, so a group open for 12.5
     * seconds logs "12500". Only the request currently in userInfoTask is cancelled; one replaced
     * earlier is not.
     */
    protected void onDestroy() {
        super.onDestroy();
        HandlerManager.unregister(3, this.statusHandler);
        unregisterReceiver(this.actionReceiver);
        SnsUtils.cancelTasks(new RequestTask[] {
            this.userInfoTask
        });
        long time = System.currentTimeMillis() - startTime;
        LogParams.logAction(65000,
                String.valueOf(time));
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Makes each tab behave like a button with its own pressed state: DOWN highlights, CANCEL puts
     * back the normal drawable, and UP fires onClick, while MOVE is ignored. Returning true
     * consumes every event, so the view's own click handling never runs.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
        case MotionEvent.ACTION_DOWN:
            setSelectedTab(view);
            break;
        case MotionEvent.ACTION_CANCEL:
            // A cancelled press gets the non-pressed drawable for its list position, but
            // selectedView still points to it.
            switch (view.getId()) {
            case R.id.egame_sdk_setup:
                view.setBackgroundResource(R.drawable.sidebar_round_list_single_bg);
                break;
            case R.id.egame_sdk_homepage:
                view.setBackgroundResource(R.drawable.sidebar_round_list_top_bg);
                break;
            case R.id.egame_sdk_dynamic:
                view.setBackgroundResource(R.drawable.sidebar_round_list_center_bg);
                break;
            case R.id.egame_sdk_user_msg:
                view.setBackgroundResource(R.drawable.sidebar_info_bg);
                break;
            case R.id.egame_sdk_recommend_game:
                view.setBackgroundResource(R.drawable.sidebar_round_list_single_bg);
                break;
            case R.id.egame_sdk_rank:
                view.setBackgroundResource(R.drawable.sidebar_round_list_center_bg);
                break;
            case R.id.egame_sdk_whoisplay:
                view.setBackgroundResource(R.drawable.sidebar_round_list_bottom_bg);
            }
            break;
        case MotionEvent.ACTION_UP:
            onClick(view);
            break;
        default:
            break;
        }
        return true;
    }

    /**
     * Builds the OAuth token URL. With no stored user name or token it sends only the IMSI;
     * otherwise it sends both, encoded by SDKSetPasswordActivity.encodeParam, and adds the IMSI
     * when one is stored. The result goes to CommunityLoginCallback, and the task is stored in
     * userInfoTask but not started, so the caller must execute it.
     */
    final RequestTask createUserInfoTask() {
        String url;
        CommunityLoginCallback callback = new CommunityLoginCallback(this);
        String token = AccountStore.getToken();
        String userName = AccountStore.getAccount();
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(token)) {
            // 游客登录
            StringBuilder builder = new StringBuilder().append(ApiUrls.oauthTokenUrl());
            // In this branch the IMSI is appended even when empty, unlike the credential branch.
            url = builder.append("&imsi=").append(AccountStore.getImsi()).toString();
        } else {
            StringBuilder builder = new StringBuilder().append(ApiUrls.oauthTokenUrl());
            builder.append("&username=").append(SDKSetPasswordActivity.encodeParam(userName))
                    .append("&password=").append(SDKSetPasswordActivity.encodeParam(token));
            if (!TextUtils.isEmpty(AccountStore.getImsi())) {
                builder.append("&imsi=").append(AccountStore.getImsi());
            } 
            url = builder.toString();
        }
        RequestTask requestTask = new RequestTask(
                this, callback, 8, true, false, url);
        userInfoTask = requestTask;
        return requestTask;
    }
}
