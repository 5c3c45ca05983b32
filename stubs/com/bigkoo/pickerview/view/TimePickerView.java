// Stand-in for Android-PickerView's TimePickerView (library not served): framework DatePicker/TimePicker with cancel and confirm.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder builder;
    /** The dialog's content: a frame holding the container. */
    private final FrameLayout rootView;
    private final LinearLayout container;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private final Dialog dialog;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        rootView = new FrameLayout(builder.context);
        container = new LinearLayout(builder.context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(builder.context);
        TextView cancel = button("取消");
        cancel.setOnClickListener(v -> dismiss());
        View space = new View(builder.context);
        TextView submit = button("确定");
        submit.setOnClickListener(v -> {
            builder.listener.onTimeSelect(selectedCalendar().getTime(), null);
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        container.addView(bar);

        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        boolean[] type = builder.type;
        // Setting any one of the year, month or day flags shows the whole framework DatePicker.
        // Android-PickerView instead shows only the columns whose flags are set.
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(builder.context);
            if (builder.startDate != null) {
                datePicker.setMinDate(builder.startDate.getTimeInMillis());
            }
            if (builder.endDate != null) {
                datePicker.setMaxDate(builder.endDate.getTimeInMillis());
            }
            datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            container.addView(datePicker);
        }
        // The seconds flag type[5] is never read, so no seconds column appears and
        // selectedCalendar sets the seconds to zero. Android-PickerView shows a seconds column
        // when that flag is set.
        if (type[3] || type[4]) {
            timePicker = new TimePicker(builder.context);
            timePicker.setIs24HourView(true);
            timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(date.get(Calendar.MINUTE));
            container.addView(timePicker);
        }
        rootView.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.cancelable);
    }

    private TextView button(String text) {
        TextView view = new TextView(builder.context);
        view.setText(text);
        view.setTextSize(16);
        int pad = (int) (builder.context.getResources().getDisplayMetrics().density * 14);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** The date of the shown columns; hidden columns keep the values of the initial date, seconds are 0. */
    private Calendar selectedCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((builder.date != null ? builder.date : Calendar.getInstance()).getTimeInMillis());
        if (datePicker != null) {
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (timePicker != null) {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            calendar.set(Calendar.MINUTE, timePicker.getMinute());
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** The panel holding the buttons and pickers; its parent is a FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
