/*
 * Holds compile-time constants that are read as Constants.NAME. They cover limits on free goals,
 * stages and tasks, promo counts, an analytics switch, a default hour, a sorting step and two
 * contact links.
 */
package com.telletor.wingoplan.data

class Constants {
    companion object {
        const val FREE_GOALS_LIMIT = 5
        const val FREE_STAGES_LIMIT = 15
        const val FREE_TASKS_LIMIT = 50

        const val PROMO_LIMIT = 3
        const val PROMO_LIMIT_REPEAT = 2

        const val SEND_ANALITICS = true
        const val DEFAULT_HOUR = 10

        const val SORTING_STEP = 1048576

        const val SETTINGS_FEEDBACK_MAIL = "support@feedback.example"
        const val PLAY_MARKET_PATH = "https://play.google.com/store/apps/details?id=com.telletor.wingoplan"
    }
}
