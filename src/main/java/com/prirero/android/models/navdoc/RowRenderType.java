/*
 * Maps each row type string from a nav doc to the layout resources, inflater class and row-info
 * calculator class used to draw that row. fromString resolves the string: a case-insensitive match
 * returns that constant, null gives Null and anything else gives TextDoubleRow. getInflater and
 * getRowInfoCalculator create a new instance through reflection on every call, then bind or init
 * it with the nav doc and this constant. resourceId is mutable state on a shared enum constant.
 * renderCellLayout and renderRowLayout switch it, so a caller must pick the layout just before
 * reading getResourceId.
 */
package com.prirero.android.models.navdoc;

import com.prirero.android.R;
import com.prirero.android.adapters.recyclerviews.ConversationRowInfoCalculator;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;

import java.io.Serializable;

import shared.ErrorLogger;

import internal.BannerRowInflater;
import internal.DefaultRowInfoCalculator;
import o.LoggingRowRenderer;
import o.MessageRowInfoBuilder;
import o.MessageRowRenderer;
import internal.PersonRowCalculator;
import internal.PersonRowInflater;
import internal.ProfileRowInflater;
import internal.RowInflater;
import o.RowNavDocAdapter;
import o.RowPreCalculator;
import internal.SessionRow2Calculator;
import internal.SessionRow2Inflater;
import o.SessionRowCalculator;
import app.SessionRowInflater;
import internal.SponsorRowCalculator;
import internal.SponsorRowInflater;
import internal.SpotManItemRowInflater;
import internal.SpotManSectionHeaderInflater;
import internal.SyncRowInflater;
import internal.TextRowApiCalculator;
import internal.TextRowApiInflater;

public enum RowRenderType implements Serializable {
    BannerRow("bannerrow_nav", R.layout.bannerrow_nav, BannerRowInflater.class, DefaultRowInfoCalculator
            .class),
    /**
     * The five-argument form gives a separate cell layout, so renderCellLayout changes which
     * layout getResourceId reports.
     */
    ConversationMessageRow("conversationmessage_row", R.layout.conversationmessage_row , R.layout.conversationmessage_cell, MessageRowRenderer.class, MessageRowInfoBuilder.class),
    EmptyRow("emptyrow_nav", R.layout.emptyrow_nav, RowNavDocAdapter
            .class, DefaultRowInfoCalculator.class),
    ImageTextDoubleRow("imgtxtdblrow_nav", R.layout.imgtxtdblrow_nav, RowNavDocAdapter.class,
            DefaultRowInfoCalculator.class),
    ImageTextRow("imgtxtrow_nav", R.layout.imgtxtrow_nav, RowNavDocAdapter
            .class, DefaultRowInfoCalculator.class),
    FullImageRow("fullimgrow_nav", R.layout.fullimgrow_nav, RowNavDocAdapter
            .class, DefaultRowInfoCalculator.class),
    HeadingRow("headingrow_nav", R.layout.headingrow_nav, RowNavDocAdapter
            .class, DefaultRowInfoCalculator.class),
    PersonRowNav("personrow_nav", R.layout.personrow_nav, R.layout.personrow_cell, PersonRowInflater.class, PersonRowCalculator.class),
    /**
     * Shares layouts and classes with PersonRowNav and differs only in its type string, so both
     * strings draw the same way.
     */
    PersonRow("person_row", R.layout.personrow_nav, R.layout.personrow_cell, PersonRowInflater.class, PersonRowCalculator.class),
    /**
     * Reuses the person row layout but has its own cell layout, inflater and calculator.
     */
    SponsorRow("sponsor_row", R.layout.personrow_nav, R.layout.sponsor_cell, SponsorRowInflater.class, SponsorRowCalculator.class),
    @Deprecated RegularSessionRow("regularsessionrow_nav", R.layout.regularsessionrow_nav,
            SessionRowInflater
                    .class, SessionRowCalculator.class),
    RegularSession2Row("regularsession2row_nav", R.layout
            .regularsession2row_nav, SessionRow2Inflater
            .class, SessionRow2Calculator.class),
    MailMessageRow("mailmessagerow_nav", R.layout.mailmessagerow_nav, MessageRowRenderer.class, MessageRowInfoBuilder.class),
    @Deprecated
    MasterSessionRow("mastersessionrow_nav", R.layout.mastersessionrow_nav, SessionRowInflater
            .class, SessionRowCalculator.class),
    MasterSession2Row("mastersession2row_nav", R.layout.mastersession2row_nav, SessionRow2Inflater
            .class, SessionRow2Calculator.class),
    SpotManProfileRow("profilerow_nav", R.layout.profilerow_nav, ProfileRowInflater
            .class, DefaultRowInfoCalculator.class),
    SpotManNewProfileRow("profile_new_row_nav", R.layout.profile_new_row_nav, ProfileRowInflater
            .class, DefaultRowInfoCalculator.class),
    SpotManHeaderRow("spotmanheaderrow_nav", R.layout.spotmanheaderrow_nav, RowNavDocAdapter
            .class, DefaultRowInfoCalculator.class),
    SpotManItemRow("spotmanitemrow_nav", R.layout.spotmanitemrow_nav, SpotManItemRowInflater.class,
            DefaultRowInfoCalculator.class),
    SpotManSectionHeaderRow("spotmansectionheaderrow_nav", R.layout.spotmansectionheaderrow_nav,
            SpotManSectionHeaderInflater.class, DefaultRowInfoCalculator.class),
    TextRow("txtrow_nav", R.layout.txtrow_nav, RowNavDocAdapter.class,
            DefaultRowInfoCalculator.class),
    TextRowApi("text_row", R.layout.text_row_cell, TextRowApiInflater
            .class, TextRowApiCalculator.class),
    TextDoubleRow("txtdblrow_nav", R.layout.txtdblrow_nav, RowNavDocAdapter.class,
            DefaultRowInfoCalculator.class),
    @Deprecated TrackSessionRow("tracksessionrow_nav", R.layout.tracksessionrow_nav, SessionRowInflater
            .class, SessionRowCalculator.class),
    TrackSession2Row("tracksession2row_nav", R.layout.tracksession2row_nav, SessionRow2Inflater
            .class, SessionRow2Calculator.class),
    SyncRow("syncrow_nav", R.layout.syncrow_nav, SyncRowInflater.class,
            DefaultRowInfoCalculator.class),
    /**
     * The generic "row_nav" type draws with the image-text-double layout.
     */
    Row("row_nav", R.layout.imgtxtdblrow_nav, RowNavDocAdapter.class,
            DefaultRowInfoCalculator.class),
    /**
     * A null inflater class makes getInflater fall back to LoggingRowRenderer, while the
     * calculator is still created normally.
     */
    ConversationRow("conversation_row", R.layout.conversation_row, null, ConversationRowInfoCalculator.class),
    /**
     * Has no layout (resource 0) and no classes, so it gets a LoggingRowRenderer and a null
     * calculator.
     */
    Null("", 0, null, null);

