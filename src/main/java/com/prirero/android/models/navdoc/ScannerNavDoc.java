package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The QR scanner screen; what it shows comes from its data source. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScannerNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;
}
