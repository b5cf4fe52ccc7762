// Stand-in for the design library's Snackbar: shows its text (and action, if set) in a bar at the
// bottom of the view's window (the root content FrameLayout) for its duration; an INDEFINITE one
// stays until its action is tapped.
package android.support.design.widget;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final LinearLayout view;
    private final Button action;
    private final int duration;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new LinearLayout(parent.getContext());
        view.setBackgroundColor(0xFF323232);
        view.setGravity(Gravity.CENTER_VERTICAL);
        TextView textView = new TextView(parent.getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(24, 24, 24, 24);
        view.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        action = new Button(parent.getContext());
        action.setVisibility(View.GONE);
        view.addView(action);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        View root = view.getRootView();
        ViewGroup parent = root.findViewById(android.R.id.content);
        return new Snackbar(parent != null ? parent : (ViewGroup) root, text, duration);
    }

    /**
     * Unlike the library, which hides the action when the text is empty or the listener null, this
     * always shows it, and a null listener fails on tap.
     */
    public Snackbar setAction(CharSequence text, final View.OnClickListener listener) {
        action.setText(text);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dismiss();
            }
        });
        return this;
    }

    public Snackbar setActionTextColor(int color) {
        action.setTextColor(color);
        return this;
    }

    public View getView() {
        return view;
    }

    /**
     * Unlike the library, there is no queue and no slide-in: each show adds its bar at once, so
     * several bars can stack.
     */
    public void show() {
        parent.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (duration != LENGTH_INDEFINITE) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, duration == LENGTH_SHORT ? 1500 : duration == LENGTH_LONG ? 2750 : duration);
        }
    }

    private void dismiss() {
        parent.removeView(view);
    }
}