    protected static final String TAG = "RowRenderType";

    private final String rowType;
    /**
     * Layout currently reported by getResourceId. It starts equal to rowResourceId and is
     * overwritten by renderCellLayout and renderRowLayout.
     */
    private int resourceId;
    private int rowResourceId;
    /**
     * Stays 0 for constants built with the four-argument constructor.
     */
    private int cellResourceId;

    private final Class<? extends RowInflater> inflaterClass;
    private final Class<? extends RowPreCalculator> rowInfoCalculator;

    /**
     * For single-layout rows, cellResourceId is left at 0, so calling renderCellLayout on them
     * sets resourceId to 0.
     */
    RowRenderType(String rowType, int resourceId,
                  Class<? extends RowInflater> inflaterClass,
                  Class<? extends RowPreCalculator> rowInfoCalculator) {
        this.rowType = rowType;
        this.resourceId = resourceId;
        this.rowResourceId = resourceId;
        this.inflaterClass = inflaterClass;
        this.rowInfoCalculator = rowInfoCalculator;
    }

    RowRenderType(String rowType, int rowResourceId, int cellResourceId,
                  Class<? extends RowInflater> inflaterClass,
                  Class<? extends RowPreCalculator> rowInfoCalculator) {
        this.rowType = rowType;
        this.resourceId = rowResourceId;
        this.rowResourceId = rowResourceId;
        this.cellResourceId = cellResourceId;
        this.inflaterClass = inflaterClass;
        this.rowInfoCalculator = rowInfoCalculator;
    }

    public static RowRenderType fromString(String input) {
        if (input == null) {
            return Null;
        }

        // NOTE: iterate over all values first and try to find exact match
        for (RowRenderType type : RowRenderType.values()) {
            if (input.equalsIgnoreCase(type.rowType)) {
                return type;
            }
        }
        // NOTE: unknown row types fall back to TextDoubleRow
        return TextDoubleRow;
    }

    @SuppressWarnings("unchecked")
    public final <I extends RowInfo> RowPreCalculator<I> getRowInfoCalculator(RenderableNavDoc navDoc) {
        RowPreCalculator<I> calculator = getRowInfoCalculatorInner();
        if (calculator != null) {
            calculator.init(navDoc, this);
        }
        return calculator;
    }

    /**
     * Never returns null: a missing class or a failed instantiation yields a LoggingRowRenderer,
     * and that fallback is still bound to the nav doc.
     */
    public final RowInflater getInflater(RenderableNavDoc navDoc) {
        RowInflater inflater = getInflaterInner();
        inflater.bind(navDoc, this);
        return inflater;
    }

    private RowInflater getInflaterInner() {
        try {
            // newInstance needs an accessible no-argument constructor. Any exception it throws is
            // logged and replaced by the logging renderer.
            return inflaterClass != null ? inflaterClass.newInstance() : new LoggingRowRenderer();
        } catch (Exception e) {
            ErrorLogger.write(TAG, "No inflater could be intantiated!", e);
            return new LoggingRowRenderer();
        }
    }

    private <I extends RowInfo> RowPreCalculator<I> getRowInfoCalculatorInner() {
        try {
            return rowInfoCalculator == null
                    ? null
                    : rowInfoCalculator.newInstance();
        } catch (Exception e) {
            ErrorLogger.write(TAG, "No row calculator could be instantiated!", e);
            return null;
        }
    }

    public final String getRowType() {
        return rowType;
    }

    public final int getResourceId() {
        return resourceId;
    }

    /**
     * Changes the enum constant itself, so every later getResourceId on this type returns the cell
     * layout until renderRowLayout is called.
     */
    public final void renderCellLayout() {
        resourceId = cellResourceId;
    }

    public final void renderRowLayout() {
        resourceId = rowResourceId;
    }

    @Override
    public final String toString() {
        return rowType;
    }
}
