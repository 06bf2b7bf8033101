/*
 * Holds the immutable look of one vertical tab title, built through a Builder that starts from
 * defaults.
 */
package com.dravara.feilang.widget.tab;

/**
 * Style of a VerticalTabLayout tab
 */
public class TabStyle {

    /**
     * Tab title: text, selected and unselected text colors, text size (sp)
     */
    public static class TabTitle {
        private final String content;
        private final int selectedColor;
        private final int normalColor;
        private final int textSize;

        /**
         * Private, so instances come only from Builder.build.
         */
        private TabTitle(Builder builder) {
            this.content = builder.content;
            this.selectedColor = builder.selectedColor;
            this.normalColor = builder.normalColor;
            this.textSize = builder.textSize;
        }

        public String getContent() {
            return content;
        }

        public int getSelectedColor() {
            return selectedColor;
        }

        public int getNormalColor() {
            return normalColor;
        }

        public int getTextSize() {
            return textSize;
        }

        public static class Builder {
            /**
             * Defaults: empty text, opaque black when selected, opaque gray otherwise, 14 sp.
             */
            private String content = "";
            private int selectedColor = 0xff000000;
            private int normalColor = 0xff666666;
            private int textSize = 14;

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            /**
             * Both colors are set together; there is no setter for only one.
             */
            public Builder setTextColor(int selectedColor, int normalColor) {
                this.selectedColor = selectedColor;
                this.normalColor = normalColor;
                return this;
            }

            public Builder setTextSize(int textSize) {
                this.textSize = textSize;
                return this;
            }

            /**
             * Copies the builder's current values, so changing the builder later leaves built
             * titles as they are.
             */
            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }
}
