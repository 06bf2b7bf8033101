package com.dravara.feilang.widget.tab;

/**
 * Data of a VerticalTabLayout: tab count and each tab's title style
 */
public interface TabAdapter {

    int getCount();

    TabStyle.TabTitle getTitle(int position);

}
