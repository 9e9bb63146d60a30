/*
 * Lists the user's system messages with one request and no paging. onCreateView binds the loading,
 * empty-result and network-error views and then calls loadSystemMessages. loadSystemMessages
 * restarts the loading animation, shows the loading view and sends msg_type=4 to the message list
 * URL, passing the result to MsgSystemCallback. The retry button hides the error view and calls
 * loadSystemMessages again. The remaining lifecycle overrides only call super.
 */
package cn.egame.terminal.snsplatform.fragments;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.adapters.SysConversationAdapter;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.task.RequestTask;

/**
 * 系统消息列表
 */
public class MsgSystemFragment extends Fragment implements View.OnClickListener {

    ListView listView;
    TextView noResultText;
    SysConversationAdapter adapter = null;
    View loadingView;
    private View progressBar;
    View noResultView;
    View networkErrorView;
    private Button retryButton;

    /**
     * The animation is stopped before start() because start() has no effect on an
     * AnimationDrawable that is already running; stopping first makes each load replay it. The
     * loading view is shown before the request so it covers the list while the task runs. The URL
     * is the token parameter plus msg_type=4 and log_page_code=50012.
     */
    private void loadSystemMessages() {

        AnimationDrawable anim = (AnimationDrawable) progressBar.getBackground();
        if (anim.isRunning()) {
            anim.stop();
        }
        anim.start();
        loadingView.setVisibility(View.VISIBLE);

        FragmentActivity activity = getActivity();
        MsgSystemCallback callback = new MsgSystemCallback(this);
        String url = ApiUrls.msgListUrl() + SnsApp.getAccessTokenParam()
                + "&msg_type=4" + "&log_page_code=" + 50012;

        Logger.logDebug("SystemMsgFragment", url);

        // No page parameter is sent, so each call, whether first load or retry, asks for the same
        // list; the result is handled by MsgSystemCallback, which holds this fragment.
        RequestTask task = new RequestTask(activity, callback, 25, false, true, url);
        task.execute(new String[0]);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_retry:
            // The error view is hidden before the loading view reappears, so the two are not shown
            // together.
            networkErrorView.setVisibility(View.GONE);
            loadSystemMessages();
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
        View rootView = inflater.inflate(R.layout.msg_fragment_list, container,
                false);
        listView = (ListView) rootView.findViewById(R.id.listview);
        loadingView = rootView.findViewById(R.id.layout_loading);
        progressBar = rootView.findViewById(R.id.progressbar);
        progressBar.setBackgroundResource(R.drawable.loading_gif_animation);
        noResultView = rootView.findViewById(R.id.layout_no_result);
        networkErrorView = rootView.findViewById(R.id.layout_network_error);
        noResultText = (TextView) rootView.findViewById(R.id.no_result);
        retryButton = (Button) rootView.findViewById(R.id.btn_retry);

        // loadSystemMessages reads progressBar and loadingView, so it runs only after they are
        // bound.
        loadSystemMessages();
        retryButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
