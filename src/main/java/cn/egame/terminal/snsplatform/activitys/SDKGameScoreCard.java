/*
 * Shows one user's score card for a game and lets the user share it as an image. onCreate reads
 * gameId, source and sometimes userId from the launching intent, then starts a RequestTask with a
 * ScoreCardCallback. showScoreCard fills the views from scoreBean, so scoreBean must be set before
 * it runs. On a share click, onClick checks free space, sets the static screenShotPath to the
 * external or internal target and calls saveScreenshot, which writes the rendered card. onClick
 * then passes that path and the score data to SdkGameShareActivity. onDestroy cancels the load
 * task.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.model.UserProfile;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.config.SnsGlobals;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.log.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SDKGameScoreCard extends Activity implements View.OnClickListener {
    private  final String tag = "SDKGameScoreCard";
    ImageView gameIconView, userIconView, picView1, picView2, picView3;
    private int gameId, source, userId;
    public Bitmap screenshot;
    private View shareLayout;
    /**
     * Target used when external storage is mounted; saveScreenshot compares screenShotPath with
     * this value to choose between a direct file stream and openFileOutput.
     */
    private final String defaultShotPath = SnsGlobals.externalStoragePath + "/egame/jietu.png";
    /**
     * Target used when external storage is not mounted; while screenShotPath holds it,
     * saveScreenshot writes pic.png through openFileOutput, and this string is the path handed to
     * the share screen.
     */
    private final String internalShotPath = "/data/data/cn.egame.terminal.snsplatform/files/" + "pic.png";
    /**
     * Static and public, so one value is shared by every instance; onClick assigns it just before
     * saveScreenshot, which reads it to pick the output, and the same value then goes into the
     * share intent.
     */
    public static String screenShotPath = SnsGlobals.externalStoragePath + "/egame/jietu.png";

    private RequestTask loadTask;

    /**
     * Indexed by rank - 1, so rank 1 maps to icon5 and rank 5 to icon1; a rank outside 1..5 throws
     * ArrayIndexOutOfBoundsException in showScoreCard.
     */
    int[] rankIconIds = new int[]{
            R.drawable.egame_scorecard_rank__icon5,
            R.drawable.egame_scorecard_rank__icon4,
            R.drawable.egame_scorecard_rank__icon3,
            R.drawable.egame_scorecard_rank__icon2,
            R.drawable.egame_scorecard_rank__icon1};
    // 各排名对应的描述文字
    int[] rankTextIds = new int[]{R.string.my_score_card_rank_dec_1, R.string.my_score_card_rank_dec_2, R.string.my_score_card_rank_dec_3,
            R.string.my_score_card_rank_dec_4, R.string.my_score_card_rank_dec_5};

    /**
     * Stays null until something assigns it; while it is null, onClick shows only the retry toast
     * and showScoreCard cannot be called.
     */
    UserProfile scoreBean;

    ImageLoader imageLoader = ImageLoader.getInstance();
    private String scoreInfoUrl = ApiUrls.baseUrl + "/api/v1/sns/score/score_info.json?access_token=ACCESS_TOKEN_PLACEHOLDER&gid=730962";

    /**
     * 返回指定路径所在分区的可用空间（字节）
     */
    private static long availableSpace(String path) {
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Multiplies free blocks by block size in long arithmetic; for example 1,000 blocks of
        // 4,096 bytes gives 4,096,000, which is below the 4,194,304-byte limit onClick checks.
        return availableBlocks * blockSize;
    }

    /**
     * Renders layout R.id.ss with its card background into a bitmap and writes it as PNG to
     * screenShotPath, then leaves the layout with a transparent background. Returns whether the file
     * was written.
     */
    private boolean saveScreenshot() {
        RelativeLayout ll = (RelativeLayout) findViewById(R.id.ss);
        // The card background is set only for the capture so it appears in the PNG; once drawing
        // is done it is replaced with a transparent background.
        ll.setBackgroundResource(R.drawable.egame_bg_gameshot);
        ll.setDrawingCacheEnabled(true);

        int h = 0;
        // 累加各子控件的高度，得到截图的内容区域
        for (int i = 0; i < ll.getChildCount(); i++) {
            h += ll.getChildAt(i).getHeight();
        }
        // The height is the sum of the child heights, so margins and padding are not counted; a
        // zero width or zero summed height makes createBitmap throw IllegalArgumentException.
        screenshot = Bitmap.createBitmap(ll.getWidth(), h, Bitmap.Config.ARGB_8888);
        // Lays the layout out at the summed height so draw fills exactly the bitmap area.
        ll.layout(0, 0, ll.getWidth(), h);
        ll.draw(new Canvas(screenshot)); // 将 layout的截图画到 bitmap中
        ll.setBackgroundColor(Color.TRANSPARENT);
        boolean saved = false;
        BufferedOutputStream bos = null;
        try {
            // If the string equals defaultShotPath, a direct FileOutputStream is used; any other
            // value, such as internalShotPath, goes to openFileOutput, which writes pic.png in the
            // app's files directory whatever screenShotPath holds.
            if (SDKGameScoreCard.screenShotPath.equals(defaultShotPath)) {
                bos = new BufferedOutputStream(new FileOutputStream(new File(SDKGameScoreCard.screenShotPath)));
            } else {
                FileOutputStream fos = this
                        .openFileOutput("pic.png", MODE_WORLD_READABLE);
                bos = new BufferedOutputStream(fos);
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        try {
            if (bos != null) {
                // saved becomes true only after compress, flush and close all finish without an
                // IOException.
                screenshot.compress(Bitmap.CompressFormat.PNG, 90, bos);
                bos.flush();
                bos.close();
                saved = true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes again on every path, so the stream is released even when compress or flush
            // throws.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Releases the drawing cache that was enabled at the start.
        ll.destroyDrawingCache();
        return saved;
    }

    // 用加载到的成绩数据填充成绩卡
    static void showScoreCard(SDKGameScoreCard card) {
        // There are only three screenshot views, so count caps how many URLs are shown.
        int count = 3;
        ((TextView) card.findViewById(R.id.tv_userName)).setText(card.scoreBean.getNickname());
        ((TextView) card.findViewById(R.id.tv_userInfo))
                .setText(Html.fromHtml("<font color=#ff642e>" + card.scoreBean.getAgeText() + "</font><font color=#ffee60>"
                        + card.scoreBean.getSexText() + "</font>"));
        ((TextView) card.findViewById(R.id.tv_livePlace)).setText(card.scoreBean.getLocation());
        ((TextView) card.findViewById(R.id.tv_gameName)).setText(card.scoreBean.getGameName());
        ((TextView) card.findViewById(R.id.tv_gameConduction)).setText(card.scoreBean.getIntroduction());
        ((TextView) card.findViewById(R.id.tv_myRank)).setText(card.scoreBean.getPlace() + "名");
        ((TextView) card.findViewById(R.id.tv_myHighScore)).setText(card.scoreBean.getScoreText());
        ((TextView) card.findViewById(R.id.tv_playTime)).setText(String.valueOf(card.scoreBean.getOnlineDuration()));
        ((TextView) card.findViewById(R.id.tv_playTimes)).setText(card.scoreBean.getLoginCounts() + "次");
        ((TextView) card.findViewById(R.id.tv_comment)).setText(card.scoreBean.getAccount());
        ((ImageView) card.findViewById(R.id.im_levelName)).setBackgroundResource(card.rankIconIds[card.scoreBean.getRank() - 1]);
        // Replaces the region with the rank's description text followed by the game's details URL;
        // like the icon lookup above, this needs getRank() in 1..5.
        card.scoreBean.setRegion(card.getResources().getString(card.rankTextIds[card.scoreBean.getRank() - 1])
                + ApiUrls.baseUrl + "/c/game/details/" + card.scoreBean.getGameId());
        card.imageLoader.displayImage(card.scoreBean.getAvatarUrl(), card.userIconView, DisplayOptions.defaultAvatarOptions);
        card.imageLoader.displayImage(card.scoreBean.getGameHeadPath(), card.gameIconView, DisplayOptions.logoOptions);
        List<ImageView> picViews = new ArrayList<>();
        picViews.add(card.picView1);
        picViews.add(card.picView2);
        picViews.add(card.picView3);
        // With 2 URLs, count drops to 2 and only picView1 and picView2 become visible; with 5
        // URLs, only the first 3 are used; a null array leaves all three views as the layout set
        // them.
        String[] picUrls = card.scoreBean.getGameShortPicPaths();
        if (picUrls != null) {
            if (picUrls.length < 3) {
                count = picUrls.length;
            }
            for (int i = 0; i < count; i++) {
                picViews.get(i).setVisibility(View.VISIBLE);
                card.imageLoader.displayImage(picUrls[i], picViews.get(i), DisplayOptions.pictureScreenshotOptions);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_share:
                if (scoreBean != null) {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        File sdcardDir = Environment.getExternalStorageDirectory();
                        String sdcardPath = sdcardDir.getAbsolutePath();
                        // 4 * 1024 * 1024 = 4,194,304 bytes; below that a toast is shown and no
                        // file is written.
                        if (availableSpace(sdcardPath) < 4 * 1024 * 1024) {
                            ToastUtils.showLongToast(R.string.my_score_card_sd_noRoom);
                        } else {
                            // The path is set before saveScreenshot because that method reads this
                            // static field to choose its output.
                            screenShotPath = defaultShotPath;
                            // When the write fails, no share screen is opened.
                            if (!saveScreenshot()) {
                                return;
                            }
                            // The share screen gets shareWhat 3, the saved path, the rank and the
                            // whole scoreBean; because scoreBean is passed as an extra, its type
                            // must be Serializable or Parcelable.
                            Intent i = new Intent(SDKGameScoreCard.this, SdkGameShareActivity.class);
                            i.putExtra("shareWhat", 3);
                            i.putExtra("gameName", scoreBean.getGameName());
                            i.putExtra("gameId", scoreBean.getGameId());
                            i.putExtra("scorecardshot", screenShotPath);
                            i.putExtra("rankNum", scoreBean.getRank());
                            i.putExtra("scoreBean", scoreBean);
                            i.putExtra("download_url", scoreBean.getDownloadPath());
                            startActivity(i);
                            return;
                        }
                    } else { // 手机内存大于4M之后才做截图(app内部空间)
                        // Same flow as the external branch, except that the data partition is
                        // checked and internalShotPath is used.
                        File sdcardDir = Environment.getDataDirectory();
                        String sdcardPath = sdcardDir.getPath();
                        if (availableSpace(sdcardPath) < 4 * 1024 * 1024) {
                            ToastUtils.showLongToast(R.string.my_score_card_inner_noRoom);
                        } else {
                            screenShotPath = internalShotPath;
                            if (!saveScreenshot()) {
                                return;
                            }
                            Intent i = new Intent(SDKGameScoreCard.this, SdkGameShareActivity.class);
                            i.putExtra("shareWhat", 3);
                            i.putExtra("gameName", scoreBean.getGameName());
                            i.putExtra("gameId", scoreBean.getGameId());
                            i.putExtra("scorecardshot", screenShotPath);
                            i.putExtra("rankNum", scoreBean.getRank());
                            i.putExtra("scoreBean", scoreBean);
                            i.putExtra("download_url", scoreBean.getDownloadPath());
                            startActivity(i);
                            return;
                        }
                    }

                } else {
                    ToastUtils.showLongToast(R.string.my_score_card_retry_info);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.egamesns_myscore_card);

        userIconView = (ImageView) findViewById(R.id.im_userIcon);
        gameIconView = (ImageView) findViewById(R.id.im_gameIcon);
        shareLayout = findViewById(R.id.layout_share);

        picView1 = (ImageView) findViewById(R.id.im_pic1);
        picView2 = (ImageView) findViewById(R.id.im_pic2);
        picView3 = (ImageView) findViewById(R.id.im_pic3);

        shareLayout.setOnClickListener(this);
        Bundle b = this.getIntent().getExtras();
        // getExtras() is used without a null check, so the launching intent must carry extras.
        gameId = b.getInt("gameId");
        source = b.getInt("source");
        // userId is read only for source 2; for any other source it keeps its default of 0.
        if (source == 2) {
            userId = b.getInt("userId");
        }
        // Source 1 identifies the viewer by access token; any other source sends uid=userId. For
        // example, source 2 with userId 42 and gameId 7 appends uid=42&gid=7.
        final String url = ApiUrls.scoreInfoUrl() + (source == 1 ? SnsApp.getAccessTokenParam() : "uid=" + userId) + "&gid=" + gameId;
        // The task is kept in loadTask so onDestroy can cancel it.
        loadTask = new RequestTask(this, new ScoreCardCallback(this), 30, true, true, url);
        loadTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SnsUtils.cancelTasks(new RequestTask[]{loadTask});
        Logger.logDebug(tag, "ondestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
