package unnamed;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Reads the bytes of a file; a file that cannot be read gives none.
 */
public class AssetLoader {
    public byte[] readBytes(String path) {
        try {
            return FileUtils.readFileToByteArray(new File(path));
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
