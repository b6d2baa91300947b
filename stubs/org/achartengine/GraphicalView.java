// Stand-in for AChartEngine's GraphicalView (org.achartengine, not served by any registry): draws
// the dataset as a line chart: margins, the two axes, each series as a line scaled to the view,
// with its fill areas, and tick labels where the renderer asks for them.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * This stub has no touch handling, so the renderer's zoom and pan settings change nothing and no
 * zoom buttons appear, and it draws no legend or title; the library's view pans and zooms on touch
 * when these are enabled and draws a legend.
 */
public class GraphicalView extends View {

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public void repaint() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float margin = 4 * density;
        float left = margin;
        float top = margin;
        float right = width - margin;
        float bottom = height - margin;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(renderer.getMarginsColor());
        canvas.drawRect(0, 0, width, height, paint);

        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                minY = Math.min(minY, series.getY(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
        boolean hasPoints = minX <= maxX;
        if (hasPoints) {
            minY = Math.min(minY, 0);
            if (maxX == minX) maxX = minX + 1;
            if (maxY == minY) maxY = minY + 1;
        }

        paint.setStrokeWidth(density);
        paint.setColor(renderer.getYAxisColor());
        canvas.drawLine(left, top, left, bottom, paint);
        paint.setColor(renderer.getXAxisColor());
        canvas.drawLine(left, bottom, right, bottom, paint);
        if (!hasPoints) {
            return;
        }
        drawLabels(canvas, left, top, right, bottom, minX, maxX, minY, maxY);

        for (int s = 0; s < dataset.getSeriesCount() && s < renderer.getSeriesRendererCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(s);
            int count = series.getItemCount();
            if (count == 0) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < count; i++) {
                float x = (float) (left + (series.getX(i) - minX) / (maxX - minX) * (right - left));
                float y = (float) (bottom - (series.getY(i) - minY) / (maxY - minY) * (bottom - top));
                if (i == 0) line.moveTo(x, y);
                else line.lineTo(x, y);
            }
            for (XYSeriesRenderer.FillOutsideLine fill : seriesRenderer.getFillOutsideLine()) {
                if (fill.getType() == XYSeriesRenderer.FillOutsideLine.Type.NONE) {
                    continue;
                }
                boolean above = fill.getType() == XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ABOVE
                        || fill.getType() == XYSeriesRenderer.FillOutsideLine.Type.ABOVE;
                float edge = above ? top : bottom;
                Path area = new Path(line);
                float lastX = (float) (left + (series.getX(count - 1) - minX) / (maxX - minX) * (right - left));
                float firstX = (float) (left + (series.getX(0) - minX) / (maxX - minX) * (right - left));
                area.lineTo(lastX, edge);
                area.lineTo(firstX, edge);
                area.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(fill.getColor());
                canvas.drawPath(area, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(seriesRenderer.getColor());
            paint.setStrokeWidth(seriesRenderer.getLineWidth());
            canvas.drawPath(line, paint);
            if (seriesRenderer.isDisplayChartValues()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(10 * density);
                for (int i = 0; i < count; i++) {
                    float x = (float) (left + (series.getX(i) - minX) / (maxX - minX) * (right - left));
                    float y = (float) (bottom - (series.getY(i) - minY) / (maxY - minY) * (bottom - top));
                    canvas.drawText(format(series.getY(i)), x, y - 2 * density, paint);
                }
            }
        }
    }

    private void drawLabels(Canvas canvas, float left, float top, float right, float bottom,
                            double minX, double maxX, double minY, double maxY) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(10 * density);
        // Labels here are always light gray at 10dp; the library takes label colors and text size
        // from the renderer.
        paint.setColor(Color.LTGRAY);
        int xLabels = renderer.getXLabels();
        for (int i = 0; i < xLabels; i++) {
            double value = minX + (maxX - minX) * i / Math.max(1, xLabels - 1);
            float x = (float) (left + (value - minX) / (maxX - minX) * (right - left));
            canvas.drawText(format(value), x, bottom - 2 * density, paint);
        }
        int yLabels = renderer.getYLabels();
        for (int i = 0; i < yLabels; i++) {
            double value = minY + (maxY - minY) * i / Math.max(1, yLabels - 1);
            float y = (float) (bottom - (value - minY) / (maxY - minY) * (bottom - top));
            canvas.drawText(format(value), left + 2 * density, y, paint);
        }
    }

    private static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(java.util.Locale.US, "%.1f", value);
    }
}
