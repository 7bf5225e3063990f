/*
 * Stores tracker records and a cached ID as encrypted files on external storage, and reads them
 * back. A record is saved in <sdkDir>/<type> under a 13-digit millisecond name, written first as a
 * dot-prefixed temp file and then renamed. Loading lists a kind's directory and deletes names that
 * match neither form. It keeps names stamped at or before the reference time, oldest first, then
 * decrypts them and splits each body on tabs into the typed record. Files that decrypt blank or
 * fail to parse are deleted. The cached ID is gated by API level, a device check and storage
 * permission, and the '#' marker added on write is stripped on read.
 */
package cn.com.welvinor.android.imobiletracker.core

import android.content.Context
import android.os.Build
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Random
import java.util.zip.ZipInputStream
import cn.com.welvinor.android.imobiletracker.core.TrackerUtils.sleepMillis

object TrackerFiles {
    /**
     * True only when the manufacturer string matches, the API level is 26 and IrsConfig returns
     * true for the key. Such devices skip the cached-ID file for both reads and writes.
     */
    private fun isHuaweiLegacy(): Boolean {
        return Build.MANUFACTURER == "HUAWEI"
            && Build.VERSION.SDK_INT == 26
            && IrsConfig.instance.get("cahwwslcid", true)
    }

    /**
     * Prepares a path to be written as a file: missing parents are created, and a directory at the
     * path is deleted. File.delete only removes an empty directory.
     */
    private fun ensureParentDir(file: File) {
        if (!file.exists()) {
            file.parentFile?.mkdirs()
        } else if (file.isDirectory) {
            file.delete()
        }
    }

    /**
     * Needs exactly 13 digits whose value exceeds a fixed bound; 13 digits always fit in a Long,
     * so toLong cannot overflow. For example "1600000000000" passes, while "123" and
     * "1500000000000" fail.
     */
    private fun isValidTimestamp(name: String): Boolean {
        return name.length == 13
            && name.all(Char::isDigit)
            && name.toLong() > 1574735810000L
    }

    /**
     * Returns the decrypted ID, "" when there is none or it was invalid and deleted, or null when
     * the device check or permission fails or any step throws.
     */
    @JvmStatic
    fun readCachedId(context: Context, idPath: String): String? = runCatching {
        // Read the cached ID from storage when available.
        when {
            // From API 29 on, the result is "" without touching the disk, so callers see "no ID"
            // rather than the null used for a denied permission.
            Build.VERSION.SDK_INT >= 29 -> ""
            isHuaweiLegacy()
                || !PermissionChecker.hasStoragePermissions(context) -> null
            File(idPath).run { !exists() } -> ""
            // A directory sitting at the ID path is removed so that a later write can place a file
            // there.
            File(idPath).run { isDirectory } -> {
                File(idPath).delete(); ""
            }
            else -> {
                // An empty first read causes a random 0–99 ms wait and a second read; if that read
                // is also empty, the file is deleted.
                if (File(idPath).readText().isEmpty()) {
                    sleepMillis(Random().nextInt(100).toLong())
                }

                val raw = File(idPath).readText()
                when {
                    raw.isEmpty() -> {
                        File(idPath).delete(); ""
                    }
                    else -> {
                        // writeCacheFileAtomic appends '#' after the ciphertext, so the marker is
                        // dropped before decrypting; content without the marker is decrypted as it
                        // is.
                        val parsed = if (raw.endsWith("#")) {
                            SignUtil.decryptPrimary(raw.dropLast(1))
                        } else {
                            SignUtil.decryptPrimary(raw)
                        }

                        when {
                            // Only 32- or 33-character results count as an ID; any other length,
                            // such as 20, deletes the file and yields "".
                            parsed.length !in listOf(32, 33) -> {
                                File(idPath).delete(); ""
                            }
                            else -> parsed
                        }
                    }
                }
            }
        }
    }.getOrNull()

    /**
     * Returns true when written, false when the API level, device check or permission blocks the
     * write, and null when an exception occurred.
     */
    @JvmStatic
    fun writeCacheFile(context: Context, content: String): Boolean? {
        return writeCacheFileAtomic(context, StoragePaths.getKeyDir(), content)
    }

    /**
     * Pairs the directory with whether it is usable. A missing path is created with mkdirs, a
     * plain file is swapped for a directory by ResetFileAction, and an existing directory reports
     * true.
     */
    @JvmStatic
    fun ensureDirectory(dir: File): Pair<File, Boolean> {
        val ok = when {
            !dir.exists() -> dir.mkdirs()
            else -> ResetFileAction(dir)
        }
        return dir to ok
    }

