/*
 * Shows a user's home page: a list header with avatar, name, basic info, visitor count and three
 * four-image boxes, sitting above a paged list of dynamics. onCreate reads the "userid" extra to
 * decide whether this is the viewer's own page, wires the header views for that case, and then
 * calls refresh. refresh starts one RequestTask per section, each with a request type, a URL from
 * buildRequestUrl and a callback object that receives this activity. The static helpers take the
 * activity as their first argument so code outside the instance can update its views and state.
 * The task fields are kept so that onDestroy can cancel them, and the handler is registered under
 * key 1 only between onCreate and onDestroy.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.egame.terminal.http.HttpHelper;
import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.log.BitmapUtil;
import cn.egame.terminal.snsplatform.log.DateUtils;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.log.ToastUtils;
import cn.egame.terminal.snsplatform.model.UserDetail;
import cn.egame.terminal.snsplatform.server.account.AccountRouter;
import cn.egame.terminal.snsplatform.server.handler.HandlerManager;
import cn.egame.terminal.snsplatform.stats.LogParams;
import cn.egame.terminal.snsplatform.task.ImageUploadTask;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.snsplatform.task.FormUploadTask;
import cn.egame.terminal.widgets.CustomDialogBuilder;
import cn.egame.terminal.widgets.DialogHelper;
import cn.egame.terminal.widgets.LoadingView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeMeActivity extends BaseActivity implements View.OnClickListener, Refreshable
{
  /**
   * Replaced by uploadAvatar each time a new avatar is picked or taken.
   */
  private ImageUploadTask avatarUploadTask;

  TextView titleView;

  ListView listView = null;

  View gamePlayedBox;

  View screenshotBox;

  View friendBox;

  View messageNormalButton;

  View messageUnreadButton;

  TextView showNameView;

  TextView basicInfoView;

  TextView interestInfoView;

  TextView visitorCountView;

  TextView gamePlayedTitle;

  TextView screenshotTitle;

  TextView friendTitle;

  private View footerLoadText;

  View addFriendButton;

  View deleteFriendButton;

  View waitFriendButton;

  ImageButton sendMessageButton;

  View progressBar;

  View networkErrorView;

  /**
   * Sent as the "paths" extra when the own screenshot box is opened.
   */
  String picturePaths;

  /**
   * -1 when the page was opened without a "userid" extra, which marks the viewer's own page;
   * otherwise the id of the user whose page is shown.
   */
  protected int userId;

  /**
   * 1-based page of the dynamics list; loadDynamics sends page - 1 to the server, so page 1
   * requests page=0.
   */
  int page = 1;

  /**
   * Starts false and is set only through markAllLoaded.
   */
  boolean allLoaded = false;

  /**
   * Read by the send-message button; while it is null, that click opens nothing.
   */
  UserDetail profile = null;

  /**
   * Registered with HandlerManager under key 1 for the life of the activity.
   */
  private Handler handler = new HomeMeHandler(this);

  /**
   * These are kept so onDestroy can cancel every request in one call. By request type,
   * playedGamesTask fetches the profile (1), screenshotsTask the played games (2), friendsTask the
   * screenshots (18), gameStatsTask the friends (4), visitorCountTask the visitors (11) and
   * dynamicsTask the list (28).
   */
  private RequestTask playedGamesTask, screenshotsTask, friendsTask, gameStatsTask, visitorCountTask, dynamicsTask;

  ImageView avatarView;

  LoadingView footerView;

  DynamicAdapter adapter;

  ImageLoader imageLoader = ImageLoader.getInstance();

  LayoutInflater inflater;

  private View headerView, noResultView;

  private View newMsgFlag;

  /**
   * True only when no "userid" extra was given. Unlike isOwnPage, it is false when the extra
   * equals the logged-in uid, and it chooses between the menu button and the back button.
   */
  private boolean isOwnHome;

  /**
   * Builds the GET URL for a request type from the API base and the access-token parameter, then
   * adds type-specific paging; another user's page also adds that user's id. For type 2 on user
   * 42's page: playGameUrl + token + "&page=0&page_size=4&uid=42". A type not listed returns an
   * empty string.
   */
  private String buildRequestUrl(int what)
  {
    StringBuilder url = new StringBuilder();

    switch (what)
    {
    // The profile is the only request that passes "uids" rather than "uid". It also tags the page
    // code, 50006 for the own page and 50007 for another user's.
    case 1:
      url.append(ApiUrls.userInfoUrl());
      url.append(SnsApp.getAccessTokenParam());

      if (!isOwnPage())
      {
        url.append("&uids=").append(userId);

        url.append(new StringBuilder("&log_page_code=").append(50007).toString());
      }
      else
      {
        url.append(new StringBuilder("&log_page_code=").append(50006).toString());
      }

      Logger.logDebug("HomeMeActivity", url.toString());
      break;
    case 2:
      url.append(ApiUrls.playGameUrl());
      url.append(SnsApp.getAccessTokenParam());
      // Each box shows four images, so one page of four items fills it.
      url.append("&page=0&page_size=4");

      if (!isOwnPage())
      {
        url.append("&uid=").append(userId);
      }
      Logger.logDebug("HomeMeActivity", url.toString());
      break;
    case 4:
      url.append(ApiUrls.friendListUrl());
      url.append(SnsApp.getAccessTokenParam());
      url.append("&page=0&page_size=4");

      if (!isOwnPage())
      {
        url.append("&uid=").append(userId);
      }
      Logger.logDebug("HomeMeActivity", url.toString());
      break;
    case 11:
      url.append(ApiUrls.visitorUrl());
      url.append(SnsApp.getAccessTokenParam());
      // Asks for a single visitor entry per page.
      url.append("&page=0&page_size=1");

      if (!isOwnPage())
      {
        url.append("&uid=").append(userId);
      }
      Logger.logDebug("HomeMeActivity", url.toString());
      break;
    case 18:
      url.append(ApiUrls.gamePhotoUrl());
      url.append(SnsApp.getAccessTokenParam());
      url.append("&page=0&page_size=4");

      if (!isOwnPage())
      {
        url.append("&uid=").append(userId);
      }
      Logger.logDebug("HomeMeActivity", url.toString());
      break;
    }
    return url.toString();
  }

  /**
   * Handles RESULT_OK for request codes 1 (screenshots), 102 (gallery pick) and 101 (camera). It
   * also handles the custom result codes 10 and 11, which are checked whatever the request code
   * is.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (resultCode == RESULT_OK)
    {
      switch (requestCode)
      {
      // Request code 1 comes from opening the screenshot page. The screenshot box is reset to
      // placeholders here, and the screenshots are reloaded.
      case 1:
        // 编辑游戏截图结果
        fillPhotoPlaceholders(screenshotBox);
        loadFriends();
        break;
      case 102:
        Logger.logDebug("wz", "照片2=====");
        try
        {
          // data.getData() is the content Uri of the chosen image; the media store resolves it to
          // a file path so that BitmapUtil can read it from disk.
          Uri uri = data.getData();
          ContentResolver cr = getContentResolver();
          Cursor cursor = cr.query(uri, null, null, null, null);
          String path;
          try
          {
            cursor.moveToFirst();
            // Takes the DATA column of the first row as the file path. Any exception here, including
            // a null data or cursor, ends in the error toast.
            path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
          } finally
          {
            // Closing in finally releases the cursor even when the column lookup throws.
            cursor.close();
          }
          Bitmap newBitmap = BitmapUtil.loadBitmap(path);
          uploadAvatar(newBitmap, path);

        } catch (Exception e)
        {
          e.printStackTrace();
          Toast.makeText(this, R.string.egame_get_pic_error, Toast.LENGTH_SHORT).show();
        }
        break;
      case 101:
        Logger.logDebug("wz", "相册2=====");
        try
        {
          // The camera result is read from a fixed file in external storage rather than from the
          // intent, and that same path is then passed to the upload.
          Bitmap newBitmap = BitmapUtil.loadBitmap(
            Environment.getExternalStorageDirectory() + "/avatar.png");
          uploadAvatar(newBitmap,
            Environment.getExternalStorageDirectory() + "/avatar.png");

        } catch (Exception e)
        {
          e.printStackTrace();
          Toast.makeText(this, R.string.egame_camera_pic_error, Toast.LENGTH_SHORT).show();
        }
        break;
      }
    }
    else if (resultCode == 10)
    {
      // 上传照片之后的最新头像，刷新头像
      if (data != null)
      {
        // Result code 10 carries the new avatar's address in the "paths" extra; a null intent
        // leaves the avatar unchanged.
        String path = data.getStringExtra("paths");
        loadAvatarImage(path);
      }
    }
    else if (resultCode == 11)
    {
      // Result code 11 (profile edited) reloads the profile.
      loadPlayedGames();
    }
  }

  private void uploadAvatar(Bitmap bitamp, String path)
  {
    // Uploads the decoded bitmap with the access token, the fixed argument "100" and the file
    // path; HomeMeUploadCallback receives the outcome.
    avatarUploadTask = new ImageUploadTask(this,
      new HomeMeUploadCallback(this), bitamp, ApiUrls.uploadImageUrl());
    avatarUploadTask.execute(SnsApp.getAccessToken(), "100", path);
  }

  /**
   * Resets all four image views of a box to that box's placeholder. The box is chosen by identity
   * against the three box fields, so a view matching none of them keeps its images, and the fields
   * must be assigned before this runs, as onCreate does.
   */
  private void fillPhotoPlaceholders(View fourCompBox)
  {
    ImageView imageViews[] = { (ImageView) fourCompBox.findViewById(R.id.iv1),
      (ImageView) fourCompBox.findViewById(R.id.iv2),
      (ImageView) fourCompBox.findViewById(R.id.iv3),
      (ImageView) fourCompBox.findViewById(R.id.iv4) };

    for (int i = 0; i < imageViews.length; i++)
    {
      if (fourCompBox == screenshotBox)
      {
        // 截图
        imageViews[i].setImageResource(R.drawable.egame_picture_screenshot);
      }
      else if (fourCompBox == friendBox)
      {
        // 好友
        imageViews[i].setImageResource(R.drawable.egame_picture_player);
      }
      else if (fourCompBox == gamePlayedBox)
      {
        // 玩过游戏
        imageViews[i].setImageResource(R.drawable.egame_default_logo);
      }
    }
  }

  /**
   * These static entry points let code that holds an activity reference reach its private members.
   */
  static void resetBoxImages(HomeMeActivity activity, View box)
  {
    activity.fillPhotoPlaceholders(box);
  }

  static void showAvatar(HomeMeActivity activity, String path)
  {
    activity.loadAvatarImage(path);
  }

  // Shows the delete button for friends; otherwise the add button unless a request is pending
  static void updateFriendButtons(HomeMeActivity activity, boolean isFriend)
  {
    // Does nothing on the own page or before the friend buttons exist, since onCreate looks them
    // up only for another user's page.
    if (!activity.isOwnPage() && activity.addFriendButton != null && activity.deleteFriendButton != null)
    {
      if (isFriend)
      {
        activity.deleteFriendButton.setVisibility(View.VISIBLE);
        activity.deleteFriendButton.setClickable(true);
        activity.addFriendButton.setVisibility(View.GONE);
      }
      else
      {
        activity.deleteFriendButton.setVisibility(View.GONE);
        // A visible wait button means an add request has already been sent, so the add button
        // stays hidden.
        if (activity.waitFriendButton.getVisibility() == View.GONE)
        {
          activity.addFriendButton.setVisibility(View.VISIBLE);
          activity.addFriendButton.setClickable(true);
        }
      }
    }
  }

  private void loadAvatarImage(String path)
  {
    imageLoader.displayImage(path, avatarView, DisplayOptions.avatarFallbackOptions);
  }

  // Returns the first count image views of a four composite box
  static ImageView[] getBoxImageViews(View box, int count)
  {
    // count must be between 0 and 4: above 4 the copy loop throws ArrayIndexOutOfBoundsException,
    // and a negative count throws NegativeArraySizeException. For example, count 2 returns iv1 and
    // iv2.
    int index = 0;
    ImageView imageViews[] = { (ImageView) box.findViewById(R.id.iv1),
      (ImageView) box.findViewById(R.id.iv2),
      (ImageView) box.findViewById(R.id.iv3),
      (ImageView) box.findViewById(R.id.iv4) };
    ImageView result[];
    if (count == 4)
    {
      // With four, the lookup array itself is returned without copying.
      result = imageViews;
    }
    else
    {
      result = new ImageView[count];
      for (; index < count; index++)
      {
        result[index] = imageViews[index];
      }
    }
    return result;
  }

  /**
   * On another user's page, isMsgEnabled decides whether the message button is clickable and blue
   * or disabled and gray. On the own page, the unread count picks which of the two message buttons
   * shows, so getNewMsgNum() of 3 shows the unread button.
   */
  static void updateMessageButtons(HomeMeActivity activity, UserDetail detail)
  {
    if (!activity.isOwnPage())
    {
      if (detail.isMsgEnabled())
      {
        activity.sendMessageButton.setClickable(true);
        activity.sendMessageButton.setImageResource(R.drawable.icon_40_blue_message);
      }
      else
      {
        activity.sendMessageButton.setClickable(false);
        activity.sendMessageButton.setImageResource(R.drawable.old_icon_40_gray_message);
      }
    }
    else if (activity.messageNormalButton != null && activity.messageUnreadButton != null)
    {
      if (detail.getNewMsgNum() == 0)
      {
        activity.messageNormalButton.setVisibility(View.VISIBLE);
        activity.messageNormalButton.setClickable(true);
        activity.messageUnreadButton.setVisibility(View.GONE);
      }
      else
      {
        activity.messageUnreadButton.setVisibility(View.VISIBLE);
        activity.messageUnreadButton.setClickable(true);
        activity.messageNormalButton.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Joins the gender text, an age string when the birthday gives an age above zero, and "-" plus
   * the location when it is non-empty. With age 25 and location "X" the result is gender text +
   * age text + "-X"; with no positive age and an empty location, only the gender text remains.
   */
  static String buildBasicInfo(HomeMeActivity activity, UserDetail detail)
  {
    StringBuilder info = new StringBuilder();
    info.append(SnsUtils.getGenderText(detail.getSex()));
    int age = DateUtils.getAgeFromBirthday(detail.getBirthday());
    if (age > 0)
    {
      info.append(activity.getString(R.string.match_age, Integer.valueOf(age)));
    }
    if (!TextUtils.isEmpty(detail.getLocation()))
    {
      info.append("-");
      info.append(detail.getLocation());
    }
    return info.toString();
  }

  static void markAllLoaded(HomeMeActivity activity)
  {
    activity.allLoaded = true;
  }

  /**
   * A single listener serves the header, title and retry buttons, dispatched on view id; an id
   * with no case does nothing.
   */
  @Override
  public void onClick(View view)
  {
    Dialog dialog;
    switch (view.getId())
    {
    // 重试
    case R.id.btn_retry:
      retryLoad();
      break;

    // 菜单弹出框
    case R.id.menu:
      // On the own home the button broadcasts the menu action; elsewhere it acts as a back button,
      // matching the background set in onCreate, and closes this page.
      if (isOwnHome)
      {
        sendBroadcast(new Intent("cn.egame.terminal.snsplatform.config.ACTION_MENU"));
      }
      else
      {
        finish();
      }
      break;

    // 替换头像
    case R.id.iv_avatar:
      if (isOwnPage())
      {

        // On the own page the avatar opens a dialog with take-photo, pick-photo and cancel
        // actions; on another user's page it opens that user's info page.
        CustomDialogBuilder builder = new CustomDialogBuilder(this);
        builder.setFirstButton("de", new TakePhotoListener(this)).setSecondButton(
          "sd", new PickPhotoListener(this)).setThirdButton("wewe", new HomeMeCancelListener(this));

        dialog = builder
          .create(R.layout.egamesns_select_photo_dialog_style, 0, null);
        DialogHelper.setup(dialog, this);
        dialog.show();
      }
      else
      {
        Intent it = new Intent(this, HomeUserInfoActivity.class);
        it.putExtra("userid", userId);
        startActivity(it);
      }

      break;
    // 访客按钮
    case R.id.visitor_layout:
      Intent it = new Intent(this, VisitorsActivity.class);
      if (!isOwnPage())
      {
        it.putExtra("userid", userId);
      }
      startActivity(it);
      break;
    // 修改个人资料按钮
    case R.id.btn_edit:
      Intent editIntent = new Intent(this, HomeUserInfoActivity.class);
      startActivityForResult(editIntent, 2);
      break;
    // 账户中心按钮
    case R.id.btn_account:
      startActivity(new Intent(this, SDKGamePersonalAccountActivity.class));
      break;
    // 消息中心按钮
    case R.id.btn_message_normal:
    case R.id.btn_message_unread:
      AccountRouter.getInstance();
      // The message center opens only when AccountRouter.openAccountPage returns true.
      if (AccountRouter.openAccountPage(this))
      {
        startActivity(new Intent(this, MessageCenterActivity.class));
      }
      break;
    // 加好友按钮
    case R.id.btn_add_friend:
      AccountRouter.getInstance();
      if (!AccountRouter.openAccountPage(this))
      {
        return;
      }
      // The wait button replaces the add button before the request is sent, so updateFriendButtons
      // will not show the add button again while the request is pending.
      waitFriendButton.setVisibility(View.VISIBLE);
      addFriendButton.setVisibility(View.GONE);
      String url = new StringBuilder(String.valueOf(ApiUrls.setFriendshipUrl())).append(SnsApp.getAccessTokenParam())
        .append("&friend_id=").append(userId)
        .append(LogParams.actionCodeParam(61007))
        .toString();

      Logger.logDebug("HomeMeActivity", url);

      // HomeMeJsonCallback receives the reply, but the toast below appears at once, without
      // waiting for it.
      new HttpHelper().get(url, new HomeMeJsonCallback(this));

      ToastUtils.showLongToast(R.string.toast_add_friend);
      break;
    // 删除好友按钮
    case R.id.btn_del_friend:
      // Deletion waits for confirmation, and FriendDeleteListener handles the positive button.
      AlertDialog.Builder builder = new AlertDialog.Builder(this);

      builder.setMessage(R.string.dialog_is_deleted_friend);
      builder.setTitle(R.string.egame_menu_tip);
      builder.setPositiveButton(R.string.egame_menu_qd,
        new FriendDeleteListener(this));
      builder.setNegativeButton(R.string.egame_menu_qx,
        new HomeMeDismissListener(this));
      AlertDialog dialog2 = builder.create();
      dialog2.show();
      break;
    // 发信息按钮
    case R.id.btn_send_message:
      AccountRouter.getInstance();
      if (AccountRouter.openAccountPage(this))
      {
        // The conversation needs the loaded profile's id, name and head URL; before the profile
        // arrives, the click does nothing.
        if (profile != null)
        {
          Intent conversationIntent = new Intent(this, ConversationActivity.class);
          conversationIntent.putExtras(ConversationActivity.createArguments(profile.getId(),
            true,
            profile.getDisplayName(),
            profile.getHeadUrl()));
          startActivity(conversationIntent);
        }
      }
      break;
    // 点击玩过游戏
    case R.id.four_box_game_played:
      Intent intent = new Intent(this, SDKGameUserGamesActivity.class);
      if (isOwnPage())
      {
        intent.putExtra("nickname", showNameView.getText());
        intent.putExtra("nickname", "我");
      }
      else
      {
        // Another user's page also passes that user's id to the games page.
        intent.putExtra("nickname", showNameView.getText());
        intent.putExtra("userid", userId);
      }
      startActivity(intent);
      break;
    // 点击编辑截图
    case R.id.four_box_game_screenshot:
      Intent startIntent = new Intent(this, SdkGameScreenshotActivity.class);
      // Only the own page passes the name and paths. Request code 1 makes the return trigger the
      // screenshot reload in onActivityResult.
      if (isOwnPage() == true)
      {
        startIntent.putExtra("gamename", showNameView.getText().toString());
        startIntent.putExtra("paths", picturePaths);
      }
      else
      {
        startIntent.putExtra("userid", userId);
      }
      startIntent.putExtra("type", 1);
      startActivityForResult(startIntent, 1);
      break;
    // 点击好友
    case R.id.four_box_friend:
      Intent friendIntent;

      // The own page and another user's page open different friend activities.
      if (isOwnPage())
      {
        friendIntent = new Intent(this, SDKGameGoodFriendActivity.class);
        friendIntent.putExtra("nickname", "我");
      }
      else
      {
        friendIntent = new Intent(this, FriendsActivity.class);
        friendIntent.putExtra("nickname", showNameView.getText());
        friendIntent.putExtra("userid", userId);
      }
      startActivity(friendIntent);
      break;
    }
  }

  /**
   * Builds the view tree in the order the later steps rely on. Header and footer are added before
   * setAdapter, the three box fields are assigned before fillPhotoPlaceholders compares against
   * them, and refresh runs last, after every view it uses has been found.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.home_me);

    // Unregistered in onDestroy under the same key.
    HandlerManager.register(1, handler);

    // 如果新打开的页面属于自己(我的信息)的话，接收的id为-1
    userId = getIntent().getIntExtra("userid", -1);
    // 是不是自己
    isOwnHome = userId == -1;

    listView = (ListView) findViewById(R.id.listview);

    Button btn_menu = (Button) findViewById(R.id.menu);
    if (!isOwnHome)
    {
      btn_menu.setBackgroundResource(R.drawable.egame_btn_back_selector);
    }
    else
    {
      // Only the own home shows the new-message flag; SnsApp keeps it among its visible views
      // until onDestroy removes it.
      newMsgFlag = findViewById(R.id.new_msg_flag);
      SnsApp.addVisibleView(newMsgFlag);
      if (SnsApp.getUnreadCount() > 0)
      {
        newMsgFlag.setVisibility(View.VISIBLE);
      }
      else
      {
        newMsgFlag.setVisibility(View.GONE);
      }
    }
    btn_menu.setOnClickListener(this);

    inflater = getLayoutInflater();
    headerView = inflater.inflate(R.layout.home_head, null);

    // The false argument makes the header non-selectable in the list.
    listView.addHeaderView(headerView, null, false);

    footerView = new LoadingView(this);
    footerView.setVisibility(View.GONE);

    // The footer starts hidden; retryLoad shows it when retrying pages after the first.
    listView.addFooterView(footerView.rootView, null, false);

    adapter = new DynamicAdapter(this);
    listView.setAdapter(adapter);

    networkErrorView = findViewById(R.id.layout_network_error);
    noResultView = findViewById(R.id.no_result);
    footerLoadText = findViewById(R.id.sdk_game_homepage_foot_item_loadtxt);
    progressBar = findViewById(R.id.progressbar);

    // loadDynamics casts this background to AnimationDrawable, so this drawable must remain an
    // animation.
    progressBar.setBackgroundResource(R.drawable.loading_gif_animation);

    findViewById(R.id.btn_retry).setOnClickListener(this);

    // initialize four composite boxes
    gamePlayedBox = headerView.findViewById(R.id.four_box_game_played);
    gamePlayedBox.setOnClickListener(this);
    fillPhotoPlaceholders(gamePlayedBox);

    screenshotBox = headerView.findViewById(R.id.four_box_game_screenshot);
    screenshotBox.setOnClickListener(this);
    fillPhotoPlaceholders(screenshotBox);

    friendBox = headerView.findViewById(R.id.four_box_friend);
    friendBox.setOnClickListener(this);
    fillPhotoPlaceholders(friendBox);

    gamePlayedTitle = (TextView) gamePlayedBox.findViewById(R.id.box_tittle);
    // Each box title starts with a count of "0".
    gamePlayedTitle.setText(getString(R.string.four_box_game_played, "0"));
    screenshotTitle = (TextView) screenshotBox.findViewById(R.id.box_tittle);
    screenshotTitle
      .setText(getString(R.string.four_box_game_screenshot, "0"));
    friendTitle = (TextView) friendBox.findViewById(R.id.box_tittle);
    friendTitle.setText(getString(R.string.four_box_game_friend, "0"));

    // initialize user info section
    avatarView = (ImageView) headerView.findViewById(R.id.stroke_icon);
    avatarView.setImageResource(R.drawable.egame_default_avatar_round);
    TextView stroke_title = (TextView) headerView.findViewById(R.id.stroke_tittle);
    stroke_title.setVisibility(View.VISIBLE);

    headerView.findViewById(R.id.iv_avatar).setOnClickListener(this);

    // Only one of the two option groups is made visible and wired; the other group's fields stay
    // null, and the static helpers check for that.
    if (isOwnPage())
    {
      headerView.findViewById(R.id.option_me).setVisibility(View.VISIBLE);

      headerView.findViewById(R.id.btn_edit).setOnClickListener(this);
      headerView.findViewById(R.id.btn_account).setOnClickListener(this);

      messageNormalButton = headerView.findViewById(R.id.btn_message_normal);
      messageNormalButton.setOnClickListener(this);
      messageUnreadButton = headerView.findViewById(R.id.btn_message_unread);
      messageUnreadButton.setOnClickListener(this);

      stroke_title.setText(R.string.tv_upload_avatar);
    }
    else
    {
      headerView.findViewById(R.id.option_friend).setVisibility(View.VISIBLE);

      addFriendButton = headerView.findViewById(R.id.btn_add_friend);
      addFriendButton.setOnClickListener(this);
      deleteFriendButton = headerView.findViewById(R.id.btn_del_friend);
      deleteFriendButton.setOnClickListener(this);
      waitFriendButton = headerView.findViewById(R.id.btn_wait_friend);
      headerView.findViewById(R.id.btn_say_hi).setOnClickListener(this);
      sendMessageButton = (ImageButton) headerView.findViewById(R.id.btn_send_message);
      sendMessageButton.setOnClickListener(this);

      stroke_title.setText(R.string.tv_find_info);
    }

    headerView.findViewById(R.id.visitor_layout).setOnClickListener(this);

    titleView = (TextView) findViewById(R.id.title);
    TextView homeDynamicTitle = (TextView) findViewById(R.id.home_dynamic_title);
    if (isOwnPage())
    {
      titleView.setText(R.string.title_home_me_default);
      homeDynamicTitle.setText(R.string.tv_me_dynamic);

    }

    showNameView = (TextView) headerView.findViewById(R.id.show_name);
    visitorCountView = (TextView) headerView.findViewById(R.id.visitor_count);
    basicInfoView = (TextView) headerView.findViewById(R.id.basic_info);
    interestInfoView = (TextView) headerView.findViewById(R.id.interest_info);

    // Footer reloads and list scrolling are handed to HomeMeClickListener and
    // HomeMeScrollListener.
    footerView.setReloadListener(new HomeMeClickListener(this));

    listView.setOnScrollListener(new HomeMeScrollListener(this));

    refresh();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();

    // Cancels the six request tasks that refresh starts.
    SnsUtils.cancelTasks(playedGamesTask, screenshotsTask, gameStatsTask,
      visitorCountTask, friendsTask, dynamicsTask);
    HandlerManager.unregister(1, handler);
    // newMsgFlag is null on another user's page and is passed as it is.
    SnsApp.removeVisibleView(newMsgFlag);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    /*
     * 如果看别人的主页才增加访客 ，别人的主页，userId为别人的id
     */
    if (!isOwnPage())
    {
      // On another user's page each resume records a visit, including a return from a child page.
      String visitorAdd = new StringBuilder(String.valueOf(ApiUrls.updateVisitorUrl())).append(SnsApp.getAccessTokenParam())
        .append("&uid=").append(userId).toString();
      new FormUploadTask(this, new HomeMeVisitorAddCallback(
        this), null, false, true, visitorAdd).execute();
    }
  }

  /**
   * Despite its name, this requests the profile (type 1) for HomeMeProfileCallback; result code 11
   * also calls it.
   */
  final void loadPlayedGames()
  {
    playedGamesTask = new RequestTask(this,
      new HomeMeProfileCallback(this),
      1,
      false,
      true,
      buildRequestUrl(1));

    playedGamesTask.execute();
  }

  /**
   * Despite its name, this requests the screenshot box (type 18). Each call replaces friendsTask,
   * so onDestroy can cancel only the latest one.
   */
  private void loadFriends()
  {
    friendsTask = new RequestTask(this,
      new HomeMeScreenshotCallback(this),
      18,
      false,
      true,
      buildRequestUrl(18));

    friendsTask.execute();
  }

  /**
   * Despite its name, this requests the friend box (type 4) and stores the task in gameStatsTask.
   */
  final void loadGameStats()
  {
    gameStatsTask = new RequestTask(this,
      new HomeMeFriendBoxCallback(this),
      4,
      false,
      true,
      buildRequestUrl(4));

    gameStatsTask.execute();
  }

  @Override
  public final void refresh()
  {
    // Without an access token the visitor spinner is hidden, but all requests are still sent.
    if (SnsApp.getAccessToken() == null)
    {
      findViewById(R.id.progressbar_visitor).setVisibility(View.GONE);

    }

    loadPlayedGames();

    // The task named screenshotsTask carries the played-games request (type 2).
    screenshotsTask = new RequestTask(this,
      new HomeMeGameBoxCallback(this),
      2,
      false,
      true,
      buildRequestUrl(2));
    screenshotsTask.execute();

    // Screenshots (type 18) and friends (type 4) are loaded by the same methods that later result
    // handlers call.
    loadFriends();
    // The six loads run on their own, so their callbacks can arrive in any order.
    loadGameStats();

    visitorCountTask = new RequestTask(this,
      new HomeMeVisitorCallback(this),
      11,
      false,
      true,
      buildRequestUrl(11));
    visitorCountTask.execute();

    loadDynamics();
  }

  /**
   * True for the -1 marker, or when the id equals the logged-in uid.
   */
  final boolean isOwnPage()
  {
    return userId == -1 || userId == SnsApp.getUid();
  }

  /**
   * Retries only the dynamics list. Page 1 relies on the full-screen progress bar, while later
   * pages show the footer.
   */
  final void retryLoad()
  {
    if (page != 1)
    {
      footerView.setVisibility(View.VISIBLE);
    }
    loadDynamics();
  }

  /**
   * Starts the loading animation, hides the error view, and requests the current page with five
   * items per page. For example, page 3 sends page=2&page_size=5. The -1 marker adds no uid, while
   * visiting one's own id does add it.
   */
  private void loadDynamics()
  {
    ((AnimationDrawable) progressBar.getBackground()).start();
    networkErrorView.setVisibility(View.GONE);

    if (SnsApp.getAccessToken() == null)
    {
      // Without a token the progress bar is hidden, but on page 1 the step below makes it visible
      // again.
      findViewById(R.id.progressbar).setVisibility(View.GONE);
    }
    if (page == 1)
    {
      progressBar.setVisibility(View.VISIBLE);
    }

    String url = new StringBuilder(String.valueOf(ApiUrls.userMsgUrl())).append(SnsApp.getAccessTokenParam())
      .append("&page=").append(page - 1).append("&page_size=5")
      .append(userId == -1 ? "" : "&uid=" + userId).toString();

    // Request type 28, handled by HomeMeListCallback.
    dynamicsTask = new RequestTask(this,
      new HomeMeListCallback(this), 28, false, true, url);

    dynamicsTask.execute();
  }
}
