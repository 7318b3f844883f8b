/*
 * Lists the units a DatePeriod can use, plus an empty value.
 */
package com.telletor.wingoplan.data

enum class DatePeriodType {
    day,
    week,
    month,
    year,
    empty
}
