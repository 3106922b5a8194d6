/*
 * Groups recorder helpers. The runnable stores a new source state on a Recorder and reacts to
 * INACTIVE or ACTIVE_NON_STREAMING only when that state differs from the previous one.
 * OutputOptionsMuxerFactory turns one of three output targets into a MediaMuxer and reports the
 * resulting Uri to a listener before returning the muxer. A scan listener that ignores its results
 * and a table of attribute sets with their entry indices sit beside them.
 */
package o;

import android.content.ContentValues;
import android.media.MediaMuxer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.view.Surface;

import androidx.camera.video.Recorder;
import androidx.camera.video.VideoOutput;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ScheduledFuture;

public final class RecorderStateRunnable implements Runnable {
    public final Recorder recorder;
    public final VideoOutput.SourceState sourceState;

    public RecorderStateRunnable(Recorder recorder, VideoOutput.SourceState sourceState) {
        this.recorder = recorder;
        this.sourceState = sourceState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Recorder recorder = this.recorder;
        VideoOutput.SourceState sourceState = this.sourceState;
        // The old state is read before the new one is written, because the change check below
        // compares against it; the field is updated even when nothing else happens.
        VideoOutput.SourceState previousState = recorder.PlaybackStateCompat;
        recorder.PlaybackStateCompat = sourceState;
        if (previousState != sourceState) {
            if (sourceState == VideoOutput.SourceState.INACTIVE) {
                // With read_3 null, both read overloads are called with null and the method ends;
                // otherwise a non-null AudioAttributesImplApi21Parcelizer is passed to
                // IconCompatParcelizer with 4 and null.
                if (recorder.read_3 == null) {
                    recorder.read((Throwable) null);
                    recorder.read((Surface) null);
                    return;
                }
                Recorder.read recording = recorder.AudioAttributesImplApi21Parcelizer;
                if (recording != null) {
                    recorder.IconCompatParcelizer(recording, 4, null);
                    return;
                }
            } else if (sourceState == VideoOutput.SourceState.ACTIVE_NON_STREAMING) {
                // Only react when the pending non-streaming timeout was still cancellable.
                ScheduledFuture timeout = recorder.initViewTreeOwners;
                // cancel(false) does not interrupt a running task and returns false if the timeout
                // already ran or was cancelled, so the encoder step happens at most once per
                // scheduled timeout.
                if (timeout != null && timeout.cancel(false)) {
                    VideoSourceEncoder encoder = recorder.addContentView;
                    if (encoder != null) {
                        Recorder.AudioAttributesCompatParcelizer(encoder);
                    }
                }
            }
        }
    }

