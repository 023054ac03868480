/*
 * Displays a set of LineChartView charts in pages sized to fit the container, with previous/next
 * buttons to move between pages. It also draws a touch crosshair with a tip box that lists each
 * chart's value at the touched x position. setData supplies the charts and x labels. The
 * constructor posts showCurrentPage so that pagination runs after layout, when the container has a
 * real height. Touch events update the shared touch position and tip text, and draw paints the
 * crosshair and tip over the child views.
 */
package com.pritarel.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.resources.ViewIds;

import app.util.DensityUtil;

public class RecordsChartPageView extends FrameLayout implements View.OnClickListener{

    private final Context context;

    /**
     * Set in onSizeChanged; used for the crosshair line lengths and for the right-edge check that
     * flips the tip box.
     */
    private float chartWidth;
    private int chartHeight;
    private LinearLayout pageContainer;
    private RelativeLayout pageSwitcher;
    private TextView prevPageView;
    private TextView nextPageView;
    /**
     * Each inner list is one page of charts, filled by paginateCharts; pageIndex selects the page
     * shown.
     */
    private final List<List<LineChartView>> pages = new ArrayList<>();
    private int pageIndex = 0;

    private Paint axisPaint;
    private Paint tipBackgroundPaint;
    private TextPaint tipTextPaint;
    private float tipTextSize;

    private List<LineChartView> charts;
    private List<String> xLabels;

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; draw adds the crosshair only while
     * it is set.
     */
    private boolean showTip;
    private float touchX;
    private float touchY;
    private StringBuilder tipBuilder = new StringBuilder();
    private String tipText;

    public RecordsChartPageView(Context context) {
        this(context, null);
    }

