/*
 * Form action of type RESET_FORM that adds one flag to the field list and results held by
 * BaseFormAction; equality, hashing and text form all combine the base state with that flag.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;
import com.pspdfkit.internal.v;

import java.util.List;
import java.util.Objects;

public final class ResetFormAction extends BaseFormAction {

    public final boolean excludeFormFields;

    public ResetFormAction(List<String> formFields, boolean excludeFormFields, List<ActionResult> results) {
        super(formFields, results);
        this.excludeFormFields = excludeFormFields;
    }

    @Override public ActionType getType() {
        return ActionType.RESET_FORM;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class is final, so this check admits only ResetFormAction instances.
        if (!(o instanceof ResetFormAction)) return false;
        if (!super.equals(o)) return false;
        final ResetFormAction that = (ResetFormAction) o;
        return excludeFormFields == that.excludeFormFields;
    }

    @Override
    public int hashCode() {
        // Folds the base hash together with the flag, so actions equal under equals hash alike.
        return Objects.hash(super.hashCode(), excludeFormFields);
    }

    @Override
    public String toString() {
        return v.a("ResetFormAction{").append(super.toString()).append(", excludeFormFields=").append(excludeFormFields).append('}').toString();
    }
}
