package org.telegram.ui;

import android.content.Context;
import android.view.View;

/** Host stand-in: the in-app page for the app's own web pages (FAQ, privacy). No web engine: it shows the title and the address. */
public class WebPageActivity extends HostPage {
    private final String url;
    private final String title;

    public WebPageActivity(String url, String title) {
        super(null);
        this.url = url;
        this.title = title;
    }

    @Override
    public View createView(Context context) {
        super.createView(context);
        actionBar.setTitle(title != null ? title : url);
        addText(url, null);
        return fragmentView;
    }
}
