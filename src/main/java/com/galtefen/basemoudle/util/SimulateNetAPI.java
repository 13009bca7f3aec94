/*
 * Reads a text file from the app's assets into a String, decoded as UTF-8.
 */
package com.galtefen.basemoudle.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 读取assets里的本地数据。
 */
public class SimulateNetAPI {

    public static String getOriginalFundData(Context context, String fileName) {
        try {
            return convertStreamToString(context.getAssets().open(fileName));
        } catch (IOException e) {
            LOG.exception(e);
            // Returns null, not an empty string, when the asset could not be opened.
            return null;
        }
    }

    public static String convertStreamToString(InputStream is) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line, the last one included, ends with '\n'; e.g. "a\r\nb" becomes
                // "a\nb\n".
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            // A read error partway through keeps the text read so far instead of discarding it.
            LOG.exception(e);
        }
        return sb.toString();
    }
}
