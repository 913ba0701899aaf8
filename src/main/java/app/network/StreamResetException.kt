/*
 * IOException that keeps the HTTP/2 reset ErrorCode and names it in its message.
 */
package app.network

import java.io.IOException
import okhttp3.internal.http2.ErrorCode

class StreamResetException(val reason: ErrorCode) : IOException("stream was reset: $reason")
