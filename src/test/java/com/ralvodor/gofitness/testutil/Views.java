package com.ralvodor.gofitness.testutil;

import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a RecyclerView as the user finds them, scrolling through the list: {@code row(launcher,
 * list, text)} returns the first row that shows that text; {@code rowTexts(launcher, list)} gives
 * the shown texts of every row; {@code texts(view)} the shown texts of a view (a dialog's, too).
 */
public final class Views {

    private Views() {
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    public static View row(AppLauncher launcher, RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(launcher, list, i);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        fail("no row shows " + text);
        return null;
    }

    public static List<List<String>> rowTexts(AppLauncher launcher, RecyclerView list) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(texts(rowAt(launcher, list, i)));
        }
        return rows;
    }

    private static View rowAt(AppLauncher launcher, RecyclerView list, int position) {
        list.scrollToPosition(position);
        launcher.idleUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                texts.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), texts);
            }
        }
    }
}
