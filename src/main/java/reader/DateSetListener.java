package reader;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import bindings.DatePickerBinding;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Writes the date picked in a DatePickerDialog into the binding's date field, formatted.
 */
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final DateTimeFormatter formatter;
    public final DatePickerBinding holder;

    public DateSetListener(DateTimeFormatter formatter, DatePickerBinding holder) {
        this.formatter = formatter;
        this.holder = holder;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePickerDialog counts months from 0.
        holder.dateEdit.setText(LocalDate.of(year, month + 1, dayOfMonth).format(formatter));
    }
}
