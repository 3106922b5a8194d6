/*
 * Keeps one process-wide camera provider that sets up CameraX once and binds use cases to
 * lifecycle owners. getInstance drives initCameraX, whose future is created under a lock.
 * completeCameraXInit makes the CameraX setup wait for shutdownFuture. getInstance's transform
 * then stores the CameraX and an application context on the singleton. Every bind method funnels
 * into bindWithViewPort, which picks a camera from merged filters, reuses or creates a
 * LifecycleCamera in the repository and hands the use cases to it, while unbind and unbindAll
 * detach them.
 */
package common;

import android.content.Context;
import android.os.Build;

import androidx.camera.core.CameraX;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.internal.CameraUseCaseAdapter;
import androidx.camera.lifecycle.LifecycleCameraRepository;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public final class SharedCameraProvider implements CameraBindingProvider {
    private static final SharedCameraProvider INSTANCE = new SharedCameraProvider();
    private Context appContext;
    /**
     * Cached init future, set under the lock on first use and returned by every later initCameraX
     * call.
     */
    private ObservableFuture<CameraX> cameraXFuture;
    private final LifecycleCameraRepository cameraRepository = new LifecycleCameraRepository();
    private CameraXSetup.ConfigProvider cameraXConfig = null;
    /**
     * Filled in by getInstance's transform; bindWithViewPort and hasCamera dereference it, so they
     * depend on that transform having run.
     */
    private CameraX cameraX = null;
    private final Object lock = new Object();
    /**
     * Starts already complete, so the first setup chained onto it doesn't wait.
     */
    private ObservableFuture<Void> shutdownFuture = FutureHelpers.immediateFuture((Object) null);

    /**
     * Only the first call's context builds CameraX. Later calls get the same future back, even
     * with another context, because the check and the assignment happen under one lock.
     */
    private ObservableFuture<CameraX> initCameraX(final Context context) {
        synchronized (this.lock) {
            ObservableFuture<CameraX> future = this.cameraXFuture;
            if (future != null) {
                return future;
            }
            final CameraX cameraX = new CameraX(context, this.cameraXConfig);
            ObservableFuture<CameraX> newFuture = CallbackToFutureAdapter.getFuture(new CameraXInitResolver(this, cameraX));
            this.cameraXFuture = newFuture;
            return newFuture;
        }
    }

    // Initializes CameraX once any pending shutdown has finished, then completes the completer.
    public final Object completeCameraXInit(final CameraX cameraX, final CallbackToFutureAdapter.Completer completer) throws Exception {
        synchronized (this.lock) {
            // The setup steps start only after shutdownFuture completes. On success the completer
            // gets the CameraX itself rather than the step's result, and a failure is passed on as
            // the exception. Both callbacks run on the direct executor, on whichever thread
            // completes the chain.
            FutureHelpers.addCallback((ChainedFuture) FutureHelpers.transformAsync(ChainedFuture.from(this.shutdownFuture), new CameraInitSteps.InitAfterShutdown(cameraX), ExecutorSource.directExecutor()), new FutureResultCallback() {
                @Override
                public final void onFailure(Throwable th) {
                    completer.setException(th);
                }

                @Override
                public final void onSuccess(Object result) {
                    completer.set(cameraX);
                }
            }, ExecutorSource.directExecutor());
        }
        // The returned string is a fixed label; the real outcome is delivered through the
        // completer.
        return "ProcessCameraProvider-initializeCameraX";
    }

    private SharedCameraProvider() {
    }

    public static ObservableFuture initFutureOf(CameraX cameraX) throws Exception {
        return cameraX.AudioAttributesImplApi26Parcelizer_2;
    }

    public static ObservableFuture<SharedCameraProvider> getInstance(final Context context) {
        // The transform runs for each getInstance call, so every caller overwrites cameraX and
        // appContext with values derived from its own context.
        return FutureHelpers.transform(INSTANCE.initCameraX(context), cameraX -> {
            SharedCameraProvider provider = INSTANCE;
            provider.cameraX = cameraX;
            Context applicationContext = context.getApplicationContext();
            // Attribution contexts exist only from API 30, so older devices, and contexts without
            // a tag, keep the plain application context.
            if (Build.VERSION.SDK_INT >= 30) {
                String attributionTag = ContextHelpers.Api30.getAttributionTag(context);
                if (attributionTag != null) {
                    applicationContext = ContextHelpers.Api30.createAttributionContext(applicationContext, attributionTag);
                }
            }
            provider.appContext = applicationContext;
            return provider;
        }, ExecutorSource.directExecutor());
    }

    public final BoundCamera bindToLifecycle(LifecycleOwnerParam lifecycleOwnerParam, CameraChooser cameraChooser, UseCase... useCaseArr) {
        return bindWithViewPort(lifecycleOwnerParam, cameraChooser, null, useCaseArr);
    }

    public final BoundCamera bindUseCaseGroup(LifecycleOwnerParam lifecycleOwnerParam, CameraChooser cameraChooser, UseCaseBundle useCaseBundle) {
        // Unpacks the bundle's viewport and use case list into an array for bindWithViewPort.
        return bindWithViewPort(lifecycleOwnerParam, cameraChooser, useCaseBundle.viewPort, useCaseBundle.useCases.toArray(new UseCase[0]));
    }

    public final BoundCamera bindWithViewPort(LifecycleOwnerParam lifecycleOwnerParam, CameraChooser cameraChooser, ViewPortSpec viewPort, UseCase... useCaseArr) {
        // The binding and repository work below must run on the main thread.
        ThreadChecks.checkMainThread();
        LinkedHashSet<CameraFilterRule> filters = cameraChooser.filters;
        // The selector's filters are extended with the filters from each use case's own selector.
        // Use cases whose config gives none (null) add nothing.
        CameraChooser.Builder builder = new CameraChooser.Builder(filters);
        for (UseCase useCase : useCaseArr) {
            CameraChooser configChooser = useCase.MediaBrowserCompat$MediaItem.read((CameraChooser) null);
            if (configChooser != null) {
                Iterator<CameraFilterRule> it = configChooser.filters.iterator();
                while (it.hasNext()) {
                    builder.filters.add(it.next());
                }
            }
        }
        // The merged chooser narrows CameraX's camera set, and an empty result rejects the bind
        // with IllegalArgumentException.
        LinkedHashSet<CameraInternal> cameras = new CameraChooser(builder.filters).filter(this.cameraX.RemoteActionCompatParcelizer.IconCompatParcelizer());
        if (cameras.isEmpty()) {
            throw new IllegalArgumentException("Provided camera selector unable to resolve a camera for the given use case");
        }
        CameraUseCaseAdapter.RemoteActionCompatParcelizer cameraId = CameraUseCaseAdapter.AudioAttributesCompatParcelizer(cameras);
        // Looks up the camera held for this owner and camera id; a null result leads to creating
        // one below.
        androidx.camera.lifecycle.LifecycleCamera boundCamera = this.cameraRepository.write(lifecycleOwnerParam, cameraId);
        Collection<androidx.camera.lifecycle.LifecycleCamera> lifecycleCameras = this.cameraRepository.write();
        // Each requested use case is checked against all held cameras. Being bound to any camera
        // other than this owner's one throws, so a use case belongs to one lifecycle at a time,
        // while one already bound to this same camera passes.
        for (UseCase useCase2 : useCaseArr) {
            for (androidx.camera.lifecycle.LifecycleCamera lifecycleCamera : lifecycleCameras) {
                if (lifecycleCamera.isBound(useCase2) && lifecycleCamera != boundCamera) {
                    throw new IllegalStateException(String.format("Use case %s already bound to a different lifecycle.", useCase2));
                }
            }
        }
        if (boundCamera == null) {
            // The surface manager and the config factory both come from a set-up CameraX; either
            // being null means setup hasn't finished.
            DeviceSurfaceManager surfaceManager = this.cameraX.MediaBrowserCompat$SearchResultReceiver;
            if (surfaceManager == null) {
                throw new IllegalStateException("CameraX not initialized yet.");
            }
            UseCaseConfigFactory configFactory = this.cameraX.MediaBrowserCompat$ItemReceiver;
            if (configFactory == null) {
                throw new IllegalStateException("CameraX not initialized yet.");
            }
            boundCamera = this.cameraRepository.AudioAttributesCompatParcelizer(lifecycleOwnerParam, new CameraUseCaseAdapter(cameras, surfaceManager, configFactory));
        }
        // Only the selector's own filters are consulted here, not the merged ones, and DEFAULT_ID
        // filters are skipped. For example, two filters whose providers both return a config
        // throw, while one config and one null leave that one config applied.
        Iterator<CameraFilterRule> it2 = cameraChooser.filters.iterator();
        ExtendedCameraConfig extendedConfig = null;
        while (it2.hasNext()) {
            CameraFilterRule next = it2.next();
            if (next.getId() != CameraFilterRule.DEFAULT_ID) {
                ExtendedConfigProvider provider = ExtendedConfigStore.getProvider(next.getId());
                boundCamera.getCameraInfo();
                ExtendedCameraConfig config = provider.getConfig();
                if (config != null) {
                    if (extendedConfig != null) {
                        throw new IllegalArgumentException("Cannot apply multiple extended camera configs at the same time.");
                    }
                    extendedConfig = config;
                }
            }
        }
        // Set even when null, which happens if no filter supplied a config.
        boundCamera.setExtendedConfig(extendedConfig);
        // With no use cases, the camera is still looked up or created and then returned, but no
        // use cases are added to it.
        if (useCaseArr.length == 0) {
            return boundCamera;
        }
        this.cameraRepository.IconCompatParcelizer(boundCamera, viewPort, Arrays.asList(useCaseArr));
        return boundCamera;
    }

    public final void unbind(UseCase... useCaseArr) {
        // Walks every camera in the repository under the repository's lock and removes the given
        // use cases from each.
        ThreadChecks.checkMainThread();
        LifecycleCameraRepository lifecycleCameraRepository = this.cameraRepository;
        List useCases = Arrays.asList(useCaseArr);
        synchronized (lifecycleCameraRepository.RemoteActionCompatParcelizer) {
            Iterator<LifecycleCameraRepository.AudioAttributesCompatParcelizer> it = lifecycleCameraRepository.read.keySet().iterator();
            while (it.hasNext()) {
                androidx.camera.lifecycle.LifecycleCamera lifecycleCamera = lifecycleCameraRepository.read.get(it.next());
                // Recorded before unbinding, so the camera's owner is passed to the repository's
                // read only when this call emptied the camera; cameras that were already empty are
                // left alone.
                boolean z = !lifecycleCamera.getUseCases().isEmpty();
                lifecycleCamera.unbind(useCases);
                if (z && lifecycleCamera.getUseCases().isEmpty()) {
                    lifecycleCameraRepository.read(lifecycleCamera.getLifecycleOwner());
                }
            }
        }
    }

    public final void unbindAll() {
        // Unlike unbind, every camera is emptied and its owner passed to the repository's read
        // whatever it held.
        ThreadChecks.checkMainThread();
        LifecycleCameraRepository lifecycleCameraRepository = this.cameraRepository;
        synchronized (lifecycleCameraRepository.RemoteActionCompatParcelizer) {
            Iterator<LifecycleCameraRepository.AudioAttributesCompatParcelizer> it = lifecycleCameraRepository.read.keySet().iterator();
            while (it.hasNext()) {
                androidx.camera.lifecycle.LifecycleCamera lifecycleCamera = lifecycleCameraRepository.read.get(it.next());
                lifecycleCamera.unbindAll();
                lifecycleCameraRepository.read(lifecycleCamera.getLifecycleOwner());
            }
        }
    }

    /**
     * select throwing IllegalArgumentException means no camera matches, which gives false; other
     * exceptions propagate.
     */
    public final boolean hasCamera(CameraChooser cameraChooser) throws androidx.camera.core.CameraInfoUnavailableException {
        try {
            cameraChooser.select(this.cameraX.RemoteActionCompatParcelizer.IconCompatParcelizer());
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
