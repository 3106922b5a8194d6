/*
 * Starts a document share for a controller, and separately runs a stored fragment strict-mode
 * policy and violation as a Runnable. shareDocument chooses how the share Uri is produced, either
 * through a plain callable or through a processor-task single. It then subscribes that work on a
 * background scheduler and delivers the result on the Android main thread. The controller gets
 * onSharingStarted with the subscription handle, then onSharingFinished or onSharingError.
 */
package o;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.kk;
import com.pspdfkit.internal.ob;
import com.pspdfkit.internal.t;
import com.pspdfkit.internal.uf;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

public final class ViolationTask implements Runnable {
    @SuppressWarnings("WeakerAccess")
    @NonNull
    public static SharingController shareDocument(
            @NonNull final SharingController controller,
            @NonNull final DocumentHandle document,
            @Nullable final AnnotationConfig annotationConfig) {
        ik.a(controller, "controller");
        ik.b(controller.getContext(), "DocumentSharingController must have non-null context.");
        ik.a(document, "document");

        // The task is built only when a config is given and uf.j().m() returns true; otherwise it
        // stays null and the branch below decides how to build the Uri.
        PdfProcessorTask processorTask = null;
        if (annotationConfig != null && uf.j().m()) {
            processorTask = annotationConfig.createTask(document);
        }

        String dstPath;
        // A null config or an empty config path falls back to the path from kk.a; a config path of
        // "" therefore uses kk.a's result.
        if (annotationConfig == null || TextUtils.isEmpty(annotationConfig.path)) {
            dstPath = kk.a(controller.getContext(), document);
        } else {
            dstPath = annotationConfig.path;
        }

        AsyncResult uriSingle;

        if (processorTask == null) {
            Context context = controller.getContext();
            ik.a(context, "context");
            ik.a(document, "document");
            SharingSetup.prepare(context);
            // These document kinds are exported through a processor task built from the document itself.
            if (!(document instanceof ob.a) && !(document instanceof ProcessableDocument)) {
                String path = dstPath;
                uriSingle = AsyncResult.fromCallable(() -> SharingHelper.createShareUri(context, path, document));
            } else {
                uriSingle = SharingHelper.createShareSingle(context, document,
                        PdfProcessorTask.IconCompatParcelizer(document), dstPath, null);
            }
        } else {
            // Only this branch reports progress to the controller through
            // ControllerProgressListener; the other task branch passes null.
            uriSingle =
                    SharingHelper.createShareSingle(controller.getContext(), document, processorTask, dstPath, new ControllerProgressListener(controller));
        }

        // subscribeOn runs the Uri work on the scheduler from ((t) uf.u()).b(10), so it stays off
        // the calling thread.
        TaskScheduler backgroundScheduler = ((t) uf.u()).b(10);
        NullChecks.requireNonNull(backgroundScheduler, "scheduler is null");
        AsyncResult createTaskSingle = AssemblyHooks.onAssembly(new SingleSubscribeOn(uriSingle, backgroundScheduler));
        TaskScheduler mainScheduler = AndroidSchedulers.mainThread();
        NullChecks.requireNonNull(mainScheduler, "scheduler is null");
        // observeOn moves both callbacks to the main thread; a success result that is not a Uri
        // would throw at the cast.
        TaskHandle disposable = (TaskHandle) AssemblyHooks.onAssembly(new SingleObserveOn(createTaskSingle, mainScheduler))
                .subscribeWith(new ResultObserver() {
            @Override
            public final void onError(@NonNull Throwable t) {
                controller.onSharingError();
            }

            @Override
            public final void onSuccess(@NonNull Object result) {
                Uri uri = (Uri) result;
                controller.onSharingFinished(uri);
            }
        });
        // Runs after subscribing, handing over the handle returned by subscribeWith; the same
        // controller that was passed in is returned.
        controller.onSharingStarted(disposable);
        return controller;
    }


    public ViolationTask() {
    }

    /**
     * Both values may be null, and run passes them on exactly as stored.
     */
    public ViolationTask(@Nullable FragmentStrictMode.AudioAttributesCompatParcelizer policy, @Nullable Violation violation) {
        this.policy = policy;
        this.violation = violation;
    }

    @Nullable
    public FragmentStrictMode.AudioAttributesCompatParcelizer policy;

    @Nullable
    public Violation violation;

    @Override
    public final void run() {
        // Uses the fields as they are when run executes, so changes made after construction take
        // effect.
        FragmentStrictMode.RemoteActionCompatParcelizer(policy, violation);
    }
}
