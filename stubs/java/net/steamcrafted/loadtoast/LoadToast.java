/*
 * Stand-in written for this project for the LoadToast library (net.steamcrafted.loadtoast),
 * which no package registry serves. Only the members the app calls are here.
 */
package net.steamcrafted.loadtoast;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small progress bar with a text, shown at the top of the activity's content frame until
 * success() or error() is called.
 */
public class LoadToast {

    private final Context context;
    private String text = "";
    private int backgroundColor = Color.WHITE;
    private int progressColor = Color.DKGRAY;
    private int textColor = Color.DKGRAY;
    private int translationY = 0;
    private LinearLayout view;

    public LoadToast(Context context) {
        this.context = context;
    }

    public LoadToast setText(String text) {
        this.text = text;
        return this;
    }

    public LoadToast setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public LoadToast setTranslationY(int pixels) {
        this.translationY = pixels;
        return this;
    }

    public LoadToast setProgressColor(int color) {
        this.progressColor = color;
        return this;
    }

    public LoadToast setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    /** Adds the toast to the activity's content frame; does nothing for a non-activity context. */
    public void show() {
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        activity.runOnUiThread(() -> {
            View found = activity.findViewById(android.R.id.content);
            if (!(found instanceof ViewGroup)) {
                return;
            }
            ViewGroup content = (ViewGroup) found;
            if (view == null) {
                view = buildView();
            }
            bind();
            if (view.getParent() != content) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                content.addView(view, params);
            }
        });
    }

    /**
     * Removes the toast at once; the LoadToast library first plays a check-mark animation and
     * hides the toast after it.
     */
    public void success() {
        hide();
    }

    /**
     * Removes the toast at once; the LoadToast library first plays a cross animation and hides the
     * toast after it.
     */
    public void error() {
        hide();
    }

    private void hide() {
        if (view == null || !(context instanceof Activity)) {
            return;
        }
        ((Activity) context).runOnUiThread(() -> {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        });
    }

    private LinearLayout buildView() {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding / 2, padding, padding / 2);
        layout.setElevation(8 * density);

        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setIndeterminate(true);
        layout.addView(progress);

        TextView label = new TextView(context);
        label.setPadding(padding / 2, 0, 0, 0);
        layout.addView(label);
        return layout;
    }

    /** Copies the current text, colours and offset onto the view. */
    private void bind() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(24 * context.getResources().getDisplayMetrics().density);
        view.setBackground(background);
        view.setTranslationY(translationY);

        ProgressBar progress = (ProgressBar) view.getChildAt(0);
        progress.setIndeterminateTintList(ColorStateList.valueOf(progressColor));

        TextView label = (TextView) view.getChildAt(1);
        label.setText(text);
        label.setTextColor(textColor);
    }
}
