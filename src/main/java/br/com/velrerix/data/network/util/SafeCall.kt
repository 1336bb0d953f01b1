package br.com.velrerix.data.network.util

import br.com.velrerix.common.model.Result
import com.google.gson.JsonParser
import retrofit2.HttpException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs a backend call; a failure comes back as Result.Error with the backend's message and code
 * when its error body has them.
 */
suspend fun <T> safeCall(block: suspend () -> Result<T>): Result<T> {
    return try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: HttpException) {
        val body = runCatching {
            JsonParser.parseString(e.response()?.errorBody()?.string()).asJsonObject
        }.getOrNull()
        Result.Error(
            message = body?.get("message")?.takeUnless { it.isJsonNull }?.asString,
            code = body?.get("code")?.takeUnless { it.isJsonNull }?.asInt ?: e.code(),
            cause = e
        )
    } catch (e: Exception) {
        Result.Error(message = e.message, cause = e)
    }
}

/**
 * Runs a backend call inside a flow; a failure reaches the collector as an IOException that
 * carries the backend's message.
 */
suspend fun safeFlowCall(block: suspend () -> Unit) {
    val result = safeCall { Result.Success(block()) }
    if (result is Result.Error) throw IOException(result.message, result.cause)
}
