package cn.com.welvinor.android.imobiletracker.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A stored record: its type names its folder under irssdk/, values() is what is uploaded, and
 * encodeSignature() is the row written to its file.
 */
public abstract class TrackerRecord {

    @NotNull
    public abstract String getType();

    @NotNull
    public abstract List<Object> values();

    /**
     * Every instance field in declaration order, which is the constructor's order that
     * TrackerFiles.parseRecord reads back, joined by tabs and encrypted with the secondary cipher.
     * "" when that fails.
     */
    @NotNull
    public final String encodeSignature() {
        try {
            StringBuilder row = new StringBuilder();
            boolean first = true;
            for (Field field : getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                if (!first) {
                    row.append('\t');
                }
                row.append(field.get(this));
                first = false;
            }
            return SignUtil.encryptSecondary(row.toString());
        } catch (Throwable t) {
            return "";
        }
    }
}
