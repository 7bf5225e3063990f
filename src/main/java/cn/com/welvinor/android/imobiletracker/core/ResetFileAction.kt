/*
 * Replaces a plain file at the path with a directory. It returns the mkdirs result in that case,
 * and true for a directory or a missing path.
 */
package cn.com.welvinor.android.imobiletracker.core

import java.io.File

internal object ResetFileAction : (File) -> Boolean {
    fun resetFile(targetDir: File): Boolean {
        return when {
            targetDir.isFile -> {
                targetDir.delete()
                targetDir.mkdirs()
            }
            else -> true
        }
    }

    override fun invoke(targetDir: File): Boolean {
        return resetFile(targetDir)
    }
}
