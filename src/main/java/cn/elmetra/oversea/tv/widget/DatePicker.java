/*
 * A three-column year/month/day picker for remote-control focus, built on leanback
 * VerticalGridViews found in the inflated layout. initView must run once those child grids exist:
 * it creates the three backing lists, binds an adapter to each grid and fills years 1901 through
 * the current year and months 1 to 12. Until then the lists are null, so most setters and getters
 * would fail. Each list maps a grid position to a value, and the getters read the value at the
 * grid's selected position. Selecting a year or month rebuilds the day list to that month's length
 * through checkDay. Focusing or clicking a column makes it the tall one while the other two
 * shrink.
 */
package cn.elmetra.oversea.tv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.OnChildSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import cn.elmetra.overseas.tv.hikeen.orion.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("NewApi")
public class DatePicker extends LinearLayout {
    /**
     * Context kept for inflating rows and resolving dimension resources.
     */
    private Context mContext;
    /**
     * Values behind each column, indexed by grid position. They are created in initView and later
     * refilled in place by the set methods, so the adapters keep reading the same list objects.
     */
    private List<Integer> mListYear;
    private List<Integer> mListMonth;
    private List<Integer> mListDay;

    /**
     * Looked up by id in initView, so the layout must contain vgv_year, vgv_month and vgv_day
     * before that call.
     */
    private VerticalGridView mGridViewYear;
    private VerticalGridView mGridViewMonth;
    private VerticalGridView mGridViewDay;

    private AdapterYear mAdapterYear;
    private AdapterMonth mAdapterMonth;
    private AdapterDay mAdapterDay;
    /**
     * Receives itemClick from every row click in all three columns. It is called without a null
     * check, so it must be set before any row can be clicked.
     */
    private OnDatePickerClickLintener mOnDatePickerClickLintener;


    public DatePicker(Context context) {
        super(context);
        mContext = context;
    }

    public DatePicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public DatePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public DatePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    /**
     * get the days of a specified month in a specified year
     *
     * @param year  year
     * @param month [1-12]
     * @return the days of this month in this year
     */
    public static int getDaysByYearMonth(int year, int month) {
        // Moves to day 1 of the month, then roll steps back one day within that month only,
        // wrapping to its last day without changing the month. For year 2024, month 2 this lands
        // on 29 February and returns 29; for 2023 it returns 28. Calendar months are 0-based,
        // hence month - 1.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    public void setOnDatePickerClickLintener(OnDatePickerClickLintener onDatePickerClickLintener) {
        mOnDatePickerClickLintener = onDatePickerClickLintener;
    }

    /**
     * change the days list based on whether the year and month are changed ,modify the mListDay to (1---28/29/30/31)
     */
    private void checkDay() {
        // Reads the selected year and month, so those columns should already have a selection. The
        // rebuilt day list runs from its current first value, or from 1 when empty, up to the
        // month length; e.g. a list 1..31 becomes 1..28 when February 2023 is selected.
        int year = getYear();
        int month = getMonth();
        int nowMonthDays = getDaysByYearMonth(year, month);
        //最大的日期
        int lastDay = 0;
        if (mListDay.size() > 0) {
            lastDay = mListDay.get(mListDay.size() - 1);
        }
        if (nowMonthDays == 0) {
            return;
        }
        // The day list is empty until the first rebuild, so it then starts at 1.
        if (mListDay.size() <= 0) {
            setDay(1, nowMonthDays);
        } else {
            setDay(mListDay.get(0), nowMonthDays);
        }
    }

