/*
 * Application policy that allows only text copy-paste and system-integrated annotation copy-paste.
 * Any other event is logged as an error and denied.
 */
package o;

import com.pspdfkit.configuration.policy.ApplicationPolicy;
import com.pspdfkit.internal.ik;
import com.pspdfkit.utils.PdfLog;

public final class CopyPastePolicy extends ApplicationPolicy {
    @Override
    public final boolean RemoteActionCompatParcelizer(PolicyEvent policyEvent) {
        ik.a(policyEvent, "event");
        switch (policyEvent) {
            case TEXT_COPY_PASTE:
            case ANNOTATION_COPY_PASTE_SYSTEM_INTEGRATION:
                return true;
            // The log entry names this class, so it shows which policy refused the event.
            default:
                PdfLog.e("DefaultApplicationPolicy", "event %s not included in current policy: %s", policyEvent, getClass().getSimpleName());
                return false;
        }
    }
}
