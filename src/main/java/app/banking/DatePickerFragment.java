/*
 * Shows a full-page calendar for picking a payment or transfer date as a scrolling list of month
 * grids. showData must supply the picker model and date presenter first, because onCreateView and
 * the later steps read the model. After the page transition, the list is built at once from the
 * model's blocked dates. For a non-transfer picker with no blocked dates, the page instead shows a
 * loading message and calls refreshView, and onGetHolidaysEvent fills the list from the current
 * date and holiday dates the event carries. The selected date and date list are shared with
 * MonthPagerAdapter, and a tap on a day updates both the model and the presenter.
 */
package app.banking;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fnbpa.biz.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import com.squareup.otto.Subscribe;
import app.util.DateUtils;
import app.di.ServiceLocator;
import app.billing.BillPresenter;
import app.cheque.HolidayPresenter;
import app.payment.ui.CalendarGridAdapter;
import app.payment.ui.PickerModel;
import app.model.HolidaysResponse;
import app.http3.ClickTracker;
import app.banking2.PopupPresenter;
import providers.SixthProvider;

import app.text.TextDecoder;
import app.lifecycle.TextHelper;
import app.lifecycle.ViewUtils;
import app.picker.PickerPresenter;

import nz.co.lorvario.phone.modules.payments.CalendarMonthView;
import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.FullPageTitleView;

/**
 * Fragment that includes a custom view for date entry.
 */
public class DatePickerFragment extends FullPageFragment {
    public TextView dueDateLegendText;
    public TextView dueDateLegendIcon;
    /**
     * Set by showData from the "DateSelectable" entry; each tapped day's Date is passed to it
     * through setDateValue.
     */
    public PickerPresenter presenter9;
    public TextView todayLegendText;
    public TextView todayLegendIcon;
    /**
     * Set by showData and read without null checks by onCreateView, setupCalendar,
     * onFinishTransition and the day-click handler, so it must be set before any of them runs.
     */
    public PickerModel model;
    public MonthPagerAdapter adapter;
    public ListView listView;
    /**
     * Holds dates rather than months: the model's blocked dates and any holiday dates from the
     * holidays event, handed to every month grid as its blocked-date list.
     */
    public final ArrayList<Calendar> months = new ArrayList<>();
    /**
     * Replaced by the model's selected date in setupCalendar and overwritten in place by
     * onGetHolidaysEvent; the today legend shows its day of month.
     */
    public Calendar selectedDate;
    /**
     * Shared by every month grid, so a tap in any month goes through this one handler.
     */
    public final AdapterView.OnItemClickListener itemClickListener;

