/*
 * Navigation analytics event of type nav_evt, built from a NavFragment, a NavFrg or a RumContext.
 * Each constructor keeps the source's navigation document and hash code. initProperty then turns
 * the document and its analytic params into a NavProperty, logging a warning and leaving fields
 * unset when either is null. Equality and hashing use only the stored source hash code, which
 * replaces TimedEvent's name-based rule: events from the same source object match, while events
 * from different sources are unequal unless their hash codes collide.
 */
package com.prirero.android.utils.analytics.events;

import com.prirero.android.fragments.NavFragment;
import com.prirero.android.fragments.utils.NavFrg;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.analytics.properties.NavProperty;

import java.util.Objects;

import common.EventProperties;
import common.RumContext;
import o.ServiceLocator;
import shared.ErrorLogger;

public class NavEvent extends TimedEvent {

    private static final String NAV_EVT_TYPE = "nav_evt";

    private NavDoc navDocument;
    private int navFragmentInstanceHashCode;
    private long dsLoadStartTimestamp;

    public NavEvent(NavFragment navFragment) {
        super(NAV_EVT_TYPE);
        navDocument = navFragment.getNavDoc();
        // Copies the fragment's hash code at construction; from then on this value alone decides
        // equals and hashCode.
        navFragmentInstanceHashCode = navFragment.hashCode();
        initProperty();
    }

    public NavEvent(NavFrg navFrg) {
        super(NAV_EVT_TYPE);
        navDocument = navFrg.getNavDoc();
        navFragmentInstanceHashCode = navFrg.hashCode();
        initProperty();
    }

    /**
     * Constructor for NavEvent Object. Inits NavDocument and the instance hash code
     * from the given context and calls method for setup Property.
     */
    public NavEvent(RumContext rum) {
        super(NAV_EVT_TYPE);
        navDocument = rum.getNavDoc();
        navFragmentInstanceHashCode = rum.hashCode();
        initProperty();
    }

    /**
     * Init and setup Property of NavEvent Object.
     */
    public void initProperty() {
        NavProperty navProperty = new NavProperty();
        // With a null document, the NavProperty keeps no id and no connection mode but is still
        // set below.
        if (navDocument != null) {
            navProperty.setId(navDocument.getId());
            initConnectionModeProperty(navProperty);
            if (navDocument.getAnalyticParams() != null) {
                if (navDocument.getAnalyticParams().get("document_id") != null) {
                    // Cast to String, so a non-string value under document_id throws
                    // ClassCastException.
                    navProperty.setDocumentId((String) navDocument.getAnalyticParams().get("document_id"));
                }
                if (navDocument.getAnalyticParams().get("document_type") != null) {
                    navProperty.setDocumentType((String) navDocument.getAnalyticParams().get("document_type"));
                }

                // getOrDefault gives false only when the key is absent. A key mapped to null
                // yields null, which the else branch turns into false. A value that is not a
                // Boolean fails the cast below.
                final Object doNotTrack = navDocument.getAnalyticParams().getOrDefault("do_not_track", false);
                if (doNotTrack != null) {
                    navProperty.setDoNotTrack((boolean) doNotTrack);
                } else {
                    navProperty.setDoNotTrack(false);
                }
            } else {
                showWarningLog("AnalyticParams for NavEvent are NULL");
            }
        } else {
            showWarningLog("navDocument is NULL");
        }
        // Runs on every path, so the event always ends up with a NavProperty, even a nearly empty
        // one.
        setProperty(navProperty);
    }

    /**
     * Init and setup ConnectionMode Property of NavEvent Object.
     */
    public void initConnectionModeProperty(NavProperty navProperty){
        navProperty.setConnectionMode(NavProperty.ConnectionModeType.fromBoolean(ServiceLocator.connectivityMonitor().isOnline()));
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares the same stored hash code.
        return navFragmentInstanceHashCode;
    }

    @Override
    public void setProperty(EventProperties property) {
        super.setProperty(property);
    }


    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof NavEvent)) {
            return false;
        } else {
            final NavEvent event = (NavEvent) obj;

            // Compares only source hash codes. Two events from the same fragment are equal even if
            // its document changed between them.
            return Objects.equals(navFragmentInstanceHashCode, event.navFragmentInstanceHashCode);
        }
    }

    public void setNavDocument(NavDoc navDocument) {
        // Does not rebuild the property; call initProperty again for the new document to take
        // effect.
        this.navDocument = navDocument;
    }

    public NavDoc getNavDocument() {
        return navDocument;
    }

    public void showWarningLog(String text) {
        ErrorLogger.warn(text);
    }
}
