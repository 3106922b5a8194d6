/*
 * Builds an ExecutorBundles.ExecutorBundle on demand from five injected providers, one for each
 * argument of the bundle's constructor. Each call to get asks every provider for its value in
 * field order and passes the results positionally into a new bundle.
 */
package o;

import java.util.concurrent.Executor;

public final class ExecutorBundleProvider implements Bindings.BindingFactory<ExecutorBundles.ExecutorBundle> {
   private final InstanceProvider<Executor> executorSupplier;
   private final InstanceProvider<DropTarget> dropTargetSupplier;
   private final InstanceProvider<DefaultDragDirections> defaultDragDirsSupplier;
   private final InstanceProvider<DragDirections> dragDirsSupplier;
   private final InstanceProvider<HorizontalScrollExtent> horizontalScrollExtentSupplier;

   /**
    * Only stores the providers; none of them is queried until get runs, so building this factory
    * resolves nothing.
    */
   public ExecutorBundleProvider(InstanceProvider<Executor> executorSupplier, InstanceProvider<DropTarget> dropTargetSupplier, InstanceProvider<DefaultDragDirections> defaultDragDirsSupplier, InstanceProvider<DragDirections> dragDirsSupplier, InstanceProvider<HorizontalScrollExtent> horizontalScrollExtentSupplier) {
      this.executorSupplier = executorSupplier;
      this.dropTargetSupplier = dropTargetSupplier;
      this.defaultDragDirsSupplier = defaultDragDirsSupplier;
      this.dragDirsSupplier = dragDirsSupplier;
      this.horizontalScrollExtentSupplier = horizontalScrollExtentSupplier;
   }

   @Override
   public final Object get() {
      // Every provider is read on each call, so two calls yield two distinct bundles even if the
      // providers return the same values.
      Executor executor = this.executorSupplier.get();
      DropTarget dropTarget = this.dropTargetSupplier.get();
      DefaultDragDirections defaultDragDirs = this.defaultDragDirsSupplier.get();
      DragDirections dragDirs = this.dragDirsSupplier.get();
      HorizontalScrollExtent horizontalScrollExtent = this.horizontalScrollExtentSupplier.get();
      // The declared return type is Object, but the value returned is always an ExecutorBundle.
      return new ExecutorBundles.ExecutorBundle(executor, dropTarget, defaultDragDirs, dragDirs, horizontalScrollExtent);
   }
}