    public RecordsChartPageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordsChartPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context, attrs);
        initView(context);
        initPaints();
        // Posted because the container height is 0 until layout; setData must already have been
        // called by the time this runs, since paginateCharts reads charts.
        post(this::showCurrentPage);
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecordsChartPageView);
        if(typedArray != null){
            // getDimension returns pixels, so the fallback is 40 px rather than 40 sp when the
            // attribute is not set.
            tipTextSize = typedArray.getDimension(R.styleable.RecordsChartPageView_tipTextSize, 40);
            typedArray.recycle();
        }
    }


    private void initView(Context context){
        View layout = LayoutInflater.from(context).inflate(R.layout.records_chart_page, this);
        pageContainer = layout.findViewById(ViewIds.chartContainer);
        pageSwitcher = layout.findViewById(ViewIds.pageSwitchLayout);
        prevPageView = layout.findViewById(ViewIds.previousPage);
        nextPageView = layout.findViewById(ViewIds.nextPage);
        prevPageView.setOnClickListener(this);
        nextPageView.setOnClickListener(this);
        setBackgroundColor(context.getColor(R.color.pageBackground));
    }

    private void showCurrentPage(){
        // Uses the container's measured height as the page budget.
        paginateCharts(pageContainer.getHeight());
        // The switcher is only made visible when there is more than one page to move between.
        if(pages.size() > 1){
            pageSwitcher.setVisibility(VISIBLE);
        }
        pageContainer.removeAllViews();
        if(pages.isEmpty()){
            return;
        }
        for(LineChartView chartView : pages.get(pageIndex)){
             pageContainer.addView(chartView);
        }
    }

    // Splits the charts into pages whose summed chart heights fit into the given height.
    private void paginateCharts(int height) {
        // size is the exclusive end index and startPosition the start index of the page being
        // built, so subList(startPosition, size) is the current page.
        int size = 0;
        int startPosition = 0;
        float calculateHeight = 0;

        for (int i = 0; i < charts.size(); i++) {
            LineChartView chartView = charts.get(i);
            calculateHeight += chartView.getYAxisScaleList().size() * chartView.getYAxisScaleSpace();
            // One extra scale space is kept as a margin. With height 1000 and charts of 200, four
            // fit (800 + 40 < 1000), but the fifth does not (1000 + 40 >= 1000).
            // A chart taller than the container still takes an empty page on its own.
            if(size == startPosition || calculateHeight + chartView.getYAxisScaleSpace() < height){
                size++;
                if(i == charts.size() - 1){
                    List<LineChartView> pageCharts = new ArrayList<>(charts.subList(startPosition, size));
                    // Only the bottom chart of each page shows x-axis labels, as the charts on a
                    // page share the same x positions.
                    pageCharts.get(pageCharts.size() - 1).setShowXAxisText(true);
                    pages.add(pageCharts);
                    return;
                }
            }else{
                // The current chart does not fit, so the page built so far is closed and chart i
                // becomes the first chart of a new page, with its own height as the running total.
                List<LineChartView> pageCharts = new ArrayList<>(charts.subList(startPosition, size));
                pageCharts.get(pageCharts.size() - 1).setShowXAxisText(true);
                pages.add(pageCharts);
                calculateHeight = chartView.getYAxisScaleList().size() * chartView.getYAxisScaleSpace();
                size = i + 1;
                startPosition = i;
            }
            // Reached when the last chart opened a new page in the else branch; that single-chart
            // page still has to be added. With no charts the loop never runs and no pages are
            // made.
            if (i == charts.size() - 1) {
                List<LineChartView> pageCharts = new ArrayList<>(charts.subList(startPosition, size));
                pageCharts.get(pageCharts.size() - 1).setShowXAxisText(true);
                pages.add(pageCharts);
                return;
            }
        }
    }

    private void initPaints(){
        axisPaint = new Paint();
        axisPaint.setColor(ContextCompat.getColor(context, R.color.chartAxis));
        axisPaint.setStrokeWidth(3);
        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.STROKE);

        tipBackgroundPaint = new Paint();
        tipBackgroundPaint.setColor(ContextCompat.getColor(context, R.color.tipBackground));
        tipBackgroundPaint.setStrokeWidth(2);
        tipBackgroundPaint.setAntiAlias(true);
        tipBackgroundPaint.setStyle(Paint.Style.FILL);

        tipTextPaint = new TextPaint();
        tipTextPaint.setColor(ContextCompat.getColor(context, R.color.chartAxis));
        tipTextPaint.setTextSize(tipTextSize);
        tipTextPaint.setTextAlign(Paint.Align.LEFT);
        tipTextPaint.setAntiAlias(true);
    }

    private void drawAxes(Canvas canvas){
        // Horizontal and vertical lines through the touch point, across the whole view.
        canvas.drawLine(0, touchY, chartWidth, touchY, axisPaint);
        canvas.drawLine(touchX, 0, touchX, chartHeight, axisPaint);
        drawTipBox(canvas, tipText, touchX, touchY);
    }

    private void drawTipBox(Canvas canvas, String text, float x, float y) {
        if (TextUtils.isEmpty(text)) return;
        StaticLayout staticLayout = StaticLayout.Builder.obtain(
                text,
                0,
                text.length(),
                tipTextPaint,
                DensityUtil.dpToPx(context, 115)
        ).build();

        int textHeight = staticLayout.getHeight();
        int textWidth = staticLayout.getWidth();

        float left;
        float top;
        float right;
        float bottom;

        // By default the box sits 5 dp right of and 100 dp above the touch point. Example at one
        // pixel per dp: touching (20, 60) gives top = -40, so the first branch below moves the box
        // to the left of and 50 dp under the point.
        left = x + DensityUtil.dpToPx(context, 5);
        top = y - DensityUtil.dpToPx(context, 100);
        right =  left + textWidth;
        bottom = top + textHeight;

        // Move the box below or to the left of the touch point when it would leave the view.
        if(top <= 0){
            right = x - DensityUtil.dpToPx(context, 5);
            top = y + DensityUtil.dpToPx(context, 50);
            left = right - textWidth;
            bottom =  top + textHeight;
        }else if(right >= chartWidth){
            right = x - DensityUtil.dpToPx(context, 5);
            top = y - DensityUtil.dpToPx(context, 100);
            left = right - textWidth;
            bottom =  top + textHeight;
        }

        RectF tipRect = new RectF(left, top, right, bottom);

        canvas.drawRoundRect(tipRect, 10, 10, tipBackgroundPaint);

        // Text is inset 5 dp from the box's left edge; the layout is translated so it draws from
        // the box's top-left corner.
        float textX = tipRect.left + DensityUtil.dpToPx(context, 5);
        float textY = tipRect.top;

        canvas.save();
        canvas.translate(textX, textY);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    // Builds the tip text for the data point nearest to the touched x position.
    private void setTipText(float x){
        if(tipBuilder == null){
            tipBuilder = new StringBuilder();
        }
        tipBuilder.delete(0, tipBuilder.length());
        tipBuilder.append(context.getString(R.string.tipTitle));
        // The first chart on the page supplies the x positions; every chart on the page is read at
        // the same index.
        PointF[] pointFS = pages.isEmpty() ? null : pages.get(pageIndex).get(0).getPoints();
        if(pointFS != null && pointFS.length > 0){
            for(int i = 0; i < pointFS.length - 1; i++){
                if(x >= pointFS[i].x && x < (pointFS[i].x + pointFS[i + 1].x) / 2){
                    if(i < xLabels.size()){
                        // With 25 labels a point stands for the range between two labels.
                        if(xLabels.size() == 25){
                            if(i == 0){
                                // The first point pairs label 23 with label 0, wrapping from the
                                // end of the range back to the start.
                                tipBuilder.append(xLabels.get(23)).append("~").append(xLabels.get(0)).append("\n");
                            }else{
                                tipBuilder.append(xLabels.get(i - 1)).append("~").append(xLabels.get(i)).append("\n");
                            }
                        }else{
                            tipBuilder.append(xLabels.get(i)).append("\n");
                        }
                    }
                    for(int j = 0; j < pages.get(pageIndex).size(); j++){
                        LineChartView lineChartView = pages.get(pageIndex).get(j);
                        // Charts with no data add no line; charts with fewer values than the index
                        // are also skipped.
                        if(BaseActivity.isEmpty(lineChartView.getData())) continue;
                        if(i < lineChartView.getData().size()){
                            tipBuilder.append(lineChartView.getLineChartName()).append(":").append(lineChartView.getData().get(i)).append(lineChartView.getUnitText());
                            // A newline separates chart lines; any trailing newline left when the
                            // last charts are skipped is removed by the trim at the end.
                            if(j != pages.get(pageIndex).size() - 1){
                                tipBuilder.append("\n");
                            }
                        }
                    }
                    break;
                }else if(x >= (pointFS[i].x + pointFS[i + 1].x) / 2 && x < pointFS[i + 1].x){
                    if(i + 1 < xLabels.size()){
                        if(xLabels.size() == 25){
                            tipBuilder.append(xLabels.get(i)).append("~").append(xLabels.get(i + 1)).append("\n");
                        }else{
                            tipBuilder.append(xLabels.get(i + 1)).append("\n");
                        }
                    }
                    for (int j = 0; j < pages.get(pageIndex).size(); j++) {
                        LineChartView lineChartView = pages.get(pageIndex).get(j);
                        if(BaseActivity.isEmpty(lineChartView.getData())) continue;
                        if (i + 1 < lineChartView.getData().size()) {
                            tipBuilder.append(lineChartView.getLineChartName()).append(":").append(lineChartView.getData().get(i + 1)).append(lineChartView.getUnitText());
                            if (j != pages.get(pageIndex).size() - 1) {
                                tipBuilder.append("\n");
                            }
                        }
                    }
                    break;
                }
            }
        }
        // trim removes the trailing newline after the label when no chart line follows it.
        tipText = tipBuilder.toString().trim();
    }

    @Override
    public void draw(Canvas canvas) {
        // Children are drawn first, so the crosshair and tip appear on top of the charts.
        super.draw(canvas);
        if(showTip){
            drawAxes(canvas);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == ViewIds.previousPage){
            // Hides the previous button on reaching the first page and makes sure next is visible
            // again, then swaps in the views of the new page.
            pageIndex = pageIndex - 1;
            if(pageIndex == 0){
                prevPageView.setVisibility(GONE);
            }
            if(nextPageView.getVisibility() == GONE){
                nextPageView.setVisibility(VISIBLE);
            }
            pageContainer.removeAllViews();
            for(LineChartView chartView : pages.get(pageIndex)){
                pageContainer.addView(chartView);
            }
        }else if(id == ViewIds.nextPage){
            // Mirror of the previous-page branch: hides next on the last page and shows previous.
            pageIndex = pageIndex + 1;
            if(pageIndex == pages.size() - 1){
                nextPageView.setVisibility(GONE);
            }
            if(prevPageView.getVisibility() == GONE){
                prevPageView.setVisibility(VISIBLE);
            }
            pageContainer.removeAllViews();
            for(LineChartView chartView : pages.get(pageIndex)){
                pageContainer.addView(chartView);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.chartWidth = w;
        this.chartHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is compared directly, so events carrying a pointer index, such as a second
        // finger, fall through to super.
        int actionMasked = event.getAction();
        touchX = event.getX();
        touchY = event.getY();
        // The tip text is rebuilt on every event, before the action is checked.
        setTipText(touchX);
        if(actionMasked == MotionEvent.ACTION_DOWN){
            // Returning true on ACTION_DOWN claims the gesture, so the following MOVE, UP and
            // CANCEL events reach this view.
            showTip = true;
            invalidate();
            return true;
        }else if(actionMasked == MotionEvent.ACTION_MOVE){
            invalidate();
            return true;
        }else if(actionMasked == MotionEvent.ACTION_CANCEL || actionMasked == MotionEvent.ACTION_UP){
            showTip = false;
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setData(List<LineChartView> charts, List<String> xLabels) {
        // Null inputs become empty lists, so pagination and tip building can iterate them without
        // null checks.
        this.charts = charts == null? new ArrayList<>() : charts;
        this.xLabels = xLabels == null? new ArrayList<>() : xLabels;
    }
}