    public static final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override // android.media.MediaScannerConnection.OnScanCompletedListener
        public final void onScanCompleted(String str, Uri uri) {
        }
    }

    public static final class OutputOptionsMuxerFactory implements Recorder.read.read_2 {
        public final ParcelFileDescriptor fileDescriptor;
        public final OutputTarget outputTarget;

        @Override // androidx.camera.video.Recorder.read.read_2
        public final MediaMuxer read(int i, OutputUriListener outputUriListener) throws IOException {
            MediaMuxer mediaMuxer;
            OutputTarget target = this.outputTarget;
            ParcelFileDescriptor parcelFileDescriptor = this.fileDescriptor;
            // Stays Uri.EMPTY for the file-descriptor target, since that branch has no Uri to
            // report.
            Uri uri = Uri.EMPTY;
            if (target instanceof FileOutputTarget) {
                File file = ((FileOutputTarget) target).options.getFile();
                if (!FileUtil.createParentFolder(file)) {
                    file.getAbsolutePath();
                }
                mediaMuxer = new MediaMuxer(file.getAbsolutePath(), i);
                uri = Uri.fromFile(file);
            } else if (target instanceof FileDescriptorOutputTarget) {
                // MediaMuxer only has a FileDescriptor constructor from API 26, so older devices
                // get an IOException here.
                if (Build.VERSION.SDK_INT < 26) {
                    throw new IOException("MediaMuxer doesn't accept FileDescriptor as output destination.");
                }
                mediaMuxer = MediaMuxerCompat.create(parcelFileDescriptor.getFileDescriptor(), i);
            } else if (target instanceof MediaStoreOutputTarget) {
                MediaStoreOutputTarget mediaStoreTarget = (MediaStoreOutputTarget) target;
                // The copy keeps the caller's ContentValues free of the is_pending flag added
                // below.
                ContentValues contentValues = new ContentValues(mediaStoreTarget.options.getContentValues());
                if (Build.VERSION.SDK_INT >= 29) {
                    // On API 29 and above, is_pending keeps the new entry hidden from other apps
                    // while it is being written.
                    contentValues.put("is_pending", (Integer) 1);
                }
                Uri insert = mediaStoreTarget.options.getContentResolver().insert(mediaStoreTarget.options.getCollectionUri(), contentValues);
                // A null insert means the provider did not create the row.
                if (insert == null) {
                    throw new IOException("Unable to create MediaStore entry.");
                } else if (Build.VERSION.SDK_INT < 26) {
                    String path = FileUtil.queryColumn(mediaStoreTarget.options.getContentResolver(), insert, "_data");
                    if (path != null) {
                        FileUtil.createParentFolder(new File(path));
                        mediaMuxer = new MediaMuxer(path, i);
                        uri = insert;
                    } else {
                        throw new IOException("Unable to get path from uri " + insert);
                    }
                } else {
                    // From API 26 the row is opened read-write and the muxer writes through its
                    // descriptor.
                    ParcelFileDescriptor openFileDescriptor = mediaStoreTarget.options.getContentResolver().openFileDescriptor(insert, "rw");
                    mediaMuxer = MediaMuxerCompat.create(openFileDescriptor.getFileDescriptor(), i);
                    openFileDescriptor.close();
                    uri = insert;
                }
            } else {
                // Any other target type is a programming error, so it raises AssertionError rather
                // than the IOException callers of read expect to handle.
                throw new AssertionError("Invalid output options type: " + target.getClass().getSimpleName());
            }
            outputUriListener.onOutputUri(uri);
            return mediaMuxer;
        }

        public OutputOptionsMuxerFactory(OutputTarget outputTarget, ParcelFileDescriptor parcelFileDescriptor) {
            this.outputTarget = outputTarget;
            this.fileDescriptor = parcelFileDescriptor;
        }
    }

    // Attribute sets and the indices of their entries.
    public static final class ResourceIds {
        /**
         * The _A_ constants index STATE_SELECTED_STATE_SET_A, and the _B_ ones, B_2 included,
         * index STATE_SELECTED_STATE_SET_B.
         */
        public static final int STATE_SELECTED_STATE_SET_A_0;
        public static final int STATE_SELECTED_STATE_SET_A_1;
        public static final int STATE_SELECTED_STATE_SET_B_2;
        public static final int[] STATE_SELECTED_STATE_SET_A;
        public static final int STATE_SELECTED_STATE_SET_B_0;
        public static final int STATE_SELECTED_STATE_SET_B_1;
        public static final int STATE_SELECTED_STATE_SET_B_3;
        public static final int STATE_SELECTED_STATE_SET_B_4;
        public static final int STATE_SELECTED_STATE_SET_B_5;
        public static final int STATE_SELECTED_STATE_SET_B_6;
        public static final int[] STATE_SELECTED_STATE_SET_B;

        static {
            STATE_SELECTED_STATE_SET_B_4 = 4;
            STATE_SELECTED_STATE_SET_B_5 = 5;
            STATE_SELECTED_STATE_SET_B_0 = 0;
            STATE_SELECTED_STATE_SET_A_1 = 1;
            STATE_SELECTED_STATE_SET_B_6 = 6;
            STATE_SELECTED_STATE_SET_B_3 = 3;
            STATE_SELECTED_STATE_SET_B_1 = 1;
            STATE_SELECTED_STATE_SET_B_2 = 2;
            STATE_SELECTED_STATE_SET_A_0 = 0;
            // Each index constant must match its entry's position in these arrays, so reordering
            // an array means updating the matching constants.
            STATE_SELECTED_STATE_SET_A = new int[]{2130969165, 2130969943};
            STATE_SELECTED_STATE_SET_B = new int[]{16842931, 2130969177, 2130969178, 2130969179, 2130969231, 2130969245, 2130969246};
        }
    }
}
