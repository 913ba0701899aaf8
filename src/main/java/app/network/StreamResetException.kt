package app.network

import java.io.IOException

class StreamResetException(val reason: ErrorCode) : IOException("stream was reset: $reason")
