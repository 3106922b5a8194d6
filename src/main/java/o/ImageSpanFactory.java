/*
 * Turns an image node's properties into a span. It reads the destination and optional size from
 * the props and wraps them, with the configuration's loader and size resolver, in an
 * ActionEvent$Connectivity$Companion. It then pairs that with the configuration's span style.
 */
package o;

public final class ImageSpanFactory implements NoOpVitalMonitor {

    @Override
    public final Object IconCompatParcelizer(notifyListeners configuration, getStatusFile$dd_sdk_android_release props) {
        setLastFrameTimestampNs$dd_sdk_android_release spanStyle = configuration.AudioAttributesImplApi26Parcelizer;
        MemoryVitalReader destinationProp = getFormatVersion.RemoteActionCompatParcelizer;
        String destination = (String) props.IconCompatParcelizer(destinationProp);
        if (destination != null) {
            ActionEvent$Crash$Companion loader = configuration.read;
            getPlan sizeResolver = configuration.RemoteActionCompatParcelizer;
            MemoryVitalReader<getBrand> sizeProp = getFormatVersion.AudioAttributesCompatParcelizer;
            ActionEvent$Connectivity$Companion asyncDrawable = new ActionEvent$Connectivity$Companion(destination, loader, sizeResolver, props.IconCompatParcelizer(sizeProp));
            // If the third property is absent, false is passed in its place.
            return new ActionEvent$Dd$Companion(spanStyle, asyncDrawable, (Boolean) props.write(getFormatVersion.read, Boolean.FALSE));
        }
        // A missing destination fails here, with the property's IconCompatParcelizer field as the
        // message.
        throw new NullPointerException(destinationProp.IconCompatParcelizer);
    }
}
