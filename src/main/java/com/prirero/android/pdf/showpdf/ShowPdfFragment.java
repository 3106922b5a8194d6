/*
 * Hosts one PDF inside a PDF fragment subclass and builds all of the viewer's chrome in code,
 * adding views to the fragment's root in this order: a bottom thumbnail bar, a hidden thumbnail
 * grid, a toolbar coordinator with its annotation and selection bars, a top toolbar and a modular
 * search view. A static factory builds a fixed configuration and an arguments bundle. onCreate
 * runs a chain of reflective checks, then creates the presenter from the nav document argument and
 * gives the base fragment a content-resolver source for the URI argument. Lifecycle callbacks and
 * toolbar clicks are forwarded to the presenter, and the contract's PdfView methods below show,
 * hide or bind the pieces built in onViewCreated. The configuration lives in a static field shared
 * by every instance, and the listeners registered per view are unregistered in onDestroyView.
 */
package com.prirero.android.pdf.showpdf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.fragment.NavHostFragment;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.document.providers.ContentResolverDataProvider;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.kp;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;
import com.pspdfkit.utils.PdfUtils;
import com.samsara.beyond23.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.navdoc.DocumentNavDoc;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shared.AnnotateButtonClickListener;
import shared.AnnotationCreationBar;
import shared.AnnotationEditingBar;
import shared.AnnotationModeEvents;
import shared.CreationInspectorController;
import shared.CreationInspectorControllerImpl;
import shared.CreationModeController;
import shared.DecodeCursor;
import shared.DocumentEventListener;
import shared.EditingInspectorController;
import shared.EditingInspectorControllerImpl;
import shared.EditingModeController;
import shared.IntegrityReport;
import shared.GridButtonClickListener;
import shared.InspectorContainer;
import shared.ModularSearchView;
import shared.OpenedDocument;
import shared.PdfActionBarButtons;
import shared.PdfSource;
import shared.PdfToolbarEvents;
import shared.QaButtonClickListener;
import shared.SearchButtonClickListener;
import shared.SearchHighlighter;
import shared.SearchResultItem;
import shared.SearchViewListener;
import shared.SelectionModeController;
import shared.ShareButtonClickListener;
import shared.ShowPdfContract;
import shared.ShowPdfPresenter;
import shared.TextSelectionBar;
import shared.TextSelectionEvents;
import shared.ThumbnailBarMode;
import shared.ThumbnailBarView;
import shared.ThumbnailGridView;

import o.ClassResolver;
import o.LayoutUtils;
import o.ServiceLocator;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Acts both as the contract's PdfView, whose methods act on the views made in onViewCreated, and
 * as the PdfToolbarEvents listener that the action-bar buttons call back into; most click
 * callbacks at the end pass straight to the presenter.
 */
public class ShowPdfFragment extends PdfFragment implements ShowPdfContract.PdfView, PdfToolbarEvents.Listener {
    /**
     * onCreate reads this key back and casts the value to DocumentNavDoc, so the NavDoc handed to
     * the factory must be of that type or creation fails with a ClassCastException.
     */
    static final String NAV_DOCUMENT_ARG       = "nav_document_arg";
    /**
     * Holds the parcelable file URI; onCreate reads it into pdfFileUri, which feeds both the data
     * provider and the share intent.
     */
    static final String PDF_FILE_URI_ARG       = "pdf_file_uri_arg";
    /**
     * The factory stores the built configuration under this key in the same bundle as the app's
     * own arguments.
     */
    static final String PSPDFKIT_CONFIGURATION_ARG   = "PSPDFKit.Configuration";
    static final String PSPDFKIT_CONTENT_SIGNATURES_ARG  = "PSPDFKit.ContentSignatures";
    static final String PSPDFKIT_P_ARG = "";

    // Encoded name tables and keys used by the integrity checks in onCreate
    public static final byte[] secondaryNameTable = {};
    public static final int secondaryNameKey;
    public static final byte[] primaryNameTable;
    public static final int primaryNameKey;
    private static byte[] typeNameTable;
    public static final int typeNameKey;
    /**
     * These four char keys are read only by decryptChars, where each is combined with the same
     * 64-bit mask before use in every round.
     */
    private static char cipherKey1;
    private static char cipherKey3;
    private static char cipherKey0;
    private static char cipherKey2;

    static {
        // The final fields get their values here, once at class load, so every decoder below sees
        // the same tables and keys from its first call.
        secondaryNameKey = 39;
        primaryNameTable = new byte[]{};
        primaryNameKey = 112;
        typeNameTable = new byte[]{};
        typeNameKey = 62;
        cipherKey1 = '\u422f';
        cipherKey3 = '\ua14e';
        cipherKey0 = '\ub286';
        cipherKey2 = '\u56a9';
    }

    /**
     * Both inspector controllers and all three bars are created in addToolbarCoordinator, which
     * runs from onViewCreated; the bind methods check them for null, while the unbind methods
     * assume a view has been made.
     */
    private CreationInspectorController                          annotationCreationInspectorController;
    private AnnotationCreationBar                 annotationCreationToolbar;
    private EditingInspectorController                          annotationEditingInspectorController;
    private AnnotationEditingBar                  annotationEditingToolbar;
    /**
     * Created in addSearchView and registered as a drawable provider there; onDestroyView removes
     * the same instance, and the search listener feeds it results and the selected item.
     */
    private SearchHighlighter                    highlighter;
    /**
     * Set by enableTextHighlight and disableTextHighlight and read only when a creation controller
     * is bound, so a change after binding takes effect at the next bind.
     */
    private boolean                             isTextHighlightEnabled;

    /**
     * Created in onCreate; onStart, onResume, onPause, onStop, the back handler and the click
     * callbacks all dereference it, so nothing may call them before onCreate finishes.
     */
    private ShowPdfContract.UserActionsListener userActionsListener;

    private TextSelectionBar            textSelectionToolbar;

    /**
     * Static, so every instance shares the configuration from the most recent factory call; the
     * three set...Document methods pass it to the thumbnail bar, grid and search view.
     */
    private static PdfConfiguration   pspdfConfiguration;

    private Uri                                       pdfFileUri;
    private ThumbnailBarView                 pspdfThumbnailBar;

    private ToolbarCoordinatorLayout                  toolbarCoordinatorLayout;
    private ThumbnailGridView                pspdfThumbnailGrid;
    private ModularSearchView                pspdfSearchViewModular;

    /**
     * Kept so onCreateOptionsMenu can apply the title again after clearing the menu; it stays null
     * until the presenter calls setToolbarTitle.
     */
    private String                                    toolbarTitle;
    private Toolbar                                   toolbar;
    /**
     * Created only in addToolbar(); every enable and disable method for the grid, search, share,
     * edit and question-and-answer buttons dereferences it, so addToolbar() has to run before any
     * of them.
     */
    private PdfActionBarButtons                            pdfToolbar;
    /**
     * Kept so removeToolbar can detach the inflated button row from whatever parent the action bar
     * gave it.
     */
    private View                                      actionBarButtonView;

    /**
     * Builds a configuration with horizontal paging, single-page layout and fit-to-screen, writing
     * the builder's fields directly, sets three boolean builder fields, limits annotation types to
     * highlights and notes, stores the result in the static field and packs it with the nav
     * document and URI into a new bundle.
     */
    public static Bundle newBundleWithPdfFileUriAndNavDoc(Uri pdfFileUri, NavDoc navDoc) {
        PdfConfiguration.Builder pspdfConfig = new PdfConfiguration.Builder();

        PageScrollDirection scrollDirection = PageScrollDirection.HORIZONTAL;
        ik.a(scrollDirection, "orientation");
        pspdfConfig.MediaBrowserCompat$CustomActionResultReceiver = scrollDirection;
        pspdfConfig.write = false;
         pspdfConfig.MediaBrowserCompat$SearchResultReceiver = true;
        PageLayoutMode layoutMode = PageLayoutMode.SINGLE;
        ik.a(layoutMode, "mode");
        pspdfConfig.AudioAttributesImplApi21Parcelizer = layoutMode;
        PageFitMode fitMode = PageFitMode.FIT_TO_SCREEN;
        ik.a(fitMode, "mode");
        pspdfConfig.AudioAttributesImplBaseParcelizer = fitMode;
        pspdfConfig.AudioAttributesCompatParcelizer = false;
        // Only highlight and note annotations go into the builder's MediaDescriptionCompat list.
        List<AnnotationType> annotations = Arrays.asList(AnnotationType.HIGHLIGHT, AnnotationType.NOTE);
        if (annotations != null) {
            pspdfConfig.MediaDescriptionCompat = annotations;
        } else {
            pspdfConfig.MediaDescriptionCompat = new ArrayList<>();
        }
        // The build result replaces the static configuration for every live instance, not only for
        // the fragment that will receive this bundle.
        pspdfConfiguration = pspdfConfig.build();

        Bundle args = new Bundle();
        // Both signature keys are stored with a null list, so the keys exist in the bundle but
        // carry no value.
        ArrayList<String> unusedSignatures = null;
        args.putStringArrayList(PSPDFKIT_P_ARG, unusedSignatures);
        args.putStringArrayList(PSPDFKIT_CONTENT_SIGNATURES_ARG, unusedSignatures);
        args.putParcelable(PSPDFKIT_CONFIGURATION_ARG, pspdfConfiguration);
        args.putSerializable(NAV_DOCUMENT_ARG, navDoc);
        args.putParcelable(PDF_FILE_URI_ARG, pdfFileUri);
        // With no nav document the flag is false; otherwise it copies the document's own flag, so
        // a nav document whose isFullscreen returns true gives true.
        args.putBoolean("fullscreen", navDoc != null && navDoc.isFullscreen());

        return args;

    }

