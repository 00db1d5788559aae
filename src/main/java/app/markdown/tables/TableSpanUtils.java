/*
 * Lets table row spans in a TextView ask for a redraw and stops them when the view leaves the
 * window. setupTableRefresh reads the spans from the current text, so it must run after the text
 * is set. It gives every row span one invalidator, which collapses repeated requests into a single
 * posted re-set of the text. A detach listener, stored in a view tag, clears the invalidators once
 * and then removes itself.
 */
package app.markdown.tables;

import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.noties.markwon.ext.tables.R;
import io.noties.markwon.ext.tables.TableRowSpan;

/**
 * 表格刷新调度
 */
public abstract class TableSpanUtils {

    /** 查询 TableSpans */
    @Nullable
    public static Object[] getTableSpans(@NonNull TextView textView) {
        final CharSequence text = textView.getText();
        // Empty or non-spanned text returns null rather than an empty array, so callers check for
        // both.
        if(!TextUtils.isEmpty(text) && text instanceof Spanned) {
            final Spanned spanned = (Spanned) text;
            return spanned.getSpans(0, text.length(), TableRowSpan.class);
        }
        return null;
    }

    /** 配置表格刷新处理 */
    public static void setupTableRefresh(@NonNull TextView textView) {
        final Object[] spans = getTableSpans(textView);
        if (spans != null && spans.length > 0) {

            // 当 View 脱离窗口时执行清除操作
            if(textView.getTag(R.id.markwon_tables_scheduler) == null) {
                final View.OnAttachStateChangeListener listener;
                listener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {

                    }
                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // Clearing first unhooks the spans so they stop posting refreshes to a
                        // detached view.
                        clearTableRefresh(textView);
                        textView.removeOnAttachStateChangeListener(this);
                        textView.setTag(R.id.markwon_tables_scheduler, null);
                    }
                };
                textView.addOnAttachStateChangeListener(listener);
                textView.setTag(R.id.markwon_tables_scheduler, listener);
            }

            // One invalidator is shared by all spans found in this call, and each setup call
            // replaces the one from before.
            final TableRowSpan.Invalidator invalidator = new TableRowSpan.Invalidator() {
                public final Runnable refreshRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Setting the same text again makes the TextView lay out and draw it anew,
                        // which picks up changed row content.
                        textView.setText(textView.getText());
                    }
                };
                @Override
                public void invalidate() {
                    // Removing before posting collapses bursts. If three rows invalidate before
                    // the runnable runs, only one setText happens.
                    textView.removeCallbacks(refreshRunnable);
                    textView.post(refreshRunnable);
                }
            };
            for (Object er : spans) {
                // Every element is a TableRowSpan because getSpans was filtered by that class.
                TableRowSpan span = (TableRowSpan) er;
                span.invalidator(invalidator);
            }
        }
    }

    /** 清除表格刷新 */
    public static void clearTableRefresh(@NonNull TextView textView) {
        final Object[] spans = getTableSpans(textView);
        if (spans != null && spans.length > 0) {
            for (Object er : spans) {
                TableRowSpan span = (TableRowSpan) er;
                // Setting null detaches the invalidator, so these spans no longer trigger
                // refreshes.
                span.invalidator(null);
            }
        }
    }
}
