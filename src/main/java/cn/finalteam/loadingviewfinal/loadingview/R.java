package cn.finalteam.loadingviewfinal.loadingview;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int loadMoreMode=0x7f01003a;
        public static final int loadMoreView=0x7f01003b;
        public static final int noLoadMoreHideView=0x7f01003c;
    }
    public static final class id {
        public static final int pb_loading=0x7f0d014a;
        public static final int tv_loading_msg=0x7f0d014b;
        public static final int click=0x7f0d0032;
        public static final int scroll=0x7f0d0033;
    };
    public static final class string {
        public static final int loading_view_click_loading_more=0x7f07001f;
        public static final int loading_view_loading=0x7f070020;
        public static final int loading_view_net_error=0x7f070021;
        public static final int loading_view_no_more=0x7f070022;
    };
    public static final class styleable {
        /** Attributes that can be used with a LoadingViewFinal.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #LoadingViewFinal_loadMoreMode cn.finalteam.loadingviewfinal.loadingview:loadMoreMode}</code></td><td></td></tr>
           <tr><td><code>{@link #LoadingViewFinal_loadMoreView cn.finalteam.loadingviewfinal.loadingview:loadMoreView}</code></td><td></td></tr>
           <tr><td><code>{@link #LoadingViewFinal_noLoadMoreHideView cn.finalteam.loadingviewfinal.loadingview:noLoadMoreHideView}</code></td><td></td></tr>
           </table>
           @see #LoadingViewFinal_loadMoreMode
           @see #LoadingViewFinal_loadMoreView
           @see #LoadingViewFinal_noLoadMoreHideView
         */
        public static final int[] LoadingViewFinal = {
            0x7f01003a, 0x7f01003b, 0x7f01003c
        };
        /**
          <p>This symbol is the offset where the {@link cn.finalteam.loadingviewfinal.loadingview.R.attr#loadMoreMode}
          attribute's value can be found in the {@link #LoadingViewFinal} array.
          @attr name cn.finalteam.loadingviewfinal.loadingview:loadMoreMode
        */
        public static final int LoadingViewFinal_loadMoreMode = 0;
        /**
          <p>This symbol is the offset where the {@link cn.finalteam.loadingviewfinal.loadingview.R.attr#loadMoreView}
          attribute's value can be found in the {@link #LoadingViewFinal} array.
          @attr name cn.finalteam.loadingviewfinal.loadingview:loadMoreView
        */
        public static final int LoadingViewFinal_loadMoreView = 1;
        /**
          <p>This symbol is the offset where the {@link cn.finalteam.loadingviewfinal.loadingview.R.attr#noLoadMoreHideView}
          attribute's value can be found in the {@link #LoadingViewFinal} array.
          @attr name cn.finalteam.loadingviewfinal.loadingview:noLoadMoreHideView
        */
        public static final int LoadingViewFinal_noLoadMoreHideView = 2;
    };
    public static final class layout {
        public static final int loading_view_final_footer_default=0x7f04004e;
    };
}
