package app.resources;

import com.pritarel.core.R;

/** Styleable arrays and attribute indexes of the views in com.pritarel.core.view (res/values/attrs.xml). */
public final class StyleAttrs {

    public static final int[] LineChartView = R.styleable.LineChartView;
    public static final int LineChartView_axisColor = R.styleable.LineChartView_axisColor;
    public static final int LineChartView_axisLineWidth = R.styleable.LineChartView_axisLineWidth;
    public static final int LineChartView_axisScaleTextColor = R.styleable.LineChartView_axisScaleTextColor;
    public static final int LineChartView_lineChartName = R.styleable.LineChartView_lineChartName;
    public static final int LineChartView_lineColor = R.styleable.LineChartView_lineColor;
    public static final int LineChartView_lineWidth = R.styleable.LineChartView_lineWidth;
    public static final int LineChartView_showXAxisText = R.styleable.LineChartView_showXAxisText;
    public static final int LineChartView_unitText = R.styleable.LineChartView_unitText;
    public static final int LineChartView_xAxisScaleTextSize = R.styleable.LineChartView_xAxisScaleTextSize;
    public static final int LineChartView_yAxisScaleSpace = R.styleable.LineChartView_yAxisScaleSpace;
    public static final int LineChartView_yAxisScaleTextSize = R.styleable.LineChartView_yAxisScaleTextSize;

    public static final int[] LoadingView = R.styleable.LoadingView;
    public static final int LoadingView_angle = R.styleable.LoadingView_angle;
    public static final int LoadingView_autoStart = R.styleable.LoadingView_autoStart;
    public static final int LoadingView_color = R.styleable.LoadingView_color;
    public static final int LoadingView_strokeWidth = R.styleable.LoadingView_strokeWidth;

    public static final int[] barChartAttrs = R.styleable.BarChartView;
    public static final int normalColorAttr = R.styleable.BarChartView_normalColor;
    public static final int selectedColorAttr = R.styleable.BarChartView_selectedColor;
    public static final int barWidthAttr = R.styleable.BarChartView_barWidth;
    public static final int barSpacingAttr = R.styleable.BarChartView_barSpacing;
    public static final int textSizeAttr = R.styleable.BarChartView_textSize;
    public static final int textColorAttr = R.styleable.BarChartView_textColor;

    public static final int[] deviceRecordAttrs = R.styleable.DeviceRecordView;
    public static final int tipTextSizeAttr = R.styleable.DeviceRecordView_tipTextSize;

    public static final int[] recordsChartPageView = R.styleable.RecordsChartPageView;
    public static final int recordsChartPageViewTipTextSize = R.styleable.RecordsChartPageView_tipTextSize;

    private StyleAttrs() {
    }
}
