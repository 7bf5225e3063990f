/*
 * Renders a byte array as lowercase hexadecimal, two characters per byte.
 */
package cn.com.renvidor.sdk.safe

/**
 * ByteArray 转 16 进制字符串
 */
@ExperimentalUnsignedTypes
fun ByteArray.toHexString(): String {
    return this.joinToString(separator = "") { it.toUByte().toString(16).padStart(2, '0') }
}
