/*
 * Loads images over HTTP on the task's worker side and posts each result to the Handler made in
 * the constructor. The Runnables read this task's mode, defaultResId and context to decide how a
 * drawable is applied. Each target view supplies its image URL through its tag. When the tag is
 * missing, a load fails or no drawable comes back, the default avatar is posted instead. Setting
 * running to false stops the loop before the next item.
 */
package cn.egame.terminal.snsplatform.task;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.image.HttpImageLoader;

import java.util.List;

/**
 * 该类实现了在后台启动线程完成加载图片任务
 */
public final class AvatarLoadTask extends BackgroundTask {
    private ImageView[] imageViews;
    private Handler handler;
    private String[] urls;
    /**
     * Checked before each item, so cancelRequest takes effect only after the current load
     * finishes.
     */
    private boolean running = true;
    private int width, height;
    private List viewList;
    private View[] views;
    public Context context;
    /**
     * Read by the Set* runnables. It starts at 0, which SetImageRunnable treats as a plain
     * setImageDrawable, and setScaledMode sets it to 2.
     */
    int mode;
    int defaultResId;

    public AvatarLoadTask(ImageView... imageViews) {
        super();
        this.imageViews = imageViews;
        // The Handler binds to the looper of the thread that builds the task, so the posted view
        // updates run there rather than on the loading thread.
        handler = new Handler();
        defaultResId = R.drawable.egame_visit_avatar_bg;
    }

    private void applyDefault(View imageView) {
        handler.post(new SetBackgroundRunnable(this, imageView));
    }

    @Override
    protected final void onPostExecute(Object result) {
    }

    @Override
    protected final String parseResponse(String... strings) {
        // Only the first non-null source is processed, in the order views, imageViews, viewList,
        // urls. Each source except urls is set to null once done, so a later call moves on to the
        // next source.
        if (views != null) {
            for (View v : views) {
                if (!running) {
                    break;
                }
                try {
                    BitmapDrawable drawable = HttpImageLoader.loadDrawable(v
                            .getTag().toString(), width, height);
                    if (drawable != null) {
                        handler.post(new SetViewDrawableRunnable(this, v, drawable));
                    } else {
                        applyDefault(v);
                    }
                } catch (Exception e) {
                    applyDefault(v);
                }
            }
            views = null;
        } else if (imageViews != null) {
            for (ImageView v : imageViews) {
                if (!running) {
                    break;
                }
                try {
                    Object tag = v.getTag();
                    // In this branch a missing tag is checked explicitly, and the loop skips to
                    // the next view without attempting a load.
                    if (tag == null) {
                        applyDefault(v);
                        continue;
                    }
                    BitmapDrawable drawable = HttpImageLoader.loadDrawable(tag
                            .toString(), width, height);
                    if (drawable != null) {
                        handler.post(new SetImageRunnable(this, v, drawable));
                    } else {
                        applyDefault(v);
                    }
                } catch (Exception e) {
                    applyDefault(v);
                }
            }
            imageViews = null;
        } else if (viewList != null) {
            for (Object object : viewList) {
                if (!running) {
                    break;
                }
                View v = (View) object;
                try {
                    BitmapDrawable drawable = HttpImageLoader.loadDrawable(v
                            .getTag().toString(), width, height);
                    if (drawable != null) {
                        handler.post(new SetListItemDrawableRunnable(this, v, drawable));
                    } else {
                        applyDefault(v);
                    }
                } catch (Exception e) {
                    applyDefault(v);
                }
            }
            viewList = null;
        } else if (urls != null) {
            for (String url : urls) {
                if (!running) {
                    break;
                }
                try {
                    HttpImageLoader.loadDrawable(url, width, height);
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /**
     * 取消引用
     */
    @Override
    public final void cancelRequest() {
        // Only sets the flag read by parseResponse, and any in-flight load is not interrupted.
        this.running = false;
    }

    public final void setScaledMode() {
        mode = 2;
    }

}
