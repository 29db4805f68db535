package com.evmevel.qrbell.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The time of a call as a history row shows it: the clock time for a call made today, with the
 * date in front for older ones, e.g. "3:05 PM" or "Mar 4, 3:05 PM".
 */
object TimeFormatter {

    fun format(timestamp: Long): String {
        val call = Calendar.getInstance().apply { timeInMillis = timestamp }
        val now = Calendar.getInstance()
        // The year is compared as well, so the same date a year earlier still gets its date shown.
        val today = call.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
            call.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
        val pattern = if (today) "h:mm a" else "MMM d, h:mm a"
        // Uses the default locale, so month names and AM/PM follow the language LocaleHelper
        // applied.
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timestamp))
    }
}