    /**
     * Must be called after the layout holding the three grids has been inflated into this view. A
     * grid that is not found is skipped here, but the getters, setters and focus resizing assume
     * every grid was found.
     */
    public void initView() {
        mListYear = new ArrayList<>();
        mListMonth = new ArrayList<>();
        mListDay = new ArrayList<>();

        mGridViewDay = (VerticalGridView) findViewById(R.id.vgv_day);
        mGridViewMonth = (VerticalGridView) findViewById(R.id.vgv_month);
        mGridViewYear = (VerticalGridView) findViewById(R.id.vgv_year);

        mAdapterYear = new AdapterYear();
        if (mGridViewYear != null) {
            mGridViewYear.setAdapter(mAdapterYear);
            // NO_EDGE keeps the selected row at the window alignment point even at the ends of the
            // list, so the current value stays in the same place in the column.
            mGridViewYear.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_NO_EDGE);
            // A change of year can change February's length, so the day list is rebuilt.
            mGridViewYear.setOnChildSelectedListener(new OnChildSelectedListener() {
                @Override
                public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                    checkDay();
                }
            });
            // Only the year grid itself also reacts to gaining focus; the month and day columns
            // resize through their rows' focus instead.
            mGridViewYear.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        yearFocus();
                    }
                }
            });
            // When this column scrolls downward (positive dy) it requests focus for itself.
            mGridViewYear.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (dy > 0) {
                        mGridViewYear.requestFocus();
                    }
                }
            });
        }

        mAdapterMonth = new AdapterMonth();
        if (mGridViewMonth != null) {
            mGridViewMonth.setAdapter(mAdapterMonth);
            mGridViewMonth.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_NO_EDGE);
            // A month change rebuilds the day list for the same reason as a year change.
            mGridViewMonth.setOnChildSelectedListener(new OnChildSelectedListener() {
                @Override
                public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                    checkDay();
                }
            });
            mGridViewMonth.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (dy > 0) {
                        mGridViewMonth.requestFocus();
                    }
                }
            });
        }

        // The day column has no selection listener, because choosing a day never changes the other
        // columns.
        mAdapterDay = new AdapterDay();
        if (mGridViewDay != null) {
            mGridViewDay.setAdapter(mAdapterDay);
            mGridViewDay.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_NO_EDGE);
            mGridViewDay.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (dy > 0) {
                        mGridViewDay.requestFocus();
                    }
                }
            });
        }

        // No day list is built here; days appear once checkDay first runs on a selection change or
        // through setCurrentDay.
        setYear(1901, Calendar.getInstance().get(Calendar.YEAR));
        setMonth(1, 12);
    }


    /**
     * Dpi不同显示比列，资源尺寸会指定
     **/
    private int showdDpi(int res) {
        // Resolves a dimension resource to whole pixels for the current screen density.
        return mContext.getResources().getDimensionPixelOffset(res);
    }

    /**
     * Fills the day list with every value from min to max inclusive; min > max leaves the list and
     * adapter untouched. There is no month-length check here, so the caller chooses the bounds.
     */
    public void setDay(int min, int max) {
        if (min > max) {
            return;
        }
        mListDay.clear();
        while (min <= max) {
            mListDay.add(min);
            min++;
        }
        mAdapterDay.notifyDataSetChanged();
    }

    /**
     * Value at the day grid's selected position, or -1 when nothing valid is selected, such as a
     * position beyond a list that was just shortened.
     */
    public int getDay() {
        int position = mGridViewDay.getSelectedPosition();
        if (position >= 0 && position < mListDay.size()) {
            return mListDay.get(position);
        }
        return -1;
    }

    /**
     * Same position-to-value mapping as getDay, with -1 when the selection is out of range.
     */
    public int getMonth() {
        int position = mGridViewMonth.getSelectedPosition();
        if (position >= 0 && position < mListMonth.size()) {
            return mListMonth.get(position);
        }
        return -1;
    }

    /**
     * Same mapping for the year column; -1 also reaches checkDay, which passes it on to
     * getDaysByYearMonth.
     */
    public int getYear() {
        int position = mGridViewYear.getSelectedPosition();
        if (position >= 0 && position < mListYear.size()) {
            return mListYear.get(position);
        }
        return -1;
    }

    /**
     * @param min [1-12]
     * @param max [1-12]
     */
    public void setMonth(int min, int max) {
        // Both bounds must lie in 1..12 and min must not exceed max; otherwise the call is ignored
        // and the old months stay.
        if (min > 12 || min < 1 || max > 12 || max < 1) {
            return;
        }
        if (min > max) {
            return;
        }
        mListMonth.clear();
        while (min <= max) {
            mListMonth.add(min);
            min++;
        }
        mAdapterMonth.notifyDataSetChanged();
    }

    /**
     * Same inclusive fill as setDay with no range limits; initView calls it with 1901 and the
     * current year.
     */
    public void setYear(int min, int max) {
        if (min > max) {
            return;
        }
        mListYear.clear();
        while (min <= max) {
            mListYear.add(min);
            min++;
        }
        mAdapterYear.notifyDataSetChanged();
    }

    /**
     * Selects the position holding year. A year outside the list leaves the selection unchanged,
     * and before initView the call does nothing.
     */
    public void setCurrentYear(int year) {
        if (mListYear == null || mGridViewYear == null) {
            return;
        }
        for (int postion = 0; postion < mListYear.size(); postion++) {
            if (year == mListYear.get(postion)) {
                mGridViewYear.setSelectedPosition(postion);
            }
        }
    }

    /**
     * Same search for the month column; a month outside the current range leaves the selection as
     * it was.
     */
    public void setCurrentMonth(int month) {
        if (mListMonth == null || mGridViewMonth == null) {
            return;
        }
        for (int postion = 0; postion < mListMonth.size(); postion++) {
            if (month == mListMonth.get(postion)) {
                mGridViewMonth.setSelectedPosition(postion);
            }
        }
    }

    public void setCurrentDay(int day) {
        // checkDay runs first so the day list matches the selected year and month. Call
        // setCurrentYear and setCurrentMonth before this; otherwise the list follows the old
        // selection, and a day such as 31 in a 30-day month is not found and the selection is left
        // as it was.
        checkDay();
        if (mListDay == null || mGridViewDay == null) {
            return;
        }
        for (int postion = 0; postion < mListDay.size(); postion++) {
            if (day == mListDay.get(postion)) {
                mGridViewDay.setSelectedPosition(postion);
            }
        }
    }

    /**
     * Year rows show the number as it is. Listeners are set again on every bind because row views
     * are recycled across positions.
     */
    public class AdapterYear extends RecyclerView.Adapter<DateViewHolder> {
        @NonNull
        @Override
        public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_date, parent, false);
            return new DateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DateViewHolder holder, int position) {
            holder.tvDate.setText(String.valueOf(mListYear.get(position)));


            holder.tvDate.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        yearFocus();
                    }
                }
            });
            holder.tvDate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click listener is told first, then the year column is enlarged.
                    mOnDatePickerClickLintener.itemClick();
                    yearFocus();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mListYear != null ? mListYear.size() : 0;
        }
    }

    /**
     * Month rows read mListMonth and enlarge the month column when a row gains focus or is
     * clicked.
     */
    public class AdapterMonth extends RecyclerView.Adapter<DateViewHolder> {
        @NonNull
        @Override
        public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_date, parent, false);
            return new DateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DateViewHolder holder, int position) {
            String month = String.valueOf(mListMonth.get(position));
            // Single-digit values get a leading zero: 3 becomes "03", while 12 stays "12".
            if (month.length() == 1) {
                month = "0" + month;
            }
            holder.tvDate.setText(month);

            holder.tvDate.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        monthFocus();
                    }
                }
            });
            holder.tvDate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnDatePickerClickLintener.itemClick();
                    monthFocus();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mListMonth != null ? mListMonth.size() : 0;
        }
    }

    /**
     * Day rows use the same two-digit padding as months and enlarge the day column when a row
     * gains focus or is clicked.
     */
    public class AdapterDay extends RecyclerView.Adapter<DateViewHolder> {
        @NonNull
        @Override
        public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_date, parent, false);
            return new DateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DateViewHolder holder, int position) {
            String day = String.valueOf(mListDay.get(position));

            if (day.length() == 1) {
                day = "0" + day;
            }
            holder.tvDate.setText(day);

            holder.tvDate.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        dayFocus();
                    }
                }
            });

            holder.tvDate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnDatePickerClickLintener.itemClick();
                    dayFocus();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mListDay != null ? mListDay.size() : 0;
        }
    }

    /**
     * Gives the year column the dp_180 height and the other two the dp_60 height, all centred
     * vertically. The casts need each grid's parent to supply LinearLayout.LayoutParams, since
     * LayoutParams here resolves to LinearLayout's inner class.
     */
    private void yearFocus() {
        ViewGroup.LayoutParams yearParams = mGridViewYear.getLayoutParams();
        ((LayoutParams) yearParams).height = showdDpi(com.elmetra.ad_vast.R.dimen.dp_180);
        ((LayoutParams) yearParams).gravity = Gravity.CENTER_VERTICAL;
        // Setting the params back is what makes the new height take effect, because
        // setLayoutParams requests a new layout.
        mGridViewYear.setLayoutParams(yearParams);

        ViewGroup.LayoutParams monthParams = mGridViewMonth.getLayoutParams();
        ((LayoutParams) monthParams).height = showdDpi(com.elmetra.ad_vast.R.dimen.dp_60);
        ((LayoutParams) monthParams).gravity = Gravity.CENTER_VERTICAL;
        mGridViewMonth.setLayoutParams(monthParams);

        ViewGroup.LayoutParams dayParams = mGridViewDay.getLayoutParams();
        ((LayoutParams) dayParams).height = showdDpi(com.elmetra.ad_vast.R.dimen.dp_60);
        ((LayoutParams) dayParams).gravity = Gravity.CENTER_VERTICAL;
        mGridViewDay.setLayoutParams(dayParams);
    }

    /**
     * Same as yearFocus, with the month column enlarged.
     */
    private void monthFocus() {
        ViewGroup.LayoutParams yearParams = mGridViewYear.getLayoutParams();
        ((LayoutParams) yearParams).height = showdDpi(com.elmetra.ad_vast.R.dimen.dp_60);
        ((LayoutParams) yearParams).gravity = Gravity.CENTER_VERTICAL;
        mGridViewYear.setLayoutParams(yearParams);

        ViewGroup.LayoutParams monthParams = mGridViewMonth.getLayoutParams();
        ((LayoutParams) monthParams).height = showdDpi(com.elmetra.ad_vast.R.dimen.dp_180);
        ((LayoutParams) monthParams).gravity = Gravity.CENTER_VERTICAL;
        mGridViewMonth.setLayoutParams(monthParams);

        ViewGroup.LayoutParams dayParams = mGridViewDay.getLayoutParams();
        ((LayoutParams) dayParams).height = showdDpi(com.elmetra.ad_vast.R.dimen.dp_60);
        ((LayoutParams) dayParams).gravity = Gravity.CENTER_VERTICAL;
        mGridViewDay.setLayoutParams(dayParams);
    }

    /**
     * Same as yearFocus, with the day column enlarged.
     */
    private void dayFocus() {
        ViewGroup.LayoutParams yearParams = mGridViewYear.getLayoutParams();
        ((LayoutParams) yearParams).height = showdDpi(com.elmetra.ad_vast.R.dimen.dp_60);
        ((LayoutParams) yearParams).gravity = Gravity.CENTER_VERTICAL;
        mGridViewYear.setLayoutParams(yearParams);

        ViewGroup.LayoutParams monthParams = mGridViewMonth.getLayoutParams();
        ((LayoutParams) monthParams).height = showdDpi(com.elmetra.ad_vast.R.dimen.dp_60);
        ((LayoutParams) monthParams).gravity = Gravity.CENTER_VERTICAL;
        mGridViewMonth.setLayoutParams(monthParams);

        ViewGroup.LayoutParams dayParams = mGridViewDay.getLayoutParams();
        ((LayoutParams) dayParams).height = showdDpi(com.elmetra.ad_vast.R.dimen.dp_180);
        ((LayoutParams) dayParams).gravity = Gravity.CENTER_VERTICAL;
        mGridViewDay.setLayoutParams(dayParams);
    }

    /**
     * Holds the tv_date text view from item_date and is shared by all three adapters.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvDate;

        public DateViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }

    /**
     * Callback for a row click in any column. It carries no value; the chosen date is available
     * through getYear, getMonth and getDay.
     */
    public interface OnDatePickerClickLintener {
        void itemClick();
    }
}
