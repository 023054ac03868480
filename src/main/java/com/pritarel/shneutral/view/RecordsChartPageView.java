/*
 * Shows a stack of LineChartView charts in pages sized to the container's height, with
 * previous/next buttons to switch pages. While the view is touched it draws a crosshair and a tip
 * box listing each chart's value at the touched point. setData supplies the charts and X labels,
 * and the constructor posts showCurrentPage. That call runs splitPages with the laid-out container
 * height and fills the container with the first page. Touch events update mTouchX/mTouchY and
 * rebuild mTipText through setTipText, and draw paints the crosshair and tip over the children
 * while mShowTip is set. Paging, tip building and onClick all read the shared pages list and
 * mPageIndex.
 */
package com.pritarel.shneutral.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.Layout;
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

import com.just.agentweb.R;
import com.pritarel.shneutral.commons.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import res.StyleableAttrs;
import util.DensityUtils;

public class RecordsChartPageView extends FrameLayout implements View.OnClickListener{
    private static final String TAG = RecordsChartPageView.class.getSimpleName();

    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 所有的图表
     */
    private List<LineChartView> mLineChartViews;
    /**
     * 每个图表的X轴刻度值
     */
    private List<String> mXLabels;
    /**
     * 当前显示图表组合页码，从0开始
     */
    private int mPageIndex = 0;
    /**
     * 绘制X轴Y轴线条画笔
     */
    private Paint mAxisPaint;
    /**
     * 触摸点信息背景画笔
     */
    private Paint mTipBackgroundPaint;
    /**
     * X轴Y轴交点信息文本
     */
    private String mTipText;
    /**
     * 是否绘制X轴Y轴线条
     */
    private boolean mShowTip;

    /**
     * 触摸点信息文本画笔
     */
    private TextPaint mTipTextPaint;

    /**
     * 文本大小
     */
    private float mTextSize;

    /**
     * 触摸点，即X轴Y轴交点
     */
    private float mTouchX, mTouchY;

    /**
     * 图表宽高
     */
    private float mChartWidth;
    private int mChartHeight;
    /**
     * Vertical holder for the current page's charts; its children are replaced on every page
     * change.
     */
    private LinearLayout mContainer;
    /**
     * Row holding the page buttons; shown only when splitPages yields more than one page.
     */
    private RelativeLayout mPager;
    private TextView mBtnPrePager;
    private TextView mBtnNexPager;

    public RecordsChartPageView(Context context) {
        this(context, null);
    }

    public RecordsChartPageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordsChartPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Set first because initView and initPaints both read mContext.
        mContext = context;

        // 读取自定义属性
        readAttributes(context, attrs);
        // 初始化界面
        initView(context);

        // Must follow readAttributes, since mTipTextPaint takes mTextSize.
        initPaints();

