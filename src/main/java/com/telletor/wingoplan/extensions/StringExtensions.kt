package com.telletor.wingoplan.extensions

import com.telletor.wingoplan.data.DatePeriod
import com.telletor.wingoplan.data.DatePeriodType

/**
 * All digits are joined into one number, and the last character gives the unit: "P51D" is 51 days
 * and "P2W" is 2 weeks.
 */
fun String.parseISODuration(): DatePeriod {
    // Проверяем, что строка начинается с "P" (например, "P51D")
    if (this.firstOrNull() != 'P') {
        return DatePeriod(
            DatePeriodType.empty, 0
        )
    }

    val value = try {
        // Извлекаем числовое значение
        val numberPart = this.filter { it.isDigit() }
        numberPart.toInt()
    } catch (e: Exception) {
        // Strings with no digits, such as "PD", or numbers outside Int range give an empty period.
        return DatePeriod(DatePeriodType.empty, 0)
    }

    // Определяем тип единицы измерения по последнему символу
    return when (this.last()) {
        'D' -> DatePeriod(DatePeriodType.day, value)  // Дни
        'W' -> DatePeriod(DatePeriodType.week, value) // Недели
        'M' -> DatePeriod(DatePeriodType.month, value) // Месяцы
        'Y' -> DatePeriod(DatePeriodType.year, value) // Годы
        else -> DatePeriod(DatePeriodType.empty, 0)
    }
}
