// Stand-in for SweetAlertDialog (legacy fork, not served here): a Dialog with an icon or spinner, title, content, confirm and cancel buttons.
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The content is built in code: a type mark (a spinner for PROGRESS_TYPE), the title, the content
 * text and a row with the cancel and confirm buttons. Without a listener a button just closes
 * the dialog; with one, the listener decides. The cancel button shows once a cancel text or
 * listener is set; PROGRESS_TYPE shows no buttons.
 */
public class SweetAlertDialog extends Dialog {

    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 4;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private final TextView titleView;
    private final TextView contentView;
    private final Button confirmButton;
    private final Button cancelButton;
    private final ProgressHelper progressHelper;
    private String titleText;
    private OnSweetClickListener confirmListener;
    private OnSweetClickListener cancelListener;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(context, 20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        // The library draws its spinner with a ProgressWheel view. This stub uses a plain
        // indeterminate ProgressBar, so the wheel's colour and spin settings don't apply.
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        progressHelper = new ProgressHelper(bar);
        TextView mark = new TextView(context);
        mark.setTextSize(40);
        mark.setGravity(Gravity.CENTER);
        if (alertType == PROGRESS_TYPE) {
            root.addView(bar);
        } else {
            mark.setText(markFor(alertType));
            mark.setTextColor(colorFor(alertType));
            root.addView(mark);
        }

        titleView = new TextView(context);
        titleView.setTextSize(20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        contentView = new TextView(context);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(0, pad / 2, 0, pad / 2);
        contentView.setVisibility(View.GONE);
        root.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        cancelButton = new Button(context);
        cancelButton.setText("Cancel");
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(SweetAlertDialog.this);
                } else {
                    // With no cancel listener, this stub closes the dialog with an immediate
                    // cancel(), while the library's dialog closes with its dismiss animation.
                    cancel();
                }
            }
        });
        confirmButton = new Button(context);
        confirmButton.setText("OK");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(SweetAlertDialog.this);
                } else {
                    // With no confirm listener, the dialog is dismissed at once here, while the
                    // library runs its animated dismiss.
                    dismiss();
                }
            }
        });
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        if (alertType == PROGRESS_TYPE) {
            buttons.setVisibility(View.GONE);
        }
        root.addView(buttons);

        setContentView(root);
    }

    public String getTitleText() {
        return titleText;
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        titleView.setText(text);
        titleView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentView.setText(text);
        contentView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelButton.setText(text);
        cancelButton.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        if (listener != null) {
            cancelButton.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    private static String markFor(int type) {
        switch (type) {
            case SUCCESS_TYPE: return "\u2713";
            case ERROR_TYPE: return "\u2715";
            case WARNING_TYPE: return "!";
            default: return "";
        }
    }

    private static int colorFor(int type) {
        switch (type) {
            case SUCCESS_TYPE: return Color.parseColor("#A5DC86");
            case ERROR_TYPE: return Color.parseColor("#F27474");
            default: return Color.parseColor("#F8BB86");
        }
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