        // 图表显示
        post(() -> showCurrentPage());
    }

    /**
     * 绘制X轴Y轴和触摸点信息
     */
    private void drawAxes(Canvas canvas) {
        // The horizontal line spans the whole view width at the touch height and the vertical line
        // the whole height at the touch x, so they cross at the touch point.
        canvas.drawLine(0, mTouchY, mChartWidth, mTouchY, mAxisPaint);
        canvas.drawLine(mTouchX, 0, mTouchX, mChartHeight, mAxisPaint);
        // 绘制文本
        drawTip(canvas, mTipText, mTouchX, mTouchY);
    }

    /**
     * 触摸点信息
     */
    private void drawTip(Canvas canvas, String info, float x, float y) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        // Wraps the tip text at 115dp, so a long label-value line breaks onto extra lines.
        StaticLayout staticLayout = StaticLayout.Builder.obtain(info, 0,
                info.length(), mTipTextPaint, DensityUtils.dp2px(mContext,115f))
                .build();
        int h = staticLayout.getHeight();
        int w = staticLayout.getWidth();
        // Default placement is 5dp right of the touch point, with the box top 100dp above it.
        float l = x + DensityUtils.dp2px(mContext,5f);
        float t = y - DensityUtils.dp2px(mContext,100f);
        float r = l + w;
        float b = t + h;
        // 调整显示位置
        // 上方无显示空间
        if (t <= 0) {
            // If the box top would be at or above the view's top edge, the box moves left of the
            // touch point and 50dp below it. For example, with density 1 a touch at y=60 gives
            // t=-40, so t becomes 110.
            r = x - DensityUtils.dp2px(mContext,5f);
            t = y + DensityUtils.dp2px(mContext,50f);
            l = r - w;
            b = t + h;
        } else if (r >= mChartWidth) { // 右侧无显示空间
            // Handles only right-edge overflow: the box stays 100dp above but ends 5dp left of the
            // touch point. Top overflow is checked first, so a touch near the top-right corner
            // takes the previous branch, which also places the box on the left.
            r = x - DensityUtils.dp2px(mContext,5f);
            t = y - DensityUtils.dp2px(mContext,100f);
            l = r - w;
            b = t + h;
        }

        RectF rect = new RectF(l, t, r, b);
        canvas.drawRoundRect(rect, 10, 10, mTipBackgroundPaint);
        canvas.save();
        // The text starts 5dp inside the box's left edge; save and restore keep this translation
        // from shifting later drawing.
        canvas.translate(rect.left + DensityUtils.dp2px(mContext,5f), rect.top);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * 初始化绘制X轴Y轴Paint
     */
    private void initPaints() {
        // 绘制X轴Y轴线条画笔
        mAxisPaint = new Paint();
        mAxisPaint.setColor(ContextCompat.getColor(mContext,R.color.white));
        mAxisPaint.setStrokeWidth(3f);
        mAxisPaint.setAntiAlias(true);
        mAxisPaint.setStyle(Paint.Style.STROKE);

        // 绘制X轴Y轴交点背景画笔
        mTipBackgroundPaint = new Paint();
        mTipBackgroundPaint.setColor(ContextCompat.getColor(mContext, com.pritarel.shneutral.R.color.color_8E8F9C));
        mTipBackgroundPaint.setStrokeWidth(2f);
        mTipBackgroundPaint.setAntiAlias(true);
        mTipBackgroundPaint.setStyle(Paint.Style.FILL);

        // 绘制文本画笔
        mTipTextPaint = new TextPaint();
        mTipTextPaint.setColor(ContextCompat.getColor(mContext,R.color.white));
        mTipTextPaint.setTextSize(mTextSize);
        mTipTextPaint.setTextAlign(Paint.Align.LEFT);
        mTipTextPaint.setAntiAlias(true);
    }


    /**
     * 读取属性
     * @param context 上下文
     * @param attrs 属性
     */
    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        // Index 0 of the styleable array is read as a dimension, defaulting to 40 px when unset.
        // The array is recycled after the read.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.recordsChartPageView);
        if (array != null) {
            mTextSize = array.getDimension(0, 40f);
            array.recycle();
        }
    }

    /**
     * One builder is reused for every tip; setTipText clears it before building.
     */
    private StringBuilder mTipBuilder = new StringBuilder();

    /**
     * 初始化界面
     */
    private void initView(Context context) {
        // Inflates with this view as parent, so the layout's views become children of this
        // FrameLayout.
        View rootView = LayoutInflater.from(context).inflate(com.pritarel.shneutral.R.layout.layout_activity_records_home_bar_chart_view, this);
        mContainer = rootView.findViewById(com.pritarel.shneutral.R.id.container);
        mPager = rootView.findViewById(com.pritarel.shneutral.R.id.pager_layout);
        mBtnPrePager = rootView.findViewById(com.pritarel.shneutral.R.id.btn_pre_pager);
        mBtnNexPager = rootView.findViewById(com.pritarel.shneutral.R.id.btn_next_pager);
        mBtnPrePager.setOnClickListener(this);
        mBtnNexPager.setOnClickListener(this);
        setBackgroundColor(mContext.getColor(com.pritarel.shneutral.R.color.color_343507));
    }

    /**
     * 分页后的图表组合列表
     */
    private final List<List<LineChartView>> pages = new ArrayList<>();
    /**
     * 分页、显示首页
     */
    private void showCurrentPage() {
        // Runs from post() so the container has been laid out and its height is no longer 0.
        // setData must already have been called. With no charts there is no page to show.
        splitPages(mContainer.getHeight());
        if (pages.isEmpty()) return;
        // With a single page the pager row keeps its inflated visibility.
        if (pages.size() > 1) mPager.setVisibility(VISIBLE);
        // The container is emptied first; adding a View that still has a parent throws
        // IllegalStateException.
        mContainer.removeAllViews();
        for (LineChartView chartView : pages.get(mPageIndex)) {
            mContainer.addView(chartView);
        }
    }

    /**
     * 页面分页
     */
    private void splitPages(int containerHeight){
        // 当前页起始索引
        int pageStart = 0;
        // 当前页结束索引（不含）
        int pageIndex = 0;
        // 当前页面高度
        float currentPageTotalHeight = 0;

        // Walks the charts in order, growing the page [pageStart, pageIndex) while its height plus
        // one extra Y-scale step for the X-axis labels stays below containerHeight. The last chart
        // of each page gets setShowXAxisText(true). Example: containerHeight 500 and three charts
        // of 5 scales × 40 = 200 each. Chart 0 gives 240 < 500 and chart 1 gives 440 < 500. Chart
        // 2 gives 640, so page [0,2) closes and chart 2 starts page [2,3), which is added at the
        // end.
        for (int i = 0; i < mLineChartViews.size(); i++) {
            LineChartView chartView = mLineChartViews.get(i);

            // 图表总高度 累加
            currentPageTotalHeight += chartView.getYAxisScaleList().size() * chartView.getYAxisScaleSpace();
            // 图表+X轴数值内容总高度
            // 若当前页面高度比容器小，则图表加入当前页
            if (currentPageTotalHeight + chartView.getYAxisScaleSpace() < containerHeight) {
                // pageIndex is the exclusive end of the current page.
                pageIndex ++;
                // The last chart fits, so the open page is closed here and the loop ends.
                if (i == mLineChartViews.size() - 1) {
                    List<LineChartView> pageView = new ArrayList<>(mLineChartViews.subList(pageStart, pageIndex));
                    pageView.get(pageView.size()-1).setShowXAxisText(true);
                    pages.add(pageView);
                    break;
                }
            } else {// 添加之后，页面高度大于容器，放弃本次添加，新开一页另起界面展示
                // False only when the very first chart overflows, so no empty page is added. That
                // chart still starts its own page, which means a chart taller than the container
                // gets a page to itself.
                if (pageIndex > pageStart) {
                    List<LineChartView> pageView = new ArrayList<>(mLineChartViews.subList(pageStart, pageIndex));
                    pageView.get(pageView.size()-1).setShowXAxisText(true);
                    pages.add(pageView);
                }
                // The new page's height starts from the overflowing chart alone.
                currentPageTotalHeight = chartView.getYAxisScaleList().size() * chartView.getYAxisScaleSpace();
                pageIndex = i + 1;
                pageStart = i;
            }
            // Reached for the last chart only after the else branch, closing the page that chart
            // started.
            if (i == mLineChartViews.size() - 1) {
                List<LineChartView> pageView = new ArrayList<>(mLineChartViews.subList(pageStart, pageIndex));
                pageView.get(pageView.size()-1).setShowXAxisText(true);
                pages.add(pageView);
                break;
            }
        }
    }

    /**
     * 文本信息
     */
    private void setTipText(float touchX){
        if (mTipBuilder == null) {
            mTipBuilder = new StringBuilder();
        }
        mTipBuilder.delete(0, mTipBuilder.length());
        mTipBuilder.append(mContext.getString(com.pritarel.shneutral.R.string.general_time));
        // X positions come from the current page's first chart only. With no pages or no points,
        // the tip is just the general_time string.
        PointF[] points = pages.isEmpty() ? null : pages.get(mPageIndex).get(0).getPoints();
        if (points != null && points.length > 0) {
            // Each gap between neighbouring points is split at its midpoint: the first half picks
            // index i and the second half picks i+1. For points at x=100 and 200, a touch at 140
            // picks 0 and a touch at 160 picks 1. A touch before the first point, or at or after
            // the last, picks nothing.
            for (int i = 0; i < points.length - 1; i++) {
                float x = points[i].x;
                if (touchX >= x && touchX < (x + points[i + 1].x) / 2) {
                    if (i < mXLabels.size()) {
                        // With exactly 25 labels, the tip shows a range of two labels ending at
                        // the picked index. For index 0 the range runs from label 23 to label 0.
                        if (mXLabels.size() == 25){
                            if (i == 0){
                                mTipBuilder.append(mXLabels.get(23)).append("~").append(mXLabels.get(0)).append("\n");
                            }else {
                                mTipBuilder.append(mXLabels.get(i-1)).append("~").append(mXLabels.get(i)).append("\n");
                            }

                        }else {
                            mTipBuilder.append(mXLabels.get(i)).append("\n");
                        }

                    }
                    for (int j = 0; j < pages.get(mPageIndex).size(); j++) {
                        LineChartView chartView = pages.get(mPageIndex).get(j);
                        // Charts with empty data, or with fewer values than the index, are left
                        // out of the tip.
                        if (!BaseActivity.isEmpty(chartView.getData()) && i < chartView.getData().size()) {
                            mTipBuilder.append(chartView.getLineChartName()).append(":").append(chartView.getData().get(i)).append(chartView.getUnitText());
                            if (j != pages.get(mPageIndex).size() - 1) {
                                mTipBuilder.append("\n");
                            }
                        }
                    }
                    break;
                } else if (touchX >= (x + points[i + 1].x) / 2 && touchX < points[i + 1].x) {
                    if (i + 1 < mXLabels.size()) {
                        if (mXLabels.size() == 25){
                            mTipBuilder.append(mXLabels.get(i)).append("~").append(mXLabels.get(i+1)).append("\n");
                        }else {
                            mTipBuilder.append(mXLabels.get(i + 1)).append("\n");
                        }

                    }
                    for (int j = 0; j < pages.get(mPageIndex).size(); j++) {
                        LineChartView chartView = pages.get(mPageIndex).get(j);
                        if (!BaseActivity.isEmpty(chartView.getData()) && i + 1 < chartView.getData().size()) {
                            mTipBuilder.append(chartView.getLineChartName()).append(":").append(chartView.getData().get(i + 1)).append(chartView.getUnitText());
                            if (j != pages.get(mPageIndex).size() - 1) {
                                mTipBuilder.append("\n");
                            }
                        }
                    }
                    break;
                }
            }
        }
        // trim drops a trailing newline left when the page's last chart was skipped.
        mTipText = mTipBuilder.toString().trim();
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawn after super.draw so the crosshair and tip appear over the child charts.
        super.draw(canvas);

        if (mShowTip) {
            drawAxes(canvas);
        }
    }

    /**
     * 点击上一页、下一页事件处理
     */
    @Override
    public void onClick(View v) {
        // Each button is hidden at its end page, which keeps mPageIndex within 0..pages.size()-1
        // as long as only visible buttons are clicked.
        switch (v.getId()){
            case com.pritarel.shneutral.R.id.btn_pre_pager:
                mPageIndex--;
                if (mPageIndex == 0){
                    mBtnPrePager.setVisibility(GONE);
                }
                if (mBtnNexPager.getVisibility() == GONE){
                    mBtnNexPager.setVisibility(VISIBLE);
                }
                mContainer.removeAllViews();
                for (LineChartView chartView : pages.get(mPageIndex)) {
                    mContainer.addView(chartView);
                }
                break;
            case com.pritarel.shneutral.R.id.btn_next_pager:
                mPageIndex++;
                if (mPageIndex == pages.size() - 1){
                    mBtnNexPager.setVisibility(GONE);
                }
                if (mBtnPrePager.getVisibility() == GONE){
                    mBtnPrePager.setVisibility(VISIBLE);
                }
                mContainer.removeAllViews();
                for (LineChartView chartView : pages.get(mPageIndex)) {
                    mContainer.addView(chartView);
                }
                break;
        }
    }

    /**
     * 本控件尺寸变化，记录图表宽高
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width bounds the horizontal crosshair line and is the right edge that drawTip checks
        // before flipping the box.
        mChartWidth = w;
        mChartHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        mTouchX = event.getX();
        mTouchY = event.getY();
        // The tip is rebuilt on every event, including UP and CANCEL, before the action is
        // checked.
        setTipText(mTouchX);
        if (action == MotionEvent.ACTION_DOWN) {
            mShowTip = true;
            invalidate();
            // Returning true on ACTION_DOWN makes this view receive the following MOVE and UP
            // events.
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            invalidate();
            return true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mShowTip = false;
            invalidate();
            return true;
        }

        // Other actions fall back to FrameLayout's default handling.
        return super.onTouchEvent(event);
    }

    /**
     * 设置显示组合图表列表、X轴刻度值列表，数据由调用处提供
     * @param lineChartViews 图表值列表
     * @param xLabels X轴刻度值列表
     */
    public void setData(List<LineChartView> lineChartViews, List<String> xLabels) {
        // Null arguments become empty lists, so splitPages and setTipText find no charts or labels
        // instead of null. The given lists are stored as they are, not copied.
        mLineChartViews = lineChartViews == null ? new ArrayList<>(): lineChartViews;
        mXLabels = xLabels == null ? new ArrayList<>(): xLabels;
    }
}
