package com.pspdfkit.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.configuration.page.PageScrollDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF library (not served): a document fragment's settings, handed to it in its
 * arguments. The builder takes the settings under the names that the PDF screen sets; the
 * stand-in's placeholder pages use the annotation tools that it enables.
 */
public final class PdfConfiguration implements Parcelable {
    private final List<AnnotationType> enabledAnnotationTools;

    private PdfConfiguration(List<AnnotationType> enabledAnnotationTools) {
        this.enabledAnnotationTools = enabledAnnotationTools;
    }

    public List<AnnotationType> getEnabledAnnotationTools() {
        return enabledAnnotationTools;
    }

    public static final class Builder {
        /** The direction that the pages scroll in. */
        public PageScrollDirection MediaBrowserCompat$CustomActionResultReceiver = PageScrollDirection.HORIZONTAL;
        public boolean write;
        public boolean MediaBrowserCompat$SearchResultReceiver;
        /** How many pages stand side by side. */
        public PageLayoutMode AudioAttributesImplApi21Parcelizer = PageLayoutMode.SINGLE;
        /** How a page fits the screen. */
        public PageFitMode AudioAttributesImplBaseParcelizer = PageFitMode.FIT_TO_SCREEN;
        public boolean AudioAttributesCompatParcelizer;
        /** The annotation tools that the creation bar offers. */
        public List<AnnotationType> MediaDescriptionCompat = new ArrayList<>();

        public PdfConfiguration build() {
            return new PdfConfiguration(new ArrayList<>(MediaDescriptionCompat));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(enabledAnnotationTools.size());
        for (AnnotationType tool : enabledAnnotationTools) {
            parcel.writeString(tool.name());
        }
    }

    public static final Creator<PdfConfiguration> CREATOR = new Creator<PdfConfiguration>() {
        @Override
        public PdfConfiguration createFromParcel(Parcel parcel) {
            List<AnnotationType> tools = new ArrayList<>();
            for (int count = parcel.readInt(); count > 0; count--) {
                tools.add(AnnotationType.valueOf(parcel.readString()));
            }
            return new PdfConfiguration(tools);
        }

        @Override
        public PdfConfiguration[] newArray(int size) {
            return new PdfConfiguration[size];
        }
    };
}
