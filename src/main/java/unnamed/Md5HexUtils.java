/*
 * Hex-encodes bytes with a lowercase digit table and computes MD5 digests of files and strings as
 * lowercase hex. toHex feeds each byte through appendHexByte, and fileMd5 runs its digest through
 * toHex. stringMd5 builds its own hex with zero padding. xorChars flips every char with a fixed
 * mask.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class Md5HexUtils {

    public static char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 把byte转为两位十六进制字符并追加到buf
     */
    public static void appendHexByte(byte b, StringBuffer buf) {
        // The byte is promoted to int, so masking with 0xf0 before shifting yields 0..15; for
        // example, byte 0xA7 appends 'a' and then '7'.
        buf.append(HEX_DIGITS[(b & 0xf0) >> 4]);
        buf.append(HEX_DIGITS[b & 0x0f]);
    }

    /**
     * 把byte[]数组转换为十六进制字符串表示形式
     *
     * @param b byte[]数组
     * @return 十六进制字符串表示形式
     */
    public static String toHex(byte[] b) {
        return toHex(b, 0, b.length);
    }

    /**
     * 转化字节数组为十六进制字符串
     *
     * @param b      字节数组
     * @param offset 起始位置
     * @param len    长度
     * @return 十六进制字符串
     */
    public static String toHex(byte[] b, int offset, int len) {
        // offset and len must stay within b or indexing throws; a zero len returns an empty
        // string.
        StringBuffer sb = new StringBuffer(len * 2);
        for (int i = offset; i < offset + len; i++) {
            //byte与上一个十六进制的数可以得到当前的低4位，通过位运算得到对应的16进制码
            appendHexByte(b[i], sb);
        }
        return sb.toString();
    }

    public static String xorChars(String s) {
        char[] i = s.toCharArray();
        for (int j = 0; j < i.length; j++) {
            // XOR with the same mask is its own inverse, so calling xorChars twice returns the
            // original input.
            i[j] = (char) (i[j] ^ 0x74);
        }
        return new String(i);
    }

    /**
     * 计算文件的md5码,并返回十六进制的16进制字符串
     */
    public static String fileMd5(File file) {
        MappedByteBuffer mappedByteBuffer = null;
        MessageDigest md = null;
        try (FileInputStream in = new FileInputStream(file)) {
            // The whole file is mapped read-only. Any failure to open, map or get MD5 returns
            // null. The mapping stays usable for the digest after the stream closes.
            mappedByteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        md.update(mappedByteBuffer);
        return toHex(md.digest());
    }


    public static String stringMd5(String text) {
        // Null or empty text returns an empty string rather than the MD5 of zero bytes.
        if (text == null || "".equals(text)) {
            return "";
        }
        // 生成实现指定摘要算法的 MessageDigest 对象。
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }
        // 每个字符只取低8位作为字节
        char[] c = text.toCharArray();
        // Because only the low byte is kept, chars above 0xFF collide; for example, U+0141 hashes
        // the same as 'A' (0x41).
        byte[] byteArray = new byte[c.length];
        for (int i = 0; i < c.length; i++) {
            byteArray[i] = (byte) c[i];
        }
        // 通过执行诸如填充之类的最终操作完成哈希计算,获得密文
        byte[] md5Bytes = md.digest(byteArray);
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            // 将每个字节与0xFF进行与运算，然后借助于Integer转化为16进制
            int value = md5Bytes[i] & 0xFF;
            if (value < 16) {
                // 如果不足两位,前面补0
                stringBuffer.append("0");
            }
            stringBuffer.append(Integer.toHexString(value));
        }
        return stringBuffer.toString();
    }

}