    /**
     * Rewrites the file at path with the record's encoded signature, keeping the same name and
     * carrying over its time. Any exception, including a non-numeric name, gives (false, null).
     */
    @JvmStatic
    fun renameWithHash(path: String, record: TrackerRecord): Pair<Boolean, File?> = runCatching {
        when {
            path.isEmpty() -> false to null
            else -> {
                val oldFile = File(path)
                val payload = record.encodeSignature()

                when {
                    // An empty encoding returns before anything is deleted, so the old file stays
                    // in place.
                    payload.isEmpty() -> false to null
                    else -> {
                        // An existing file supplies its lastModified and is deleted first. Without
                        // one, the name itself is read as milliseconds, e.g. ".../1600000000000"
                        // gives 1600000000000.
                        val fmtMillis = if (oldFile.exists()) {
                            val prev = oldFile.lastModified()
                            oldFile.deleteRecursively()
                            prev
                        } else {
                            oldFile.name.toLong()
                        }

                        val (ok, newFile) = writeFileAtomicAt(oldFile.parent ?: "", oldFile.name, payload)
                        if (ok && newFile != null) {
                            // The rewritten file takes the carried-over time instead of the time
                            // of this write.
                            newFile.setLastModified(fmtMillis)
                        }

                        ok to newFile
                    }
                }
            }
        }
    }.getOrDefault(false to null)

    /**
     * Deletes each existing path recursively. The whole loop sits in one runCatching, so the first
     * exception stops it and is swallowed, and later paths stay untouched.
     */
    @JvmStatic
    fun deleteFiles(paths: List<String>) {
        runCatching {
            for (p in paths) {
                val f = File(p)
                if (f.exists()) f.deleteRecursively()
            }
        }
    }

    /**
     * Collects (absolute path, decrypted body) for each ready file. A blank decryption deletes
     * that file. An exception ends the scan but keeps the entries gathered so far, and a failed
     * listing yields an empty list.
     */
    private fun readEntries(dirPath: String, nowMillis: Long): List<Pair<String, String>> {
        val out = mutableListOf<Pair<String, String>>()

        runCatching {
            // A missing namespace directory is created here, so it simply yields no entries.
            val (dir, ready) = ensureDirectoryAt(dirPath)
            if (ready) {
                for (file in listValidFiles(dir, nowMillis) ?: return@runCatching) {
                    val decoded = SignUtil.decryptSecondary(file.readText())
                    if (decoded.isBlank()) {
                        file.delete()
                    } else {
                        out += file.absolutePath to decoded
                    }
                }
            }
        }

        return out
    }

    private fun ensureDirectoryAt(dirPath: String): Pair<File, Boolean> {
        return ensureDirectory(File(dirPath))
    }

    /**
     * Returns the ready timestamp files sorted by name. Because every kept name has 13 digits,
     * name order equals time order, oldest first. The result is null only when listFiles fails.
     */
    private fun listValidFiles(dir: File, nowMillis: Long): List<File>? {
        return when {
            !dir.exists() -> emptyList()
            dir.isFile -> emptyList()
            else -> {
                val candidates = dir.listFiles() ?: return null
                buildList {
                    for (file in candidates) {
                        val primaryOk = isValidTimestamp(file.name)
                        // This matches a temp name from writeFileAtomic, such as ".1600000000000".
                        // It survives deletion, but isFreshFile rejects it because of the dot.
                        val inFlightOk = !primaryOk
                            && file.name.contains('.')
                            && isValidTimestamp(file.name.drop(1))

                        when {
                            !primaryOk && !inFlightOk -> {
                                file.delete()
                            }
                            !isFreshFile(file, nowMillis) -> {
                                // Files newer than the reference time, or still being written, stay for a later pass.
                            }
                            else -> add(file)
                        }
                    }
                }.sortedBy(File::getName)
            }
        }
    }

    /**
     * True when the name has no dot and, read as a number, is at or before the reference time. A
     * nowMillis below the fixed bound is replaced by DeviceInfo.getCurrentTime(), and if that
     * throws the file counts as not ready. For example, name 1600000000000 is ready at now
     * 1700000000000 but waits at now 1590000000000.
     */
    private fun isFreshFile(file: File, nowMillis: Long): Boolean {
        val nowRef = when {
            nowMillis < 1574735810000L -> runCatching { DeviceInfo.getCurrentTime() }.getOrElse { return false }
            else -> nowMillis
        }

        return runCatching {
            !file.name.contains('.') && file.name.toLong() <= nowRef
        }.getOrDefault(false)
    }

    private fun writeFileAtomicAt(dirPath: String, fileName: String, content: String): Pair<Boolean, File?> {
        return writeFileAtomic(File(dirPath), fileName, content)
    }

