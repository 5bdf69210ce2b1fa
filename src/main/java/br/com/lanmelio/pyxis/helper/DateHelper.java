/*
 * Converts text in the dd/MM/yyyy HH:mm:ss format, which OperacaoDAO writes to the data column,
 * into a Calendar, and throws an unchecked exception when the text does not parse.
 */
package br.com.lanmelio.pyxis.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class DateHelper {

    public static Calendar stringToCalendar (String data) {
        SimpleDateFormat sdf = new SimpleDateFormat ("dd/MM/yyyy HH:mm:ss");
        try {
            // parse updates the formatter's internal calendar
            sdf.parse(data);
            // The formatter is created on each call, so the Calendar it returns is not shared with
            // any other call.
            return sdf.getCalendar();
        }
        catch (ParseException e) {
            throw new RuntimeException(String.format("Não foi possível converter a data %s de String para Calendar", data));
        }
    }

}
