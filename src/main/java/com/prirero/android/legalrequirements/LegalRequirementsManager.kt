package com.prirero.android.legalrequirements

import com.prirero.android.legalrequirements.data.LegalRequirement

/**
 * Loads the legal requirements that a brand (and an event's short code) asks the user to accept,
 * and keeps the ids that the user accepted for the app and for the current event.
 */
interface LegalRequirementsManager {

    /**
     * Exactly one method is called for each request, on the main thread: the requirements, their
     * absence, or the failure.
     */
    interface LoadLegalRequirementsCallback {
        fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>)
        fun onDownloadFailed(error: Throwable)
        fun onDownloadMissing()
    }

    fun getLegalRequirementsForBrand(brand: String, callback: LoadLegalRequirementsCallback, callerClassName: String)

    fun getLegalRequirementsForBrandAndShortCode(
        brand: String,
        shortCode: String,
        callback: LoadLegalRequirementsCallback,
        callerClassName: String,
    )

    fun getStoredEventListLegalDocumentLink(): String?

    fun storeAppLegalRequirementsAcceptedIds(legalRequirementIds: Set<String?>)

    fun getAppLegalRequirementsAcceptedIds(): Set<String?>

    fun storeEventLegalRequirementsAcceptedIds(legalRequirementIds: Set<String?>)

    fun getEventLegalRequirementsAcceptedIds(): Set<String?>

    fun clearEventLegalRequirementsAcceptedIds()
}
