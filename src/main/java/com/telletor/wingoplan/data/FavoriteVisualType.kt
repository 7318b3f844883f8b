/*
 * Tells a favorite row apart as a regular item or a footer.
 */
package com.telletor.wingoplan.data

enum class FavoriteVisualType {
    Item, Footer
}
