package cn.egame.terminal.snsplatform.activitys;

/**
 * 好友页
 */
public class HomeFriendActivity extends HomeMeActivity {
}
