/*
 * Reads the first clip item's text from the system clipboard through the application context. It
 * returns null for an empty clipboard or an item with no text.
 */
package com.calvedor.shoppingguide.util.system;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.calvedor.shoppingguide.GuideApplication;

/**
 * 剪切板
 */
public class ClipboardUtil {

    /**
     * 剪切板里的文字, null when it holds none
     */
    public static String getClipboardText() {
        ClipboardManager clipboard = (ClipboardManager) GuideApplication.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // getText is checked before toString, because an item may hold only a URI or an intent.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        return clip.getItemAt(0).getText().toString();
    }
}
