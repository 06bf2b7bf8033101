/*
 * Empty package-private class with no fields or methods.
 */
package com.dravara.feilang.ui.main.category.view;

class CategoryViewPlaceholder {
}
