package com.dravara.feilang.widget.tab;

/**
 * VerticalTabLayout 的数据：标签个数和每个标签的标题样式
 */
public interface TabAdapter {

    int getCount();

    TabStyle.TabTitle getTitle(int position);

}
