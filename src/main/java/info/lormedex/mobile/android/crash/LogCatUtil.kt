package info.lormedex.mobile.android.crash

import android.util.Log
import java.io.BufferedReader
import java.io.InputStreamReader

object LogCatUtil {

	/**
	 * Read logs and return filter by process id.
	 */
	private val processId: String = android.os.Process.myPid().toString()

	fun getLogs(numberOfLines: Int? = 1000) : String {
		val builder = StringBuilder()
		try {
			// -d dumps the buffer and exits, so the read loop ends. -t keeps only the last
			// numberOfLines lines, and IMGMapper:S silences that tag.
			val shellcmd = "logcat -d -t $numberOfLines -v threadtime IMGMapper:S"
			val process = Runtime.getRuntime().exec(shellcmd)
			val bufferedReader = BufferedReader(
				InputStreamReader(process.inputStream)
			)
			bufferedReader.useLines { lines ->
				lines.forEach { line ->
					// Keeps only lines that hold this process's pid as a field of its own. The
					// threadtime format prints the pid on every line.
					if (line.split(' ').contains(processId)) {
						builder.appendLine(line)
					}
				}
			}

			return builder.toString()
		} catch (e: Exception) {
			Log.e("Crashes", "Cannot read logs from app's output.", e)
			return "Unable to read log data: ${e.localizedMessage}"
		}
	}

	fun getLogs(numberOfLines: Int, outputformat :String?, contains: ArrayList<String>? ) : String {
		// A null format falls back to threadtime.
		val output = outputformat?:"threadtime"

		val builder = StringBuilder()
		try {
			var shellcmd = "logcat -d -t $numberOfLines -v $output IMGMapper:S"

			if (!contains.isNullOrEmpty()) {
				// Each item is added as a "tag:*" filterspec.
				contains.forEach { item ->
					shellcmd = "$shellcmd $item:*"
				}
			}

			val process = Runtime.getRuntime().exec(shellcmd)
			val bufferedReader = BufferedReader(
				InputStreamReader(process.inputStream)
			)
			bufferedReader.useLines { lines ->
				lines.forEach { line ->
					if (line.split(' ').contains(processId)) {
						// With filters, a line must also contain one of the items to be kept.
						if (!contains.isNullOrEmpty()) {
							// append the line once, on the first matching filter
							for (item in contains) {
								if (line.contains(item)) {
									builder.appendLine(line)
									break
								}
							}
						}
						else {
							builder.appendLine(line)
						}
					}
				}
			}

			return builder.toString()
		} catch (e: Exception) {
			Log.e("Crashes", "Cannot read logs from app's output.", e)
			return "Unable to read log data: ${e.localizedMessage}"
		}
	}
}
