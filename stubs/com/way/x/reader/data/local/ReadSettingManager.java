/*
 * Part of the stand-in for the sibling reader module (com.way.x.reader), which is nowhere to be
 * had: the reading settings. The app's reader page (XReaderProxyActivity's plain page) has one page
 * style, whose background is @color/reader_page_bg, so that is the style in force.
 */
package com.way.x.reader.data.local;

import com.dravara.feilang.R;

public final class ReadSettingManager {

    private static final ReadSettingManager INSTANCE = new ReadSettingManager();

    public enum PageStyle {
        BG_0(R.color.reader_page_bg);

        private final int bgColor;

        PageStyle(int bgColor) {
            this.bgColor = bgColor;
        }

        /** The page's background colour resource. */
        public int getBgColor() {
            return bgColor;
        }
    }

    private ReadSettingManager() {
    }

    public static ReadSettingManager getInstance() {
        return INSTANCE;
    }

    public PageStyle getPageStyle() {
        return PageStyle.BG_0;
    }
}
