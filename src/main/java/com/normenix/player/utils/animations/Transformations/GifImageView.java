/*
 * A View that plays an animated image loaded from a raw resource with android.graphics.Movie,
 * sizing itself to the image and redrawing continuously. setImageResource decodes the movie and
 * requests layout. Each onDraw then picks the frame from elapsed uptime and calls invalidate to
 * schedule the next draw.
 */
package com.normenix.player.utils.animations.Transformations;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import java.io.IOException;
import java.io.InputStream;

public class GifImageView
  extends View
{
  private Movie movie;
  private int frameTime = 0;
  
  private long startTime = 0L;
  private int resourceId;
  
  @SuppressLint({"NewApi"})
  public GifImageView(Context context, AttributeSet attrs){
    super(context, attrs);
    // Movie frames are drawn on a software layer.
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }
  
  private void drawMovie(Canvas canvas){
    canvas.save();
    this.movie.setTime(this.frameTime);
    this.movie.draw(canvas, 0.0F, 0.0F);
    canvas.restore();
  }
  
  private void updateFrameTime()
  {
    long time = SystemClock.uptimeMillis();
    // Zero marks the first drawn frame, whose time becomes the animation's start.
    if (this.startTime == 0L) {
      this.startTime = time;
    }
    int duration = this.movie.duration();
    // A zero duration would make the modulo below divide by zero, so one second is used.
    if (duration == 0) {
      duration = 1000;
    }
    // Example: started at 5000 ms, now at 7300 ms, with duration 1000 gives frame time 300, so
    // playback loops.
    this.frameTime = ((int)((time - this.startTime) % duration));
  }
  
  protected void onDraw(Canvas canvas)
  {
    if (this.movie != null)
    {
      updateFrameTime();
      drawMovie(canvas);
      invalidate();
    }
    else
    {
      super.onDraw(canvas);
    }
  }
  
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int w;
    int h;
    // The measure specs are ignored. The view takes the movie's own pixel size, or its suggested
    // minimum size when nothing is loaded.
    if (this.movie != null)
    {
      w = this.movie.width();
      h = this.movie.height();
    }
    else
    {
      w = getSuggestedMinimumWidth();
      h = getSuggestedMinimumHeight();
    }
    setMeasuredDimension(w, h);
  }
  
  public void setImageResource(int id)
  {
    this.resourceId = id;
    InputStream stream = getResources().openRawResource(this.resourceId);
    try {
      this.movie = Movie.decodeStream(stream);
    } finally {
      try {
        stream.close();
      } catch (IOException ignored) {
      }
    }
    requestLayout();
  }
}
