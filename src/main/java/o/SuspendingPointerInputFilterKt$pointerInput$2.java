/*
 * Defines a Runnable that holds a Recorder and a CameraControl$OperationCanceledException. When
 * run, it wraps the exception in a new VectorComposeKt$Group$2$1.read and passes that object to
 * execute on the recorder's ResultReceiver field. Both inputs are fixed at construction in final
 * fields, so every call to run uses the same recorder and the same exception. Whoever holds the
 * Runnable decides when run happens and on which thread. The nested Layout and Id classes hold
 * only int constants and int arrays and play no part in that path, so editing them leaves run
 * unchanged.
 */
package o;

import androidx.camera.video.Recorder;

/**
 * Implementing Runnable lets an instance go anywhere a plain Runnable is accepted. It keeps no
 * state beyond the two constructor arguments and run returns nothing, so the only visible effect
 * of a call is whatever execute on the recorder's field does with the wrapped exception.
 */
public final class SuspendingPointerInputFilterKt$pointerInput$2 implements Runnable {
    /**
     * The recorder whose ResultReceiver field receives the wrapped exception in run. The field is
     * public and final: the constructor sets it once, and outside code can read it but not
     * reassign it.
     */
    public final Recorder recorder;
    /**
     * The exception handed over on each run. This class never inspects or throws it; it only
     * passes it into the VectorComposeKt$Group$2$1.read constructor.
     */
    public final CameraControl$OperationCanceledException exception;

    /**
     * Stores both arguments without checking them. A null recorder shows up only later, as a
     * NullPointerException when run dereferences recorder1.ResultReceiver. A null exception is
     * passed on to read as is, and what happens then depends on read's own constructor.
     */
    public SuspendingPointerInputFilterKt$pointerInput$2(Recorder recorder1, CameraControl$OperationCanceledException exception1) {
        // The order of the two assignments does not matter, because neither field is read until
        // run. Both must be assigned here, since a final field left unassigned in the constructor
        // is a compile error.
        recorder = recorder1;
        exception = exception1;
    }

    @Override
    public final void run() {
        // Copies the final fields into locals before use. Because both fields are final, the
        // locals hold the same references the fields do, so inlining the fields instead would not
        // change behaviour.
        Recorder recorder1 = recorder;
        CameraControl$OperationCanceledException exception1 = exception;
        // A fresh read object is built on each call, on whichever thread calls run, and only then
        // handed to execute. The ResultReceiver field is read at this moment, so if the recorder
        // holds a different value there on a later call, that later value is used. Any exception
        // thrown by read's constructor or by execute propagates out of run to its caller.
        recorder1.ResultReceiver.execute(new VectorComposeKt$Group$2$1.read(exception1));
    }

    /**
     * Holds two int constants named first and second. Static final fields with literal
     * initialisers are compile-time constants, and javac copies their values into every class that
     * reads them. A changed value therefore reaches a reader only after that reader is recompiled
     * too.
     */
    public static final class Layout {
        /**
         * Both literals stay below Integer.MAX_VALUE, 2147483647, which is why they compile as
         * plain int literals. A literal past that bound would be rejected at compile time rather
         * than wrapping to a negative number.
         */
        public static final int first = 2131428158;
        /**
         * second exceeds first by 1055 (2131429213 minus 2131428158). Nothing in Layout links the
         * two values, so either can be changed without adjusting the other.
         */
        public static final int second = 2131429213;

        /**
         * The private constructor stops any code outside Layout from creating an instance, so the
         * class is used only through its static fields.
         */
        private Layout() {
        }
    }

