/*
 * Stand-in for the app's backend (part of LocalBackend): reads a multipart/form-data body into the JSON body that
 * the routes take: each text part as a property, each file part as {"name", "filename", "size"} in "files".
 */
package com.dalsavel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Multipart {
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    /** The body of the content type (multipart/form-data; boundary=…). */
    static JsonObject read(byte[] bytes, String contentType) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 keeps one char per byte, so a file part's length is its size in bytes.
        String raw = new String(bytes, StandardCharsets.ISO_8859_1);
        JsonObject body = new JsonObject();
        JsonArray files = new JsonArray();
        for (String part : raw.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = part.substring(0, end);
            String data = part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            Matcher name = NAME.matcher(headers);
            Matcher filename = FILENAME.matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (filename.find()) {
                JsonObject file = new JsonObject();
                file.addProperty("name", name.group(1));
                file.addProperty("filename", filename.group(1));
                file.addProperty("size", data.length());
                files.add(file);
            } else {
                body.addProperty(name.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        body.add("files", files);
        return body;
    }
}
