/*
 * Gives access to a document model and its image document source.
 */
package o

interface DocumentSource {

    fun getDocument(): DocumentModel

    fun getImageDocumentSource(): ImageDocumentSource
}
