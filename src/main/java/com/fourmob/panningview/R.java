package com.fourmob.panningview;

public final class R {
    public static final class attr {
        public static final int panningDurationInMs = 2130772010;
    }

    public static final class bool {
        public static final int portrait = 2131427328;
    }

    public static final class styleable {
        public static final int PanningView_panningDurationInMs = 0;
        public static final int[] PanningView = {2130772010};
    }
}
