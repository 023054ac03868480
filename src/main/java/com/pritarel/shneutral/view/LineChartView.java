/*
 * Draws a line chart whose points are joined by smooth curves, with a translucent fill under each
 * segment, horizontal grid rows labelled with y scale values, optional x labels and a name/unit
 * caption. setData copies the values, the x labels and the ascending y scale values, then
 * updateBounds derives the plot origin and the value per grid row. requestLayout then lets
 * onMeasure size the view from the list lengths. Each onDraw recomputes the x spacing from the
 * current width, converts values to pixel points with computePoints, and draws the x labels, the
 * grid rows and finally the curves. One text paint serves both axes, so each pass resets its size,
 * alignment and color.
 */
package com.pritarel.shneutral.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import attrs.StyleableAttrs;
import utils.DensityUtils;

public class LineChartView extends View {
    private static final String TAG = LineChartView.class.getSimpleName();

    private final Context context;

    //x轴刻度值文字大小
    private float xAxisTextSize;
    //y轴刻度值文字大小
    private float yAxisTextSize;
    //坐标轴颜色
    private int axisColor;
    //刻度值颜色
    private int axisScaleTextColor;
    //线颜色
    private int lineColor;
    //线宽
    private float lineWidth;
    //坐标轴线宽
    private float axisLineWidth;
    //y轴刻度值间隔
    private float yAxisScaleSpace;
    //是否绘制X轴的刻度值
    private boolean showXAxisText;
    //折线名称
    private String lineChartName;
    //单位
    private String unitText;
    private final float radius = 10;
    //画笔们
    private Paint axisPaint;
    private Paint gridPaint;
    private Paint scaleTextPaint;
    private Paint linePaint;
    private Paint fillPaint;
    //折线的数据
    private final List<Float> data = new ArrayList<>();
    //X轴刻度值
    private final List<String> labels = new ArrayList<>();
    //Y轴刻度值
    private final List<Float> yAxisScaleList = new ArrayList<>();
    //刻度间隔
    private float scaleStep;
    //坐标系内边距
    private float plotLeft, plotTop, plotBottom;
    //View宽度
    private float viewWidth;
    //x轴间隔
    private float xStep = 200;
    //文字边界
    private Rect textBounds = new Rect();
    //曲线绘制的点的坐标
    private PointF[] points;

