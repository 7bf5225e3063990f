/*
 * Hashes text to MD5 hex, encrypts and decrypts strings with two AesCipher instances, and builds a
 * signed, gzip-compressed, Base64-encoded query string. Both ciphers are created once, when the
 * object is first used: the primary from AesCipher.getDefault(), the secondary from a
 * ParityString. buildSignedQuery produces the Base64 body and signs it through md5 together with a
 * decoded constant and the caller's msg.
 */
package cn.com.welvinor.android.imobiletracker.core

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.zip.GZIPOutputStream

object SignUtil {
    private val primaryCipher: AesCipher
    private val secondaryCipher: AesCipher

    init {
        primaryCipher = AesCipher.getDefault()
        val config = IrsConfig
        // Only a deviceId of exactly 32 characters is passed to ParityString; any other length,
        // including empty, uses the no-argument constructor and stores that value's combined
        // string in IrsConfig.
        secondaryCipher = if (config.deviceId.length == 32) {
            AesCipher.Factory.create(ParityString(config.deviceId))
        } else {
            AesCipher.Factory.create(ParityString().also {v ->
                config.putString("ainutlaatuinen-2", v.combined)
            })
        }

    }

    @JvmStatic
    fun md5(text: String): String = md5Hex(text)

    @JvmStatic
    fun encryptPrimary(mv: String): String = primaryCipher.encryptOrDecrypt(mv, true)
    @JvmStatic
    fun decryptPrimary(value: String): String = primaryCipher.encryptOrDecrypt(value, false)
    @JvmStatic
    fun encryptSecondary(key: String): String = secondaryCipher.encryptOrDecrypt(key, true)
    @JvmStatic
    fun decryptSecondary(key: String): String = secondaryCipher.encryptOrDecrypt(key, false)

    /**
     * Returns 32 lowercase hex characters for non-empty input, and an empty string both for empty
     * input and when hashing throws, so callers cannot tell those two cases apart.
     */
    private fun md5Hex(input: String): String {
        var normalized: String
        try {
            normalized = if (input.isEmpty()) "" else {
                // Create MD5 hash
                val digest = MessageDigest.getInstance("md5")
                digest.update(input.toByteArray(Charsets.UTF_8))
                // Create Hex String
                val hexString = StringBuilder()
                val byteData = digest.digest()
                for (element in byteData) {
                    // Masking with 0xFF turns a negative byte such as -1 into 255, and the zero
                    // pad keeps values under 16 at two characters, so 10 becomes "0a".
                    val h = element.toInt() and 0xFF
                    if (h < 16) {
                        hexString.append("0")
                    }
                    hexString.append(Integer.toHexString(h))
                }
                hexString.toString()
            }
        } catch (e: Throwable) {
            normalized = ""
        }
        return normalized
    }


    /**
     * Reads the input two hex digits at a time and appends the character with that code, so "4142"
     * gives "AB". The loop runs length / 2 times, so an odd trailing digit is ignored.
     */
    private fun hexToString(input: String): String {
        var input = input
        val output = StringBuilder()
        val length = input.length / 2
        for (i in 0 until length) {
            val value = input.substring(0, 2)
            for (s in Character.toChars(value.toInt(16))) {
                output.append(s)
            }
            if (input.length > 2) {
                input = input.substring(2)
            }
        }

        return output.toString()
    }

    /**
     * Gzips the UTF-8 bytes of contents, maps the compressed bytes one-to-one to chars with
     * ISO-8859-1, re-encodes that text as UTF-8 and Base64-encodes the result. Empty contents skip
     * compression, so only an empty byte array is encoded. The sign is the md5 of the Base64 text,
     * the decoded constant and msg, joined in that order.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun buildSignedQuery(contents: String, msg: String): String {
        var encodedContents: String? = ""
        if (contents.length != 0) {
            val rawContents = ByteArrayOutputStream()
            val gzipOutputStream = GZIPOutputStream(rawContents)
            val gzipByteArray = contents.toByteArray(Charsets.UTF_8)
            gzipOutputStream.write(gzipByteArray)
            // Closing finishes the gzip stream and writes its trailer, which has to happen before
            // rawContents is read.
            gzipOutputStream.close()
            encodedContents = String(rawContents.toByteArray(), Charsets.ISO_8859_1)
            rawContents.close()
        }
        // Each char at or above 0x80 becomes two bytes in UTF-8, so the bytes fed to Base64 differ
        // from the raw gzip output.
        val encryptedContents = encodedContents!!.toByteArray(
            Charset.forName(
                "UTF-8"
            )
        )
        val base64Contents: String = Base64.encode(encryptedContents)
        val sign = md5(
            base64Contents + hexToString(
                "357776716736616f653930636b6674706c353077626438306438733539713176"
            ) + msg
        )
        return "contents=$base64Contents&sign=$sign"
    }
}
