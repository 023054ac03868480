package resources;

import com.pritarel.core.R;

public final class LayoutRes {

    public static final int recordsChartPage = R.layout.records_chart_page;
    public static final int recordsDateSelect = R.layout.records_date_select;
}