    public DatePickerFragment() {
        int key = TextHelper.getKey();
        selectedDate = Calendar.getInstance(TimeZone.getTimeZone(TextHelper.transformText(key * 4 % key != 0
                ? TextDecoder.decode(79, "") : "", 2709)));
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the tapped month grid's adapter; a null item is ignored, and
                // a non-Calendar item makes the cast throw.
                ClickTracker.trackViewChange(view, position);
                try {
                    Calendar date = (Calendar) parent.getAdapter().getItem(position);
                    if (date != null) {
                        // Parsing "0" always yields 0, so the model is always updated before the
                        // presenter is told.
                        if (Integer.parseInt("0") == 0) {
                            model.setSelectedDate(date);
                        }

                        presenter9.setDateValue(date.getTime());
                        ViewUtils.hideKeyboard();
                    }
                } finally {
                    // In finally so this tracking call runs even when the cast or the presenter
                    // throws.
                    ClickTracker.trackResume();
                }
            }
        };
    }

    /**
     * Hides the keyboard and always reports false.
     */
    @Override
    public boolean isActive() {
        ViewUtils.hideKeyboard();
        return false;
    }

    /**
     * Builds the list straight from the model: a null selected date hides both today legend views,
     * the blocked dates are appended to months, and transfers hide the due-date legend.
     */
    public final void setupCalendar() {
        if (Integer.parseInt("0") == 0) {
            selectedDate = model.getSelectedDate();
        }

        if (Integer.parseInt("0") == 0)
            months.addAll(model.getBlockedDates());

        if (selectedDate != null) {
            if (Integer.parseInt("0") == 0) todayLegendIcon.setTypeface(null, Typeface.BOLD);
            // Shows the selected day of month in bold, e.g. "7" for the seventh.
            todayLegendIcon.setText(String.valueOf(selectedDate.get(Calendar.DAY_OF_MONTH)));
        } else {
            todayLegendIcon.setVisibility(View.GONE);
            todayLegendText.setVisibility(View.GONE);
        }

        if (model.getType() == PickerModel.PickerType.TRANSFER) {
            dueDateLegendIcon.setVisibility(View.GONE);
            dueDateLegendText.setVisibility(View.GONE);
        }

        // The adapter keeps this same months list and selectedDate object, so later changes to
        // either show up when rows are next drawn.
        MonthPagerAdapter monthAdapter = new MonthPagerAdapter(getActivity(), model, selectedDate, months, itemClickListener);

        if (Integer.parseInt("0") == 0)
            adapter = monthAdapter;
        listView.setAdapter(adapter);
    }

    @Override
    public void onFinishTransition() {
        // Only a non-transfer picker with no blocked dates fetches data: it shows a loading
        // message through the inherited presenter and calls refreshView on the BillPresenter
        // service. In that branch setupCalendar is not called, so onGetHolidaysEvent is what sets
        // the list adapter.
        if (model.getBlockedDates().size() == 0 && model.getType() != PickerModel.PickerType.TRANSFER) {
            Class<BillPresenter> serviceClass = null;
            if (Integer.parseInt("0") == 0) {
                presenter.show(getActivity(), getString(R.string.payments_calendarLoadingMessage));
                serviceClass = BillPresenter.class;
            }
            ServiceLocator.getService(serviceClass).refreshView();
        } else
            setupCalendar();
    }

    @Override
    public void showData(Map<String, Object> data) {
        int key = TextDecoder.getKey();
        Object value = data.get("PickerModelParamName");
        if (Integer.parseInt("0") == 0) {
            model = (PickerModel) value;
        }

        PickerPresenter pickerPresenter;
        // For payments the "DateSelectable" entry must be a HolidayPresenter; other picker types
        // only need a PickerPresenter.
        if (model.getType() == PickerModel.PickerType.PAYMENT) {
            int presenterKey = TextDecoder.getKey();
            pickerPresenter = (HolidayPresenter) data.get("DateSelectable");
        } else {
            int presenterKey = TextDecoder.getKey();
            pickerPresenter = (PickerPresenter) data.get("DateSelectable");
        }
        presenter9 = pickerPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        View view = null;

        if (Integer.parseInt("0") == 0)
            view = LayoutInflater.from(activity)
                    .inflate(R.layout.picker_content_date, container, false);

        FullPageTitleView titleView = (FullPageTitleView) view.findViewById(R.id.title);
        titleView.setHasBorder(true);

        titleView.setupTitle(getString(model.getType() == PickerModel.PickerType.TRANSFER ? R.string.transfers_calendarLabelTitle : R.string.payments_sharedLabelTitlePayDate),
                null, getString(R.string.shared_buttonCancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackViewPress(v);
                        // On any throwable the navigation tracking still runs before the error is
                        // rethrown, matching the normal path.
                        try {
                            ViewUtils.hideKeyboard();
                            if (Integer.parseInt("0") == 0)
                                ClickTracker.trackNavigation();
                        } catch (Throwable e) {
                            ClickTracker.trackNavigation();
                            throw e;
                        }
                    }
                });

        ((TextView) titleView.findViewById(R.id.SharedPageHeader)).setId(R.id.CalendarPage);

        setWeekDayHeaders((LinearLayout) view.findViewById(R.id.CalendarWeekDayHeader));

        todayLegendIcon = (TextView) view.findViewById(R.id.TodayLegendIcon);
        todayLegendText = (TextView) view.findViewById(R.id.TodayLegendText);
        todayLegendText.setText(getString(R.string.payments_sharedLabelCalendarLegendToday));

        dueDateLegendText = (TextView) view.findViewById(R.id.DueDateLegendText);
        dueDateLegendText.setText(getString(R.string.payments_sharedLabelCalendarLegendDueDate));

        dueDateLegendIcon = (TextView) view.findViewById(R.id.DueDateLegendIcon);
        ((TextView) view.findViewById(R.id.SelectedLegendText))
                .setText(getString(R.string.payments_sharedLabelCalendarLegendSelectedDate));

        listView = (ListView) view.findViewById(R.id.calendar);
        // Shown while the list has no adapter or an empty one.
        listView.setEmptyView(view.findViewById(R.id.emptyView));

        return view;
    }

    @Subscribe
    public void onGetHolidaysEvent(SixthProvider event) {
        if (Integer.parseInt("0") == 0)
            presenter.dismiss(this.getActivity());

        HolidaysResponse response = event.getData();
        if (event.isSuccessful() && response != null && response.currentDate != null && response.holidayDates != null) {
            String format = null;
            String currentDate = null;
            if (Integer.parseInt("0") == 0) {
                format = DateUtils.longFormat;
                currentDate = response.currentDate;
            }
            // Parsed with DateUtils.longFormat and set on the existing selectedDate object, so
            // references held by an earlier adapter see the change too.
            selectedDate.setTime(DateUtils.parseDate(format, currentDate));
            // Each holiday string is parsed with the same format into its own Calendar and
            // appended after any dates already in months.
            Iterator<String> fourth = response.holidayDates.iterator();
            while (fourth.hasNext()) {
                String clientsideHolidayDateStr = fourth.next();
                int key = 1;
                if (Integer.parseInt("0") == 0) {
                    key = TextHelper.getKey();
                } else {
                    clientsideHolidayDateStr = null;
                }
                // time zone id for the holiday calendar
                String zoneId = key * 3 % key == 0 ? "" : TextHelper.transformText("", 38);
                if (Integer.parseInt("0") == 0) {
                    zoneId = TextHelper.transformText(zoneId, 3);
                }
                Calendar clientsideHolidayDate = Calendar.getInstance(TimeZone.getTimeZone(zoneId));
                if (Integer.parseInt("0") == 0) {
                    clientsideHolidayDate.setTime(DateUtils.parseDate(DateUtils.longFormat, clientsideHolidayDateStr));
                }
                months.add(clientsideHolidayDate);
            }

            if (Integer.parseInt("0") == 0) todayLegendIcon.setTypeface(null, Typeface.BOLD);
            todayLegendIcon.setText(String.valueOf(selectedDate.get(Calendar.DAY_OF_MONTH)));
            MonthPagerAdapter monthAdapter = null;
            if (Integer.parseInt("0") == 0)
                monthAdapter = new MonthPagerAdapter(
                        this.getActivity(),

                        model,
                        selectedDate,

                        months,

                        itemClickListener);
            // Replaces any earlier adapter, so every month is redrawn with the server date and
            // holidays.
            adapter = monthAdapter;
            listView.setAdapter(adapter);
            return;
        }

        new PopupPresenter().showFromJson(this.getActivity(), event.toJsonBody());
    }

    /**
     * Sets child i of the header to entry i of R.array.days for i from 0 to 6, so the header needs
     * at least seven TextView children and the array at least seven entries, or this throws.
     */
    public final void setWeekDayHeaders(LinearLayout header) {
        for (int i = 0; i < 7; i++) {
            ((TextView) header.getChildAt(i)).setText(getResources().getStringArray(R.array.days)[i]);
        }
    }

    /**
     * One row per month, starting at the base month; each row shows a title and a
     * CalendarMonthView grid given the shared blocked dates and click handler.
     */
    public static class MonthPagerAdapter extends BaseAdapter {
        public final int monthCount;
        public final Calendar[] calendars;
        public final Calendar selectedDate;
        public final Context context;
        public final PickerModel model;
        public final List<Calendar> months;
        public final AdapterView.OnItemClickListener itemClickListener;


        public MonthPagerAdapter(Context context, PickerModel model, Calendar selectedDate, List<Calendar> blockedDates, AdapterView.OnItemClickListener itemClickListener) {
            this.context = context;
            this.model = model;
            this.selectedDate = selectedDate;
            this.months = blockedDates;
            this.itemClickListener = itemClickListener;
            // Transfers take the month count from the model; other types use the integer resource,
            // so a resource value of 6 gives six rows.
            this.monthCount = model.getType() == PickerModel.PickerType.TRANSFER ? model.getMonthCount() : context.getResources().getInteger(R.integer.calendar_data_picker_contain_number_of_month);
            calendars = new Calendar[monthCount];

            initCalendars();
        }


        @Override
        public int getCount() {
            return calendars.length;
        }

        @Override
        public Calendar getItem(int position) {
            return calendars[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Re-derives every entry from the base date on each call: entry i is the selected date, or
         * the model's default date when there is none, moved forward i months; null entries are
         * created first.
         */
        public final void initCalendars() {
            for (int i = 0; i < monthCount; i++) {
                if (calendars[i] == null) {
                    int key = 1;
                    int index = 1;
                    if (Integer.parseInt("0") == 0) {
                        key = TextHelper.getKey();
                        index = i;
                    }
                    calendars[index] = Calendar.getInstance(
                            TimeZone.getTimeZone(TextHelper.transformText(key * 3 % key != 0 ? TextDecoder.decode(45, "") : "", 231))
                    );
                }
                if (selectedDate != null) {
                    calendars[i].setTime(selectedDate.getTime());
                } else if (model.getDefaultDate() != null) {
                    calendars[i].setTime(model.getDefaultDate().getTime());
                }
                // Calendar.add clamps the day to the target month's length, so a base of 31
                // January gives entry 1 as the last day of February.
                calendars[i].add(Calendar.MONTH, i);
            }
        }

        /**
         * Calendar.MONTH counts from 0, so month 2 picks the third entry of R.array.months, and
         * the title is that name, a space and the year; the array needs at least twelve entries.
         */
        public final String getMonthTitle(Calendar calendar) {
            Resources resources = null;
            if (Integer.parseInt("0") == 0) {
                resources = context.getResources();
            }
            String[] months = resources.getStringArray(R.array.months);
            String format = "%s %d";
            return String.format(format, months[calendar.get(Calendar.MONTH)], calendar.get(Calendar.YEAR));
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MonthViewHolder holder;
            // Runs on every row draw, so the months follow changes to selectedDate such as the
            // server date set in onGetHolidaysEvent.
            initCalendars();
            // A new row is inflated and its header and grid are cached in the tag; a recycled row
            // reuses them.
            if (convertView == null) {
                LayoutInflater inflater = null;
                if (Integer.parseInt("0") == 0)
                    inflater = LayoutInflater.from(this.context);
                convertView = inflater.inflate(R.layout.listitem_calendar, parent, false);

                holder = new MonthViewHolder();

                holder.header = (TextView) convertView.findViewById(R.id.MonthHeader);

                holder.monthView = (CalendarMonthView) convertView.findViewById(R.id.calendarData);


                convertView.setTag(holder);
            } else {
                holder = (MonthViewHolder) convertView.getTag();
            }

            Calendar calendar = null;
            if (Integer.parseInt("0") == 0)
                calendar = getItem(position);

            // A fresh grid adapter is made on each draw, so the grid always shows the current
            // selected date and blocked dates.
            holder.monthView.setAdapter(new CalendarGridAdapter(this.context, calendar, model, selectedDate, months));

            holder.monthView.setOnItemClickListener(this.itemClickListener);

            holder.header.setText(getMonthTitle(calendar));

            return convertView;
        }

        /**
         * The private constructor limits creation to code inside DatePickerFragment.
         */
        public static class MonthViewHolder {
            public TextView header;
            public CalendarMonthView monthView;

            private MonthViewHolder() {}
        }

    }

}
