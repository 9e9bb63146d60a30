/*
 * Builds a game detail screen around a ListView whose inflated header holds the game's facts,
 * rank, player and screenshot strips, related games and a two-container feed area, and whose
 * footer opens the full comment list. onCreate binds the views, reads the gid extra and starts a
 * batch of RequestTask loads. Each load pairs a URL built from ApiUrls, the access-token parameter
 * and gameId with a callback object that is given this activity. The static helpers take the
 * activity as an argument and fill or animate its views from loaded items. Click handling branches
 * on gameInfo, which no method here assigns, and on whether the game's package is installed.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.model.Avatar;
import cn.egame.terminal.snsplatform.model.MessageItem;
import cn.egame.terminal.snsplatform.model.GameEntry;
import cn.egame.terminal.snsplatform.model.GameInfo;
import cn.egame.terminal.snsplatform.model.UserProfile2;
import cn.egame.terminal.snsplatform.server.account.AccountRouter;
import cn.egame.terminal.snsplatform.server.handler.HandlerManager;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.log.DateUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情页
 */
public class SDKGameDetailsActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ListView               listView                     = null;
    private boolean               initialized                  = false;
    /**
     * Access token captured in onCreate, and only when it is non-null. The developer-games click
     * writes it back into SnsApp if the global token has since become empty.
     */
    private String                 cachedToken                  = null;

    private static final int       COUNT_PLAYERS                = 4;                                     // 玩家数

    /**
     * Chooses the rank_type parameter in loadRank. It is a boxed Boolean, so it is auto-unboxed
     * there and must never be set to null.
     */
    Boolean                        rankByScore                  = false;

    LayoutInflater                 inflater;
    TextView                       sizeText;
    TextView                       nameText;
    TextView                       typeText;
    TextView                       whoIsPlayMoreText;                                                    // 谁在玩更多
    TextView                       screenshotText;                                                       // 游戏截图
    TextView                       developMoreText;                                                      // 开发更多游戏
    TextView                       guessText;                                                            // 猜你喜欢

    LinearLayout                   commonDynamicLayout;

    /**
     * Two containers that take turns showing the feed. switchDynamicContent slides whichever one
     * is visible out and the other one in.
     */
    ViewGroup                      dynamicLayout1, dynamicLayout2;

    Gallery                        screenshotGallery;

    View                           progressBar;
    View                           rankProgressBar;
    View                           screenshotProgressBar;
    TextView                       descText;
    TextView                       descAllText;
    private Button                 descExpandButton;
    ImageView                      strokeIcon;
    ImageView                      myImage;
    TextView                       loadMoreText;
    TextView                       findMoreText;
    View                           installButton;
    TextView                       dynamicFindMoreText;
    TextView                       noResultText;
    TextView                       noResultComment;
    LinearLayout                   networkErrorCommentLayout;
    View                           networkErrorLayout;
    View                           headerView;
    private View                   footerView;
    private View                   shareLayout;
    private ImageView              downloadIcon;
    private TextView               downloadText;
    CommentAdapter                 adapter;
    ArrayList                      dataList;

    private int                   gameId;

    GameEntry                      gameInfo;

    /**
     * Flags shared with pollingThread. onPause clears resumed and onResume sets it. onDestroy
     * clears running but sets resumed to true before it wakes the thread.
     */
    boolean                       resumed;
    boolean                       running;
    Thread                         pollingThread;

    Avatar                         currentUser;
    List                           commentList;
    /**
     * Registered with HandlerManager under key 5 at the start of onCreate, so it can receive
     * messages routed to that key.
     */
    private Handler                handler                      = new GameDetailsHandler(this);

    private RequestTask            commentTask;
    private RequestTask            detailTask;
    private RequestTask            dynamicTask;
    private RequestTask            rankTask;
    private RequestTask            whoIsPlayingTask;
    private RequestTask            guessTask;
    private RequestTask            commentListTask;
    private RequestTask            developTask;

    int                            counter;

    /**
     * Process-wide singleton from Universal Image Loader. Each displayImage call here shares its
     * cache and must pass a DisplayOptions preset.
     */
    ImageLoader                    imageLoader                  = ImageLoader.getInstance();

    /**
     * Only sets running back to true. It takes the activity explicitly because it is static.
     */
    static void resetDynamicRefresh(SDKGameDetailsActivity activity) {
        activity.running = true;
    }

    // 动态内容在两个容器之间滚动切换
    static void switchDynamicContent(SDKGameDetailsActivity activity) {
        // The child count is always read from dynamicLayout1, even when dynamicLayout2 is the
        // group being animated out, and is passed to the out-animation listener.
        int childCount = activity.dynamicLayout1.getChildCount();
        ViewGroup outGroup;
        ViewGroup inGroup;
        // isShown picks the direction. If dynamicLayout1 is on screen it slides out and
        // dynamicLayout2 slides in, otherwise the roles swap.
        if (activity.dynamicLayout1.isShown()) {
            outGroup = activity.dynamicLayout1;
            inGroup = activity.dynamicLayout2;
        } else {
            outGroup = activity.dynamicLayout2;
            inGroup = activity.dynamicLayout1;
        }
        Animation outAnimation = AnimationUtils.loadAnimation(activity, R.anim.translate_top_out);
        // GameDetailsAnimationListener gets the outgoing group and the count, so any work on that
        // group waits for the out-animation's callbacks.
        outAnimation.setAnimationListener(new GameDetailsAnimationListener(activity, outGroup, childCount));
        outGroup.startAnimation(outAnimation);
        Animation inAnimation = AnimationUtils.loadAnimation(activity, R.anim.translate_top_in);
        // The incoming group must be made VISIBLE before its animation starts, or the slide-in
        // would play on a view that is not drawn.
        inGroup.setVisibility(View.VISIBLE);
        inGroup.startAnimation(inAnimation);
    }

    /**
     * Inflates one feed row with no parent. Its content is parsed as HTML, its submit time is
     * shown relative to now, and its avatar is loaded round and small.
     */
    static View createDynamicItem(SDKGameDetailsActivity activity, MessageItem item) {
        View view = LayoutInflater.from(activity).inflate(R.layout.sdk_game_dynamic_item, null);
        ImageView avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
        TextView contentText = (TextView) view.findViewById(R.id.tv_content);
        TextView timeText = (TextView) view.findViewById(R.id.tv_time);
        contentText.setText(Html.fromHtml(item.getDisplayContent()));
        timeText.setText(DateUtils.formatRelativeTime(item.getSubmitTime()));
        activity.imageLoader.displayImage(item.getAvatarUrl(), avatarView, DisplayOptions.roundAvatarSmallOptions);
        // Each avatar gets its own listener that holds the item, so a tap acts on that row's
        // message.
        avatarView.setOnClickListener(new ActivityUserClickListener(activity, item));
        return view;
    }

    /**
     * The list must hold a UserProfile2 at index, or the cast throws. Indexes 0 to 3 map to
     * iv_whoisplay1 to iv_whoisplay4, which matches COUNT_PLAYERS of 4: for example, index 2
     * stores iv_whoisplay3 in views[2].
     */
    static void showPlayerIcon(SDKGameDetailsActivity activity, ImageView[] views, ArrayList list, int index) {
        UserProfile2 player = (UserProfile2) list.get(index);
        // For an index outside 0 to 3 no view is looked up, and views[index] keeps whatever it
        // already held when the image is loaded.
        switch (index) {
            case 0:
                views[index] = (ImageView) activity.findViewById(R.id.iv_whoisplay1);
                break;
            case 1:
                views[index] = (ImageView) activity.findViewById(R.id.iv_whoisplay2);
                break;
            case 2:
                views[index] = (ImageView) activity.findViewById(R.id.iv_whoisplay3);
                break;
            case 3:
                views[index] = (ImageView) activity.findViewById(R.id.iv_whoisplay4);
                break;
            default:
                break;
        }
        // The views are found through the activity's own findViewById and not through headerView.
        activity.imageLoader.displayImage(player.getAvatarUrl(), views[index], DisplayOptions.defaultAvatarOptions);
    }

    /**
     * Same slot mapping as showPlayerIcon: indexes 0 to 3 go to iv_guess1 to iv_guess4. Items must
     * be GameInfo, and they are loaded with the logo preset instead of an avatar preset.
     */
    static void showGuessIcon(SDKGameDetailsActivity activity, ImageView[] views, ArrayList list, int index) {
        GameInfo game = (GameInfo) list.get(index);
        switch (index) {
            case 0:
                views[index] = (ImageView) activity.findViewById(R.id.iv_guess1);
                break;
            case 1:
                views[index] = (ImageView) activity.findViewById(R.id.iv_guess2);
                break;
            case 2:
                views[index] = (ImageView) activity.findViewById(R.id.iv_guess3);
                break;
            case 3:
                views[index] = (ImageView) activity.findViewById(R.id.iv_guess4);
                break;
            default:
                break;
        }
        activity.imageLoader.displayImage(game.getAvatarUrl(), views[index], DisplayOptions.logoOptions);
    }

    @Override
    public void onClick(View v) {
        // The share layout is matched by reference before the id switch and returns early. It
        // needs gameInfo to fill the share extras, so it only shows a toast while gameInfo is
        // null.
        if (v == shareLayout) {
            if (gameInfo == null) {
                Toast.makeText(this, "获取游戏信息失败，请稍后分享", Toast.LENGTH_SHORT).show();
            } else {
                Intent indent2 = new Intent(SDKGameDetailsActivity.this, SdkGameShareActivity.class);
                indent2.putExtra("gameId", gameInfo.getGameId());
                indent2.putExtra("gameName", gameInfo.getGameName());
                indent2.putExtra("iconUrl", gameInfo.getAvatarUrl());
                indent2.putExtra("download_url", gameInfo.getDownloadPath());
                startActivity(indent2);
            }
            return;
        }
        // The remaining cases dispatch on the clicked view's id. Ids without a case fall to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_retry:
                loadFeed();
                break;
            case R.id.layout_download:
                if (gameInfo != null) {
                	 // The download URL is opened with the page code 50021, the same value sent as
                	 // log_page_code in the detail request.
                	 SnsUtils.openUrl(gameInfo.getDownloadPath(), String.valueOf(50021), String.valueOf(gameInfo.getGameId()));
                }
                break;
            case R.id.desc_expand:
            // Both the expand button and the description block toggle the same state. If the short
            // text is showing, it is hidden, the full text is shown and the button switches to its
            // hide graphic; the next click reverses this.
            case R.id.gameDescBig:
                if (descText.isShown()) {
                    descText.setVisibility(View.GONE);
                    descAllText.setVisibility(View.VISIBLE);
                    descExpandButton.setBackgroundResource(R.drawable.egame_showall_hide);
                } else {
                    descText.setVisibility(View.VISIBLE);
                    descAllText.setVisibility(View.GONE);
                    descExpandButton.setBackgroundResource(R.drawable.egame_icon_showall);
                }
                break;
            case R.id.add_comment:
                AccountRouter.getInstance();
                // The comment screen opens only when openAccountPage returns true and currentUser
                // is already set. The user's head URL and gameId are passed along.
                if (AccountRouter.openAccountPage(this) && currentUser != null) {
                    startActivity(new Intent(this, SDKGameAddCommentActivity.class).putExtra("index", 1).putExtra("headurl",
                            currentUser.getHeadUrl()).putExtra("gid", gameId));
                }
                break;
            case R.id.tv_find_more:
                // 玩家冠军
                if (gameInfo != null && SnsUtils.isPackageInstalled(this, gameInfo.getApkName())) {
                    // If the game's package is installed, the more link opens the rank screen.
                    // Otherwise it falls back to opening the download URL, and it does nothing
                    // while gameInfo is null.
                    startActivity(new Intent(this, SdkGameRankActivity.class).putExtra("gid", gameInfo.getGameId()));
                } else {
                    if (gameInfo != null) {
                       SnsUtils.openUrl(gameInfo.getDownloadPath(), String.valueOf(50021), String.valueOf(gameInfo.getGameId()));
                    }
                }
                break;
            case R.id.dynamic_find_more:
                // 动态
                if (gameInfo != null && SnsUtils.isPackageInstalled(this, gameInfo.getApkName())) {
                    // The same installed-or-download split as the rank link, but this branch opens
                    // the feed screen keyed by gameId.
                    Intent intent = new Intent(this, SDKGameDynamicActivity.class);
                    intent.putExtra("gid", gameId);
                    startActivity(intent);
                } else {
                    if (gameInfo != null) {
                       SnsUtils.openUrl(gameInfo.getDownloadPath(), String.valueOf(50021), String.valueOf(gameInfo.getGameId()));
                    }
                }

                break;
            case R.id.layout_who_is_play:
                // 谁在玩更多
                Intent intent = new Intent(this, SDKGameWhoIsPlayingActivity.class);
                // Who-is-playing and guess-you-like open without checking gameInfo, because they
                // only need gameId.
                intent.putExtra("gid", gameId);
                startActivity(intent);
                break;

            case R.id.layout_guess:
                // 猜你喜欢
                Intent intent2 = new Intent(this, SDKGameYouMayLikeActivity.class);
                intent2.putExtra("gid", gameId);
                startActivity(intent2);
                break;

            case R.id.layout_screenshot:
                // 游戏截图
                if (gameInfo != null) {
                    // Type 2 is passed as is. The paths extra carries the download path, not the
                    // screenshot paths.
                    Intent indent = new Intent(SDKGameDetailsActivity.this, SdkGameScreenshotActivity.class);
                    indent.putExtra("type", 2);
                    indent.putExtra("gid", gameId);
                    indent.putExtra("gamename", gameInfo.getGameName());
                    indent.putExtra("paths", gameInfo.getDownloadPath());
                    startActivity(indent);
                }
                break;
            case R.id.layout_develop:
                // 开发者更多游戏
                if (TextUtils.isEmpty(SnsApp.getAccessToken())) {
                    // token为空时，使用进入页面时缓存的token
                    SnsApp.getInstance();
                    // The token is restored before the developer-games screen starts, so that
                    // screen sees the token that was present when this page opened.
                    SnsApp.setAccessToken(cachedToken);
                }
                Intent intent3 = new Intent(this, SDKGameDevelopGamesActivity.class);
                intent3.putExtra("gid", gameId);
                startActivity(intent3);
                break;
            case R.id.sdk_game_homepage_foot_item_loadtxt:
                // 游戏评论
                startActivity(new Intent(this, SDKGameCommentActivity.class).putExtra("gid", gameId));
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The handler is registered before any view work, so messages sent under key 5 can reach
        // it as soon as onCreate starts.
        HandlerManager.register(5, handler);
        setContentView(R.layout.sdk_egame_game_detailinfo);
        listView=(ListView) findViewById(R.id.listview);
        inflater = getLayoutInflater();
        // Header and footer are inflated with no parent and later attached to the ListView. Views
        // inside them must be looked up through those objects.
        headerView = inflater.inflate(R.layout.sdk_game_details_head, null);
        footerView = inflater.inflate(R.layout.sdk_game_homepage_foot_item, null);
        commonDynamicLayout = (LinearLayout) headerView.findViewById(R.id.common_dynamic);
        sizeText = (TextView) headerView.findViewById(R.id.tv_size);
        nameText = (TextView) headerView.findViewById(R.id.tv_name);
        typeText = (TextView) headerView.findViewById(R.id.tv_type);
        myImage = (ImageView) headerView.findViewById(R.id.iv_myimage);
        strokeIcon = (ImageView) headerView.findViewById(R.id.stroke_icon);
        // Shows the default round logo until the game icon is loaded.
        strokeIcon.setImageResource(R.drawable.egame_default_logo_round);
        headerView.findViewById(R.id.iv_avatar).setOnClickListener(this);
        SnsUtils.postWithDensity(headerView.findViewById(R.id.layout_more));
        // On older Android versions, headers and footers must be added before setAdapter or an
        // IllegalStateException is thrown, so this call and addFooterView come first. Passing
        // false for isSelectable keeps the header from reacting as a list item.
        listView.addHeaderView(headerView, null, false);

        whoIsPlayMoreText = (TextView) findViewById(R.id.tv_whole_is_play_more);
        screenshotText = (TextView) findViewById(R.id.tv_screenshot);
        developMoreText = (TextView) findViewById(R.id.tv_develp_more);
        guessText = (TextView) findViewById(R.id.tv_guess);

        dynamicLayout1 = (ViewGroup) headerView.findViewById(R.id.layout_dynamic_content1);
        dynamicLayout2 = (ViewGroup) headerView.findViewById(R.id.layout_dynamic_content2);
        listView.addFooterView(footerView);
        adapter = new CommentAdapter(this);
        listView.setAdapter(adapter);
        networkErrorLayout = findViewById(R.id.layout_network_error);
        noResultText = (TextView) findViewById(R.id.no_result);
        noResultComment = (TextView) findViewById(R.id.no_result_comment);
        networkErrorCommentLayout = (LinearLayout) findViewById(R.id.layout_network_error_comment);
        loadMoreText = (TextView) footerView.findViewById(R.id.sdk_game_homepage_foot_item_loadtxt);
        findMoreText = (TextView) findViewById(R.id.tv_find_more);
        progressBar = (View) findViewById(R.id.progressbar);
        // Each spinner's background is set to loading_gif_animation because later code casts
        // getBackground to AnimationDrawable. This holds only while that resource stays an
        // animation-list.
        progressBar.setBackgroundResource(R.drawable.loading_gif_animation);
        rankProgressBar = (View) findViewById(R.id.progressbar_rank);
        rankProgressBar.setBackgroundResource(R.drawable.loading_gif_animation);
        screenshotProgressBar = (View) findViewById(R.id.screenshortProgress);
        screenshotProgressBar.setBackgroundResource(R.drawable.loading_gif_animation);
        findMoreText.setOnClickListener(this);
        loadMoreText.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_retry).setOnClickListener(this);
        shareLayout = findViewById(R.id.layout_share);
        shareLayout.setOnClickListener(this);
        downloadIcon = (ImageView) findViewById(R.id.iv_download);
        downloadText = (TextView) findViewById(R.id.tv_download);
        screenshotGallery = (Gallery) findViewById(R.id.gallery);
        screenshotGallery.setOnItemClickListener(this);
        descText = (TextView) findViewById(R.id.gameDesc);
        descAllText = (TextView) findViewById(R.id.gameDescAll);
        descExpandButton = (Button) findViewById(R.id.desc_expand);
        descExpandButton.setOnClickListener(this);
        dynamicFindMoreText = (TextView) findViewById(R.id.dynamic_find_more);
        dynamicFindMoreText.setOnClickListener(this);
        findViewById(R.id.add_comment).setOnClickListener(this);
        findViewById(R.id.gameDescBig).setOnClickListener(this);
        findViewById(R.id.layout_develop).setOnClickListener(this);
        findViewById(R.id.layout_screenshot).setOnClickListener(this);
        findViewById(R.id.layout_who_is_play).setOnClickListener(this);
        findViewById(R.id.layout_guess).setOnClickListener(this);
        // The token is cached only when it is non-null, so cachedToken stays null if the page
        // opens without one.
        if (SnsApp.getAccessToken() != null) {
            cachedToken = SnsApp.getAccessToken();
        }
        // A missing gid extra yields -1, which ends the activity. Otherwise the detail,
        // developer-games and screenshot loads start.
        gameId = getIntent().getIntExtra("gid", -1);
        if (gameId == -1) {
            finish();
        } else {
            detailTask = new RequestTask(this, new GameDetailsInfoCallback(this), 13, false, true, ApiUrls
                    .gameDetailUrl()
                    + SnsApp.getAccessTokenParam() + "&gid=" + gameId + "&log_page_code=50021");
            detailTask.execute();
            // The field named guessTask carries the devGameUrl request with DeveloperListCallback.
            // It asks for page 0 with COUNT_PLAYERS, 4, rows.
            guessTask = new RequestTask(this, new DeveloperListCallback(this), 19, false, true,
                    ApiUrls.devGameUrl() + "&page=0&page_size=" + COUNT_PLAYERS + "&gid=" + gameId);
            guessTask.execute();
            // The screenshot spinner starts before its request, so it animates while the request
            // runs.
            AnimationDrawable progressDrawable = (AnimationDrawable) screenshotProgressBar.getBackground();
            progressDrawable.start();
            // The field named whoIsPlayingTask carries the gamePhotoUrl request with
            // ScreenshotListCallback, also page 0 with 4 rows.
            whoIsPlayingTask = new RequestTask(this, new ScreenshotListCallback(this), 18, false, true,
                    ApiUrls.gamePhotoUrl() + SnsApp.getAccessTokenParam() + "&gid=" + gameId + "&page=0" + "&page_size=" + COUNT_PLAYERS);
            whoIsPlayingTask.execute();
        }
        // The loads from here on sit outside the gid check.
        loadRank();
        // The field named dynamicTask carries the gameUserUrl player request with
        // PlayersListCallback. Unlike the others, gameId is also passed to execute as a string
        // argument.
        dynamicTask = new RequestTask(this, new PlayersListCallback(this), 9, false, true, ApiUrls
                .gameUserUrl()
                + SnsApp.getAccessTokenParam()
                + "&page=0&page_size="
                + COUNT_PLAYERS
                + "&gid=" + gameId);
        dynamicTask.execute(String.valueOf(gameId));
        SnsApp.getInstance();
        // The field named developTask carries the likeGameUrl request with GuessListCallback. Like
        // devGameUrl, this URL is built without the access-token parameter.
        developTask = new RequestTask(this, new GuessListCallback(this), 23, false, true, ApiUrls
                .likeGameUrl()
                + "&page=0" + "&page_size="
                + COUNT_PLAYERS + "&gid="
                + gameId);
        developTask.execute();
        // The feed and the first comment page load last, after all the header sections have been
        // requested.
        loadFeed();
        loadComments();
    }

    /**
     * Starts the rank spinner, then requests the top 4 entries keyed by the mark score.
     * rankByScore set to true gives rank_type=2; the default false gives rank_type=1. Each call
     * replaces the rankTask reference.
     */
    final void loadRank() {
        AnimationDrawable progressDrawable = (AnimationDrawable) rankProgressBar.getBackground();
        progressDrawable.start();
        rankTask = new RequestTask(this, new RankListCallback(this), 6, false, true, ApiUrls
                .gameRankUrl()
                + SnsApp.getAccessTokenParam()
                + "&score_key=mark"
                + "&rank_type="+ (rankByScore ? 2 : 1)
                + "&page=0&page_size=4&gid=" + gameId);
        rankTask.execute();

    }

    /**
     * Serves both the first load and the retry button. The spinner animation is restarted on every
     * call.
     */
    private void loadFeed() {
        AnimationDrawable progressDrawable = (AnimationDrawable) progressBar.getBackground();
        progressDrawable.start();
        // When the network error layout is showing, which is the retry case, the spinner comes
        // back, the error layout is hidden and the empty text is removed before the request goes
        // out.
        if (networkErrorLayout.isShown()) {
            progressBar.setVisibility(View.VISIBLE);
            networkErrorLayout.setVisibility(View.INVISIBLE);
            noResultText.setVisibility(View.GONE);
        }

        SnsApp.getInstance();
        // The field named commentTask carries the gameMsgUrl feed request with
        // DynamicListCallback. It asks for page 0 with 20 rows and no access-token parameter.
        commentTask = new RequestTask(this, new DynamicListCallback(this), 21, false, true, ApiUrls
                .gameMsgUrl()
                + "&page=0" + "&page_size=" + 20 + "&gid=" + gameId);
        commentTask.execute();
    }

    /**
     * Hides the empty-result text, then asks for the first 10 comments with targetid set to
     * gameId. This request passes false for the fourth boolean flag, where the other requests here
     * pass true.
     */
    final void loadComments() {
        SnsApp.getInstance();
        noResultText.setVisibility(View.GONE);

        commentListTask = new RequestTask(this, new GameDetailsLoadCallback(this), 31, false, false, ApiUrls
                .commentListUrl()
                + SnsApp.getAccessTokenParam() + "&page=0&rowsofpage=10&targetid="
                + gameId);
        commentListTask.execute();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // running is cleared and resumed is set so that a thread woken below sees both values
        // before it returns to its waiting state.
        running = false;
        resumed = true;

        // Object.notify must be called while holding that object's monitor, or it throws
        // IllegalMonitorStateException, so the call sits inside synchronized on pollingThread. It
        // wakes only a thread waiting on that same object.
        if (pollingThread != null) {
            synchronized (pollingThread) {
                pollingThread.notify();
            }
        }
        // 取消请求任务
        SnsUtils.cancelTasks(detailTask, dynamicTask, rankTask, whoIsPlayingTask, guessTask, commentTask, developTask, commentListTask);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the zoom viewer at the tapped gallery position, using the screenshot paths from
        // gameInfo.
        Intent indent = new Intent(this, SDKScaleImageActivity.class);
        indent.putExtra("paths", gameInfo.getGameShortPicPaths());
        indent.putExtra("position", position);
        startActivity(indent);
        // Passing 0 as the exit animation leaves this screen without an animation while the viewer
        // scales in.
        overridePendingTransition(R.anim.scale_alpha_in, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on every pause, so pollingThread can tell that the page is no longer in the
        // foreground.
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the notify below, so a thread woken by it already reads resumed as true.
        resumed = true;
        // The installed check runs on every resume, so the button and the more links switch to
        // their installed state once the package is present on the device.
        if (gameInfo != null && SnsUtils.isPackageInstalled(this, gameInfo.getApkName())) {
            showInstalledState();
        }
        if (pollingThread != null) {
            synchronized (pollingThread) {
                pollingThread.notify();
            }
        }
    }

    /**
     * Greys out the download button and icon with the installed text. All three more links change
     * to the find-more string, which matches the onClick branches that open in-app screens once
     * the package is installed.
     */
    final void showInstalledState() {
        downloadText.setText(R.string.state_installed);
        downloadText.setTextColor(getResources().getColor(R.color.egame_text_gray));
        downloadIcon.setBackgroundResource(R.drawable.egame_done);
        installButton.setBackgroundResource(R.drawable.egame_greybutton_small);
        loadMoreText.setText(getResources().getString(R.string.tv_find_more));
        findMoreText.setText(getResources().getString(R.string.tv_find_more));
        dynamicFindMoreText.setText(getResources().getString(R.string.tv_find_more));
    }

}
