package unnamed;

import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip files.
 */
public class ZipUtil {

    /**
     * Unpacks the zip into the folder beside it named as the zip without its extension plus
     * "_unzip" (the files of its entries, their folders flattened).
     *
     * @return (true, that folder) once unpacked; (false, the reason) otherwise
     */
    public static Pair<Boolean, String> unzip(String zipFilePath) {
        File zip = new File(zipFilePath);
        String name = zip.getName();
        int dot = name.lastIndexOf('.');
        File dir = new File(zip.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_unzip");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return new Pair<>(false, "cannot create " + dir);
        }
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            int count = 0;
            while ((entry = in.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                File out = new File(dir, new File(entry.getName()).getName());
                copy(in, new FileOutputStream(out));
                count++;
            }
            if (count == 0) {
                return new Pair<>(false, "empty zip " + zipFilePath);
            }
            return new Pair<>(true, dir.getPath());
        } catch (IOException e) {
            return new Pair<>(false, String.valueOf(e.getMessage()));
        }
    }

    private static void copy(InputStream in, OutputStream file) throws IOException {
        try (OutputStream out = file) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