    //折线的绘制
    private final Path linePath = new Path();
    //填充的区域的绘制
    private final Path fillPath = new Path();

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The lists are empty during construction, so updateBounds does nothing here; plotLeft,
     * plotTop and plotBottom stay 0 until setData supplies labels and scale values.
     */
    public LineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        //读取自定义属性
        readAttributes(context, attrs);
        //初始化画笔
        initPaints();
        //初始化边界参数和数据
        updateBounds();

    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        //坐标系画笔
        axisPaint = new Paint();
        axisPaint.setColor(axisColor); //设置坐标轴颜色
        axisPaint.setStrokeWidth(axisLineWidth); //设置坐标轴线宽
        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.STROKE);

        //参考线画笔
        gridPaint = new Paint();
        gridPaint.setColor(axisColor); //设置参考线颜色
        gridPaint.setStrokeWidth(axisLineWidth); //设置参考线线宽
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);

        //刻度值画笔
        scaleTextPaint = new Paint();
        // Starts at the y label size; onDraw switches it between the x and y label sizes on every
        // pass.
        scaleTextPaint.setTextSize(yAxisTextSize); //设置文字大小
        scaleTextPaint.setColor(axisScaleTextColor); //设置刻度文字颜色
        scaleTextPaint.setAntiAlias(true);
        scaleTextPaint.setStrokeWidth(1); //设置线宽

        //折线画笔
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);

        //折线包围区域画笔
        fillPaint = new Paint();
        fillPaint.setColor(lineColor);
        fillPaint.setStyle(Paint.Style.FILL);
        // Alpha is set after setColor because setting a color also replaces its alpha; the fill is
        // drawn at 50 out of 255.
        fillPaint.setAlpha(50);

    }

    /**
     * 读取属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.LineChartView);
        if (ta != null) {
            // Styleable indices: 0 axis color, 1 axis line width, 2 scale text color, 3 show x
            // labels, 4 chart name, 5 unit, 6 line color, 7 line width, 8 x text size, 9 pixel gap
            // between grid rows, 10 y text size. Dimensions come back in pixels.
            axisColor = ta.getColor(0, Color.GRAY);
            axisScaleTextColor = ta.getColor(2, Color.WHITE);
            lineColor = ta.getColor(6, Color.GRAY);
            axisLineWidth = ta.getDimension(1, 2);
            lineWidth = ta.getDimension(7, 5f);
            yAxisScaleSpace = ta.getDimension(9, 78f);
            showXAxisText = ta.getBoolean(3, true);
            lineChartName = ta.getString(4);
            unitText = ta.getString(5);
            xAxisTextSize = ta.getDimension(8, 34);
            yAxisTextSize = ta.getDimension(10, 30);
            ta.recycle();
        }
    }

    /**
     * 计算各数据点在坐标系中的坐标
     */
    private PointF[] computePoints() {
        // The first scale value is the floor and the last is the ceiling, so the scale list must
        // be ascending; with no scale values both bounds are 0.
        float dataMax;
        if (yAxisScaleList.isEmpty()) {
            dataMax = 0;
        } else {
            dataMax = yAxisScaleList.get(yAxisScaleList.size() - 1);
        }
        float dataMin;
        if (yAxisScaleList.isEmpty()) {
            dataMin = 0;
        } else {
            dataMin = yAxisScaleList.get(0);
        }

        PointF[] points = new PointF[data.size()];
        float value;
        for (int i = 0; i < data.size(); i++) {
            //把值限制在刻度范围内
            value = Math.min(dataMax, Math.max(data.get(i), dataMin));
            // Shifts the value so the lowest scale maps to plotBottom; when the lowest scale is 0
            // the shift would change nothing, so it is skipped.
            if (!yAxisScaleList.isEmpty() && yAxisScaleList.get(0) != 0.0f) {
                value = value - yAxisScaleList.get(0);
            }
            //value是第i个点与最小刻度的差
            //scaleStep是两个刻度之间的值, yAxisScaleSpace是两个刻度的位置之间的差值
            //运算得出的是第i个点的y轴值
            float y = plotBottom - (value) * yAxisScaleSpace / scaleStep;
            //x轴
            float x = Math.round(plotLeft + xStep * i);
            // Example: scales 0, 20, 40, 60 with a 78 px row gap give scaleStep 20. A value of 30
            // sits 30 × 78 / 20 = 117 px above plotBottom, and a value of 80 is clamped to 60,
            // which is 234 px up, on the top grid line. x is plotLeft plus i steps, rounded to a
            // whole pixel.
            points[i] = new PointF(x, y);
        }
        return points;
    }

    /**
     * 根据数据更新坐标系边界及刻度间隔
     */
    private void updateBounds() {
        // Runs only when both labels and scale values exist; otherwise the previous bounds and
        // scaleStep are kept.
        if (labels.size() > 0 && yAxisScaleList.size() > 0) {
            Rect dataMaxBounds = new Rect();
            Rect dataMinBounds = new Rect();
            scaleTextPaint.getTextBounds(Float.toString(yAxisScaleList.get(yAxisScaleList.size() - 1)), 0, Float.toString(yAxisScaleList.get(yAxisScaleList.size() - 1)).length(), dataMinBounds);
            scaleTextPaint.getTextBounds(labels.get(labels.size() - 1), 0, labels.get(labels.size() - 1).length(), dataMaxBounds);
            //坐标系距离View上下左右四个边的距离,为了不让坐标系的刻度值的文字显示被裁剪，设置此值
            plotTop = 120;
            // plotLeft is fixed at 130 px, leaving a left margin where the y values are drawn
            // centered at plotLeft / 2.
            plotLeft = 10 + plotTop;
            // The bottom grid line sits one row gap per scale value below the top, less half a dp.
            // With 4 values and a 78 px gap it is at 312 px minus 0.5dp, which puts the top line
            // about one gap below the view top, leaving room for its label and the caption.
            plotBottom = yAxisScaleSpace * yAxisScaleList.size() - DensityUtils.dp2px(context, 0.5f);

            // The grid rows are evenly spaced, so the scale values must step evenly for points to
            // line up with them. With only one scale value, scaleStep keeps its previous value,
            // which is 0 before any data.
            if (yAxisScaleList.size() >= 2) {
                //刻度的差值
                scaleStep = yAxisScaleList.get(1) - yAxisScaleList.get(0);
            }
            textBounds = new Rect();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float width = MeasureSpec.getSize(widthMeasureSpec);
        float height = MeasureSpec.getSize(heightMeasureSpec);
        // A raw spec of 0 means UNSPECIFIED with size 0; it is replaced by an AT_MOST spec of the
        // width so that the height is computed from the scale rows below.
        if (heightMeasureSpec == 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) width, MeasureSpec.AT_MOST);
        }
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            // Width is plotLeft + (labels - 1) * xStep + 70, using the xStep from the last draw
            // (200 before the first), capped at the parent's limit.
            width = Math.min(plotLeft + (labels.size() - 1) * xStep + 70, MeasureSpec.getSize(widthMeasureSpec));
        }
        // Example: 4 scale values and a 78 px gap give 390 px with x labels, one extra row below
        // plotBottom for them, or 312 px without.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            //显示X轴刻度值时多留一行
            if (showXAxisText) {
                height = (yAxisScaleList.size() + 1) * yAxisScaleSpace;
            } else {
                height = yAxisScaleList.size() * yAxisScaleSpace;
            }
        }
        // In EXACTLY mode, or UNSPECIFIED with a non-zero size, the spec sizes are used unchanged.
        setMeasuredDimension((int) width, (int) height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //计算x轴间隔
        if (labels.size() > 1) {
            // Spreads the labels so the first sits at plotLeft and the last 70 px from the right
            // edge. A width of 1080 with 7 labels gives (1080 - 130 - 70) / 6 ≈ 146.7 px. With one
            // label or none, xStep keeps its last value.
            xStep = (viewWidth - plotLeft - 70) / (labels.size() - 1);
        }
        //在画布重绘之前计算出要绘制的点的坐标
        points = computePoints();
        //绘制x轴的刻度值, 这里用if控制一下
        if (showXAxisText) {
            // The paint is shared with the y labels, so size, alignment and color are reset before
            // each pass.
            scaleTextPaint.setTextAlign(Paint.Align.LEFT);
            scaleTextPaint.setTextSize(xAxisTextSize);
            scaleTextPaint.setColor(axisScaleTextColor);
            for (int i = 0; i < labels.size(); i++) {
                //刻度值较多时文字太密, 所以只隔几个显示
                if (labels.size() != 25 || i % 3 == 0) {
                    // Together with the check above: exactly 25 labels show every third one (0, 3
                    // … 24, nine labels), more than 25 show every sixth, and fewer than 25 show
                    // all.
                    if (labels.size() <= 25 || i % 6 == 0) {
                        scaleTextPaint.getTextBounds(labels.get(i), 0, labels.get(i).length(), textBounds);
                        // Each label is centered on its point's x. The baseline is half of (row
                        // gap + text height) below plotBottom, which centers the text in the extra
                        // row: a gap of 78 and height 24 put it 51 px down, so the text spans 27
                        // to 51.
                        canvas.drawText(labels.get(i), plotLeft + xStep * i - (textBounds.width() / 2f),
                                plotBottom + (yAxisScaleSpace + textBounds.height()) / 2, scaleTextPaint);
                    }
                }
            }
        }


        //Y轴刻度值及线
        gridPaint.setColor(axisColor);
        // Center alignment makes each y value's x the middle of the left margin.
        scaleTextPaint.setTextAlign(Paint.Align.CENTER);
        scaleTextPaint.setTextSize(yAxisTextSize);
        scaleTextPaint.setColor(axisScaleTextColor);
        for (int i = 0; i < yAxisScaleList.size(); i++) {
            //y轴的实线
            canvas.drawLine(0, plotBottom - yAxisScaleSpace * i, viewWidth, plotBottom - yAxisScaleSpace * i, gridPaint);
            String yAxisStr = String.valueOf(yAxisScaleList.get(i));
            // Each y value, formatted like 20.0, is drawn 10 px above its grid line.
            canvas.drawText(yAxisStr, plotLeft / 2f, plotBottom - yAxisScaleSpace * i - 10, scaleTextPaint);
            //曲线区域单位值显示
            if (i == yAxisScaleList.size() - 1 && !TextUtils.isEmpty(lineChartName)) {
                String lineNameStr;
                if (TextUtils.isEmpty(unitText)) {
                    lineNameStr = lineChartName;
                } else {
                    lineNameStr = lineChartName + String.format("(%s)", unitText);
                }
                scaleTextPaint.getTextBounds(lineNameStr, 0, lineNameStr.length(), textBounds);
                // With center alignment this puts the caption's right end 10 px from the view's
                // right edge, level with the top grid line.
                canvas.drawText(lineNameStr, viewWidth - textBounds.width() / 2f - 10, plotBottom - yAxisScaleSpace * i - 10, scaleTextPaint);
            }
        }

        // Curves are drawn last so they appear over the grid lines.
        drawCurves(canvas);
    }

    /**
     * 绘制曲线区域
     */
    private void drawCurves(Canvas canvas) {
        // With fewer than two points the loop draws nothing. Each neighboring pair becomes its own
        // cubic segment whose control points both sit at the midpoint x, one at the start's height
        // and one at the end's. The curve therefore leaves and enters every point horizontally,
        // and adjacent segments join without a kink.
        for (int i = 0; i < points.length - 1; i++) {
            //相邻两个点
            PointF startPoint = points[i];
            PointF endPoint = points[i + 1];

            //计算相邻两点之间的控制点
            float controlX = (startPoint.x + endPoint.x) / 2;
            PointF controlPoint1 = new PointF();
            PointF controlPoint2 = new PointF();
            controlPoint1.x = controlX;
            controlPoint1.y = startPoint.y;
            controlPoint2.x = controlX;
            controlPoint2.y = endPoint.y;

            //绘制折线
            linePath.reset();
            linePath.moveTo(startPoint.x, startPoint.y);
            linePath.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, endPoint.x, endPoint.y);
            canvas.drawPath(linePath, linePaint);

            //绘制包围区域
            fillPath.reset();
            // The fill reuses the segment's curve and closes it straight down to plotBottom and
            // back, filling the area between the curve and the bottom grid line.
            fillPath.addPath(linePath);
            fillPath.lineTo(endPoint.x, plotBottom);
            fillPath.lineTo(startPoint.x, plotBottom);
            fillPath.close();
            canvas.drawPath(fillPath, fillPaint);
        }
    }

    /**
     * None of the style setters invalidate, so changes show at the next redraw; onDraw also resets
     * gridPaint to axisColor on every pass.
     */
    public void setAxisColor(int axisColor) {
        this.axisColor = axisColor;
        if (axisPaint != null && gridPaint != null) {
            axisPaint.setColor(this.axisColor);
            gridPaint.setColor(this.axisColor);
        }
    }

    public void setAxisLineWidth(float axisLineWidth) {
        this.axisLineWidth = axisLineWidth;
        if (axisPaint != null && gridPaint != null) {
            axisPaint.setStrokeWidth(this.axisLineWidth);
            gridPaint.setStrokeWidth(this.axisLineWidth);
        }
    }

    public void setAxisScaleTextColor(int axisScaleTextColor) {
        this.axisScaleTextColor = axisScaleTextColor;
        if (scaleTextPaint != null) {
            scaleTextPaint.setColor(this.axisScaleTextColor);
        }
    }

    /**
     * 设置数据
     *
     * @param data            Y轴的数据
     * @param labels          X轴的刻度文字
     * @param yAxisScaleSpace Y轴的刻度值
     */
    public void setData(List<Float> data, List<String> labels, List<Float> yAxisScaleSpace, boolean needToReLayout) {
        //传递数据时需要调用此方法设定X轴的刻度值和Y轴的刻度值
        if (this.data == null || this.labels == null || this.yAxisScaleList == null) {
            return;
        } else {
            // The internal lists are cleared and refilled with the given elements, so later
            // changes to the caller's lists are not seen. Each argument must be non-null, since
            // addAll throws on null. The third list holds the ascending y scale values, not a
            // pixel gap.
            this.data.clear();
            this.labels.clear();
            this.yAxisScaleList.clear();
            this.data.addAll(data);
            this.labels.addAll(labels);
            this.yAxisScaleList.addAll(yAxisScaleSpace);
            // Bounds must be recomputed before layout and drawing, which read plotLeft, plotBottom
            // and scaleStep.
            updateBounds();
            //在这里实现了,不调用父类requestLayout,就不会调用measure方法进行测量, 也就不会调用layout布局
            if (needToReLayout) {
                // Needed when the number of labels or scale values changed, because onMeasure
                // derives the size from them; otherwise only a redraw is requested.
                requestLayout();
            }
            invalidate();
        }
    }

    public void setLineChartName(String lineChartName) {
        this.lineChartName = lineChartName;
    }

    public String getLineChartName() {
        return this.lineChartName;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        if (linePaint != null && fillPaint != null) {
            linePaint.setColor(this.lineColor);
            fillPaint.setColor(this.lineColor);
            // setColor also resets alpha, so the fill's 50 alpha is applied again.
            fillPaint.setAlpha(50);
        }
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        if (linePaint != null) {
            linePaint.setStrokeWidth(this.lineWidth);
        }
    }

    public void setShowXAxisText(boolean showXAxisText) {
        this.showXAxisText = showXAxisText;
    }

    public void setUnitText(String unitText) {
        this.unitText = unitText;
    }

    public String getUnitText() {
        return this.unitText;
    }

    public void setXAxisScaleTextSize(int xAxisScaleTextSize) {
        // The field keeps the dp-converted size, which onDraw applies on each pass. The immediate
        // paint change uses the raw value and is replaced at the next draw.
        this.xAxisTextSize = DensityUtils.dp2px(getContext(), xAxisScaleTextSize);
        if (scaleTextPaint != null) {
            scaleTextPaint.setTextSize(xAxisScaleTextSize);
        }
    }

    public void setYAxisScaleTextSize(int yAxisScaleTextSize) {
        // As with the x size, the converted field value is the one used when drawing.
        this.yAxisTextSize = DensityUtils.dp2px(getContext(), yAxisScaleTextSize);
        if (scaleTextPaint != null) {
            scaleTextPaint.setTextSize(yAxisScaleTextSize);
        }
    }

    /**
     * Returns the internal list itself; changes to it show on the next draw without the bounds
     * being recomputed.
     */
    public List<Float> getData() {
        return data;
    }

    /**
     * The internal ascending scale list itself; updateBounds is not rerun if it is modified.
     */
    public List<Float> getYAxisScaleList() {
        return yAxisScaleList;
    }

    /**
     * The pixel gap between grid rows, not a scale value.
     */
    public float getYAxisScaleSpace() {
        return yAxisScaleSpace;
    }

    /**
     * Points computed by the most recent onDraw; null before the first draw.
     */
    public PointF[] getPoints() {
        return points;
    }
}
