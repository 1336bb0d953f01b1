package br.com.velrerix.domain.usecase.event

import android.util.Base64
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.event.UploadFileRequest
import br.com.velrerix.data.network.service.TicketPurchaseService
import br.com.velrerix.data.network.util.safeCall
import br.com.velrerix.presentation.event.model.FileResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Uploads the file at a path for a ticket field of an event; the answer names the stored file.
 */
class UploadEventTicketInfoFieldFileUseCase(private val service: TicketPurchaseService) {
    suspend fun execute(path: String, eventId: String): Result<FileResponse> = safeCall {
        val file = File(path)
        val content = withContext(Dispatchers.IO) { Base64.encodeToString(file.readBytes(), Base64.NO_WRAP) }
        Result.Success(service.uploadFile(eventId, UploadFileRequest(file.name, content)))
    }
}
