/*
 * Plays an android.graphics.Movie (a decoded GIF), scaled to fit its measure spec and centred in
 * the view. onMeasure fixes the scale and drawn size, and onLayout fixes the centring offset.
 * onDraw advances the frame time from the uptime clock, draws that frame and, while visible and
 * not paused, schedules the next draw, so animation runs as a self-repeating draw loop. Visibility
 * and screen callbacks stop or restart that loop, and a movie that is not replayable stops on its
 * last frame and tells its listener once.
 */
package widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class GifMovieView extends View {
  private Movie movie;
  private int movieResourceId;

  private long movieStartTime;
  private int movieTime = 0;
  private float scale;

  private float movieLeft;
  private float movieTop;

  private volatile boolean paused = false;
  private boolean visible = true;

  private int movieWidth;
  private int movieHeight;
  
  private boolean replayable = false;

  private GifAnimationListener gifListener;
  
  
  public GifMovieView(Context context, AttributeSet attrs) {
    super(context, attrs);
    enableHardwareLayer();
  }

  public GifMovieView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    enableHardwareLayer();
  }

  @SuppressLint("NewApi")
  private void enableHardwareLayer() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      // Renders the view in a software layer on API 11 and up; the one-argument constructor does
      // not call this.
      setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
  }

  private void drawFrame(Canvas canvas) {
    movie.setTime(movieTime);
    canvas.save(Canvas.MATRIX_SAVE_FLAG);
    // The canvas is scaled by scale, so the draw position is divided by scale to land at
    // movieLeft, movieTop in view pixels.
    canvas.scale(scale, scale);
    movie.draw(canvas, movieLeft / scale, movieTop / scale);
    canvas.restore();
  }

  @SuppressLint("NewApi")
  private void invalidateIfVisible() {
    if (visible) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        // postInvalidateOnAnimation ties the next redraw to the next display frame; older APIs
        // invalidate at once.
        postInvalidateOnAnimation();
      } else {
        invalidate();
      }
    }
  }

  private void updateMovieTime() {
    long currentTime = SystemClock.uptimeMillis();
    // A zero start time means playback has not begun, so the first update sets it.
    if (movieStartTime == 0) movieStartTime = currentTime;
    int dur = movie.duration();
    // A movie reporting zero duration is treated as one second long, which also keeps the modulo
    // below from dividing by zero.
    if (dur == 0) dur = 1000;
    // Without replay, playback ends 200 ms before the reported duration: for a 1000 ms movie, from
    // 800 ms elapsed the last frame is held and the listener is told once, then dropped.
    if (!replayable && (currentTime - movieStartTime) >= dur - 200) {
      movieTime = dur;
      if (gifListener != null) {
        gifListener.onAnimationEnd();
        gifListener = null;
      }
    }
    else{
      // Elapsed time wraps by the duration, so 2300 ms elapsed in a 1000 ms replayable movie shows
      // the frame at 300 ms.
      movieTime = (int) ((currentTime - movieStartTime) % dur);
    }
  }

  public Movie getMovie() {
    return movie;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (movie == null) return;

    // Only the playing branch schedules another draw; a paused view redraws only when invalidated
    // from outside.
    if (!paused) {
      updateMovieTime();
      drawFrame(canvas);
      invalidateIfVisible();

    } else {
      drawFrame(canvas);
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // These offsets centre the scaled movie, using the sizes stored by the last onMeasure.
    movieLeft = (getWidth() - movieWidth) / 2f;
    movieTop = (getHeight() - movieHeight) / 2f;
    visible = getVisibility() == View.VISIBLE;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (movie != null) {
      int movieWidth = movie.width();
      int movieHeight = movie.height();
      float scaleH = 1f;
      float scaleW = 1f;

      int measureModeWidth = MeasureSpec.getMode(widthMeasureSpec);

      // Each constrained side gives the ratio of movie size to available size, while UNSPECIFIED
      // sides stay at 1.
      if (measureModeWidth != MeasureSpec.UNSPECIFIED) {
        int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (movieWidth > maximumWidth) {
          scaleW = (float) movieWidth / (float) maximumWidth;
        } else if (movieWidth < maximumWidth) {
          scaleW = (float) maximumWidth / (float) movieWidth;
          scaleW = 1f / scaleW;
        } else {
          scaleW = 1f;
        }
      }

      int measureModeHeight = MeasureSpec.getMode(heightMeasureSpec);

      if (measureModeHeight != MeasureSpec.UNSPECIFIED) {
        int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (movieHeight > maximumHeight) {
          scaleH = (float) movieHeight / (float) maximumHeight;
        } else if (movieHeight < maximumHeight) {
          scaleH = (float) maximumHeight / (float) movieHeight;
          scaleH = 1f / scaleH;
        } else {
          scaleH = 1f;
        }
      }


      // The larger ratio wins, so the movie fits every constrained side. A 400x200 movie with
      // width at most 200 and unspecified height gets scale 0.5 and measures 200x100; a 100x100
      // movie in 200x400 gets ratios 0.5 and 0.25, so scale 2, and measures 200x200.
      scale = 1f / Math.max(scaleW, scaleH);
      this.movieWidth = (int) (movieWidth * scale);
      this.movieHeight = (int) (movieHeight * scale);

      setMeasuredDimension(this.movieWidth, this.movieHeight);
    } else {
      // Without a movie the view takes only its suggested minimum size.
      setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
    }
  }

  @SuppressLint("NewApi")
  @Override public void onScreenStateChanged(int screenState) {
    super.onScreenStateChanged(screenState);

    visible = screenState == SCREEN_STATE_ON;
    invalidateIfVisible();
  }

  @SuppressLint("NewApi")
  @Override protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);

    visible = visibility == View.VISIBLE;
    invalidateIfVisible();
  }

  @Override protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);

    visible = visibility == View.VISIBLE;
    invalidateIfVisible();
  }

  public void setGIFListener(GifAnimationListener listener) {
    gifListener = listener;
  }

  public void setMovie(Movie movie) {
    this.movie = movie;
    // Playback restarts from the first frame, and the layout request makes onMeasure recompute
    // scale for the new movie size.
    movieStartTime = SystemClock.uptimeMillis();
    requestLayout();
  }

  public void setMovieResource(int movieResourceId) {
    this.movieResourceId = movieResourceId;
    movie = decodeRawMovie(getResources(), this.movieResourceId);
    // The layout request makes onMeasure recompute scale and size for the decoded movie.
    requestLayout();
  }

  /** Decodes a raw GIF resource and closes its stream. */
  public static Movie decodeRawMovie(Resources resources, int resId) {
    InputStream is = resources.openRawResource(resId);
    try {
      return Movie.decodeStream(is);
    } finally {
      try {
        is.close();
      } catch (IOException ignored) {
      }
    }
  }

  public void setMovieTime(int time) {
    // Sets the frame shown while paused; while playing, the next onDraw replaces it from the
    // clock.
    movieTime = time;
    invalidate();
  }

  public void setPaused(boolean paused) {
    this.paused = paused;
    if (!paused) {
      // The start is back-dated so playback resumes at the frame shown: paused at 300 ms and
      // resumed at uptime T, the start becomes T minus 300.
      movieStartTime = android.os.SystemClock.uptimeMillis() - movieTime;
    }
    invalidate();
  }
  
  public void setReplayable(boolean replayable) {
    this.replayable = replayable;
  }

  public GifMovieView(Context context) {
    super(context);
  }
}
