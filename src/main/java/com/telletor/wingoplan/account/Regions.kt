/*
 * Ordered region key and base URL pairs; getBaseUrl picks one by selectedRegionIndex.
 */
package com.telletor.wingoplan.account

object Regions {
    val list: List<Pair<String, String>> = listOf(
        Pair(first = "intl", second = "https://app.service.example/api/v1/"),
    )
}
