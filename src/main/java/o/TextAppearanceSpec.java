/*
 * Reads a text appearance style from a resource and applies its size, colors, shadow, letter
 * spacing and typeface to a TextPaint. The typeface is resolved lazily and cached in fields.
 * fontResolved marks when no further loading is needed. A font resource is used synchronously when
 * a cached copy exists. Otherwise a family-name or generic fallback is applied first and the
 * resource is fetched asynchronously. The result is then reapplied through a callback.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;

public class TextAppearanceSpec {
    private int fontFamilyType;
    boolean fontResolved = false;
    private String fontFamily;

    public float textSize;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final float  letterSpacing;
    private boolean hasLetterSpacing;
    public final int fontId;
    public final int textStyle;
    public ColorStateList textColor;
    public final ColorStateList shadowColor;
    public Typeface typeface;

    public TextAppearanceSpec(Context context, int styleRes) {
        TypedArray a = context.obtainStyledAttributes(styleRes, ResourceTable.Styleables.TextAppearance);
        textSize = a.getDimension(0, 0.0f);
        textColor = Helpers.readColor(context, a, 3);
        Helpers.readColor(context, a, 4);
        Helpers.readColor(context, a, 5);
        textStyle = a.getInt(2, 0);
        fontFamilyType = a.getInt(1, 1);
        int fontFamilyName = 10;
        // Attribute index 12 takes priority over index 10 as the source of the font resource id
        // and family name.
        if (a.hasValue(12)) {
            fontFamilyName = 12;
        }

        fontId = a.getResourceId(fontFamilyName, 0);
        fontFamily = a.getString(fontFamilyName);
        boolean allCaps = a.getBoolean(14, false);
        shadowColor = Helpers.readColor(context, a, 6);
        shadowDx = a.getFloat(7, 0.0f);
        shadowDy = a.getFloat(8, 0.0f);
        shadowRadius = a.getFloat(9, 0.0f);
        // The array is recycled before the letter-spacing attributes are read into a second array.
        // Letter spacing is only read on API 21 and above, since TextPaint gains setLetterSpacing
        // there.
        a.recycle();
        if(Build.VERSION.SDK_INT >= 21) {
            a = context.obtainStyledAttributes(styleRes, ResourceTable.Styleables.TextAppearanceLetterSpacing);
            this.hasLetterSpacing = a.hasValue(0);
            this.letterSpacing = a.getFloat(0, 0.0f);
            a.recycle();
        } else {
            this.hasLetterSpacing = false;
            this.letterSpacing = 0.0f;
        }
    }

    public final Typeface loadTypeface(Context context) {
        // After the first call the cached typeface is returned, even if loading failed.
        if(this.fontResolved) {
            return this.typeface;
        } else {
            if(!context.isRestricted()) {
                try {
                    // If loading fails or the context is restricted, the typeface stays unset
                    // here. createDefaultTypeface then supplies a fallback.
                    this.typeface = FontLoader.loadFont(context, this.fontId);
                    if(this.typeface != null) {
                        this.typeface = Typeface.create(this.typeface, this.textStyle);
                    }
                } catch (Exception e) {}
            }

            this.createDefaultTypeface();
            this.fontResolved = true;
            return this.typeface;
        }
    }

    public final void getFontAsync(Context context, final TypefaceCallback callback) {
        // A cached font lets the typeface resolve synchronously. Otherwise a fallback is put in
        // place while the real font loads.
        boolean cachedAvailable = fontId != 0 && FontLoader.getCachedFont(context, fontId) != null;
        if (cachedAvailable) {
            loadTypeface(context);
        } else {
            createDefaultTypeface();
        }
        // Without a font resource there is nothing to load, so the fallback counts as final.
        if (fontId == 0) {
            fontResolved = true;
        }
        if (fontResolved) {
            // The true flag tells the callback that the typeface came back synchronously.
            callback.onFontRetrieved(typeface, true);
            return;
        }

        try {
            FontLoader.loadFontAsync(context, fontId, new FontLoader.FontCallback() {
                @Override
                public final void onFontLoaded(Typeface font) {
                    typeface = Typeface.create(font, textStyle);
                    fontResolved = true;
                    callback.onFontRetrieved(typeface, false);
                }

                @Override
                public final void onFontFailed(int reason) {
                    fontResolved = true;
                    callback.onFontRetrievalFailed(reason);
                }
            }, null);
        } catch(Resources.NotFoundException e2) {
            fontResolved = true;
            // A missing resource is reported as reason 1, and any other exception as reason -3.
            // Both mark the font as resolved so it is not retried.
            callback.onFontRetrievalFailed(1);
        } catch(Exception e2) {
            fontResolved = true;
            callback.onFontRetrievalFailed(-3);
        }

    }

    public final void updateDrawState(Context context, TextPaint textPaint, TypefaceCallback typefaceCallback) {
        Typeface typeface =  fontId != 0 ? FontLoader.getCachedFont(context, fontId) : null;
        final boolean cachedAvailable = typeface != null;
        if (cachedAvailable) {
            applyTypeface(textPaint, loadTypeface(context));
        } else {
            fetchTypefaceAsync(context, textPaint, typefaceCallback);
        }
        // Colors are picked for the paint's drawable state. With no text color the paint uses
        // black, and with no shadow color the shadow color is 0.
        textPaint.setColor(textColor != null ? textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor()) : Color.BLACK);
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor != null ? shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor()) : 0);
    }

    public final void applyTypeface(TextPaint textPaint, Typeface typeface) {
        textPaint.setTypeface(typeface);
        // Only the styles the typeface lacks are faked. For example, textStyle 3 on a bold
        // typeface (style 1) gives fakeStyle 2, so the paint gets a -0.25 skew and no fake bold.
        final int fakeStyle = textStyle & ~typeface.getStyle();
        textPaint.setFakeBoldText((fakeStyle & 1) != 0);
        textPaint.setTextSkewX((fakeStyle & 2) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(textSize);
        if (Build.VERSION.SDK_INT >= 21 && hasLetterSpacing) {
            textPaint.setLetterSpacing(letterSpacing);
        }
    }

    public final void createDefaultTypeface() {
        // A family name is tried first. If it yields no typeface, fontFamilyType picks sans-serif
        // (1), serif (2), monospace (3) or the default, styled with textStyle.
        if (typeface == null && fontFamily != null) {
            typeface = Typeface.create(fontFamily, textStyle);
        }
        if (typeface == null) {
            switch (fontFamilyType) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
                default:
                    typeface = Typeface.DEFAULT;
                    break;
            }
            typeface = Typeface.create(typeface, textStyle);
        }
    }

    public final void fetchTypefaceAsync(Context context, final TextPaint textPaint, final TypefaceCallback callback) {
        createDefaultTypeface();
        // The fallback is applied at once so text can be drawn before the async font arrives. The
        // loaded font replaces it on the paint before the caller is notified.
        applyTypeface(textPaint, typeface);
        getFontAsync(context, new TypefaceCallback() {
            @Override
            public final void onFontRetrieved(Typeface font, boolean fontResolvedSynchronously) {
                applyTypeface(textPaint, font);
                callback.onFontRetrieved(font, fontResolvedSynchronously);
            }

            @Override
            public final void onFontRetrievalFailed(int reason) {
                callback.onFontRetrievalFailed(reason);
            }
        });
    }
}
