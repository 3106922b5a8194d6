package com.prirero.android.legalrequirements.data;

import java.io.Serializable;

/**
 * One legal document that the user is asked to accept: its label with the link label in it, the
 * link or text of the document, and whether the user ticked it.
 */
public class LegalRequirement implements Serializable {

    public String id;
    public String label;
    public String linkLabel;
    public String link;
    public String text = "";
    public boolean isAccepted;
}
