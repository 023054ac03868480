/*
 * Draws a smoothed line chart with a filled band under the line, horizontal gridlines labelled
 * with the y scale values, optional x labels below, and a name with unit at the top right. setData
 * copies the values and both label lists into the view's own lists and calls initLayout, which
 * fixes the origin and the value covered by one gridline spacing. onSizeChanged records the width;
 * each onDraw derives the x step from that width, maps values to pixels through computePoints,
 * draws labels and gridlines, then the curves. One text paint serves every label, so onDraw resets
 * its alignment, size and color before each group. Y scale values are read as ascending, with
 * index 0 drawn at the bottom.
 */
package com.pritarel.core.view;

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

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtil;
import com.pritarel.core.R;

public class LineChartView extends View {
    private final Context context;
    /**
     * Gap in pixels added to the fixed left padding to place originX; with the padding of 120,
     * originX is 130.
     */
    private final float spacing = 10.0F; //默认间距大小
    /**
     * Pixel positions rebuilt by computePoints on every onDraw, one per data value; null until the
     * first draw.
     */
    private PointF[] points; //点的集合
    private float leftPadding; //左部分的padding
    /**
     * Set only by initLayout; while either label list is empty both origin values stay 0.
     */
    private float originX; //坐标原点X
    private float originY; //坐标原点Y
    /**
     * Width in pixels from onSizeChanged; onDraw shares its usable part among the x labels and
     * spans each gridline across all of it.
     */
    private float viewWidth; //视图的宽度
    private String unitText; //单位文本
    /**
     * Pixels between gridlines; also the height of the band below originY that holds the x labels,
     * and the row height onMeasure uses.
     */
    private float yAxisScaleSpace; //y轴刻度之间的间距距离
    /**
     * Value difference between the first two y scales, set in initLayout; computePoints divides by
     * it to turn a value into a pixel height.
     */
    private float yAxisScaleStep; //y轴刻度的步长
    private float xAxisScaleTextSize; //x轴刻度文本大小
    private float yAxisScaleTextSize; //y轴刻度文本大小
    private Paint axisPaint; //坐标轴画笔
    private Paint scaleLinePaint; //y轴刻度线画笔
    private Paint textPaint; //坐标轴和y轴刻度文本画笔
    private Paint linePaint; //折线画笔
    private Paint fillPaint; //填充区域画笔
    private float axisLineWidth; //坐标轴线宽
    private float lineWidth; //折线线宽
    private int lineColor; //折线颜色
    private int axisColor; //坐标轴颜色
    private int axisScaleTextColor; //坐标轴文本颜色
    /**
     * Pixels between neighbouring x positions; stays 200 until onDraw sees at least two x labels
     * and recomputes it.
     */
    private float xStep = 200; //x轴的步长
    /**
     * Owned by the view: setData clears and refills this list and the two below, and the getters
     * hand out the same list objects.
     */
    private final List<Float> data = new ArrayList<>(); //存放折线图的数据集合
    private final List<String> xAxisScaleList = new ArrayList<>(); //存放x轴刻度文本的集合
    private final List<Float> yAxisScaleList = new ArrayList<>(); //存放y轴刻度文本的集合
    /**
     * Reused for each segment in drawCurves and reset before each use, so segments never pile up
     * in one path.
     */
    private final Path linePath = new Path();
    private final Path fillPath = new Path();
    private boolean showXAxisText; //是否显示x轴刻度数值
    private String lineChartName; //折线图的名称
    /**
     * Scratch bounds overwritten by each getTextBounds call in onDraw.
     */
    private Rect textBounds = new Rect(); //文本的大小


    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attributes must be read before initPaints, which copies colors, widths and the y text
        // size into the paints. initLayout does nothing here because the lists are still empty.
        // The origin and step stay unset until setData supplies both x and y scale values.
        readAttributes(context, attrs);
        initPaints();
        initLayout();
    }

    /**
     * 提供的绘制曲线的方法
     *
     * @param canvas 画布
     */
    private void drawCurves(Canvas canvas) {
        //三次贝塞尔曲线，用控制点p1、p2控制由起点p0到终点p3的曲线弯曲轨迹
        for (int i = 0; i < points.length - 1; i++) {
            // Both control points take the midpoint x and keep their own end's y, so each segment
            // leaves and enters level, an S shape between unequal values. For p0 (130,100) and p3
            // (330,200) the controls are (230,100) and (230,200). With fewer than two points the
            // loop draws nothing.
            PointF p0 = points[i];
            PointF p3 = points[i + 1];
            // 控制点的X取起点和终点的中点
            float offsetX = (p0.x + p3.x) / 2f;
            // 控制点与起点的Y偏移
            float offsetY = 0f;
            PointF p1 = new PointF();
            PointF p2 = new PointF();
            p1.y = p0.y + offsetY;
            p1.x = offsetX;
            p2.y = p3.y - offsetY;
            p2.x = offsetX;
            linePath.reset();
            linePath.moveTo(p0.x, p0.y);
            linePath.cubicTo(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
            // The stroke is drawn first, so the translucent fill laid over it tints the lower half
            // of the line width.
            canvas.drawPath(linePath, linePaint);

            // The fill copies the segment's curve, drops straight down to the baseline at originY
            // at both ends and closes, giving one band per segment; neighbouring bands meet at
            // shared x positions.
            fillPath.reset();
            fillPath.addPath(linePath);
            fillPath.lineTo(p3.x, originY);
            fillPath.lineTo(p0.x, originY);
            fillPath.close();
            canvas.drawPath(fillPath, fillPaint);
        }
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        // 轴线画笔
        this.axisPaint = new Paint();
        this.axisPaint.setColor(this.axisColor);
        this.axisPaint.setStrokeWidth(this.axisLineWidth);
        this.axisPaint.setAntiAlias(true);
        this.axisPaint.setStyle(Paint.Style.STROKE);
        // y轴刻度画笔
        this.scaleLinePaint = new Paint();
        this.scaleLinePaint.setColor(this.axisColor);
        this.scaleLinePaint.setStrokeWidth(this.axisLineWidth);
        this.scaleLinePaint.setAntiAlias(true);
        this.scaleLinePaint.setStyle(Paint.Style.STROKE);
        // 文本画笔
        this.textPaint = new Paint();
        // Starts at the y label size; onDraw switches this paint between the x and y sizes on
        // every pass.
        this.textPaint.setTextSize(this.yAxisScaleTextSize);
        this.textPaint.setColor(this.axisScaleTextColor);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStrokeWidth(1.0F);
        // 折线画笔
        this.linePaint = new Paint();
        this.linePaint.setColor(lineColor);
        this.linePaint.setStrokeWidth(this.lineWidth);
        this.linePaint.setAntiAlias(true);
        this.linePaint.setStyle(Paint.Style.STROKE);
        // 填充画笔
        this.fillPaint = new Paint();
        this.fillPaint.setColor(lineColor);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // setColor replaces the alpha with the color's own, so the alpha of 50 out of 255 has to
        // come after it; setLineColor keeps the same order.
        this.fillPaint.setAlpha(50);
    }

    /**
     * 读取配置
     *
     * @param context 内容上下文对象
     * @param attrs 配置属性的AttributeSet
     *
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Attributes missing from the XML fall back to the defaults below; dimensions come back in
        // pixels, and name and unit stay null when unset.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LineChartView);
        if (ta != null) {
            this.axisColor = ta.getColor(R.styleable.LineChartView_axisColor, Color.GRAY);
            this.axisScaleTextColor = ta.getColor(R.styleable.LineChartView_axisScaleTextColor, Color.WHITE);
            this.lineColor = ta.getColor(R.styleable.LineChartView_lineColor, Color.GRAY);
            this.axisLineWidth = ta.getDimension(R.styleable.LineChartView_axisLineWidth, 2.0F);
            this.lineWidth = ta.getDimension(R.styleable.LineChartView_lineWidth, 5.0F);
            this.yAxisScaleSpace = ta.getDimension(R.styleable.LineChartView_yAxisScaleSpace, 78.0F);
            this.showXAxisText = ta.getBoolean(R.styleable.LineChartView_showXAxisText, true);
            this.lineChartName = ta.getString(R.styleable.LineChartView_lineChartName);
            this.unitText = ta.getString(R.styleable.LineChartView_unitText);
            this.xAxisScaleTextSize = ta.getDimension(R.styleable.LineChartView_xAxisScaleTextSize, 34.0F);
            this.yAxisScaleTextSize = ta.getDimension(R.styleable.LineChartView_yAxisScaleTextSize, 30.0F);
            ta.recycle();
        }
    }

    /**
     * 从原始数据中解算出X，Y点
     *
     * @return 点的数组
     */
    private PointF[] computePoints() {
        // 获取边界值
        float minY = this.yAxisScaleList.isEmpty() ? 0.0F : this.yAxisScaleList.get(this.yAxisScaleList.size() - 1);
        float maxY = this.yAxisScaleList.isEmpty() ? 0.0F : this.yAxisScaleList.get(0);
        // 按序运算出对应的点
        PointF[] points = new PointF[this.data.size()];
        for (int i = 0; i < this.data.size(); i++) {
            // 求出yFraction，值要限制在边界值之间，超出边界则使用边界
            float yFraction = Math.min(minY, Math.max(this.data.get(i), maxY));
            // 用取出限制后的y值减去yAxisScaleList的第一个刻度值，
            if (!this.yAxisScaleList.isEmpty() && this.yAxisScaleList.get(0) != 0) {
                // Values are measured from the bottom gridline, which shows the first scale;
                // skipping this for a first scale of 0 changes nothing.
                yFraction -= this.yAxisScaleList.get(0);
            }
            // 以y的最大值为基准，往下依次占比，计算出y轴往下的点值
            // 计算出y轴基准点后分别计算点值，所以要用y轴的基准点减去yAxisScaleSpace * yFraction / yAxisScaleStep，单位刻度距离乘以yAxisScaleStep得到一个缩放后的长度，再用yAxisScaleSpace * yFraction减去该长度的差值就是点值
            float y = this.originY - this.yAxisScaleSpace * yFraction / this.yAxisScaleStep;
            // 四舍五入去除x轴的小数部分
            float x = Math.round(this.originX + this.xStep * i);
            points[i] = new PointF(x, y);
        }
        return points;
    }

    /**
     * 初始化布局
     */
    private void initLayout() {
        // Does nothing until both label lists hold values, so origin and step keep their previous
        // values.
        if (this.xAxisScaleList.size() > 0 && this.yAxisScaleList.size() > 0) {
            Rect xAxisValueBound = new Rect();
            Rect yAxisValueBound = new Rect();
            // 获取y轴刻度值的范围
            this.textPaint.getTextBounds(
                    Float.toString(this.yAxisScaleList.get(this.yAxisScaleList.size() - 1)),
                    0,
                    Float.toString(this.yAxisScaleList.get(this.yAxisScaleList.size() - 1)).length(),
                    yAxisValueBound
            );
            // 获取x轴刻度值的范围
            this.textPaint.getTextBounds(
                    this.xAxisScaleList.get(this.xAxisScaleList.size() - 1),
                    0,
                    this.xAxisScaleList.get(this.xAxisScaleList.size() - 1).length(),
                    xAxisValueBound
            );
            // 左边填充固定为120
            this.leftPadding = 120.0F;
            // 计算出基准点X
            this.originX = this.leftPadding + this.spacing;
            // The bottom gridline sits one spacing per y scale below the top edge, raised by half
            // a dp. With four scales and spacing 78, originY is 312 minus half a dp and the top
            // gridline lands near 78, leaving one band above it for its label.
            this.originY = this.yAxisScaleSpace * this.yAxisScaleList.size() - DensityUtil.dp2px(this.context, 0.5F);
            if (this.yAxisScaleList.size() >= 2) {
                // Only the first two scales are read, so even spacing between scale values is
                // assumed; with a single scale the step keeps its old value.
                this.yAxisScaleStep = this.yAxisScaleList.get(1) - this.yAxisScaleList.get(0);
            }
            // onDraw measures labels into this shared Rect.
            this.textBounds = new Rect();
        }
    }

    /**
     * Returns the live list, not a copy: edits through it show on the next draw, but initLayout
     * does not rerun.
     */
    public List<Float> getData() {
        return this.data;
    }

    public String getLineChartName() {
        return this.lineChartName;
    }

    /**
     * Null before the first onDraw.
     */
    public PointF[] getPoints() {
        return this.points;
    }

    public String getUnitText() {
        return this.unitText;
    }

    public List<Float> getYAxisScaleList() {
        return this.yAxisScaleList;
    }

    public float getYAxisScaleSpace() {
        return this.yAxisScaleSpace;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 根据视图宽度动态计算步长的大小
        if (this.xAxisScaleList.size() > 1) {
            // Example: width 1080, originX 130 and 12 labels give (1080-130-70)/11 = 80 pixels.
            // With one label or none the previous step is kept.
            this.xStep = (this.viewWidth - this.originX - 70.0F) / (this.xAxisScaleList.size() - 1); // 减去70px，在最后一个点和尾部之间留出间距
        }
        // Rebuilt on each draw because xStep and the width can change between draws.
        this.points = computePoints();
        if (this.showXAxisText) {
            // X labels get their own alignment and size on the shared paint; the y settings are
            // restored after this block.
            this.textPaint.setTextAlign(Paint.Align.LEFT);
            this.textPaint.setTextSize(this.xAxisScaleTextSize);
            this.textPaint.setColor(this.axisScaleTextColor);
            for (int i = 0; i < this.xAxisScaleList.size(); i++) {
                // 区分刻度展示，刻度数量为25时只展示下标为3的倍数的刻度，多于25时只展示下标为6的倍数的刻度
                if (this.xAxisScaleList.size() == 25) {
                    if (i % 3 == 0) {
                        this.textPaint.getTextBounds(this.xAxisScaleList.get(i), 0, this.xAxisScaleList.get(i).length(), this.textBounds);
                        // Each label is centred on its point's x, and its baseline sits half a
                        // text height below the middle of the band under originY, which centres
                        // the text in that band.
                        canvas.drawText(
                                this.xAxisScaleList.get(i),
                                this.originX + this.xStep * i - this.textBounds.width() / 2.0F,
                                this.originY + (this.yAxisScaleSpace + this.textBounds.height()) / 2.0F,
                                this.textPaint
                        );
                    }
                } else if (this.xAxisScaleList.size() > 25) {
                    // Past 25 labels only indices 0, 6, 12 and so on are drawn.
                    if (i % 6 == 0) {
                        this.textPaint.getTextBounds(this.xAxisScaleList.get(i), 0, this.xAxisScaleList.get(i).length(), this.textBounds);
                        canvas.drawText(
                                this.xAxisScaleList.get(i),
                                this.originX + this.xStep * i - this.textBounds.width() / 2.0F,
                                this.originY + (this.yAxisScaleSpace + this.textBounds.height()) / 2.0F,
                                this.textPaint
                        );
                    }
                } else {
                    this.textPaint.getTextBounds(this.xAxisScaleList.get(i), 0, this.xAxisScaleList.get(i).length(), this.textBounds);
                    canvas.drawText(
                            this.xAxisScaleList.get(i),
                            this.originX + this.xStep * i - this.textBounds.width() / 2.0F,
                            this.originY + (this.yAxisScaleSpace + this.textBounds.height()) / 2.0F,
                            this.textPaint
                    );
                }
            }
        }
        // The gridline color is reapplied on every draw.
        this.scaleLinePaint.setColor(this.axisColor);
        // Centre alignment puts each y label's middle at originX/2, 65 pixels with the default
        // padding, 10 pixels above its gridline.
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(this.yAxisScaleTextSize);
        this.textPaint.setColor(this.axisScaleTextColor);
        // Gridline i is i spacings above originY and spans the full width; index 0 is the bottom.
        for (int i = 0; i < this.yAxisScaleList.size(); i++) {
            // 绘制y轴刻度的直线
            canvas.drawLine(0.0F, this.originY - this.yAxisScaleSpace * i, this.viewWidth, this.originY - this.yAxisScaleSpace * i, this.scaleLinePaint);
            // 刻度值
            canvas.drawText(
                    String.valueOf(this.yAxisScaleList.get(i)),
                    this.originX / 2.0F,
                    this.originY - this.yAxisScaleSpace * i - 10.0F,
                    this.textPaint
            );
            // 判断是否是在集合的最后一项，如果是则在最高刻度一行绘制折线图名称+单位文本用于表示y轴的含义
            if (i == this.yAxisScaleList.size() - 1 && !TextUtils.isEmpty(this.lineChartName)) {
                // The title shares the top gridline's baseline; with centre alignment, an x of
                // width minus half the text width minus 10 leaves its right edge 10 pixels from
                // the view's right side.
                String text;
                // With a unit the title reads name(unit); with no name nothing is drawn.
                if (TextUtils.isEmpty(this.unitText)) {
                    text = this.lineChartName;
                } else {
                    text = this.lineChartName.concat(String.format("(%s)", this.unitText));
                }
                // 计算文本范围
                this.textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
                // 绘制文本
                canvas.drawText(
                        text,
                        this.viewWidth - this.textBounds.width() / 2.0F - 10.0F,
                        this.originY - this.yAxisScaleSpace * i - 10.0F,
                        this.textPaint
                );
            }
        }
        // 绘制曲线
        drawCurves(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float width = MeasureSpec.getSize(widthMeasureSpec);
        float height = MeasureSpec.getSize(heightMeasureSpec);
        // A spec of 0 is UNSPECIFIED with size 0; it becomes AT_MOST of the width, which the
        // height branch below then handles.
        if (heightMeasureSpec == 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) width, MeasureSpec.AT_MOST);
        }
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            // Mirrors the xStep formula in onDraw: origin plus every step plus the 70 pixel end
            // gap, capped by the available width. It uses the xStep of the last draw, 200 before
            // any.
            width = Math.min(this.originX + (this.xAxisScaleList.size() - 1) * this.xStep + 70.0F, MeasureSpec.getSize(widthMeasureSpec));
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            // One band per y scale plus one for the x labels below originY; the available height
            // is not applied as a cap here.
            if (this.showXAxisText) {
                height = (this.yAxisScaleList.size() + 1) * this.yAxisScaleSpace;
            } else {
                height = this.yAxisScaleList.size() * this.yAxisScaleSpace;
            }
        }

        this.setMeasuredDimension((int) width, (int) height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the width is kept; the height comes from the y scale count instead.
        this.viewWidth = w;
    }

    public void setAxisColor(@ColorInt int color) {
        this.axisColor = color;
        // The new color shows on the next draw; no redraw is requested.
        if (this.axisPaint != null && this.scaleLinePaint != null) {
            this.axisPaint.setColor(this.axisColor);
            this.scaleLinePaint.setColor(this.axisColor);
        }

    }

    public void setAxisLineWidth(float width) {
        this.axisLineWidth = width;
        if (this.axisPaint != null && this.scaleLinePaint != null) {
            this.axisPaint.setStrokeWidth(width);
            this.scaleLinePaint.setStrokeWidth(this.axisLineWidth);
        }

    }

    public void setAxisScaleTextColor(@ColorInt int color) {
        this.axisScaleTextColor = color;
        // onDraw resets the text color from the field on each pass as well.
        if (this.textPaint != null) {
            this.textPaint.setColor(color);
        }

    }

    /**
     * 设置数据集合
     *
     * @param data         折线图的值的集合
     * @param xAxisScale   x轴的刻度文本
     * @param yAxisScale   y轴的刻度文本
     * @param isRequestLayout 是否重新摆放布局界面
     */
    public void setData(List<Float> data,List<String> xAxisScale, List<Float> yAxisScale, boolean isRequestLayout) {
        if (this.data != null && this.xAxisScaleList != null && this.yAxisScaleList != null) {
            this.data.clear();
            this.xAxisScaleList.clear();
            this.yAxisScaleList.clear();
            // Elements are copied into the view's own lists, so later changes to the caller's
            // lists do not reach the chart.
            this.data.addAll(data);
            this.xAxisScaleList.addAll(xAxisScale);
            this.yAxisScaleList.addAll(yAxisScale);
            // initLayout must follow the copy, since it reads both label lists to set origin and
            // step.
            initLayout();
            // A layout pass is needed when the number of y scales or x labels changes, because
            // onMeasure's wrap size depends on them; otherwise a redraw suffices.
            if (isRequestLayout) {
                requestLayout();
            }

            invalidate();
        }

    }

    public void setLineChartName(String lineChartName) {
        // Shown from the next draw; no redraw is requested.
        this.lineChartName = lineChartName;
    }

    public void setLineColor(@ColorInt int color) {
        this.lineColor = color;
        if (this.linePaint != null && this.fillPaint != null) {
            this.linePaint.setColor(this.lineColor);
            this.fillPaint.setColor(this.lineColor);
            // Alpha is reapplied after setColor, in the same order as initPaints.
            this.fillPaint.setAlpha(50);
        }

    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
        if (this.linePaint != null) {
            this.linePaint.setStrokeWidth(width);
        }

    }

    /**
     * 设置是否显示x轴刻度
     *
     * @param showXAxisText 是否显示
     */
    public void setShowXAxisText(boolean showXAxisText) {
        // Read by the next onDraw and onMeasure; nothing is invalidated here.
        this.showXAxisText = showXAxisText;
    }

    public void setUnitText(String unitText) {
        this.unitText = unitText;
    }

    public void setXAxisScaleTextSize(int textSize) {
        Context context = this.getContext();
        // The field keeps the size converted from dp to pixels, and onDraw sets the paint from the
        // field, so the raw size given to the paint here is replaced on the next draw.
        this.xAxisScaleTextSize = DensityUtil.dp2px(context, textSize);
        if (this.textPaint != null) {
            this.textPaint.setTextSize((float) textSize);
        }

    }

    public void setYAxisScaleTextSize(int textSize) {
        Context context = this.getContext();
        // As with the x size, the converted field is what onDraw applies to the paint.
        this.yAxisScaleTextSize = DensityUtil.dp2px(context, textSize);
        if (this.textPaint != null) {
            this.textPaint.setTextSize((float) textSize);
        }

    }
}
