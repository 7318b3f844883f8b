/*
 * Pairs a period unit with a count, for example type week and amount 2.
 */
package com.telletor.wingoplan.data

data class DatePeriod(
    val type: DatePeriodType,
    val amount: Int
)