    /**
     * Gathers scalar int constants first and int arrays after them. Many names match class or
     * method names used elsewhere, but here they are only field identifiers and attach no
     * behaviour to those classes or methods. Like Layout's fields, the scalar constants are
     * inlined into any class that reads them.
     */
    public static final class Id {
        /**
         * Values in this class are not unique. For example, CameraAccessExceptionCompat,
         * CameraCaptureMetaData$AeState and CameraCaptureMetaData$AfMode are all 0. A value
         * therefore cannot be mapped back to a single name, and a switch that uses two equal
         * constants as case labels fails to compile with a duplicate label error.
         */
        public static final int ActionMenuPresenter$SavedState = 28;
        public static final int ActivityResult = 8;
        public static final int ActivityResultRegistry$1 = 23;
        public static final int AppCompatBackgroundHelper = 61;
        public static final int AppCompatDialogFragment = 105;
        public static final int AppCompatEmojiTextHelper = 91;
        public static final int AppCompatSpinner$SavedState = 1;
        public static final int AppCompatTextClassifierHelper = 2;
        public static final int AppCompatTextHelper = 5;
        public static final int AudioAttributesCompatParcelizer = 14;
        public static final int AudioAttributesImplApi21Parcelizer = 27;
        public static final int AudioAttributesImplApi26Parcelizer = 26;
        public static final int AudioAttributesImplBaseParcelizer = 16;
        public static final int AudioSource$InternalState = 11;
        public static final int AudioSourceAccessException = 10;
        /**
         * BackHandlerKt$BackHandler$1$1, $2 and $3 hold 4, 5 and 24, so a following suffix does
         * not mean a following value. The value 5 is shared with AppCompatTextHelper and
         * DeferrableSurface$SurfaceClosedException, so a test such as x == 5 cannot tell these
         * names apart.
         */
        public static final int BackHandlerKt$BackHandler$1$1 = 4;
        public static final int BackHandlerKt$BackHandler$2 = 5;
        public static final int BackHandlerKt$BackHandler$3 = 24;
        public static final int BufferProvider$State = 14;
        public static final int Camera2Config$DefaultProvider = 1;
        public static final int CameraAccessExceptionCompat = 0;
        public static final int CameraCaptureMetaData$AeState = 0;
        public static final int CameraCaptureMetaData$AfMode = 0;
        public static final int CameraCaptureMetaData$AwbState = 8;
        public static final int CameraCaptureMetaData$FlashState = 7;
        public static final int CameraClosedException = 9;
        /**
         * This is an int equal to 13, separate from the exception type of the same name used by
         * the outer class's exception field. Inside Id, an expression that uses this simple name
         * resolves to the int, because Java picks a variable over a type when a simple name could
         * mean either.
         */
        public static final int CameraControl$OperationCanceledException = 13;
        public static final int CameraControlInternal$CameraControlException = 10;
        public static final int CameraInfoUnavailableException = 12;
        public static final int CameraInternal$State = 6;
        public static final int CameraState$Type = 10;
        public static final int CameraUnavailableException = 11;
        public static final int CameraX$InternalInitState = 14;
        public static final int ComponentActivity$3 = 0;
        public static final int ComponentActivity$4 = 26;
        public static final int ComponentActivity$5 = 13;
        public static final int Config$OptionPriority = 2;
        public static final int DeferrableSurface$SurfaceClosedException = 5;
        public static final int DeferrableSurface$SurfaceUnavailableException = 4;
        public static final int ExifData$WhiteBalanceMode = 3;
        public static final int ExtensionsManager$$ExternalSyntheticLambda0 = 3;
        public static final int ExtensionsManager$$ExternalSyntheticLambda1 = 5;
        public static final int ExtensionsManager$1 = 2;
        public static final int ExtensionsManager$2 = 7;
        public static final int ExtensionsManager$ExtensionsAvailability = 9;
        public static final int ImageCaptureException = 15;
        public static final int ImageProcessingUtil = 17;
        public static final int ImageProcessingUtil$Result = 3;
        public static final int ImageUtil$CodecFailedException = 1;
        public static final int InitializationException = 4;
        public static final int IntentSenderRequest = 0;
        public static final int InvalidConfigException = 0;
        public static final int Keep = 21;
        public static final int LifecycleCamera = 6;
        public static final int LifecycleCameraRepository$LifecycleCameraRepositoryObserver = 7;
        public static final int LocalOnBackPressedDispatcherOwner$LocalOnBackPressedDispatcherOwner$1 = 7;
        public static final int MediaBrowserCompat$CustomActionResultReceiver = 25;
        public static final int MediaBrowserCompat$ItemReceiver = 0;
        /**
         * Names containing $, such as MediaBrowserCompat$MediaItem, are single identifiers, not
         * references to nested classes, since Java treats $ as an ordinary identifier character.
         * Renaming one here affects only this field and the code that reads it; no class by that
         * name is involved.
         */
        public static final int MediaBrowserCompat$MediaItem = 35;
        public static final int MediaBrowserCompat$SearchResultReceiver = 36;
        public static final int MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver = 61;
        public static final int MediaDescriptionCompat = 55;
        public static final int MediaMetadataCompat = 34;
        public static final int MediaSessionCompat$QueueItem = 59;
        public static final int MediaSessionCompat$ResultReceiverWrapper = 60;
        public static final int MediaSessionCompat$Token = 57;
        public static final int OnBackPressedDispatcher$LifecycleOnBackPressedCancellable = 1;
        public static final int ParcelableVolumeInfo = 58;
        public static final int PlaybackStateCompat = 62;
        public static final int PlaybackStateCompat$CustomAction = 66;
        public static final int ProcessingCaptureSession$ProcessorState = 1;
        public static final int RatingCompat = 56;
        public static final int Recorder$AudioState = 3;
        public static final int Recorder$State = 12;
        public static final int RemoteActionCompatParcelizer = 17;
        public static final int ResourceCreationException = 13;
        /**
         * Id.ResultReceiver is a plain int, 63. It is unrelated to recorder1.ResultReceiver in
         * run, which is a field reached through a Recorder instance. Outside Id, the two can be
         * told apart because one is reached through Id and the other through a recorder.
         * findViewById also holds 63.
         */
        public static final int ResultReceiver = 63;
        public static final int SearchView = 18;
        public static final int SearchView$SavedState = 3;
        public static final int SequentialExecutor$WorkerRunningState = 11;
        public static final int SessionConfig$SessionError = 0;
        public static final int StreamInfo$StreamState = 8;
        public static final int SurfaceConfig$ConfigSize = 1;
        public static final int SurfaceConfig$ConfigType = 9;
        public static final int Toolbar$SavedState = 6;
        public static final int UseCase$State = 0;
        public static final int UseCaseConfigFactory$CaptureType = 0;
        public static final int VideoCapture$VideoEncoderInitStatus = 1;
        public static final int VideoOutput$SourceState = 9;
        /**
         * The lower-case names start here. access$001 holds 64, the same value as
         * dispatchKeyEvent, isTitleTruncated and setAutoSizeTextTypeUniformWithConfiguration, so
         * code that branches on 64 cannot distinguish them.
         */
        public static final int access$001 = 64;
        public static final int addChildrenForExpandedActionView = 11;
        public static final int addContentView = 68;
        public static final int addCustomViewsWithGravity = 5;
        public static final int addMenuProvider = 71;
        public static final int addOnConfigurationChangedListener = 70;
        public static final int addOnContextAvailableListener = 69;
        public static final int addOnMultiWindowModeChangedListener = 67;
        public static final int addOnNewIntentListener = 72;
        public static final int addOnPictureInPictureModeChangedListener = 76;
        public static final int addOnTrimMemoryListener = 73;
        public static final int addSystemView = 3;
        public static final int attachBaseContext = 57;
        public static final int attachCompleter = 4;
        /**
         * bind is 0 and isBound is 1, while unbind is 4 and unbindAll is 6. Names that look
         * related get unrelated values, so no constant should be computed from another, for
         * example by adding 4 to bind to get unbind.
         */
        public static final int bind = 0;
        public static final int canShowOverflowMenu = 9;
        public static final int checkLayoutParams = 16;
        public static final int closeOptionsMenu = 58;
        public static final int collapseActionView = 12;
        public static final int compatMeasureContentWidth = 101;
        public static final int consumeTextFutureAndSetBlocking = 3;
        public static final int create = 30;
        public static final int createIntent = 20;
        public static final int dismiss = 106;
        public static final int dismissPopupMenus = 17;
        public static final int dispatchKeyEvent = 64;
        public static final int drawableStateChanged = 74;
        public static final int ensureCollapseButtonView = 13;
        public static final int ensureContentInsets = 2;
        public static final int ensureLogoView = 4;
        public static final int ensureMenu = 1;
        public static final int ensureMenuView = 8;
        public static final int ensureNavButtonView = 7;
        public static final int ensureViewModelStore = 75;
        public static final int findViewById = 63;
        public static final int generateDefaultLayoutParams = 15;
        public static final int generateLayoutParams = 24;
        /**
         * getActivityResultRegistry, drawableStateChanged and onMenuOpened all hold 74. Any lookup
         * keyed by value, such as a map from int to name, would keep only one of them and silently
         * drop the others on insert.
         */
        public static final int getActivityResultRegistry = 74;
        public static final int getAutoSizeMaxTextSize = 4;
        public static final int getAutoSizeStepGranularity = 9;
        public static final int getAutoSizeTextAvailableSizes = 10;
        public static final int getAutoSizeTextType = 8;
        public static final int getButton = 19;
        public static final int getCameraControl = 3;
        public static final int getCameraInfo = 5;
        public static final int getCameraInternals = 4;
        public static final int getCameraXConfig = 0;
        public static final int getChildHorizontalGravity = 9;
        public static final int getChildTop = 10;
        public static final int getChildVerticalGravity = 6;
        public static final int getCollapseContentDescription = 22;
        public static final int getCollapseIcon = 23;
        public static final int getContentInsetEnd = 21;
        public static final int getContentInsetEndWithActions = 18;
        /**
         * getContentInsetLeft is 28 while getCurrentContentInsetLeft is 32. The value 28 is shared
         * with ActionMenuPresenter$SavedState, onKeyUp and setChecked, so similar names neither
         * share nor sit next to each other in value.
         */
        public static final int getContentInsetLeft = 28;
        public static final int getContentInsetRight = 25;
        public static final int getContentInsetStart = 29;
        public static final int getContentInsetStartWithNavigation = 26;
        public static final int getContext = 56;
        public static final int getCurrentContentInsetEnd = 27;
        public static final int getCurrentContentInsetLeft = 32;
        public static final int getCurrentContentInsetRight = 37;
        public static final int getCurrentContentInsetStart = 33;
        public static final int getCurrentMenuItems = 12;
        public static final int getCustomSelectionActionModeCallback = 78;
        public static final int getDefaultViewModelCreationExtras = 80;
        public static final int getDefaultViewModelProviderFactory = 79;
        public static final int getDelegate = 59;
        public static final int getDrawerToggleDelegate = 68;
        public static final int getDropDownHorizontalOffset = 99;
        public static final int getDropDownVerticalOffset = 106;
        public static final int getDropDownWidth = 104;
        public static final int getEmojiTextViewHelper = 6;
        public static final int getExtendedConfig = 6;
        public static final int getFirstBaselineToTopHeight = 7;
        public static final int getHorizontalMargins = 11;
        public static final int getInternalPopup = 105;
        public static final int getLastBaselineToBottomHeight = 9;
        public static final int getLastCustomNonConfigurationInstance = 81;
        public static final int getLifecycle = 78;
        public static final int getLifecycleOwner = 2;
        public static final int getListView = 15;
        public static final int getLogo = 30;
        public static final int getLogoDescription = 31;
        public static final int getMenu = 41;
        public static final int getMenuInflater = 66;
        public static final int getNavButtonView = 42;
        public static final int getNavigationContentDescription = 40;
        public static final int getNavigationIcon = 39;
        public static final int getOnBackPressedDispatcher = 77;
        public static final int getOuterActionMenuPresenter = 38;
        public static final int getOverflowIcon = 46;
        public static final int getPopupBackground = 107;
        public static final int getPopupContext = 108;
        public static final int getPopupTheme = 47;
        public static final int getPrompt = 111;
        public static final int getResources = 69;
        public static final int getSavedStateRegistry = 84;
        public static final int getSubtitle = 45;
        public static final int getSubtitleTextView = 44;
        public static final int getSupportActionBar = 65;
        public static final int getSupportBackgroundTintList = 81;
        public static final int getSupportBackgroundTintMode = 80;
        public static final int getSupportCompoundDrawablesTintList = 8;
        public static final int getSupportCompoundDrawablesTintMode = 11;
        public static final int getSupportImageTintList = 100;
        public static final int getSupportImageTintMode = 98;
        public static final int getSupportParentActivityIntent = 67;
        public static final int getSynchronousResult = 3;
        public static final int getText = 79;
        public static final int getTextClassifier = 82;
        public static final int getTextMetricsParamsCompat = 0;
        public static final int getThemeResId = 15;
        public static final int getTitle = 43;
        public static final int getTitleMarginBottom = 52;
        public static final int getTitleMarginEnd = 48;
        public static final int getTitleMarginStart = 51;
        public static final int getTitleMarginTop = 50;
        public static final int getTitleTextView = 49;
        public static final int getUseCases = 1;
        public static final int getViewListMeasuredWidth = 6;
        public static final int getViewModelStore = 83;
        /**
         * getWrapper, getDelegate and MediaSessionCompat$QueueItem all hold 59. Changing
         * getWrapper's literal would not change the other two, since each constant has its own
         * initialiser.
         */
        public static final int getWrapper = 59;
        public static final int hasExpandedActionView = 60;
        public static final int hasOverlappingRendering = 103;
        public static final int hideOverflowMenu = 53;
        public static final int inflateMenu = 54;
        public static final int initDelegate = 54;
        public static final int initEmojiKeyListener = 84;
        public static final int initViewTreeOwners = 65;
        public static final int invalidateMenu = 82;
        public static final int invalidateOptionsMenu = 70;
        public static final int isActive = 3;
        public static final int isBound = 1;
        public static final int isChildOrHidden = 2;
        public static final int isEmojiCompatEnabled = 85;
        public static final int isOverflowMenuShowPending = 55;
        public static final int isOverflowMenuShowing = 65;
        public static final int isTitleTruncated = 64;
        public static final int isUseCasesCombinationSupported = 7;
        /**
         * These two fields hold 85 and 86. Their long names, starting with an underscore, are
         * legal Java identifiers, because only a lone underscore is reserved. 85 is also
         * isEmojiCompatEnabled, and 86 is also onCreateInputConnection and
         * onSupportActionModeStarted.
         */
        public static final int _lambda$new$0$androidx_activity_ComponentActivity = 85;
        public static final int _lambda$new$1$androidx_activity_ComponentActivity = 86;
        public static final int layoutChildLeft = 5;
        public static final int layoutChildRight = 4;
        public static final int measureChildCollapseMargins = 3;
        public static final int measureChildConstrained = 7;
        public static final int nativeConvertAndroid420ToABGR = 18;
        public static final int nativeRotateYUV = 16;
        public static final int nativeShiftPixel = 1;
        public static final int onActivityResult = 91;
        public static final int onBackPressed = 88;
        public static final int onConfigurationChanged = 89;
        public static final int onContentChanged = 71;
        public static final int onCreate = 87;
        public static final int onCreateInputConnection = 86;
        public static final int onCreateMenu = 8;
        public static final int onCreatePanelMenu = 90;
        public static final int onCreateSupportNavigateUpTaskStack = 73;
        public static final int onDestroy = 72;
        public static final int onDetachedFromWindow = 113;
        public static final int onDragEvent = 83;
        public static final int onFailure = 10;
        public static final int onHoverEvent = 66;
        public static final int onKeyDown = 22;
        public static final int onKeyUp = 28;
        public static final int onLayout = 7;
        public static final int onMeasure = 115;
        public static final int onMenuItemSelected = 96;
        public static final int onMenuOpened = 74;
        public static final int onMultiWindowModeChanged = 92;
        public static final int onNewIntent = 95;
        public static final int onNightModeChanged = 79;
        public static final int onPanelClosed = 93;
        public static final int onPause = 2;
        public static final int onPictureInPictureModeChanged = 94;
        public static final int onPostCreate = 76;
        public static final int onPostResume = 75;
        public static final int onPreparePanel = 97;
        public static final int onPrepareSupportNavigateUpTaskStack = 78;
        public static final int onReceiveContent = 87;
        public static final int onRequestPermissionsResult = 99;
        public static final int onRestoreInstanceState = 112;
        public static final int onResume = 4;
        public static final int onRetainCustomNonConfigurationInstance = 98;
        public static final int onRetainNonConfigurationInstance = 101;
        public static final int onRtlPropertiesChanged = 63;
        public static final int onSaveInstanceState = 100;
        public static final int onStart = 77;
        public static final int onStop = 82;
        /**
         * onSuccess is 8 and onFailure is 10. Code comparing against either should name the
         * constant rather than the digit, because 8 is also the value of ActivityResult,
         * CameraCaptureMetaData$AwbState and StreamInfo$StreamState.
         */
        public static final int onSuccess = 8;
        public static final int onSupportActionModeFinished = 80;
        public static final int onSupportActionModeStarted = 86;
        public static final int onSupportContentChanged = 81;
        public static final int onSupportNavigateUp = 84;
        public static final int onTextChanged = 2;
        public static final int onTextContextMenuItem = 88;
        public static final int onTitleChanged = 91;
        public static final int onTouchEvent = 110;
        public static final int onTrimMemory = 106;
        /**
         * onWindowStartingSupportActionMode, onBackPressed and onTextContextMenuItem all hold 88.
         * The neighbouring 87 is shared by openOptionsMenu, onCreate and onReceiveContent, so
         * adjacent values carry no grouping.
         */
        public static final int onWindowStartingSupportActionMode = 88;
        public static final int openOptionsMenu = 87;
        public static final int parseResult = 6;
        public static final int peekAvailableContext = 104;
        public static final int performClick = 117;
        public static final int performMenuItemShortcut = 55;
        public static final int postShowOverflowMenu = 1;
        public static final int registerForActivityResult = 105;
        public static final int removeChildrenForExpandedActionView = 61;
        public static final int removeMenuProvider = 102;
        public static final int removeOnConfigurationChangedListener = 103;
        public static final int removeOnContextAvailableListener = 111;
        public static final int removeOnMultiWindowModeChangedListener = 110;
        public static final int removeOnNewIntentListener = 108;
        public static final int removeOnPictureInPictureModeChangedListener = 107;
        public static final int removeOnTrimMemoryListener = 109;
        public static final int reportFullyDrawn = 113;
        public static final int resolveDialogTheme = 18;
        public static final int setActionBarHideOffset = 20;
        public static final int setActionBarVisibilityCallback = 21;
        public static final int setAdapter = 116;
        public static final int setAllCaps = 62;
        public static final int setAllowCollapse = 14;
        public static final int setAllowStacking = 0;
        public static final int setAppSearchData = 17;
        public static final int setAutoSizeTextTypeUniformWithConfiguration = 64;
        public static final int setAutoSizeTextTypeUniformWithPresetSizes = 63;
        public static final int setAutoSizeTextTypeWithDefaults = 66;
        public static final int setBackgroundDrawable = 56;
        public static final int setBackgroundResource = 102;
        public static final int setBaselineAligned = 3;
        public static final int setBaselineAlignedChildIndex = 5;
        public static final int setButton = 25;
        public static final int setButtonDrawable = 70;
        public static final int setButtonPanelLayoutHint = 2;
        public static final int setCheckMarkDrawable = 75;
        public static final int setCheckable = 23;
        public static final int setChecked = 28;
        public static final int setCollapseIcon = 67;
        public static final int setCollapsible = 68;
        public static final int setCompoundDrawables = 1;
        public static final int setCompoundDrawablesRelative = 3;
        public static final int setCompoundDrawablesRelativeWithIntrinsicBounds = 5;
        public static final int setCompoundDrawablesWithIntrinsicBounds = 6;
        public static final int setContentHeight = 1;
        public static final int setContentInsetEndWithActions = 70;
        public static final int setContentInsetsAbsolute = 1;
        public static final int setContentView = 1;
        public static final int setCustomSelectionActionModeCallback = 35;
        public static final int setCustomTitle = 17;
        public static final int setCustomView = 7;
        public static final int setDecorPadding = 15;
        public static final int setDividerDrawable = 6;
        public static final int setDividerPadding = 1;
        public static final int setDropDownBackgroundResource = 57;
        /**
         * A get-named constant and its set-named counterpart follow no fixed offset.
         * getDropDownHorizontalOffset is 99 but setDropDownHorizontalOffset is 120 (a gap of 21),
         * while getDropDownWidth is 104 and setDropDownWidth is 118 (a gap of 14). One cannot be
         * derived from the other.
         */
        public static final int setDropDownHorizontalOffset = 120;
        public static final int setDropDownVerticalOffset = 119;
        public static final int setDropDownWidth = 118;
        public static final int setEmojiCompatEnabled = 54;
        public static final int setExpandedActionViewsExclusive = 25;
        public static final int setExpandedFormat = 22;
        public static final int setExtendedConfig = 8;
        public static final int setFilters = 67;
        public static final int setFirstBaselineToTopHeight = 10;
        public static final int setForceShowIcon = 19;
        public static final int setGravity = 10;
        public static final int setGroupDividerEnabled = 16;
        public static final int setHasDecor = 14;
        public static final int setHasNonEmbeddedTabs = 6;
        public static final int setHideOnContentScrollEnabled = 0;
        public static final int setHorizontalGravity = 4;
        public static final int setHoverListener = 11;
        public static final int setIcon = 16;
        public static final int setIconAttribute = 29;
        public static final int setIconified = 20;
        public static final int setImageBitmap = 89;
        public static final int setImageDrawable = 92;
        public static final int setImageLevel = 94;
        public static final int setImageResource = 93;
        public static final int setImageURI = 96;
        public static final int setImeOptions = 2;
        public static final int setInflatedId = 5;
        public static final int setInputType = 0;
        public static final int setItemInvoker = 20;
        public static final int setKeyListener = 55;
        public static final int setLastBaselineToBottomHeight = 14;
        public static final int setLayoutInflater = 3;
        public static final int setLayoutResource = 4;
        public static final int setLineHeight = 4;
        public static final int setLogo = 3;
        public static final int setLogoDescription = 0;
        public static final int setMaxWidth = 3;
        public static final int setMeasureWithLargestChildEnabled = 8;
        public static final int setMenu = 18;
        public static final int setMenuCallbacks = 17;
        public static final int setMenuPrepared = 22;
        public static final int setMessage = 31;
        public static final int setNavigationContentDescription = 1;
        public static final int setNavigationIcon = 0;
        public static final int setNavigationOnClickListener = 3;
        public static final int setNegativeButton = 34;
        public static final int setOnCloseListener = 1;
        public static final int setOnFitSystemWindowsListener = 7;
        public static final int setOnInflateListener = 8;
        public static final int setOnMenuItemClickListener = 30;
        public static final int setOnQueryTextFocusChangeListener = 7;
        public static final int setOnQueryTextListener = 4;
        public static final int setOnSearchClickListener = 6;
        public static final int setOnSuggestionListener = 5;
        public static final int setOrientation = 2;
        public static final int setOverflowIcon = 32;
        public static final int setOverflowReserved = 33;
        public static final int setOverlayMode = 19;
        public static final int setPadding = 17;
        /**
         * setPopupBackgroundDrawable holds 122, while the next field, setPopupBackgroundResource,
         * holds 0. Source order carries no meaning for the values, so sorting or regrouping these
         * declarations is harmless.
         */
        public static final int setPopupBackgroundDrawable = 122;
        public static final int setPopupBackgroundResource = 0;
        public static final int setPopupCallback = 21;
        public static final int setPopupTheme = 29;
        public static final int setPositiveButton = 53;
        public static final int setPrecomputedText = 12;
        public static final int setPresenter = 31;
        public static final int setPrimaryBackground = 26;
        public static final int setQuery = 8;
        public static final int setQueryHint = 10;
        public static final int setQueryRefinementEnabled = 11;
        public static final int setSearchableInfo = 0;
        public static final int setSelected = 16;
        public static final int setSelector = 9;
        public static final int setShortcut = 18;
        public static final int setShowDividers = 12;
        public static final int setShowText = 9;
        public static final int setShowingForActionMode = 15;
        public static final int setSplitBackground = 13;
        public static final int setSplitTrack = 6;
        public static final int setStackedBackground = 4;
        public static final int setSubtitle = 8;
        public static final int setSubtitleTextAppearance = 2;
        public static final int setSubtitleTextColor = 4;
        public static final int setSuggestionsAdapter = 9;
        public static final int setSupportActionBar = 90;
        public static final int setSupportAllCaps = 65;
        public static final int setSupportBackgroundTintList = 60;
        public static final int setSupportBackgroundTintMode = 59;
        public static final int setSupportButtonTintList = 71;
        public static final int setSupportButtonTintMode = 76;
        public static final int setSupportCheckMarkTintList = 77;
        public static final int setSupportCheckMarkTintMode = 73;
        public static final int setSupportCompoundDrawablesTintList = 69;
        public static final int setSupportCompoundDrawablesTintMode = 68;
        public static final int setSupportImageTintList = 97;
        public static final int setSupportImageTintMode = 95;
        public static final int setSupportProgress = 89;
        public static final int setSupportProgressBarIndeterminate = 96;
        public static final int setSupportProgressBarIndeterminateVisibility = 93;
        public static final int setSupportProgressBarVisibility = 97;
        public static final int setSwitchMinWidth = 5;
        public static final int setSwitchPadding = 1;
        public static final int setSwitchTextAppearance = 2;
        public static final int setSwitchTypeface = 8;
        public static final int setTabContainer = 23;
        public static final int setTabSelected = 19;
        public static final int setTextAppearance = 58;
        public static final int setTextClassifier = 90;
        public static final int setTextFuture = 13;
        public static final int setTextMetricsParamsCompat = 18;
        public static final int setTextOff = 4;
        public static final int setTextOn = 10;
        public static final int setTextSize = 72;
        public static final int setTheme = 95;
        public static final int setThreshold = 7;
        public static final int setThumbDrawable = 11;
        public static final int setThumbResource = 15;
        public static final int setThumbTextPadding = 12;
        public static final int setThumbTintList = 14;
        public static final int setThumbTintMode = 13;
        public static final int setTitle = 32;
        public static final int setTitleMargin = 5;
        public static final int setTitleMarginEnd = 1;
        public static final int setTitleMarginStart = 0;
        public static final int setTitleMarginTop = 0;
        public static final int setTitleOptional = 24;
        public static final int setTitleTextAppearance = 1;
        public static final int setTitleTextColor = 2;
        public static final int setTrackDrawable = 17;
        public static final int setTrackResource = 0;
        public static final int setTrackTintList = 20;
        public static final int setTrackTintMode = 18;
        public static final int setTransitioning = 5;
        public static final int setTypeface = 17;
        public static final int setUiOptions = 14;
        public static final int setVerticalGravity = 15;
        public static final int setView = 33;
        public static final int setVisibility = 27;
        public static final int setWeightSum = 13;
        public static final int setWindowCallback = 16;
        public static final int setWindowTitle = 2;
        public static final int setupDialog = 24;
        public static final int shouldCollapse = 0;
        public static final int shouldLayout = 10;
        public static final int showOverflowMenu = 7;
        public static final int showPopup = 121;
        public static final int startActivityForResult = 112;
        public static final int startSupportActionMode = 94;
        public static final int superDispatchKeyEvent = 104;
        public static final int supportInvalidateOptionsMenu = 101;
        public static final int supportNavigateUpTo = 99;
        public static final int supportRequestWindowFeature = 100;
        public static final int supportShouldUpRecreateTask = 103;
        /**
         * suspend is 0 and unsuspend is 5, and 0 is also the value of many other constants here,
         * such as bind, shouldCollapse and UseCase$State. A value of 0 on its own does not
         * identify suspend.
         */
        public static final int suspend = 0;
        public static final int unbind = 4;
        public static final int unbindAll = 6;
        public static final int unsuspend = 5;
        public static final int valueOf = 9;
        public static final int values = 2;
        /**
         * This is the last scalar constant; the int arrays follow. Unlike the scalars, an array
         * reference is not a compile-time constant, so readers reach the arrays at run time
         * through Id, and their contents are not inlined into other classes.
         */
        public static final int write = 15;
        /**
         * Elements are stored in strictly ascending order with no repeats inside the array. Each
         * value's position is its index, so inserting or removing an entry shifts every later
         * index by one and changes what any index-based read returns.
         */
        public static final int[] IconCompatParcelizer = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
                16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554,
                16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
                2130968636, 2130968637, 2130968676, 2130968677, 2130968678, 2130968745, 2130968842, 2130968843,
                2130968936, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030,
                2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969038, 2130969039,
                2130969040, 2130969041, 2130969042, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189,
                2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197,
                2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205,
                2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213,
                2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221,
                2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229,
                2130969230, 2130969232, 2130969233, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241,
                2130969242, 2130969243, 2130969247, 2130969261, 2130969371, 2130969372, 2130969422, 2130969430,
                2130969439, 2130969798, 2130969799, 2130969800, 2130970109, 2130970111, 2130970113, 2130970136};
        /**
         * Starts with 16842948, like IconCompatParcelizer, but then lists 16842965 to 16842969,
         * which IconCompatParcelizer lacks. The two arrays therefore differ in both content and
         * positions and cannot be swapped for each other.
         */
        public static final int[] readIds = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
                16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
                16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968676, 2130968677, 2130968678,
                2130968745, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968839, 2130968842,
                2130968843, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030,
                2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969038, 2130969039,
                2130969040, 2130969041, 2130969042, 2130969173, 2130969185, 2130969186, 2130969187, 2130969188,
                2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196,
                2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204,
                2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212,
                2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220,
                2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228,
                2130969229, 2130969230, 2130969232, 2130969233, 2130969237, 2130969238, 2130969239, 2130969240,
                2130969241, 2130969242, 2130969243, 2130969247, 2130969252, 2130969261};
        /**
         * Holds two elements, so only indexes 0 and 1 are valid. Reading index 2 throws
         * ArrayIndexOutOfBoundsException.
         */
        public static final int[] startIntentSenderForResult = {2130968845, 2130969435};
        /**
         * Shares its opening run of values with IconCompatParcelizer but is not equal to it. It
         * lacks 2130968843 and 2130969188 to 2130969190 and includes 2130969373, which
         * IconCompatParcelizer does not, so Arrays.equals on the two returns false.
         */
        public static final int[] ImmLeaksCleaner = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
                16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
                16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
                2130968636, 2130968637, 2130968676, 2130968677, 2130968678, 2130968745, 2130968842, 2130968936,
                2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031,
                2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969038, 2130969039, 2130969040,
                2130969041, 2130969042, 2130969185, 2130969186, 2130969187, 2130969191, 2130969195, 2130969196,
                2130969197, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206,
                2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969214, 2130969219, 2130969220,
                2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230,
                2130969232, 2130969233, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242,
                2130969243, 2130969247, 2130969261, 2130969371, 2130969372, 2130969373, 2130969422, 2130969430,
                2130969439, 2130969798, 2130969799, 2130969800, 2130970109, 2130970111, 2130970113, 2130970136};
        /**
         * Contains 16843189 and 16843190 between 16843072 and 16843551, values absent from both
         * IconCompatParcelizer and ImmLeaksCleaner. It ends at 2130970113, whereas those two
         * arrays end at 2130970136.
         */
        public static final int[] onCreateDialog = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
                16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553,
                16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
                16843840, 2130968636, 2130968637, 2130968676, 2130968677, 2130968678, 2130968745, 2130968838,
                2130968842, 2130968843, 2130968910, 2130968936, 2130969024, 2130969025, 2130969026, 2130969027,
                2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035,
                2130969036, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969185, 2130969186,
                2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194,
                2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202,
                2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211,
                2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219,
                2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969227, 2130969228,
                2130969229, 2130969230, 2130969232, 2130969233, 2130969237, 2130969238, 2130969239, 2130969240,
                2130969241, 2130969242, 2130969243, 2130969247, 2130969261, 2130969371, 2130969372, 2130969422,
                2130969430, 2130969439, 2130969800, 2130970111, 2130970113};
        /**
         * Eleven elements, indexes 0 to 10. The run from 2130968885 to 2130968894 skips
         * 2130968891, so the values are not contiguous: 2130968892 is at index 7, not 7 plus one
         * more, and an index cannot be found by subtracting the first value.
         */
        public static final int[] setPrompt = {2130968646, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890,
                2130968892, 2130968893, 2130968894, 2130969333};
        /**
         * Nineteen elements. CameraValidator$CameraIdListIncorrectException holds twelve of these
         * values as a subset, so the two differ in length and positions: 2130970109 sits at index
         * 16 here but at index 11 there.
         */
        public static final int[] getAutoSizeMinTextSize = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
                16843558, 16843559, 16843560, 16843770, 16843840, 2130968884, 2130969066, 2130969371, 2130969373,
                2130970109, 2130970111, 2130970113};
        /**
         * Shares its first sixteen values with setSubmitButtonEnabled. The two differ only in the
         * last five: 2130970146 to 2130970150 here against 2130970145 to 2130970149 there, so each
         * of indexes 16 to 20 holds a value one larger than the same index in
         * setSubmitButtonEnabled.
         */
        public static final int[] setAttachListener = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
                16843560, 16843770, 16843840, 2130968884, 2130969066, 2130969371, 2130969373, 2130970111,
                2130970113, 2130970146, 2130970147, 2130970148, 2130970149, 2130970150};
        /**
         * Twelve elements. The four consecutive values 2130969424 to 2130969427 sit at indexes 6
         * to 9, right after 2130969422 at index 5, so the missing 2130969423 breaks any one-to-one
         * step between index and value.
         */
        public static final int[] setIconifiedByDefault = {2130968884, 2130968936, 2130969066, 2130969163, 2130969373, 2130969422,
                2130969424, 2130969425, 2130969426, 2130969427, 2130969907, 2130970111};
        /**
         * Its values mirror setAttachListener except at indexes 16 to 20. Editing one of the two
         * arrays does not change the other, because each has its own initialiser.
         */
        public static final int[] setSubmitButtonEnabled = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
                16843560, 16843770, 16843840, 2130968884, 2130969066, 2130969371, 2130969373, 2130970111,
                2130970113, 2130970145, 2130970146, 2130970147, 2130970148, 2130970149};
        /**
         * Id.Toolbar is an int[] of thirteen elements, indexes 0 to 12. As a field name it does
         * not refer to any Toolbar type; inside Id, an expression using this simple name means the
         * array.
         */
        public static final int[] Toolbar = {2130969066, 2130969373, 2130969374, 2130969375, 2130969392, 2130969394, 2130969395,
                2130970115, 2130970116, 2130970117, 2130970133, 2130970134, 2130970135};
        /**
         * Skips 16842960 and 16842972, which IconCompatParcelizer has near its start. It ends with
         * 2130969324, 2130969329, 2130969336 and 2130969340, which none of the other long arrays
         * in Id contain.
         */
        public static final int[] getVerticalMargins = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843701, 16843702, 2130968676, 2130968677, 2130968678, 2130968745, 2130968842, 2130968843,
                2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192,
                2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200,
                2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208,
                2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216,
                2130969217, 2130969218, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225,
                2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969232, 2130969233, 2130969237,
                2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969247, 2130969261,
                2130969324, 2130969329, 2130969336, 2130969340};
        /**
         * Ten elements. Every value except 2130969370 at index 3 also appears in
         * IconCompatParcelizer, so this array is not a subset of it.
         */
        public static final int[] setContentInsetStartWithNavigation = {2130968636, 2130968637, 2130968936, 2130969370, 2130969372,
                2130969422, 2130969798, 2130969799, 2130969800, 2130970111};
        /**
         * Two elements, indexes 0 and 1. setTitleMarginBottom, Camera2CameraImpl$InternalState and
         * CameraCaptureMetaData$AfState below also hold exactly two each, with no values in common
         * among the four.
         */
        public static final int[] setCollapseContentDescription = {2130969393, 2130969396};
        /**
         * Six elements. 2130969173 at index 2 also appears in readIds, while the neighbouring
         * 2130969174 appears in setTitleMarginBottom and CameraUseCaseAdapter$CameraException
         * instead.
         */
        public static final int[] setContentInsetsRelative = {2130968641, 2130968883, 2130969173, 2130969348, 2130969371, 2130969888};
        public static final int[] setTitleMarginBottom = {2130968901, 2130969174};
        public static final int[] Camera2CameraImpl$InternalState = {2130968791, 2130970002};
        /**
         * Nineteen elements. The five consecutive values 2130969923 to 2130969927 sit at indexes
         * 11 to 15, and the last three, 2130970096 to 2130970098, fill indexes 16 to 18.
         */
        public static final int[] CaptureSession$State = {2130968647, 2130968933, 2130968934, 2130968935, 2130969264, 2130969320,
                2130969328, 2130969376, 2130969386, 2130969398, 2130969837, 2130969923, 2130969924, 2130969925,
                2130969926, 2130969927, 2130970096, 2130970097, 2130970098};
        /**
         * Five elements, each of which also appears in IconCompatParcelizer but at a different
         * position. 16843551 is index 1 here but index 13 there, so an index into one array cannot
         * be reused for the other.
         */
        public static final int[] SurfaceRequest$RequestCancelledException = {16842972, 16843551, 2130969219, 2130969371, 2130970136};
        public static final int[] CameraCaptureMetaData$AfState = {16842960, 2130968844};
        /**
         * A single element, so length is 1 and index 0 is the only valid position.
         */
        public static final int[] CameraCaptureFailure$Reason = {2130968904};
        /**
         * Twelve elements. The first nine run consecutively from 16843552 to 16843560 at indexes 0
         * to 8, starting one above the 16843551 that opens getAutoSizeMinTextSize.
         */
        public static final int[] CameraValidator$CameraIdListIncorrectException = {16843552, 16843553, 16843554, 16843555, 16843556,
                16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970109};
        /**
         * Eleven elements. It shares exactly five values with release: 16842960, 2130968951,
         * 2130969368, 2130969422 and 2130970110.
         */
        public static final int[] CameraUseCaseAdapter$CameraException = {16842960, 2130968654, 2130968840, 2130968841, 2130968951,
                2130969174, 2130969368, 2130969422, 2130969930, 2130970110, 2130970112};
        /**
         * 2130968844 at index 0 is also index 1 of CameraCaptureMetaData$AfState. The remaining
         * four values, 2130969815 to 2130969818, are consecutive at indexes 1 to 4.
         */
        public static final int[] getCameraUseCaseAdapter = {2130968844, 2130969815, 2130969816, 2130969817, 2130969818};
        /**
         * Fifteen elements, indexes 0 to 14. 2130968576 and 2130968577 at indexes 1 and 2 are the
         * smallest values of that numeric span in any array in Id. Like every name here, release
         * is only a field and performs no action.
         */
        public static final int[] release = {16842960, 2130968576, 2130968577, 2130968790, 2130968951, 2130969109, 2130969110,
                2130969368, 2130969373, 2130969397, 2130969422, 2130969871, 2130970110, 2130970121, 2130970132};
        /**
         * A single element, 2130968839, which also appears in readIds. Only index 0 is valid.
         */
        public static final int[] EncodeException = {2130968839};
    }
}
