/*
 * Fetches drawables for a set of targets in a background task and hands each result to a runnable
 * posted through a Handler, so view changes run on the thread that built the loader.
 * runInBackground works on the first non-null source among views, imageViews, viewList and urls.
 * It loads one drawable per entry, then posts a fade runnable on success, or PlaceholderSetter on
 * a null result or an exception. The mode field, shared with those runnables, decides how the
 * drawable is applied, and onLoaded clears a volatile flag that stops the loop before the next
 * entry.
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
 * Loads avatars off the UI thread and posts each result back through the handler. Mode 0 sets the
 * image, 1 sets the background, 2 draws round via setCircleMode, and 3 applies
 * SnsUtils.toRoundBitmap.
 */
public final class AvatarLoader extends BaseTask
{
  /**
   * Read by PlaceholderSetter only in mode 3, to turn defaultBackground into a drawable.
   */
  public Context context;
  int defaultBackground;
  private ImageView[] imageViews;
  private View[] views;
  private List viewList;
  private String[] urls;
  private Handler handler;
  private int width;
  private int height;
  /**
   * Volatile because onLoaded can run on a different thread from the loading loop; it is checked
   * before each entry, so a load already in progress still finishes and posts.
   */
  private volatile boolean running = true;

  int mode = 0;

  public AvatarLoader(ImageView... imageViews)
  {
    this.imageViews = imageViews;
    // The Handler binds to the looper of the constructing thread, and every posted runnable
    // touches views, so build the loader on the UI thread.
    this.handler = new Handler();
    this.defaultBackground = R.drawable.egame_visit_avatar_bg;
  }

  private void showPlaceholder(View view)
  {
    this.handler.post(new PlaceholderSetter(this, view));
  }

  @Override
  public final void onLoaded()
  {
    this.running = false;
  }

  public final void setCircleMode()
  {
    this.mode = 2;
  }

  @Override
  protected final String runInBackground(String... params)
  {
    // Each branch returns, so only the first non-null source is processed and any later sources
    // are ignored.
    if (this.views != null)
    {
      for (View view : this.views)
      {
        if (!this.running) 
        	return null;
        try
        {
          // A null tag throws here and lands in the catch, which posts the placeholder.
          BitmapDrawable drawable = HttpImageLoader.loadDrawable(
        		  view.getTag().toString(), 
        		  this.width, this.height);
          if (drawable != null)
            this.handler.post(new BackgroundFadeRunnable(this, view, drawable));
          else
            showPlaceholder(view);
        }
        catch (Exception e)
        {
          showPlaceholder(view);
        }
      }
      return null;
    }
    if (this.imageViews != null)
    {
    	for (ImageView imageView : this.imageViews)
      {
        if (!this.running) 
        	return null;
        try
        {
          Object tag = imageView.getTag();
          // Unlike the other two view sources, a missing tag is checked directly instead of
          // relying on the exception.
          if (tag == null)
          {
            showPlaceholder(imageView);
          }
          else
          {
            BitmapDrawable drawable = HttpImageLoader.loadDrawable(tag.toString(), this.width, this.height);
            if (drawable != null)
              this.handler.post(new ImageFadeRunnable(this, imageView, drawable));
            else
              showPlaceholder(imageView);
          }
        }
        catch (Exception e)
        {
          showPlaceholder(imageView);
        }
      }
      return null;
    }
    if (this.viewList != null)
    {
      for (View view : (List<View>) this.viewList)
      {
        if (!this.running) return null;
        try
        {
          BitmapDrawable drawable = HttpImageLoader.loadDrawable(view.getTag().toString(), this.width, this.height);
          if (drawable != null)
            this.handler.post(new ViewFadeRunnable(this, view, drawable));
          else
            showPlaceholder(view);
        }
        catch (Exception e)
        {
          showPlaceholder(view);
        }
      }
      return null;
    }
    if (this.urls != null)
    {
      // Preload only; the loaded drawables are not shown here
      for (String url : this.urls)
      {
        if (!this.running) return null;
        try
        {
          HttpImageLoader.loadDrawable(url, this.width, this.height);
        }
        catch (Exception e)
        {
        }
      }
    }
    // Every path returns null, and onPostExecute ignores the result.
    return null;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
  }
}
