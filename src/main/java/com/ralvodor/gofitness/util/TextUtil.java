package com.ralvodor.gofitness.util;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.update.modelUpdate.TranslatorDataUpdate;

import org.xml.sax.XMLReader;

import java.util.Locale;

/**
 * Text helpers for translated labels. Translations may carry HTML (links, line breaks) and mark
 * the words to colour with a custom tag, as in "Build muscles in <c>4 weeks</c>".
 */
public class TextUtil {

    private static final String COLOR_TAG = "<c>";

    /**
     * "get started" -> "Get Started"; the other letters keep their case.
     */
    public static String capitalizeEachWord(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char ch : text.toCharArray()) {
            builder.append(wordStart ? Character.toUpperCase(ch) : ch);
            wordStart = Character.isWhitespace(ch);
        }
        return builder.toString();
    }

    /**
     * "your personal plan" -> "Your personal plan".
     */
    public static String capitalizeFirstWord(String text) {
        return CapitalizeFirstLetter.capitaliseName(text);
    }

    /**
     * Turns a server message into its translation key ("No active account found." ->
     * "no_active_account_found") and returns that key's translation, or the message itself when
     * there is none.
     */
    public static String toSnakeCaseTranslate(String message) {
        String key = message.trim().toLowerCase(Locale.ROOT)
                .replaceAll("[^a-z0-9]+", "_")
                .replaceAll("^_+|_+$", "");
        String value = TranslatorService.getValue(key);
        return value.isEmpty() ? message : value;
    }

    /**
     * Hands over the cached translation of key at once; without one, it is asked from the server
     * and handed over when it arrives.
     */
    public static void getTranslateInOffer(TranslatorDataUpdate translatorDataUpdate, SuccessOneTranslate successOneTranslate, String key) {
        String value = TranslatorService.getValue(key);
        if (value.isEmpty()) {
            translatorDataUpdate.getTranslateForOne(key, successOneTranslate);
        } else {
            successOneTranslate.translatedOneKey(value);
        }
    }

    /**
     * The text with the words inside <c>...</c> in the given colour.
     */
    public static CharSequence colorizeSubString(String text, int color) {
        return fromHtml(text, COLOR_TAG, color);
    }

    /**
     * The text with its HTML applied, so that its links can be tapped (with LinkMovementMethod).
     */
    public static CharSequence getText(String text, Context context) {
        return fromHtml(text, null, 0);
    }

    /**
     * As getText(text, context), with the words inside the tag (e.g. "<c>") in the app's primary
     * colour.
     */
    public static CharSequence getText(String tag, String text, Context context) {
        return fromHtml(text, tag, ContextCompat.getColor(context, R.color.colorPrimary));
    }

    private static Spanned fromHtml(String text, String tag, int color) {
        String html = text.replace("\n", "<br>");
        Html.TagHandler tagHandler = null;
        if (tag != null) {
            tagHandler = new ColorTagHandler(tag.replace("<", "").replace(">", "").replace("/", ""), color);
        }
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY, null, tagHandler);
    }

    /**
     * Colours what stands between the opening and the closing of one tag.
     */
    private static class ColorTagHandler implements Html.TagHandler {
        private final String tagName;
        private final int color;

        ColorTagHandler(String tagName, int color) {
            this.tagName = tagName;
            this.color = color;
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if (!tag.equalsIgnoreCase(tagName)) {
                return;
            }
            if (opening) {
                output.setSpan(this, output.length(), output.length(), Spannable.SPAN_MARK_MARK);
            } else {
                int start = output.getSpanStart(this);
                output.removeSpan(this);
                if (start >= 0 && start < output.length()) {
                    output.setSpan(new ForegroundColorSpan(color), start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }
}