    /**
     * Writes the content to ".<fileName>" in dir and then renames it to fileName, so
     * listValidFiles never takes a half-written record. The result is (false, null) only when the
     * directory cannot be prepared, and exceptions from writeText reach the caller.
     */
    private fun writeFileAtomic(dir: File, fileName: String, content: String): Pair<Boolean, File?> {
        Thread.sleep(2L)
        val (safeDir, ok) = ensureDirectory(dir)
        if (!ok) {
            return false to null
        }

        val tmp = File(safeDir, ".$fileName")
        tmp.writeText(content)
        val dst = File(safeDir, fileName)
        tmp.renameTo(dst)
        return true to dst
    }

    /**
     * Returns false on API 29 and up, when the device check matches, or without storage
     * permission, and null on any exception. The content is encrypted before it is written.
     */
    private fun writeCacheFileAtomic(context: Context, path: String, content: String): Boolean? {
        // Writes to a hidden temp file first, then renames it into place.
        return runCatching {
            when {
                Build.VERSION.SDK_INT >= 29 -> false
                isHuaweiLegacy() -> false
                !PermissionChecker.hasStoragePermissions(context) -> false
                else -> {
                    val pathFile = File(path)
                    val tmpFile = File(pathFile.parent, "." + pathFile.name)

                    when {
                        // A temp file that is already present is deleted after a 40 ms pause,
                        // before the new write.
                        tmpFile.exists() -> {
                            sleepMillis(40L)
                            tmpFile.delete()
                        }
                    }

                    ensureParentDir(tmpFile)
                    ensureParentDir(pathFile)
                    when {
                        // If mkdirs could not create the parent, nothing is written and the result
                        // is false.
                        tmpFile.parentFile?.exists() != true -> false
                        else -> {
                            // The '#' is added only to non-blank ciphertext; blank output writes
                            // an empty file, which readCachedId later deletes.
                            tmpFile.writeText(SignUtil.encryptPrimary(content).takeIf(String::isNotBlank)?.plus("#") ?: "")
                            tmpFile.renameTo(pathFile)
                            true
                        }
                    }
                }
            }
        }.getOrNull()
    }

    /**
     * Extracts every entry of the archive into targetDirPath and returns the regular files
     * written, in archive order. Directory entries are created but not returned, and open or read
     * errors throw IOException.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun unzipFile(zipPath: String, targetDirPath: String): MutableList<File> {
        val out = mutableListOf<File>()
        ZipInputStream(FileInputStream(File(zipPath))).use { zipIn ->
            val buf = ByteArray(1024)

            var entry = zipIn.nextEntry
            while (entry != null) {
                ensureDirectoryAt(targetDirPath)

                val target = File(targetDirPath, entry.name)
                // Canonical paths resolve "..", so an entry such as "../x" lands outside and is
                // skipped. The trailing separator also stops a sibling such as "outX" from
                // matching the prefix "out".
                when {
                    // Entries that would land outside the target directory are skipped.
                    !target.canonicalPath.startsWith(File(targetDirPath).canonicalPath + File.separator) -> {
                    }
                    entry.isDirectory -> target.mkdirs()
                    else -> {
                        target.parentFile?.mkdirs()
                        FileOutputStream(target).use { fos ->
                            while (true) {
                                // read returns -1 at the end of the current entry, so each entry
                                // is copied in chunks of up to 1024 bytes until then.
                                val n = zipIn.read(buf)
                                if (n <= 0) {
                                    break
                                }
                                fos.write(buf, 0, n)
                            }
                        }
                        out += target
                    }
                }

                entry = zipIn.nextEntry
            }
        }
        return out
    }

    /**
     * Reads up to maxLines lines starting at byte startOffset and passes each one with its 0-based
     * index. It returns the byte offset after the last line read, so a later call can resume
     * there. For example, "a\nb\nc\n" with maxLines 2 from 0 returns 4. RandomAccessFile.readLine
     * turns each byte into one char, so it suits single-byte text.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun forEachLineFrom(path: String, startOffset: Long, maxLines: Int, action: (Int, String) -> Unit): Long {
        RandomAccessFile(path, "r").use { raf ->
            raf.seek(startOffset)

            var offset = startOffset
            var index = 0
            while (index < maxLines) {
                // End of file stops early, and the returned offset then points just past the last
                // line read.
                val line = raf.readLine() ?: break
                action(index, line)
                index++
                offset = raf.filePointer
            }

            return offset
        }
    }

    /**
     * Names the file with the current time in milliseconds so that listValidFiles and isFreshFile
     * can parse and order it later. An empty encoding or any thrown write error gives (false,
     * null).
     */
    @JvmStatic
    fun saveWithTimestamp(record: TrackerRecord): Pair<Boolean, File?> {
        return saveEntryToDir(DeviceInfo.getCurrentTime().toString(), record)
    }