    /**
     * Runs five reflective checks before the usual creation steps, then builds the presenter and
     * the document source. Each check either reuses a cached result while its stamp is recent or
     * recomputes the result, stores it and stamps it with the current clock value. The first and
     * fifth checks throw a RuntimeException whose message is the expected value when the pair does
     * not match, which stops creation before the base class runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Throwable is caught because the reflective steps rethrow an underlying cause as a plain
        // Throwable, which onCreate cannot declare; sneakyThrow passes it on unchanged.
        try {
            if (primaryNameTable.length != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
            // Integrity checks: each check reuses a recent cached result or recomputes it,
            // and aborts when the stored pair of values does not match.
            int clockClassLength = 22 - TextUtils.indexOf("", "", 0);
            // The clock class and method names come out of decryptChars through one-element
            // arrays; every check later calls that static method reflectively and unboxes the
            // result as a long to stamp and age its cache.
            char[] clockClassChars = {};
            Object[] clockClassOut = new Object[1];
            decryptChars(clockClassLength, clockClassChars, clockClassOut);
            String clockClass = (String) clockClassOut[0];
            int clockMethodLength = 15 - TextUtils.indexOf("", "", 0, 0);
            char[] clockMethodChars = {};
            Object[] clockMethodOut = new Object[1];
            decryptChars(clockMethodLength, clockMethodChars, clockMethodOut);
            String clockMethod = (String) clockMethodOut[0];
            // seedA is assigned inside the first check's stale test and reused as a name seed by
            // the first stamp write and by the third check's result field.
            byte seedA;
            Object[] firstResult;
            // The labelled blocks act as jumps: break firstStale goes to the recompute path after
            // the inner block, while break firstCheck skips that path once a cached result has
            // been read.
            firstCheck: {
                firstStale: {
                    try {
                        int holderIndex = 64 - TextUtils.getOffsetAfter("", 0);
                        int holderLength = 3 - TextUtils.getTrimmedLength("");
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        // The object ClassResolver.resolve returns is cast to Class and used only
                        // as a holder of static fields read and written by name.
                        Class holder = (Class) ClassResolver.resolve(holderIndex, holderLength,
                                (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 15221));
                        byte nameSeed = (byte) primaryNameTable[43];
                        seedA = (byte) 54;
                        // The stamp is a static long read with a null receiver; -1 sends control
                        // to the recompute path, as does a stamp that has aged past the margin.
                        long savedStamp = holder.getField(decodePrimaryName(nameSeed, (byte) (nameSeed | 0x53), seedA)).getLong(null);
                        if (savedStamp == -1L) {
                            break firstStale;
                        }
                        // The cache counts as fresh only while the saved stamp plus the fixed
                        // margin is not below the current clock value: a stamp of 1000 is reused
                        // at a clock value of 3000, since 3025 is not below it, but recomputed at
                        // 3100.
                        if (savedStamp + 2025L < ((Long) Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null)).longValue()) {
                            break firstStale;
                        }
                    } catch (Exception e) {
                        // Any reflection failure while reading the stamp or the clock becomes a
                        // bare RuntimeException with no message and no cause.
                        throw new RuntimeException();
                    }
                    Class holder = (Class) ClassResolver.resolve(64 - Color.argb(0, 0, 0, 0),
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 3,
                            (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 15222));
                    byte[] names = primaryNameTable;
                    // On the fresh path the cached pair is read as an Object array from a static
                    // field, and control leaves the block without recomputing or stamping.
                    firstResult = (Object[]) holder.getField(decodePrimaryName((byte) -names[65], (byte) 79, (byte) names[43])).get(null);
                    break firstCheck;
                }
                Object probe;
                try {
                    // A new probe object comes from the resolved class's no-argument constructor;
                    // it is the single argument to the static method that yields the check's code.
                    probe = ((Class) ClassResolver.resolve(119 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                            KeyEvent.normalizeMetaState(0) + 13, (char) (ViewConfiguration.getKeyRepeatDelay() >> 16)))
                            .getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    // Reflection wraps exceptions thrown by the invoked code; rethrowing the cause
                    // surfaces the original exception, and failures with no cause, such as a
                    // missing member, are rethrown as they are. The same pattern follows every
                    // reflective call below.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                byte resultSeed;
                int code;
                try {
                    Object[] probeArgs = {probe};
                    Class holder = (Class) ClassResolver.resolve(android.os.Process.getGidForName("") + 65,
                            3 - Color.argb(0, 0, 0, 0), (char) (15222 - TextUtils.indexOf("", "")));
                    byte nameSeed = (byte) -primaryNameTable[65];
                    resultSeed = (byte) 79;
                    // The method is found by a decoded name and one parameter type resolved by
                    // ClassResolver, then invoked statically, and its Integer result is unboxed
                    // into code.
                    code = (Integer) holder.getMethod(decodePrimaryName(nameSeed, resultSeed, (byte) primaryNameTable[43]),
                            (Class) ClassResolver.resolve((ViewConfiguration.getLongPressTimeout() >> 16) + 67,
                            34 - TextUtils.indexOf("", '0', 0, 0), (char) (TextUtils.indexOf("", "", 0) + 38540)))
                            .invoke(null, probeArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The pair is two one-element int arrays: index 0 holds the expected value 0 and
                // index 1 the computed code, so the comparison after the block passes only when
                // the code is 0.
                firstResult = new Object[]{new int[1], new int[1]};
                ((int[]) firstResult[0])[0] = 0;
                ((int[]) firstResult[1])[0] = code;
                Class holder = (Class) ClassResolver.resolve(64 - TextUtils.getTrimmedLength(""),
                        Color.argb(0, 0, 0, 0) + 3,
                        (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 15222));
                byte[] names = primaryNameTable;
                // The new pair goes into the same static field that the fresh path reads, so a
                // later onCreate within the margin reuses it.
                holder.getField(decodePrimaryName((byte) -names[65], resultSeed, (byte) names[43])).set(null, firstResult);
                long now;
                try {
                    // The stamp is taken after the result is stored; if the clock call fails here,
                    // the old stale stamp stays and the next run recomputes again.
                    now = ((Long) Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long nowBoxed = now;
                float minVolume = AudioTrack.getMinVolume();
                int holderIndex = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 64;
                int holderLength = TextUtils.indexOf("", "") + 3;
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                Class stampHolder = (Class) ClassResolver.resolve(holderIndex, holderLength,
                        (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 15221));
                byte nameSeed = (byte) primaryNameTable[43];
                // Writing the boxed value through Field.set with a null receiver sets the static
                // long stamp that the next run's stale test reads.
                stampHolder.getField(decodePrimaryName(nameSeed, (byte) (nameSeed | 0x53), seedA)).set(null, nowBoxed);
            }
            // Both paths reach this point with firstResult set; index 1 is the actual value and
            // index 0 the expected one.
            int firstActual = ((int[]) firstResult[1])[0];
            int firstExpected = ((int[]) firstResult[0])[0];
            if (firstExpected != firstActual) {
                // The report object is created but not kept; only its constructor runs with the
                // two values and the int flag.
                new IntegrityReport(firstExpected, firstActual, 4096);
                throw new RuntimeException(String.valueOf(firstExpected));
            }
            byte seedB;
            byte seedC;
            // The second check has the same stale test and cache read as the first but takes a
            // different margin and its own fields, and its recompute path needs an application
            // context.
            secondCheck: {
                Object[] secondResult;
                secondResultReady: {
                    secondStale: {
                        try {
                            Class holder = (Class) ClassResolver.resolve(102 - KeyEvent.keyCodeFromString(""),
                                    Drawable.resolveOpacity(0, 0) + 11,
                                    (char) (ViewConfiguration.getDoubleTapTimeout() >> 16));
                            // seedB and seedC are set here and reused by the second check's stamp
                            // write and by the fifth check's result field and compute method.
                            byte nameSeed = (byte) -primaryNameTable[30];
                            seedB = (byte) 60;
                            seedC = (byte) 46;
                            long savedStamp = holder.getField(decodePrimaryName(nameSeed, seedB, seedC)).getLong(null);
                            if (savedStamp == -1L) {
                                break secondStale;
                            }
                            // Same freshness rule with its own margin: a stamp of 1000 is reused
                            // up to a clock value of 2974 and recomputed after it.
                            if (savedStamp + 1974L < ((Long) Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null)).longValue()) {
                                break secondStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class holder = (Class) ClassResolver.resolve(102 - (ViewConfiguration.getEdgeSlop() >> 16),
                                10 - TextUtils.indexOf("", '0', 0, 0), (char) (TextUtils.lastIndexOf("", '0', 0) + 1));
                        byte nameSeed = (byte) primaryNameTable[62];
                        // Fresh path: the cached pair is read from the second check's result field
                        // and the recompute steps are skipped.
                        secondResult = (Object[]) holder.getField(decodePrimaryName(nameSeed, (byte) nameSeed, (byte) 37)).get(null);
                        break secondResultReady;
                    }
                    int contextClassLength = 26 - Drawable.resolveOpacity(0, 0);
                    char[] contextClassChars = {};
                    Object[] contextClassOut = new Object[1];
                    decryptChars(contextClassLength, contextClassChars, contextClassOut);
                    // The class and method names for fetching a context are decrypted the same way
                    // as the clock names, then the method is invoked statically with no arguments.
                    Class<?> contextSource = Class.forName((String) contextClassOut[0]);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    int contextMethodLength = 18 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                    char[] contextMethodChars = {};
                    Object[] contextMethodOut = new Object[1];
                    decryptChars(contextMethodLength, contextMethodChars, contextMethodOut);
                    Context context = (Context) contextSource.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                    // An application context is used in place of whatever context the static
                    // method returns, when it returns one.
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without any context the check is skipped altogether, including its
                    // comparison, instead of failing.
                    if (context == null) {
                        break secondCheck;
                    }
                    // selfCode comes from a static method, found by a name decoded from the type
                    // table, that takes one Object and is invoked with this fragment; its int
                    // result becomes an argument to the compute method.
                    int selfCode;
                    try {
                        Object[] selfArgs = {this};
                        byte classLengthSeed = (byte) typeNameTable[25];
                        byte classValueSeed = (byte) typeNameTable[32];
                        Object[] lookupClassOut = new Object[1];
                        decodeTypeName(classLengthSeed, (byte) (classLengthSeed | 0x24), classValueSeed, lookupClassOut);
                        Class<?> lookupClass = Class.forName((String) lookupClassOut[0]);
                        byte methodLengthSeed = (byte) typeNameTable[25];
                        // typeNameKey is masked with 8, so the method's value seed can only be 0
                        // or 8.
                        byte methodValueSeed = (byte) (typeNameKey & 8);
                        Object[] lookupMethodOut = new Object[1];
                        decodeTypeName(methodLengthSeed, (byte) (methodLengthSeed | 0x15), methodValueSeed, lookupMethodOut);
                        selfCode = ((Integer) lookupClass.getMethod((String) lookupMethodOut[0], Object.class).invoke(null, selfArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    byte resultSeed;
                    try {
                        // Arguments are filled by index to match the (Context, int) signature
                        // looked up below: the context at 0 and the self code at 1.
                        Object[] computeArgs = new Object[2];
                        computeArgs[1] = selfCode;
                        computeArgs[0] = context;
                        Class compute = (Class) ClassResolver.resolve(102 - View.MeasureSpec.getSize(0),
                                11 - (ViewConfiguration.getScrollBarSize() >> 8),
                                (char) (ViewConfiguration.getTouchSlop() >> 8));
                        byte nameSeed = (byte) primaryNameTable[62];
                        resultSeed = (byte) 37;
                        secondResult = (Object[]) compute.getMethod(decodePrimaryName(nameSeed, (byte) nameSeed, resultSeed), Context.class, int.class)
                                .invoke(null, computeArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class resultHolder = (Class) ClassResolver.resolve(TextUtils.indexOf("", '0', 0, 0) + 103,
                            TextUtils.getOffsetAfter("", 0) + 11, (char) (ViewConfiguration.getScrollBarSize() >> 8));
                    byte nameSeed = (byte) primaryNameTable[62];
                    // The recomputed pair is cached in the field the fresh path reads before the
                    // stamp is refreshed, in the same order as the first check.
                    resultHolder.getField(decodePrimaryName(nameSeed, (byte) nameSeed, resultSeed)).set(null, secondResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long nowBoxed = now;
                    int holderIndex = (ViewConfiguration.getFadingEdgeLength() >> 16) + 102;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    ((Class) ClassResolver.resolve(holderIndex,
                            12 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                            (char) (ViewConfiguration.getLongPressTimeout() >> 16)))
                            .getField(decodePrimaryName((byte) -primaryNameTable[30], seedB, seedC)).set(null, nowBoxed);
                }
                // The second check's pair is compared only when it was read or computed; a skipped
                // check never reaches this point.
                int secondActual = ((int[]) secondResult[1])[0];
                int secondExpected = ((int[]) secondResult[0])[0];
                if (secondExpected != secondActual) {
                    new IntegrityReport(secondExpected, secondActual, 512);
                    Toast.makeText(null, secondExpected + ((Integer) null).intValue(), 1).show();
                }
            }
            byte seedD;
            // Same shape as the second check with its own margin, stamp field and result field; it
            // too is skipped when no context is available.
            thirdCheck: {
                Object[] thirdResult;
                thirdResultReady: {
                    thirdStale: {
                        try {
                            Class holder = (Class) ClassResolver.resolve(102 - View.getDefaultSize(0, 0),
                                    KeyEvent.normalizeMetaState(0) + 11, (char) TextUtils.indexOf("", "", 0, 0));
                            byte nameSeed = (byte) -primaryNameTable[65];
                            seedD = (byte) 79;
                            long savedStamp = holder.getField(decodePrimaryName(nameSeed, seedD, (byte) primaryNameTable[43])).getLong(null);
                            if (savedStamp == -1L) {
                                break thirdStale;
                            }
                            // With this margin a stamp of 1000 stays fresh up to a clock value of
                            // 2907.
                            if (savedStamp + 1907L < ((Long) Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null)).longValue()) {
                                break thirdStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class holder = (Class) ClassResolver.resolve(102 - ExpandableListView.getPackedPositionType(0L),
                                (ViewConfiguration.getJumpTapTimeout() >> 16) + 11,
                                (char) TextUtils.getCapsMode("", 0, 0));
                        byte nameSeed = (byte) primaryNameTable[43];
                        // The cached result field here uses the same decoded name as the first
                        // check's stamp field, but on a holder resolved with different arguments.
                        thirdResult = (Object[]) holder.getField(decodePrimaryName(nameSeed, (byte) (nameSeed | 0x53), seedA)).get(null);
                        break thirdResultReady;
                    }
                    int contextClassLength = 26 - TextUtils.indexOf("", "", 0, 0);
                    char[] contextClassChars = {};
                    Object[] contextClassOut = new Object[1];
                    decryptChars(contextClassLength, contextClassChars, contextClassOut);
                    Class<?> contextSource = Class.forName((String) contextClassOut[0]);
                    int contextMethodLength = 18 - Color.argb(0, 0, 0, 0);
                    char[] contextMethodChars = {};
                    Object[] contextMethodOut = new Object[1];
                    decryptChars(contextMethodLength, contextMethodChars, contextMethodOut);
                    Context context = (Context) contextSource.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break thirdCheck;
                    }
                    int selfCode;
                    try {
                        Object[] selfArgs = {this};
                        byte classLengthSeed = (byte) typeNameTable[25];
                        byte classValueSeed = (byte) typeNameTable[32];
                        Object[] lookupClassOut = new Object[1];
                        decodeTypeName(classLengthSeed, (byte) (classLengthSeed | 0x24), classValueSeed, lookupClassOut);
                        Class<?> lookupClass = Class.forName((String) lookupClassOut[0]);
                        byte methodLengthSeed = (byte) typeNameTable[25];
                        byte methodValueSeed = (byte) (typeNameKey & 8);
                        Object[] lookupMethodOut = new Object[1];
                        decodeTypeName(methodLengthSeed, (byte) (methodLengthSeed | 0x15), methodValueSeed, lookupMethodOut);
                        selfCode = ((Integer) lookupClass.getMethod((String) lookupMethodOut[0], Object.class).invoke(null, selfArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] computeArgs = new Object[2];
                        computeArgs[1] = selfCode;
                        computeArgs[0] = context;
                        // Compute class resolved by ClassResolver and method by a decoded name,
                        // invoked with (Context, int) like the second check.
                        thirdResult = (Object[]) ((Class) ClassResolver.resolve(TextUtils.lastIndexOf("", '0') + 103,
                                Color.blue(0) + 11, (char) KeyEvent.normalizeMetaState(0)))
                                .getMethod(decodePrimaryName((byte) -primaryNameTable[30], seedB, seedC), Context.class, int.class).invoke(null, computeArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class resultHolder = (Class) ClassResolver.resolve(102 - View.MeasureSpec.getSize(0),
                            TextUtils.lastIndexOf("", '0', 0, 0) + 12,
                            (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                    byte nameSeed = (byte) primaryNameTable[43];
                    resultHolder.getField(decodePrimaryName(nameSeed, (byte) (nameSeed | 0x53), seedA)).set(null, thirdResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long nowBoxed = now;
                    Class stampHolder = (Class) ClassResolver.resolve((ViewConfiguration.getTouchSlop() >> 8) + 102,
                            (byte) KeyEvent.getModifierMetaStateMask() + 12,
                            (char) (-1 - MotionEvent.axisFromString("")));
                    byte[] names = primaryNameTable;
                    stampHolder.getField(decodePrimaryName((byte) -names[65], seedD, (byte) names[43])).set(null, nowBoxed);
                }
                // Same comparison as in the earlier checks: index 1 is actual and index 0
                // expected.
                int thirdActual = ((int[]) thirdResult[1])[0];
                int thirdExpected = ((int[]) thirdResult[0])[0];
                if (thirdExpected != thirdActual) {
                    new IntegrityReport(thirdExpected, thirdActual, 4);
                    Toast.makeText(null, thirdExpected + ((Integer) null).intValue(), 1).show();
                }
            }
            // Unlike the second and third checks, no context is fetched, so this check cannot be
            // skipped, and the compute method takes only the self code.
            Object[] fourthResult;
            fourthCheck: {
                fourthStale: {
                    try {
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        long savedStamp = ((Class) ClassResolver.resolve(103
                                - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                TextUtils.lastIndexOf("", '0', 0, 0) + 12, (char) Gravity.getAbsoluteGravity(0, 0)))
                                .getField(decodePrimaryName((byte) -primaryNameTable[33], (byte) primaryNameTable[43], (byte) -primaryNameTable[84])).getLong(null);
                        if (savedStamp == -1L) {
                            break fourthStale;
                        }
                        // With this margin a stamp of 1000 stays fresh up to a clock value of
                        // 2956.
                        if (savedStamp + 1956L < ((Long) Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null)).longValue()) {
                            break fourthStale;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Class holder = (Class) ClassResolver.resolve(102 - (ViewConfiguration.getScrollBarSize() >> 8),
                            11 - Color.alpha(0), (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)));
                    byte nameSeed = (byte) primaryNameTable[43];
                    // The fresh path reads the cached pair; its third element, a String, is used
                    // only when the values differ.
                    fourthResult = (Object[]) holder.getField(decodePrimaryName(nameSeed, (byte) (nameSeed | 0x1e), (byte) 42)).get(null);
                    break fourthCheck;
                }
                int selfCode;
                try {
                    Object[] selfArgs = {this};
                    byte classLengthSeed = (byte) typeNameTable[25];
                    byte classValueSeed = (byte) typeNameTable[32];
                    Object[] lookupClassOut = new Object[1];
                    decodeTypeName(classLengthSeed, (byte) (classLengthSeed | 0x24), classValueSeed, lookupClassOut);
                    Class<?> lookupClass = Class.forName((String) lookupClassOut[0]);
                    byte methodLengthSeed = (byte) typeNameTable[25];
                    byte methodValueSeed = (byte) (typeNameKey & 8);
                    Object[] lookupMethodOut = new Object[1];
                    decodeTypeName(methodLengthSeed, (byte) (methodLengthSeed | 0x15), methodValueSeed, lookupMethodOut);
                    selfCode = ((Integer) lookupClass.getMethod((String) lookupMethodOut[0], Object.class).invoke(null, selfArgs)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // A single int argument, matching the one int.class parameter type in the
                    // lookup below.
                    Object[] computeArgs = {selfCode};
                    int holderIndex = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 102;
                    float minVolume = AudioTrack.getMinVolume();
                    fourthResult = (Object[]) ((Class) ClassResolver.resolve(holderIndex,
                            (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 11,
                            (char) View.MeasureSpec.getSize(0)))
                            .getMethod(decodePrimaryName((byte) -primaryNameTable[65], seedD, (byte) primaryNameTable[43]), int.class).invoke(null, computeArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int holderIndex = 102 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                int holderLength = android.os.Process.getGidForName("") + 12;
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                Class holder = (Class) ClassResolver.resolve(holderIndex, holderLength,
                        (char) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)));
                byte nameSeed = (byte) primaryNameTable[43];
                // The result is cached before the stamp is written, as in the other checks.
                holder.getField(decodePrimaryName(nameSeed, (byte) (nameSeed | 0x1e), (byte) 42)).set(null, fourthResult);
                long now;
                try {
                    now = ((Long) Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long nowBoxed = now;
                Class stampHolder = (Class) ClassResolver.resolve(102 - TextUtils.indexOf("", ""),
                        10 - TextUtils.lastIndexOf("", '0', 0, 0), (char) View.MeasureSpec.makeMeasureSpec(0, 0));
                byte[] names = primaryNameTable;
                stampHolder.getField(decodePrimaryName((byte) -names[33], (byte) names[43], (byte) -names[84])).set(null, nowBoxed);
            }
            // Both paths reach this point with fourthResult set, since this check has no skip
            // exit.
            int fourthActual = ((int[]) fourthResult[1])[0];
            int fourthExpected = ((int[]) fourthResult[0])[0];
            if (fourthExpected != fourthActual) {
                new ArrayList<>().add((String) fourthResult[2]);
                int[] trap = new int[fourthExpected];
                int lastIndex = fourthExpected - 1;
                trap[lastIndex] = 1;
                Toast.makeText(null, trap[fourthExpected * lastIndex % 2 - 1], 1).show();
            }
            // The last check's compute class and method come from the secondary name table and its
            // first parameter type from the type table; a mismatch first calls two static report
            // methods with the pair, then throws.
            fifthCheck: {
                Object[] fifthResult;
                fifthResultReady: {
                    fifthStale: {
                        try {
                            long savedStamp = ((Class) ClassResolver.resolve(TextUtils.indexOf("", "", 0) + 113,
                                    6 - View.MeasureSpec.getSize(0), (char) Color.red(0)))
                                    .getField(decodePrimaryName((byte) -primaryNameTable[65], seedD, (byte) primaryNameTable[43])).getLong(null);
                            if (savedStamp == -1L) {
                                break fifthStale;
                            }
                            // With this margin a stamp of 1000 stays fresh up to a clock value of
                            // 2899.
                            if (savedStamp + 1899L < ((Long) Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null)).longValue()) {
                                break fifthStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        fifthResult = (Object[]) ((Class) ClassResolver.resolve(Gravity.getAbsoluteGravity(0, 0) + 113,
                                5 - TextUtils.lastIndexOf("", '0', 0),
                                (char) (ViewConfiguration.getScrollDefaultDelay() >> 16)))
                                .getField(decodePrimaryName((byte) -primaryNameTable[30], seedB, seedC)).get(null);
                        break fifthResultReady;
                    }
                    float complexToFloat = TypedValue.complexToFloat(0);
                    int contextClassLength = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 26;
                    char[] contextClassChars = {};
                    Object[] contextClassOut = new Object[1];
                    decryptChars(contextClassLength, contextClassChars, contextClassOut);
                    Class<?> contextSource = Class.forName((String) contextClassOut[0]);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    int contextMethodLength = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 18;
                    char[] contextMethodChars = {};
                    Object[] contextMethodOut = new Object[1];
                    decryptChars(contextMethodLength, contextMethodChars, contextMethodOut);
                    Context context = (Context) contextSource.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // As in the second and third checks, a missing context skips this check's
                    // comparison and lets creation continue.
                    if (context == null) {
                        break fifthCheck;
                    }
                    int selfCode;
                    try {
                        Object[] selfArgs = {this};
                        byte classLengthSeed = (byte) typeNameTable[25];
                        byte classValueSeed = (byte) typeNameTable[32];
                        Object[] lookupClassOut = new Object[1];
                        decodeTypeName(classLengthSeed, (byte) (classLengthSeed | 0x24), classValueSeed, lookupClassOut);
                        Class<?> lookupClass = Class.forName((String) lookupClassOut[0]);
                        byte methodLengthSeed = (byte) typeNameTable[25];
                        byte methodValueSeed = (byte) (typeNameKey & 8);
                        Object[] lookupMethodOut = new Object[1];
                        decodeTypeName(methodLengthSeed, (byte) (methodLengthSeed | 0x15), methodValueSeed, lookupMethodOut);
                        selfCode = ((Integer) lookupClass.getMethod((String) lookupMethodOut[0], Object.class).invoke(null, selfArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // Three arguments by index to match the three parameter types built below:
                        // the context, the self code and a fixed int.
                        Object[] computeArgs = new Object[3];
                        computeArgs[2] = 4;
                        computeArgs[1] = selfCode;
                        computeArgs[0] = context;
                        byte classOffsetSeed = (byte) secondaryNameTable[21];
                        byte classLengthSeed = (byte) secondaryNameTable[5];
                        // decodeSecondaryName here gets the same seed as both its length and value
                        // arguments; the decoded string is loaded with Class.forName.
                        Class<?> compute = Class.forName(decodeSecondaryName(classOffsetSeed, classLengthSeed, (byte) classLengthSeed));
                        byte methodOffsetSeed = (byte) secondaryNameTable[22];
                        byte methodLengthSeed = (byte) secondaryNameTable[23];
                        String computeMethod = decodeSecondaryName(methodOffsetSeed, methodLengthSeed, (byte) methodLengthSeed);
                        Class[] parameterTypes = new Class[3];
                        byte typeLengthSeed = (byte) typeNameTable[7];
                        byte typeOffsetSeed = (byte) typeNameTable[9];
                        byte typeValueSeed = (byte) typeNameTable[25];
                        Object[] typeNameOut = new Object[1];
                        decodeTypeName(typeLengthSeed, typeOffsetSeed, typeValueSeed, typeNameOut);
                        // The first parameter type is a class whose name comes from the type
                        // table, so the lookup matches only a method declared with exactly that
                        // type followed by two ints.
                        parameterTypes[0] = Class.forName((String) typeNameOut[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        // The result pair is cached in the second check's result field name on
                        // this check's own holder before the stamp is refreshed.
                        fifthResult = (Object[]) compute.getMethod(computeMethod, parameterTypes).invoke(null, computeArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    long uptimeMillis = SystemClock.uptimeMillis();
                    ((Class) ClassResolver.resolve((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 112,
                            (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 5, (char) Color.green(0)))
                            .getField(decodePrimaryName((byte) -primaryNameTable[30], seedB, seedC)).set(null, fifthResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long nowBoxed = now;
                    int holderIndex = Color.alpha(0) + 113;
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    Class stampHolder = (Class) ClassResolver.resolve(holderIndex,
                            6 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                            (char) (ViewConfiguration.getPressedStateDuration() >> 16));
                    byte[] names = primaryNameTable;
                    stampHolder.getField(decodePrimaryName((byte) -names[65], seedD, (byte) names[43])).set(null, nowBoxed);
                }
                // Index 1 is actual and index 0 expected, as for every check.
                int fifthActual = ((int[]) fifthResult[1])[0];
                int fifthExpected = ((int[]) fifthResult[0])[0];
                if (fifthExpected != fifthActual) {
                    // Both report results are collected in a local list that is dropped when the
                    // RuntimeException below is thrown.
                    List reports = new ArrayList<>();
                    Object firstReport;
                    try {
                        Object[] reportArgs = {fifthResult};
                        // A static method named write that takes an Object array is invoked with
                        // the pair wrapped as its one element.
                        firstReport = ((Class) ClassResolver.resolve(929 - View.MeasureSpec.getSize(0),
                                33 - (android.os.Process.myTid() >> 22), (char) (65325 - Color.alpha(0))))
                                .getMethod("write", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reports.add(firstReport);
                    Object secondReport;
                    try {
                        Object[] reportArgs = {fifthResult};
                        int holderIndex = TextUtils.lastIndexOf("", '0', 0) + 930;
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        secondReport = ((Class) ClassResolver.resolve(holderIndex,
                                (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 32,
                                (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
                                + 65324))).getMethod("IconCompatParcelizer", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reports.add(secondReport);
                    // The exception message is the expected value, the same form the first check
                    // uses.
                    throw new RuntimeException(String.valueOf(fifthExpected));
                }
            }
            }

            // The base class's creation runs only after every check that was not skipped has
            // passed.
            super.onCreate(savedInstanceState);

            // getArguments must be the factory's bundle: a fragment made without arguments fails
            // here with a NullPointerException, and the nav document must be a DocumentNavDoc.
            userActionsListener = new ShowPdfPresenter(this,
                    (DocumentNavDoc) getArguments().getSerializable(NAV_DOCUMENT_ARG));
            pdfFileUri = (Uri) getArguments().getParcelable(PDF_FILE_URI_ARG);

            // The URI is wrapped in a content-resolver data provider, and the source built from it
            // is handed to the base fragment before onCreate returns.
            ContentResolverDataProvider provider = new ContentResolverDataProvider(pdfFileUri);
            setCustomPdfSource(new PdfSource(provider));
        } catch (Throwable undeclared) {
            // sneakyThrow always throws; the throw keyword is there only so the compiler sees the
            // catch block end.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Registers a back handler tied to the view's lifecycle, so it goes away with the view and a
     * view made again registers a new one.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The final local lets the anonymous callback reach the fragment without qualifying the
        // outer class.
        final ShowPdfFragment fragment = this;
        requireActivity().getOnBackPressedDispatcher().addCallback(
                getViewLifecycleOwner(),
                new OnBackPressedCallback(true) {
                    @Override public final void handleOnBackPressed() {
                        // The presenter gets the first chance at the back press; only when it
                        // returns false does navigation go up one destination.
                        if (!fragment.userActionsListener.handleBackPressed()) {
                            NavHostFragment.findNavController(fragment).navigateUp();
                        }
                    }
                }
        );
    }

    /**
     * The order matters: later views are added after earlier ones and so draw above them in the
     * parent, and addSearchView reads toolbar, which addToolbar must set first.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addBottomThumbnailBar(view);
        addThumbnailGrid(view);
        addToolbarCoordinator(view);
        addToolbar(view);
        addSearchView(view);
        view.setBackgroundColor(getResources().getColor(android.R.color.background_light));
        // Without this call the host would not call onCreateOptionsMenu, which clears the menu and
        // applies the title again.
        setHasOptionsMenu(true);
    }

    private void addToolbar(View parentView) {
        // Inflating with a null root drops any layout params from the XML root, so the params are
        // set explicitly below.
        toolbar = (Toolbar) getLayoutInflater().inflate(R.layout.fragment_toolbar, null);
        toolbar.setId(R.id.fragment_toolbar_id);

        String backgroundColorString = ThemeHelper.getInstance()
                                                  .currentTheme()
                                                  .getDefault()
                                                  .path("navigation_bar")
                                                  .path("background_color")
                                                  .asText();
        // The theme's navigation bar color is applied only when parseColorOrNull can parse it;
        // otherwise the toolbar keeps the layout's own background.
        Number backgroundColor = ThemeHelper.getInstance().parseColorOrNull(backgroundColorString);
        if (backgroundColor != null) {
            toolbar.setBackgroundColor(backgroundColor.intValue());
        }

        FrameLayout.LayoutParams toolbarLayoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        // Top gravity pins the toolbar to the upper edge of the root, over the page content.
        toolbarLayoutParams.gravity = Gravity.TOP;

        ((ViewGroup) parentView).addView(toolbar, toolbarLayoutParams);

        // The host must be a PrireRoActivity; once this toolbar is the support action bar, the
        // toolbar, title and custom-view methods below all work on it through getSupportActionBar.
        PrireRoActivity activity = (PrireRoActivity) requireActivity();
        activity.setSupportActionBar(toolbar);
    }

    private void addBottomThumbnailBar(View parentView) {
        pspdfThumbnailBar = new ThumbnailBarView(requireContext());
        pspdfThumbnailBar.setId(R.id.pspdf_thumbnailbar_id);

        FrameLayout.LayoutParams thumbnailBarLayoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        thumbnailBarLayoutParams.gravity = Gravity.BOTTOM;

        // Choosing a thumbnail moves the main view to that page.
        pspdfThumbnailBar.setOnPageChangedListener((controller, pageIndex) -> setPageIndex(pageIndex));
        // Fails early when the fragment is not attached
        getResources();
        // ARGB 0x60000000 is black at alpha 0x60, about 38 percent opaque, so pages show through
        // the bar.
        pspdfThumbnailBar.setBackgroundColor(0x60000000);

        ((ViewGroup) parentView).addView(pspdfThumbnailBar, thumbnailBarLayoutParams);

        // The bar must have its mode view by now; without it the document listener cannot be
        // registered, and onDestroyView unregisters this same listener.
        ThumbnailBarMode barMode = pspdfThumbnailBar.modeView;
        if (barMode == null) {
            throw new AssertionError("Thumbnail bar mode not set");
        }

        registerDocumentListener(barMode.getDocumentListener());
    }

    private void addSearchView(View parentView) {
        // Highlighter for search results
        highlighter = new SearchHighlighter(requireContext());
        // As a drawable provider, the highlighter can draw search hits over the rendered pages;
        // onDestroyView removes it again.
        addDrawableProvider(highlighter);

        pspdfSearchViewModular = new ModularSearchView(requireContext());
        pspdfSearchViewModular.setId(R.id.pspdf_searchview_modular_id);
        // Stays GONE, taking no space, until showSearchView is called.
        pspdfSearchViewModular.setVisibility(GONE);

        FrameLayout.LayoutParams searchViewLayoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        pspdfSearchViewModular.setLayoutParams(searchViewLayoutParams);
        // The top margin is taken from the toolbar's measured height, which has a value only after
        // the toolbar is measured, so the assignment is deferred through LayoutUtils.runOnLayout
        // with the toolbar as argument.
        LayoutUtils.runOnLayout(toolbar, () ->
                ((FrameLayout.LayoutParams) pspdfSearchViewModular.getLayoutParams()).topMargin =
                        toolbar.getMeasuredHeight());

        ((ViewGroup) parentView).addView(pspdfSearchViewModular);
        // Registered so the search view gets document events; onDestroyView unregisters it.
        registerDocumentListener(pspdfSearchViewModular);
        final ShowPdfFragment fragment = this;
        pspdfSearchViewModular.setSearchViewListener(new SearchViewListener() {
            @Override public final void onSearchCleared() {
                // Clearing a search also removes all highlights from the pages.
                fragment.highlighter.clearResults();
            }

            @Override public final void onSearchResultSelected(SearchResultItem searchResult) {
                // A null selection clears the selected highlight without scrolling; a real one
                // also scrolls to the union of its snippet rectangles on its page over 250 ms.
                fragment.highlighter.setSelectedResult(searchResult);
                if (searchResult != null) {
                    fragment.scrollTo(PdfUtils.createPdfRectUnion(searchResult.snippet.rects),
                            searchResult.pageIndex,
                            250L,
                            false);
                }
            }

            @Override public final void onMoreSearchResults(List<SearchResultItem> searchResults) {
                // Results arrive in batches and are appended to those already highlighted.
                fragment.highlighter.addResults(searchResults);
            }
        });
    }

    private void addThumbnailGrid(View parentView) {
        pspdfThumbnailGrid = new ThumbnailGridView(requireContext());
        pspdfThumbnailGrid.setId(R.id.pspdf_thumbnail_grid_id);
        // With clipping to padding off, thumbnails can scroll into the padding area.
        pspdfThumbnailGrid.setClipToPadding(false);
        // The grid's layout direction is forced to left-to-right, whatever the device locale.
        pspdfThumbnailGrid.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);

        // INVISIBLE rather than GONE keeps the grid measured and laid out while hidden, filling
        // the root.
        pspdfThumbnailGrid.setVisibility(INVISIBLE);
        ((ViewGroup) parentView).addView(pspdfThumbnailGrid, layoutParams);

        registerDocumentListener(pspdfThumbnailGrid);

        // Tapping a thumbnail jumps to that page and hides the grid.
        pspdfThumbnailGrid.setOnPageClickListener((thumbnailGridView, pageIndex) -> {
            setPageIndex(pageIndex);
            thumbnailGridView.hide();
        });
    }

    private void addToolbarCoordinator(View parentView) {
        // A plain FrameLayout wraps the coordinator so it can take the root's full size while the
        // coordinator lays out its bars inside it.
        FrameLayout toolbarContainerLayout = new FrameLayout(requireContext());
        toolbarContainerLayout.setId(R.id.pspdf_toolbar_coordinator_container_id);

        FrameLayout.LayoutParams toolbarContainerLayoutParams = new FrameLayout.LayoutParams(
                                                                    MATCH_PARENT, MATCH_PARENT);
        toolbarCoordinatorLayout = new ToolbarCoordinatorLayout(requireContext());
        toolbarContainerLayout.addView(toolbarCoordinatorLayout);
        ((ViewGroup) parentView).addView(toolbarContainerLayout, toolbarContainerLayoutParams);

        // The three bars are created here but not added to any parent; each bind method below
        // hands its bar to the coordinator.
        annotationCreationToolbar = new AnnotationCreationBar(requireContext());
        textSelectionToolbar = new TextSelectionBar(requireContext());
        annotationEditingToolbar = new AnnotationEditingBar(requireContext());

        InspectorContainer annotationInspectorContainer = new InspectorContainer(requireContext());
        // An elevation of 16 puts the inspector container above siblings left at the default
        // elevation.
        annotationInspectorContainer.setElevation(16f);
        ((ViewGroup) parentView).addView(annotationInspectorContainer);
        // Both inspector controllers share the one container added above.
        annotationEditingInspectorController = new EditingInspectorControllerImpl(requireContext(), annotationInspectorContainer);
        annotationCreationInspectorController = new CreationInspectorControllerImpl(requireContext(), annotationInspectorContainer);
    }

    @Override public void onStart() {
        super.onStart();
        // Each lifecycle step reaches the presenter after the base class has handled it.
        userActionsListener.start();
    }

    @Override public void onResume() {
        super.onResume();
        userActionsListener.resume();
    }

    @Override public void onPause() {
        super.onPause();
        userActionsListener.pause();
    }

    @Override public void onStop() {
        super.onStop();
        userActionsListener.stop();
    }

    // The views and the highlighter that onViewCreated registers belong to this view: they go with it,
    // and a view made again registers its own.
    @Override public void onDestroyView() {
        // The listeners are removed before the base class tears down the view.
        unregisterDocumentListener(pspdfThumbnailBar.modeView.getDocumentListener());
        unregisterDocumentListener(pspdfSearchViewModular);
        unregisterDocumentListener(pspdfThumbnailGrid);
        removeDrawableProvider(highlighter);
        super.onDestroyView();
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Clearing the menu leaves no menu items; the buttons live in the action bar's custom view
        // instead.
        menu.clear();
        // The stored title is applied again, since the action bar may have changed while the menu
        // was built.
        setToolbarTitle(toolbarTitle);
    }

    // PDF view implementation:

    @Override public boolean isToolbarVisible() {
        // Reports false when the fragment has no activity.
        if (getActivity() != null) {
            return ((PrireRoActivity) getActivity()).getSupportActionBar().isShowing();
        }

        return false;
    }

    @Override public void showToolbar() {
        if (getActivity() != null) {
            ((PrireRoActivity) getActivity()).getSupportActionBar().show();
        }
    }

    @Override public void hideToolbar() {
        if (getActivity() != null) {
            ((PrireRoActivity) getActivity()).getSupportActionBar().hide();
        }
    }

    @Override public boolean isThumbnailBarVisible() {
        // Only VISIBLE counts as showing; hideThumbnailBar uses GONE, which also frees the bar's
        // space.
        return pspdfThumbnailBar.getVisibility() == VISIBLE;
    }

    @Override public void showThumbnailBar() {
        pspdfThumbnailBar.setVisibility(VISIBLE);
    }

    @Override public void hideThumbnailBar() {
        pspdfThumbnailBar.setVisibility(GONE);
    }

    /**
     * Builds the action bar's right-aligned row of five buttons, each with a listener that holds
     * pdfToolbar, and stores the row so removeToolbar can detach it. Does nothing without an
     * activity or action bar, in which case pdfToolbar stays unset.
     */
    @Override public void addToolbar() {
        if (getActivity() != null) {
            ActionBar actionBar = ((PrireRoActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setHomeButtonEnabled(true);

                // The button holder is given this fragment, the PdfToolbarEvents listener whose
                // click callbacks forward to the presenter.
                pdfToolbar = new PdfActionBarButtons(this);
                View actionBarButtonView = getActivity().getLayoutInflater().inflate(R.layout.pdf_toolbar, null);
                pdfToolbar.searchButton = (ImageView) actionBarButtonView.findViewById(R.id.searchButton);
                pdfToolbar.gridButton = (ImageView) actionBarButtonView.findViewById(R.id.gridButton);
                pdfToolbar.annotateButton = (ImageView) actionBarButtonView.findViewById(R.id.annotateButton);
                pdfToolbar.qaButton = (ImageView) actionBarButtonView.findViewById(R.id.qaButton);
                pdfToolbar.shareButton = (ImageView) actionBarButtonView.findViewById(R.id.shareButton);

                pdfToolbar.searchButton.setOnClickListener(new SearchButtonClickListener(pdfToolbar));
                pdfToolbar.gridButton.setOnClickListener(new GridButtonClickListener(pdfToolbar));
                pdfToolbar.annotateButton.setOnClickListener(new AnnotateButtonClickListener(pdfToolbar));
                pdfToolbar.qaButton.setOnClickListener(new QaButtonClickListener(pdfToolbar));
                pdfToolbar.shareButton.setOnClickListener(new ShareButtonClickListener(pdfToolbar));

                this.actionBarButtonView = actionBarButtonView;

                // The row wraps its width, fills the bar's height and sits at the end edge.
                ActionBar.LayoutParams actionBarLayoutParams = new ActionBar.LayoutParams(WRAP_CONTENT, MATCH_PARENT, Gravity.END);
                actionBar.setCustomView(this.actionBarButtonView, actionBarLayoutParams);
            }
        }
    }

    @Override public void removeToolbar() {
        // Only an attached row is removed; pdfToolbar stays, so the enable and disable methods
        // still work on the detached buttons.
        if ((actionBarButtonView != null) && (actionBarButtonView.getParent() != null)) {
            ((ViewGroup) actionBarButtonView.getParent()).removeView(actionBarButtonView);
        }
    }

    @Override public void setToolbarTitle(String title) {
        // The title is stored even without an activity, so onCreateOptionsMenu can apply it later.
        this.toolbarTitle = title;
        if (getActivity() != null) {
            ((PrireRoActivity) getActivity()).getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Each enable and disable pair toggles one button between VISIBLE and GONE.
     */
    @Override public void enableGrid() { pdfToolbar.gridButton.setVisibility(VISIBLE); }

    @Override public void disableGrid() { pdfToolbar.gridButton.setVisibility(GONE); }

    @Override public void enableSearch() { pdfToolbar.searchButton.setVisibility(VISIBLE); }

    @Override public void disableSearch() { pdfToolbar.searchButton.setVisibility(GONE); }

    @Override public void enableSharing() {
        pdfToolbar.shareButton.setVisibility(VISIBLE);
    }

    @Override public void disableSharing() {
        pdfToolbar.shareButton.setVisibility(GONE);
    }

    @Override public void enableEdit() { pdfToolbar.annotateButton.setVisibility(VISIBLE); }

    @Override public void disableEdit() { pdfToolbar.annotateButton.setVisibility(GONE); }

    /**
     * Only the flag changes here; the highlight button is shown or hidden at the next creation
     * bind.
     */
    @Override public void enableTextHighlight() { isTextHighlightEnabled = true; }

    @Override public void disableTextHighlight() { isTextHighlightEnabled = false; }

    public void enableQnA() { pdfToolbar.qaButton.setVisibility(VISIBLE); }

    @Override public void disableQnA() { pdfToolbar.qaButton.setVisibility(GONE); }

    @Override public boolean isGridViewVisible() {
        // The grid reports its own displayed state, which depends on show and hide rather than on
        // the INVISIBLE set in addThumbnailGrid.
        return pspdfThumbnailGrid.isDisplayed();
    }

    @Override public void showGridView() { pspdfThumbnailGrid.show(); }

    @Override public void hideGridView() { pspdfThumbnailGrid.hide(); }

    @Override public boolean isSearchViewVisible() {
        return pspdfSearchViewModular.isDisplayed();
    }

    @Override public void showSearchView() {
        pspdfSearchViewModular.show();
    }

    @Override public void hideSearchView() {
        pspdfSearchViewModular.hide();
    }

    /**
     * Reports true while the coordinator's AudioAttributesCompatParcelizer field holds a value.
     */
    @Override public boolean isCreationViewVisible() { return toolbarCoordinatorLayout.AudioAttributesCompatParcelizer != null; }

    /**
     * Showing and hiding the creation view map to the base fragment's annotation creation mode.
     */
    @Override public void showCreationView() { enterAnnotationCreationMode(); }

    @Override public void hideCreationView() { exitCurrentlyActiveMode(); }

    @Override public void showShareView(String title) {
        // Sends the PDF through the system chooser with the title as subject and text, and the
        // file URI as the stream.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, title);
        shareIntent.putExtra(Intent.EXTRA_STREAM, pdfFileUri);
        shareIntent.setType("application/pdf");
        // setFlags replaces all flags with read permission, so the chosen app can read the content
        // URI.
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (getActivity() != null) {
            // The chooser's title comes from translations, and any result returns to the activity
            // under that request code; nothing happens without an activity.
            getActivity().startActivityForResult(
                    Intent.createChooser(shareIntent,
                                         ServiceLocator.translations()
                                                     .translate("general.share_using")),
                    27083);
        }
    }

    @Override public void showToastMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override public void lockScreenInPortraitMode() {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override public void clearScreenOrientationMode() {
        if (getActivity() != null) {
            // UNSPECIFIED hands orientation back to the system, undoing lockScreenInPortraitMode.
            getActivity().setRequestedOrientation(SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override public void bindAnnotationCreationController(
            CreationModeController creationController
    ) {
        // The inspector is bound whenever it exists, but the bar is bound and handed to the
        // coordinator only when both the bar and the coordinator exist.
        if (annotationCreationInspectorController != null) {
            annotationCreationInspectorController.bind(creationController);
        }
        if ((annotationCreationToolbar != null) && (toolbarCoordinatorLayout != null)) {
            annotationCreationToolbar.bind(creationController);
            toolbarCoordinatorLayout.RemoteActionCompatParcelizer(annotationCreationToolbar);
        }
        // The highlight button is adjusted after the bar is bound, using the flag as it stands at
        // this moment.
        enableOrDisableTextHighlight();
    }

    private void enableOrDisableTextHighlight() {
        View buttonView = annotationCreationToolbar.findViewById(
                R.id.pspdf__annotation_creation_toolbar_item_highlight);
        // A bar without the highlight item is left unchanged.
        if (buttonView != null) {
            if (isTextHighlightEnabled) {
                buttonView.setVisibility(VISIBLE);
            } else {
                buttonView.setVisibility(GONE);
            }
        }
    }

    @Override public void unbindAnnotationCreationController() {
        // The coordinator's write(true) runs before the bar and inspector unbind, for creation,
        // editing and text selection alike.
        toolbarCoordinatorLayout.write(true);
        annotationCreationToolbar.unbind();
        annotationCreationInspectorController.unbind();
    }

    @Override public void bindAnnotationEditingController(
            EditingModeController editingController
    ) {
        // Same pattern as the creation bind, without the highlight adjustment.
        if (annotationEditingInspectorController != null) {
            annotationEditingInspectorController.bind(editingController);
        }
        if ((annotationEditingToolbar != null) && (toolbarCoordinatorLayout != null)) {
            annotationEditingToolbar.bind(editingController);
            toolbarCoordinatorLayout.RemoteActionCompatParcelizer(annotationEditingToolbar);
        }
    }

    @Override public void unbindAnnotationEditingController() {
        toolbarCoordinatorLayout.write(true);
        annotationEditingToolbar.unbind();
        annotationEditingInspectorController.unbind();
    }

    @Override public void bindTextSelectionController(
            SelectionModeController selectionController
    ) {
        if ((textSelectionToolbar != null) && (toolbarCoordinatorLayout != null)) {
            // Drop the previously bound controller
            if (textSelectionToolbar.controller != null) {
                textSelectionToolbar.controller = null;
                kp.a();
            }

            // ready is reset before the new controller goes in, and refresh then rebuilds the bar
            // for it.
            textSelectionToolbar.ready = false;
            textSelectionToolbar.controller = selectionController;

            textSelectionToolbar.refresh();
            toolbarCoordinatorLayout.RemoteActionCompatParcelizer(textSelectionToolbar);
        }
    }

    @Override public void unbindTextSelectionController() {
        toolbarCoordinatorLayout.write(true);
        // Clears the controller the same way as the bind, then marks the bar not ready.
        if (textSelectionToolbar.controller != null) {
            textSelectionToolbar.controller = null;
            kp.a();
        }
        textSelectionToolbar.ready = false;
    }

    @Override public void setThumbnailBarDocument(OpenedDocument document) {
        // The shared static configuration goes along with the document to the thumbnail bar, grid
        // and search view.
        pspdfThumbnailBar.setDocument(document, pspdfConfiguration);
    }

    @Override public void setModularSearchViewDocument(OpenedDocument document) {
        pspdfSearchViewModular.setDocument(document, pspdfConfiguration);
    }

    @Override public void setThumbnailGridDocument(OpenedDocument document) {
        pspdfThumbnailGrid.setDocument(document, pspdfConfiguration);
    }

    /**
     * Listener registration goes straight to the base fragment's document listener list.
     */
    @Override public void registerDocumentListener(DocumentEventListener listener) { addDocumentListener(listener); }

    @Override public void unregisterDocumentListener(DocumentEventListener listener) { removeDocumentListener(listener); }

    @Override public void registerAnnotationCreationModeChangeListener(
            AnnotationModeEvents.CreationModeListener controller
    ) {
        // The mode listeners are added to and removed from the base fragment unchanged.
        addOnAnnotationCreationModeChangeListener(controller);
    }

    @Override public void unregisterAnnotationCreationModeChangeListener(
            AnnotationModeEvents.CreationModeListener controller
    ) {
        removeOnAnnotationCreationModeChangeListener(controller);
    }

    @Override public void registerAnnotationEditingModeChangeListener(
            AnnotationModeEvents.EditingModeListener controller
    ) {
        addOnAnnotationEditingModeChangeListener(controller);
    }

    @Override public void unregisterAnnotationEditingModeChangeListener(
            AnnotationModeEvents.EditingModeListener controller
    ) {
        removeOnAnnotationEditingModeChangeListener(controller);
    }

    @Override public void registerTextSelectionModeChangeListener(
            TextSelectionEvents.ModeListener controller
    ) {
        addOnTextSelectionModeChangeListener(controller);
    }

    @Override public void unregisterTextSelectionModeChangeListener(
            TextSelectionEvents.ModeListener controller
    ) {
        removeOnTextSelectionModeChangeListener(controller);
    }

    @Override public void onSearchClicked() {
        // Each click is forwarded to the presenter, which decides what the view shows next.
        userActionsListener.searchClicked();
    }

    @Override public void onGridClicked() {
        userActionsListener.gridClicked();
    }

    @Override public void onEditClicked() {
        userActionsListener.editClicked();
    }

    @Override public void onQnAClicked() {}

    @Override public void onShareClicked() {
        userActionsListener.shareClicked();
    }

    // Decrypts pairs of chars with a 16-round block cipher and keeps the first 'length' chars.
    private static void decryptChars(int length, char[] encrypted, Object[] result) {
        // Takes the input in consecutive pairs, so its length must be even; an odd length reads
        // past the end and throws. Each pair gets 16 rounds that subtract keyed mixes of one half
        // from the other, second half first, while sum steps down by a fixed amount per round. The
        // output keeps the first length chars, and a length greater than the input throws.
        DecodeCursor cursor = new DecodeCursor();
        char[] decrypted = new char[encrypted.length];
        cursor.index = 0;
        char[] block = new char[2];
        while (cursor.index < encrypted.length) {
            block[0] = encrypted[cursor.index];
            block[1] = encrypted[cursor.index + 1];
            int sum = 58224;
            for (int round = 0; round < 16; round++) {
                // The compound subtraction narrows the int result back to char, so each half wraps
                // modulo 65536 and stays 16 bits.
                block[1] -= block[0] + sum
                        ^ (block[0] << 4) + (char) (int) (cipherKey2 ^ 0xfa67a8c59d54962cL)
                        ^ (block[0] >>> 5) + (char) (int) (cipherKey3 ^ 0xfa67a8c59d54962cL);
                block[0] -= block[1] + sum ^ (block[1] << 4) + (char) (int) (cipherKey0 ^ 0xfa67a8c59d54962cL)
                        ^ (block[1] >>> 5) + (char) (int) (cipherKey1 ^ 0xfa67a8c59d54962cL);
                sum -= 40503;
            }
            // The decrypted pair goes back at the same index it was read from, so the output lines
            // up with the input.
            decrypted[cursor.index] = block[0];
            decrypted[cursor.index + 1] = block[1];
            cursor.index += 2;
        }
        result[0] = new String(decrypted, 0, length);
    }

    // Decodes a name from the primary name table.
    private static String decodePrimaryName(short lengthSeed, byte offsetSeed, byte valueSeed) {
        // The output length is 31 minus lengthSeed and the first byte is 119 minus valueSeed; each
        // later byte is the previous one minus the next table byte minus 14, with table bytes read
        // forward from offsetSeed plus 4. A lengthSeed of 28, for instance, gives three bytes.
        int position = offsetSeed + 4;
        int length = 31 - lengthSeed;
        byte[] table = primaryNameTable;
        int value = 119 - valueSeed;
        // A length of zero or less fails: an empty array throws on the first write and a negative
        // size on allocation.
        byte[] out = new byte[length];
        int last = length - 1;
        int written;
        if (table == null) {
            int nextPosition = position;
            nextPosition++;
            written = 0;
            value = value + -position - 14;
            position = nextPosition;
        } else {
            written = 0;
        }
        while (true) {
            out[written] = (byte) value;
            if (written == last) {
                // The hibyte constructor puts a zero high byte on each byte, so each byte becomes
                // a char from 0 to 255, negative bytes included.
                return new String(out, 0);
            }
            written++;
            byte delta = table[position];
            position++;
            value = value + -delta - 14;
        }
    }

    // Decodes a name from the secondary name table.
    private static String decodeSecondaryName(short offsetSeed, int lengthSeed, byte valueSeed) {
        // The output length is lengthSeed times 53 plus 4, so a lengthSeed of 0 gives 4 bytes and
        // 1 gives 57; the first byte is 114 minus fifteen times valueSeed, and each later byte
        // adds the next table byte minus 5.
        byte[] table = secondaryNameTable;
        int value = 114 - valueSeed * 15;
        int length = lengthSeed * 53 + 4;
        int position = offsetSeed + 4;
        byte[] out = new byte[length];
        int last = length - 1;
        int written;
        if (table == null) {
            written = 0;
            value = position + value - 5;
        } else {
            written = 0;
        }
        while (true) {
            out[written] = (byte) value;
            if (written == last) {
                return new String(out, 0);
            }
            written++;
            // position moves before the read, so the first table byte used sits at offsetSeed plus
            // 5.
            position++;
            value = value + table[position] - 5;
        }
    }

    // Decodes a name from the type name table into out[0].
    private static void decodeTypeName(int lengthSeed, short offsetSeed, byte valueSeed, Object[] out) {
        // The output length is lengthSeed times 7 plus 16, so a lengthSeed of 0 gives 16 bytes and
        // 2 gives 30; the first byte is valueSeed plus 97, and each later byte adds the next table
        // byte minus 4.
        byte[] table = typeNameTable;
        int position = offsetSeed + 4;
        int value = valueSeed + 97;
        int length = lengthSeed * 7 + 16;
        byte[] decoded = new byte[length];
        int written;
        if (table == null) {
            written = 0;
            value = length + value - 4;
        } else {
            written = 0;
        }
        while (true) {
            int next = written + 1;
            decoded[written] = (byte) value;
            // position moves before the read here too, so table bytes are used from offsetSeed
            // plus 5; the result leaves through out[0] rather than a return value.
            position++;
            if (next == length) {
                out[0] = new String(decoded, 0);
                return;
            }
            byte delta = table[position];
            written = next;
            value = value + delta - 4;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the compiler asks for no throws
        // clause; the cast is erased at run time, so the original throwable goes out unchanged.
        throw (T) thrown;
    }
}
