/*
 * Holds one font's name, file path, download URL and scale, plus a Typeface that starts null and
 * is attached later through setTypeface.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FontConfig {

    public final String name;
    public final String url;
    public final String path;

    public final float scale;

    public Typeface typeface;

    /**
     * Arguments come as name, path, url, scale, so path precedes url here even though the fields
     * list url first.
     */
    public FontConfig(String name, String font_path, String url, float scale) {
        this.name = name;
        this.path = font_path;
        this.url = url;
        this.scale = scale;
    }

    public String getName() {
        return name;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }
}
