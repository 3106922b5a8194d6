/*
 * Immutable view state with a builder. builder() starts from a page index of -1 and freshly built
 * default document and selection states, and ViewStateImpl.Builder supplies the concrete type.
 */
package app;

public abstract class ViewState {

    public abstract DocumentState documentState();

    public abstract Builder toBuilder();

    public abstract int pageIndex();

    public abstract SelectionState selectionState();

    /**
     * The package-private constructor keeps subclasses inside this package.
     */
    ViewState() {
    }

    public static abstract class Builder {

        Builder() {
        }

        public abstract ViewState build();

        public abstract Builder setSelectionState(SelectionState selectionState);

        public abstract Builder setDocumentState(DocumentState documentState);

        public abstract Builder reset();

        public abstract SelectionState getSelectionState();
    }

    public static Builder builder() {
        ViewStateImpl.Builder builder = new ViewStateImpl.Builder();
        // -1 stands for a page index that has not been set.
        builder.pageIndex = -1;
        return builder.setDocumentState(DocumentState.builder().build()).setSelectionState(SelectionState.builder().build());
    }
}
