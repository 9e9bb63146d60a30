/*
 * Shared base for the game ranking tabs. It builds the rank screen, fetches the current user's own
 * rank entry and the paged ranking list, and fills the header views. Subclasses supply the title,
 * list URL and header URL, and getHeaderUrl also sets rankType, which later picks the hint and
 * no-result strings. onCreateView wires the views and ends with reload, which clears the error and
 * empty views, shows the user header only when logged in, replaces the header task and calls
 * loadList. Results come back through SdkGameRankDetailCallback and SdkGameRankListCallback, which
 * call the show helpers here.
 */
package cn.egame.terminal.snsplatform.fragments;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.activitys.SdkGameRankActivity;
import cn.egame.terminal.snsplatform.adapters.GameRankAdapter;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.server.account.AccountStore;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.widgets.LoadingView;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class SdkGameRankBaseFragment extends Fragment implements
        View.OnClickListener {
    /**
     * headerTask is cancelled and replaced on each reload, and both tasks are cancelled in
     * onDestroy.
     */
    protected RequestTask listTask, headerTask;
    protected View networkErrorLayout;
    protected SdkGameRankActivity activity;
    ListView listView;
    GameRankAdapter adapter;
    private View userMsgLayout;
    private ImageView userHead;
    private TextView nameView;
    TextView scoreView, rankNumView, preNameView,
            rankTitleView, preNameDescView;
    protected TextView noResultText;
    private View progressBar;
    private TextView loadingText;
    /**
     * 1-based page number: list URLs send page - 1, and page 1 also decides whether loadList shows
     * the full-screen loading animation.
     */
    protected int page = 1;
    private ImageView lineGreenView;
    boolean hasLoaded = false;
    /**
     * Rank type codes 1 to 4. showNoResult reads noResultIds[rankType - 1], and showNoScore treats
     * 2 and 4 as the all-time kinds. rankType stays 3 until a subclass's getHeaderUrl runs, which
     * reload does before loadList.
     */
    public int todayRankType = 1;
    public int allRankType = 2;
    public int friendTodayRankType = 3;
    public int friendAllRankType = 4;
    public int rankType = 3;
    /**
     * The first four entries are rank hints and the last four are the matching preview texts;
     * showTopRank reads index rank - 1 and rank + 3.
     */
    int[] rankHintIds = new int[] { R.string.tv_rank_first1,
            R.string.tv_rank_first2, R.string.tv_rank_first3,
            R.string.tv_rank_first4, R.string.tv_preview_first1,
            R.string.tv_preview_first2,
            R.string.tv_preview_first3, R.string.tv_preview_first4 };
    LoadingView footer;
    ImageLoader imageLoader = ImageLoader.getInstance();

    void showRankNum(String rankNum) {
        rankNumView.setText(rankNum);
        rankNumView.setVisibility(View.VISIBLE);
    }

    /** Top-ranked user: shows the hint texts for the given rank (1..4) **/
    void showTopRank(String score, String unit, int rank) {
        rankTitleView.setVisibility(View.GONE);
        preNameDescView.setVisibility(View.GONE);
        showScore(score, unit);
        scoreView.setVisibility(View.VISIBLE);
        // For rank 2, this shows rankHintIds[1] as the rank text and rankHintIds[5] as the preview
        // text; any rank outside 1 to 4 throws ArrayIndexOutOfBoundsException.
        rankNumView.setText(Html.fromHtml("<font color=#ff642e>"
                + getResources().getString(rankHintIds[rank - 1]) + "</font>"));
        rankNumView.setVisibility(View.VISIBLE);
        preNameView.setText(Html.fromHtml("<font color=#429fff>"
                + getResources().getString(rankHintIds[rank + 3]) + "</font>"));
        preNameView.setVisibility(View.VISIBLE);
    }

    void reloadList() {
        setFooterState(View.VISIBLE);
        // The list is hidden only when page 1 is fetched again; for later pages the rows already
        // loaded stay visible while the footer shows.
        if (page == 1) {
            listView.setVisibility(View.GONE);
        }
        loadList();
    }

    void showPreName(String preName) {
        preNameView.setText(preName);
        preNameView.setVisibility(View.VISIBLE);
    }

    void showNoScore() {
        rankTitleView.setVisibility(View.GONE);
        preNameDescView.setVisibility(View.GONE);
        // Types 2 and 4 get the all-time no-score strings; every other value, including the
        // default 3, gets the today strings.
        scoreView.setText(rankType != 2 && rankType != 4 ? R.string.tv_rank_today_no_score
                : R.string.tv_rank_no_score);
        scoreView.setVisibility(View.VISIBLE);
        rankNumView.setText(rankType != 2 && rankType != 4 ? R.string.tv_rank_today_no : R.string.tv_rank_no);
        rankNumView.setVisibility(View.VISIBLE);
        preNameView.setText(rankType != 2 && rankType != 4 ? R.string.tv_rank_today_no_preview
                : R.string.tv_rank_no_preview);
        preNameView.setVisibility(View.VISIBLE);
    }

    void markLoaded() {
        hasLoaded = true;
    }

    /**
     * Each call builds a new RequestTask with code 6 and reads getListUrl at that moment, so the
     * request carries the current page; listTask always points at the most recent one.
     */
    final void loadList() {
        AnimationDrawable frameAnim = (AnimationDrawable) progressBar
                .getBackground();
        if (page == 1) {
            // start() does nothing on an animation that is already running, so stopping first
            // makes it replay from the first frame.
            if (frameAnim.isRunning()) {
                frameAnim.stop();
            }
            frameAnim.start();
            progressBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
        }
        listTask = new RequestTask(activity,
                new SdkGameRankListCallback(this),
                6, false, true, getListUrl());

        listTask.execute();
    }

    protected abstract int getTitleResId();

    protected final void setFooterState(int state) {
        footer.setVisibility(state);
    }

    public final void showName(String name) {
        nameView.setText(name);
        nameView.setVisibility(View.VISIBLE);
    }

    /**
     * For example, score "120" with unit "pts" renders 120 in orange, then a space and pts in
     * grey.
     */
    public final void showScore(String score, String unit) {
        scoreView.setText(Html.fromHtml("<font color=#ff642e>" + score
                + "</font>" + "<font color=#888888>" + " " + unit + "</font>"));
        scoreView.setVisibility(View.VISIBLE);
    }

    protected abstract String getListUrl();

    protected abstract String getHeaderUrl();

    protected final int getGameId() {
        int gameId = activity.getGameId();
        // The activity's game id is used unless it is -1, in which case SnsApp's current game id
        // takes over.
        if (gameId == -1) {
            gameId = SnsApp.getCurrentGameId();
        }
        return gameId;
    }

    public final ImageView getUserHead() {
        return userHead;
    }

    public final void hideLoading() {
        progressBar.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
    }

    private View noResultLayout;
    private int[] noResultIds = new int[] { R.string.egame_rank_today_no_result,
            R.string.egame_rank_all_no_result,
            R.string.egame_rank_todayFriend_no_result,
            R.string.egame_rank_allFriends_no_result };

    public final void showNoResult() {
        // rankType must be 1 to 4 here; for example, rankType 3 shows
        // egame_rank_todayFriend_no_result.
        noResultLayout.setVisibility(View.VISIBLE);
        /** 根据rankType的值替换提示文字 **/
        noResultText.setText(getResources().getString(
                noResultIds[rankType - 1]));
    }

    public final void refreshAdapter() {

        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }

    }

    public final void reload() {

        if (networkErrorLayout != null)
            networkErrorLayout.setVisibility(View.GONE);
        if (noResultLayout != null && noResultLayout.isShown())
            noResultLayout.setVisibility(View.GONE);
        // The host reference is refreshed from getActivity whenever the app instance exists, so
        // the tasks below are built with the current activity.
        if (SnsApp.getInstance() != null)
            activity = (SdkGameRankActivity) getActivity();
        // The user's own rank block and its divider line appear only for a logged-in account.
        if (AccountStore.isNotLoggedIn()) {

            userMsgLayout.setVisibility(View.GONE);
            lineGreenView.setVisibility(View.GONE);
        } else {

            userMsgLayout.setVisibility(View.VISIBLE);
            lineGreenView.setVisibility(View.VISIBLE);
        }
        // The previous header request is cancelled before its replacement (code 7) starts; the
        // list is then requested for whatever page is current, since reload does not reset page to
        // 1.
        SnsUtils.cancelTasks(headerTask);

        headerTask = new RequestTask(activity, new SdkGameRankDetailCallback(
                this), 7, false, true,
                getHeaderUrl());
        headerTask.execute();

        loadList();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_retry:
            networkErrorLayout.setVisibility(View.GONE);
            reload();
            break;
        case R.id.sdk_game_rank_userhead:
            // The broadcast carries the rank-more action string in its activity extra for
            // whichever receiver handles the me-home action.
            activity.sendBroadcast(new Intent(
                    "cn.egame.terminal.snsplatform.config.ACTION_ME_HOME").putExtra("activity",
                    "cn.egame.terminal.snsplatform.config.ACTION_RANK_MORE"));
            break;
        default:
            break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        activity = (SdkGameRankActivity) getActivity();
        View v = inflater.inflate(R.layout.sdk_game_rank_today_top, container,
                false);
        rankTitleView = (TextView) v.findViewById(R.id.tv_rank);
        rankTitleView.setText(getTitleResId());
        preNameDescView = (TextView) v.findViewById(R.id.tv_pre_name_desc);

        networkErrorLayout = v
                .findViewById(R.id.layout_network_error);

        listView = (ListView) v.findViewById(R.id.listview);

        footer = new LoadingView(getActivity());
        // The footer is added before setAdapter and marked not selectable; older Android versions
        // reject addFooterView once an adapter is set.
        listView.addFooterView(footer.rootView, null, false);

        adapter = new GameRankAdapter(activity);
        listView.setAdapter(adapter);

        userMsgLayout = v.findViewById(R.id.sdk_game_rank_user_msg);
        lineGreenView = (ImageView) v.findViewById(R.id.iv_line_green);
        nameView = (TextView) v.findViewById(R.id.name);
        scoreView = (TextView) v.findViewById(R.id.score);
        rankNumView = (TextView) v.findViewById(R.id.rank_nummsg);
        preNameView = (TextView) v.findViewById(R.id.pre_name);
        noResultText = (TextView) v.findViewById(R.id.no_result);
        userHead = (ImageView) v.findViewById(R.id.sdk_game_rank_userhead);
        userHead.setOnClickListener(this);
        progressBar = v.findViewById(R.id.progressbar);
        progressBar.setBackgroundResource(R.drawable.loading_gif_animation);
        loadingText = (TextView) v.findViewById(R.id.tv_loading);

        View btnRetry = v.findViewById(R.id.btn_retry);
        btnRetry.setOnClickListener(this);

        nameView = (TextView) v.findViewById(R.id.name);
        scoreView = (TextView) v.findViewById(R.id.score);
        rankNumView = (TextView) v.findViewById(R.id.rank_nummsg);
        preNameView = (TextView) v.findViewById(R.id.pre_name);

        noResultLayout = v.findViewById(R.id.layout_no_result);
        noResultText = (TextView) v.findViewById(R.id.no_result);
        userHead = (ImageView) v.findViewById(R.id.sdk_game_rank_userhead);

        nameView.setOnClickListener(this);
        userHead.setOnClickListener(this);

        footer.setReloadListener(new SdkGameRankRefreshClickListener(this));

        listView.setOnScrollListener(new SdkGameRankScrollListener(this));

        // reload must come last, because it uses the user header block, divider and progress bar
        // that are looked up above.
        reload();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SnsUtils.cancelTasks(headerTask, listTask);
    }

}