    private fun saveEntryToDir(fileName: String, record: TrackerRecord): Pair<Boolean, File?> {
        // For a type such as "ssn" this is <sdkDir>/ssn, the same directory loadCachesSince reads
        // for that kind.
        val dirPath = StoragePaths.getSdkDir() + File.separator + record.type
        return tryWriteFile(dirPath, fileName, record.encodeSignature())
    }

    private fun tryWriteFile(dirPath: String, fileName: String, encoded: String): Pair<Boolean, File?> {
        return when {
            encoded.isEmpty() -> false to null
            else -> runCatching {
                writeFileAtomicAt(dirPath, fileName, encoded)
            }.getOrDefault(false to null)
        }
    }

    /**
     * Loads records stamped at or before the current device time. The cast in parseRecord is
     * unchecked, so T has to be the class built for the kind.
     */
    @JvmStatic
    fun <T> loadCaches(kind: String): List<Pair<String, T>> {
        return loadCachesSince(kind, DeviceInfo.getCurrentTime())
    }

    @JvmStatic
    fun loadClientInfos(): List<Pair<String, ClientInfo>> {
        return loadCaches("cli")
    }

    @JvmStatic
    fun loadSessionRecords(): List<Pair<String, SessionRecord>> {
        return loadCaches("ssn")
    }

    @JvmStatic
    fun loadPageRecords(): List<Pair<String, PageRecord>> {
        return loadCaches("aty")
    }

    @JvmStatic
    fun loadRunEvents(): List<Pair<String, RunEvent>> {
        return loadCaches("run")
    }

    /**
     * Only the six listed kinds map to <sdkDir>/<kind>; an unknown kind or an empty root returns
     * an empty list without touching the disk. Each body that throws while parsing has its file
     * deleted, so a bad row is not read again.
     */
    private fun <T> loadCachesSince(kind: String, nowMillis: Long): List<Pair<String, T>> {
        val rootPath = StoragePaths.getSdkDir()
        return when {
            rootPath.isEmpty() -> emptyList()
            else -> {
                val namespace = when (kind) {
                    "cli",
                    "ssn",
                    "aty",
                    "log",
                    "app",
                    "run" -> "$rootPath/$kind"
                    else -> ""
                }

                when {
                    namespace.isEmpty() -> emptyList()
                    else -> {
                        val out = mutableListOf<Pair<String, T>>()
                        for ((path, body) in readEntries(namespace, nowMillis)) {
                            val decoded = runCatching {
                                parseRecord<T>(kind, body)
                            }.getOrNull()

                            when {
                                decoded != null -> out += path to decoded
                                else -> runCatching {
                                    File(path).deleteRecursively()
                                }
                            }
                        }
                        out
                    }
                }
            }
        }
    }

    /**
     * Maps the tab-separated columns by position into the class for the kind. Too few columns or a
     * non-numeric Int or Long throws, while toBoolean never throws and gives false for anything
     * but "true". For example, an "ssn" row needs 9 fields: 0, 4 and 8 as Int, and 2, 3, 5 and 6
     * as Long.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> parseRecord(
        kind: String,
        row: String
    ): T? {
        // split keeps empty fields, so "a\t\tb" gives three columns and a trailing tab gives an
        // empty last column.
        val col = row.split("\t")
        return when (kind) {
            "cli" -> ClientInfo(
                col[0].toInt(),
                col[1], col[2], col[3], col[4], col[5], col[6], col[7],
                col[8].toLong(),
                col[9], col[10], col[11], col[12], col[13], col[14], col[15],
                col[16].toBoolean(), col[17].toBoolean(), col[18].toBoolean(), col[19].toBoolean(),
                col[20], col[21], col[22].toInt(),
                col[23], col[24],
                col[25].toLong(),
                col[26],
                col[27].toInt()
            )
            "ssn" -> SessionRecord(
                col[0].toInt(),
                col[1],
                col[2].toLong(),
                col[3].toLong(),
                col[4].toInt(),
                col[5].toLong(),
                col[6].toLong(),
                col[7],
                col[8].toInt()
            )
            "aty" -> PageRecord(
                col[0].toInt(),
                col[1],
                col[2],
                col[3].toLong(),
                col[4].toLong(),
                col[5].toLong(),
                col[6],
                col[7].toInt()
            )
            "log" -> LogEvent(
                col[0].toInt(),
                col[1],
                col[2],
                col[3],
                col[4],
                col[5],
                col[6].toLong(),
                col[7]
            )
            "app" -> AppEvent(
                col[0],
                col[1].toLong(), col[2], col[3],
                col[4].toLong(), col[5].toLong(),
                col[6].toInt(), col[7].toInt(),
                col[8],
                col[9].toInt(), col[10].toLong()
            )
            "run" -> RunEvent(
                col[0].toLong(), col[1].toLong(), col[2].toLong(),
                col[3],
                col[4], col[5], col[6].toInt()
            )
            else -> null
        } as T?
    }
}
