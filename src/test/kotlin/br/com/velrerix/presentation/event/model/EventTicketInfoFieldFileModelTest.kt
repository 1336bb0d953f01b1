/*
 * Checks how EventTicketInfoFieldFileModel maps its type to accepted MIME types and a size
 * message, and that a required field validates only once a stored file is set.
 */
package br.com.velrerix.presentation.event.model

import android.content.Context
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.core.model.event.EventTicketInfoFieldEntity
import br.com.velrerix.presentation.model.UiState
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventTicketInfoFieldFileModelTest {
    @After fun tearDown() { stopKoin() }

    @Test
    fun typeGivesMimeTypesAndSizeMessageAndARequiredFieldNeedsAFile() {
        val fields = listOf("image", "file", "upload").map {
            // true makes each field required, as the mandatory-field error below shows. The
            // observer keeps fileNameData active.
            EventTicketInfoFieldFileModel(EventTicketInfoFieldEntity("f", it, true)).apply { fileNameData.observeForever {} }
        }
        // image accepts PNG and JPEG, file accepts PDF, and upload accepts all three. Each has a
        // matching 5 MB message.
        assertEquals(listOf("image/png image/jpeg PNG ou JPG até 5 MB", "application/pdf PDF até 5 MB",
            "image/png image/jpeg application/pdf PNG, JPG ou PDF até 5 MB"),
            fields.map { it.getAllowedMimeTypes().joinToString(" ") + " " + getApplicationContext<Context>().getString(it.getMaxFileSizeMessage()) })
        val field = fields[0]
        // A required field with no file fails and sets the mandatory-field message.
        assertFalse(field.validate())
        assertEquals(R.string.event_ticket_purchase_info_field_item_mandatory_field, field.validationError.value)
        // A successful FileResponse holding a stored file makes the field valid and clears the
        // error.
        field.setResponse(UiState.success(FileResponse(FileResponse.StoredFile("a.png"))))
        assertTrue(field.validate())
        assertNull(field.validationError.value)
    }
}
