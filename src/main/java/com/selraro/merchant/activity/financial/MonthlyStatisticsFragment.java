/*
 * Shows one month's statistics for a single category, chosen by an int type, as a donut chart
 * above a list of rows, or an empty-state message when the category has no rows. The host calls
 * showStatistics after the view has been created. It stores the date, rebuilds the chart from the
 * chosen section of the result, refills the shared items list, then scrolls back to the top. Chart
 * slices and list rows are built from the same section list in the same order, and one colour
 * array is given to both the chart data set and the list adapter. Tapping a row opens
 * MonthlyStatisticsDetailActivity with that row's trade type and amount and the stored date.
 */
package com.selraro.merchant.activity.financial;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.BaseFragment;
import com.selraro.merchant.adapter.MonthlyStatisticsAdapter;
import com.selraro.merchant.model.base.spec.beans.MonthlyStatisticsDetail;
import com.selraro.merchant.model.base.spec.beans.MonthlyStatisticsItem;
import com.selraro.merchant.model.base.spec.beans.MonthlyStatisticsResult;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.BoldStyleSpan;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

public class MonthlyStatisticsFragment extends BaseFragment {
    @BindView(R.id.pie_chart)
    PieChart pieChart;

    @BindView(R.id.list_view)
    ListView listView;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.empty_view)
    View emptyView;

    @BindView(R.id.bottom_text_view)
    TextView emptyTextView;

    /**
     * Loaded from the pie_gradient_color resource in initViews. The same array goes to the chart
     * data set and to the list adapter.
     */
    private int[] pieColors;
    /**
     * Created on the first updateList call and kept afterwards. It holds the items list, so later
     * updates change that list in place and only call notifyDataSetChanged.
     */
    private MonthlyStatisticsAdapter adapter;
    /**
     * Only ever changed with clear and addAll, never reassigned, because the adapter and the row
     * click listener both read this same list object. Replacing it would leave the adapter showing
     * stale rows.
     */
    private ArrayList<MonthlyStatisticsItem> items;
    /**
     * Height of one list row in pixels, used to size the list to exactly items.size() rows.
     */
    private int rowHeight;
    /**
     * Date from the most recent showStatistics call, passed on to the detail screen. It is stored
     * even when the result is null.
     */
    private String queryDate;

    public MonthlyStatisticsFragment() {
        // Each MethodBeat.i has a matching MethodBeat.o with the same id on every exit path,
        // including the early returns.
        MethodBeat.i(3336);
        items = new ArrayList<>();
        // Placeholder value; initViews replaces it with 55dp converted to pixels.
        rowHeight = 60;
        MethodBeat.o(3336);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                @Nullable Bundle savedInstanceState) {
        MethodBeat.i(3337);
        View view = inflater.inflate(R.layout.fragment_monthly_statistics, container, false);
        MethodBeat.o(3337);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        MethodBeat.i(3338);
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before initViews, which uses listView and pieChart straight away.
        ButterKnife.bind(this, view);
        initViews();
        MethodBeat.o(3338);
    }

    private void initViews() {
        MethodBeat.i(3339);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodBeat.i(3509);
                // The row index is used directly on items, which is the list the adapter was built
                // with, so row position is items.get(position).
                if (items == null) {
                    MethodBeat.o(3509);
                    return;
                }
                MonthlyStatisticsItem item = items.get(position);
                // A row with no trade type, or a tap before any date has been stored, shows an
                // error toast instead of opening the detail screen.
                if (TextUtils.isEmpty(item.tradeType) || TextUtils.isEmpty(queryDate)) {
                    getBaseActivity().toast("数据错误，请稍后重试");
                    MethodBeat.o(3509);
                    return;
                }

                Intent intent = new Intent(getBaseActivity(), MonthlyStatisticsDetailActivity.class);
                intent.putExtra("trade_type", item.tradeType);
                intent.putExtra("date", queryDate);
                // The amount is passed as its raw string, not the absolute value that sizes the
                // slice.
                intent.putExtra("money", item.amount);
                getBaseActivity().startActivity(intent);
                MethodBeat.o(3509);
            }
        });

        pieColors = getResources().getIntArray(R.array.pie_gradient_color);

        // Converts 55dp to pixels. At a display density of 2.0 this gives 110, so a list of three
        // rows becomes 330 pixels tall.
        rowHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 55,
                getBaseActivity().getResources().getDisplayMetrics());

        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 10);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setCenterTextSize(18f);
        pieChart.setDrawCenterText(true);
        pieChart.setDrawEntryLabels(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setHoleRadius(60f);
        // Slices are sized by the raw amounts. Values, entry labels and the legend are all
        // switched off, so the center text is the only text on the chart.
        pieChart.setUsePercentValues(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setDragDecelerationEnabled(false);
        pieChart.setRotationEnabled(false);
        // This animation plays on a chart with no data; updatePieChart starts it again each time
        // it sets data.
        pieChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
        MethodBeat.o(3339);
    }

    /**
     * Builds two-line center text: the total on the first line and a four-character label on the
     * second. Any type other than 2 or 3 gets the type 1 label.
     */
    private SpannableString buildCenterText(int type, String total) {
        MethodBeat.i(3340);
        String format = "%s\n支出总额";

        if (type == 1) {
            format = "%s\n支出总额";
        } else if (type == 2) {
            format = "%s\n退款总额";
        } else if (type == 3) {
            format = "%s\n充值总额";
        }

        SpannableString s = new SpannableString(String.format(format, total));
        // The spans assume the last four characters are the label. For a total of "1,234.50" the
        // string is 13 characters long, so the dark, bold, 1.2x spans cover 0 to 9 (the amount
        // plus the newline) and the secondary colour covers 9 to 13.
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 0, s.length() - 4, 0);
        s.setSpan(new BoldStyleSpan(0), 0, s.length() - 4, 0);
        s.setSpan(new RelativeSizeSpan(1.2f), 0, s.length() - 4, 0);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dwd2_secondary_text)), s
                .length() - 4, s.length(), 0);
        MethodBeat.o(3340);
        return s;
    }

    // type: 1 = expend, 2 = refund, 3 = recharge
    public void showStatistics(String date, int type, MonthlyStatisticsResult result) {
        MethodBeat.i(3341);
        queryDate = date;

        // With a null result nothing on screen changes; only queryDate is updated.
        if (result == null) {
            MethodBeat.o(3341);
            return;
        }

        // The chart is updated first, then the list. Both read the same section, so slice i and
        // row i come from the same item.
        updatePieChart(type, result);
        updateList(type, result);
        // Scrolls back to the top so the chart is in view after the content changes.
        scrollView.smoothScrollTo(0, 0);
        MethodBeat.o(3341);
    }

    private void updateList(int type, MonthlyStatisticsResult result) {
        MethodBeat.i(3342);
        // Not reached from showStatistics, because that method already returns on a null result.
        if (result == null) {
            showEmptyState(true, type);
            MethodBeat.o(3342);
            return;
        }

        // If the chosen section or its list is null, the rows are cleared and the empty state is
        // shown. An unknown type keeps the old rows but still resizes and re-evaluates them.
        if (type == 1) {
            items.clear();
            if (result.expend != null && result.expend.list != null) {
                items.addAll(result.expend.list);
            }
        } else if (type == 2) {
            items.clear();
            if (result.refund != null && result.refund.list != null) {
                items.addAll(result.refund.list);
            }
        } else if (type == 3) {
            items.clear();
            if (result.recharge != null && result.recharge.list != null) {
                items.addAll(result.recharge.list);
            }
        }

        // The height is exactly rowHeight times the row count, so the ListView inside the
        // ScrollView is laid out with every row at full height. With no rows the height is 0.
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = rowHeight * items.size();

        if (adapter == null) {
            adapter = new MonthlyStatisticsAdapter(getBaseActivity(), pieColors, items);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // The empty state follows the final row count, so an unknown type that keeps the previous
        // rows also keeps the empty view hidden.
        if (items != null && items.size() > 0) {
            showEmptyState(false, type);
        } else {
            showEmptyState(true, type);
        }
        MethodBeat.o(3342);
    }

    private void showEmptyState(boolean show, int type) {
        MethodBeat.i(3343);
        // The empty view and its message are shown or hidden together. When empty, the parent's
        // background is made transparent; otherwise it is set to opaque white.
        if (show) {
            emptyView.setVisibility(View.VISIBLE);
            String name = "支出";
            if (type == 1) {
                name = "支出";
            } else if (type == 2) {
                name = "退款";
            } else if (type == 3) {
                name = "充值";
            }

            emptyTextView.setVisibility(View.VISIBLE);
            // The category word is inserted into the statistics_empty_message resource. An unknown
            // type falls back to the type 1 word.
            emptyTextView.setText(getString(R.string.statistics_empty_message, name));
            ((ViewGroup) emptyView.getParent()).setBackgroundColor(0x00000000);
        } else {
            emptyView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.GONE);
            ((ViewGroup) emptyView.getParent()).setBackgroundColor(0xffffffff);
        }
        MethodBeat.o(3343);
    }

    private void updatePieChart(int type, MonthlyStatisticsResult result) {
        MethodBeat.i(3344);

        // Stays null when the type is not 1 to 3 or the chosen section has no rows, and that hides
        // the chart further down.
        ArrayList<PieEntry> entries = null;

        if (type == 1) {
            MonthlyStatisticsDetail detail = result.expend;
            if (detail == null || detail.list == null || detail.list.size() <= 0) {
                // no data
            } else {
                // The center text is only set when there is data, so a hidden chart keeps its
                // previous center text.
                pieChart.setCenterText(buildCenterText(1, detail.total));
                ArrayList<MonthlyStatisticsItem> items = detail.list;
                entries = new ArrayList<>();
                for (MonthlyStatisticsItem item : items) {
                    // Each amount string is parsed as a float and made positive, so "-35.5"
                    // becomes a slice of 35.5. A string that cannot be parsed throws
                    // NumberFormatException out through showStatistics.
                    entries.add(new PieEntry(Math.abs(Float.valueOf(item.amount))));
                }
            }
        } else if (type == 2) {
            MonthlyStatisticsDetail detail = result.refund;
            if (detail == null || detail.list == null || detail.list.size() <= 0) {
                // no data
            } else {
                pieChart.setCenterText(buildCenterText(2, detail.total));
                ArrayList<MonthlyStatisticsItem> items = detail.list;
                entries = new ArrayList<>();
                for (MonthlyStatisticsItem item : items) {
                    entries.add(new PieEntry(Math.abs(Float.valueOf(item.amount))));
                }
            }
        } else if (type == 3) {
            MonthlyStatisticsDetail detail = result.recharge;
            if (detail == null || detail.list == null || detail.list.size() <= 0) {
                // no data
            } else {
                pieChart.setCenterText(buildCenterText(3, detail.total));
                ArrayList<MonthlyStatisticsItem> items = detail.list;
                entries = new ArrayList<>();
                for (MonthlyStatisticsItem item : items) {
                    entries.add(new PieEntry(Math.abs(Float.valueOf(item.amount))));
                }
            }
        }

        if (entries != null && entries.size() > 0) {
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setDrawIcons(false);

            dataSet.setSliceSpace(0f);
            dataSet.setSelectionShift(0f);
            dataSet.setDrawValues(false);
            // MPAndroidChart picks colours by index modulo the array length, so with more slices
            // than colours the colours repeat from the start.
            dataSet.setColors(pieColors);

            PieData data = new PieData(dataSet);
            pieChart.setVisibility(View.VISIBLE);
            // The animation is started before setData so the new slices animate in, and invalidate
            // forces a redraw.
            pieChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
            pieChart.setData(data);
            pieChart.invalidate();
        } else {
            // With no slices the chart is removed from the layout entirely rather than drawn
            // empty.
            pieChart.setVisibility(View.GONE);
        }
        MethodBeat.o(3344);
    }

}
