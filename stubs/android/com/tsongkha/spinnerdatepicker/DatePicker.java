// Stand-in for the spinner date picker library (no registry serves it): a small working
// replacement with only the members this app calls — year, month and day spinners kept between
// a min and a max date.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class DatePicker extends LinearLayout {

    private final NumberPicker yearSpinner, monthSpinner, daySpinner;
    private final Calendar minDate, maxDate, current;

    DatePicker(Context context, Calendar minDate, Calendar maxDate, Calendar defaultDate) {
        super(context);
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.current = (Calendar) defaultDate.clone();
        yearSpinner = new NumberPicker(context);
        monthSpinner = new NumberPicker(context);
        daySpinner = new NumberPicker(context);
        // The spinners always go day, month, year here, whereas the library orders them by the
        // locale's date format.
        for (NumberPicker spinner : new NumberPicker[]{daySpinner, monthSpinner, yearSpinner}) {
            addView(spinner, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            spinner.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // A change only clamps the day to the month's length. The library also carries
                    // a day wrap, such as 31 to 1, into the next month, which this stub does not.
                    updateDate(yearSpinner.getValue(), monthSpinner.getValue(),
                            Math.min(daySpinner.getValue(), daysIn(yearSpinner.getValue(), monthSpinner.getValue())));
                }
            });
        }
        updateDate(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DATE));
    }

    /**
     * Moves to the given day, kept within the min and max dates; the month is zero-based.
     */
    public void updateDate(int year, int month, int dayOfMonth) {
        current.clear();
        current.set(year, month, dayOfMonth);
        if (current.before(minDate)) {
            current.setTimeInMillis(minDate.getTimeInMillis());
        } else if (current.after(maxDate)) {
            current.setTimeInMillis(maxDate.getTimeInMillis());
        }
        int y = getYear(), m = getMonth();
        yearSpinner.setMinValue(minDate.get(Calendar.YEAR));
        yearSpinner.setMaxValue(maxDate.get(Calendar.YEAR));
        yearSpinner.setValue(y);
        monthSpinner.setDisplayedValues(null);
        monthSpinner.setMinValue(y == minDate.get(Calendar.YEAR) ? minDate.get(Calendar.MONTH) : 0);
        monthSpinner.setMaxValue(y == maxDate.get(Calendar.YEAR) ? maxDate.get(Calendar.MONTH) : 11);
        String[] names = new DateFormatSymbols().getShortMonths();
        String[] shown = new String[monthSpinner.getMaxValue() - monthSpinner.getMinValue() + 1];
        System.arraycopy(names, monthSpinner.getMinValue(), shown, 0, shown.length);
        monthSpinner.setDisplayedValues(shown);
        monthSpinner.setValue(m);
        boolean minMonth = y == minDate.get(Calendar.YEAR) && m == minDate.get(Calendar.MONTH);
        boolean maxMonth = y == maxDate.get(Calendar.YEAR) && m == maxDate.get(Calendar.MONTH);
        daySpinner.setMinValue(minMonth ? minDate.get(Calendar.DATE) : 1);
        daySpinner.setMaxValue(maxMonth ? maxDate.get(Calendar.DATE) : daysIn(y, m));
        daySpinner.setValue(getDayOfMonth());
    }

    private static int daysIn(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return current.get(Calendar.YEAR);
    }

    public int getMonth() {
        return current.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return current.get(Calendar.DATE);
    }
}
