// Stand-in for HtmlTextView (library not served here): a TextView that shows an HTML string through android.text.Html.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Renders html (null shows nothing); img tags are resolved by imageGetter; links are tappable. */
    @SuppressWarnings("deprecation")
    public void setHtml(String html, Html.ImageGetter imageGetter) {
        // No tag handler is passed, while HtmlTextView's own handler adds lists, code blocks and
        // tables.
        setText(Html.fromHtml(html == null ? "" : html, imageGetter, null));
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
