/*
 * Reads the asset template.html fully into memory and decodes it as UTF-8. It returns null if the
 * asset cannot be opened or read.
 */
package com.brabedex.common.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TemplateLoader {
    static String[] assetScripts = { "android.selection.js", "jquery.js", "rangy-core.js", "rangy-serializer.js" };

    public static String loadTemplate(Context context) {
        String templateTxt = null;
        try {
            InputStream input = context.getResources().getAssets().open("template.html");
            int size = 0;
 
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Copies one byte per read call until read returns -1 at end of stream.
            while ((size = input.read()) != -1) {
                output.write(size);
            }
            byte[] buffer = output.toByteArray();
            output.close();
            input.close();
            templateTxt = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return templateTxt;
    }

}
