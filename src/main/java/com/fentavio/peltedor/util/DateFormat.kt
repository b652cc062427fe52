package com.fentavio.peltedor.util

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Formatter of the end dates in the story data (UTC, ISO 8601 up to the seconds). A new instance
 * each call, since SimpleDateFormat is not thread-safe. parse(String) stops after the seconds, so
 * fractions and a zone suffix ("2024-05-01T10:00:00.000Z") are accepted.
 */
internal fun dateFormat(): SimpleDateFormat =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
